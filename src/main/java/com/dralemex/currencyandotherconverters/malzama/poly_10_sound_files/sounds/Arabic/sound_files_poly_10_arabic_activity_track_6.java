/*
 * Plays one audio track either streamed from a web address or from a downloaded copy in the public
 * Documents folder. Each source has its own MediaPlayer, play/pause image, seek bar, time labels
 * and once-a-second refresh loop. onCreate wires the buttons and starts preparing the local
 * player; the streaming player is built only when the listen-online button is pressed. The
 * download button first checks storage-write permission, then hands the file to the system
 * DownloadManager; a receiver matched on the saved download id rebuilds the local player when the
 * file arrives. Button visibility also serves as state that the lifecycle callbacks read and
 * restore.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_10_arabic_activity_track_6 extends AppCompatActivity {

    /**
     * Last seek target in milliseconds for the streaming player, derived from the touched seek
     * bar's percentage.
     */
    public int playPosition;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last seek target in milliseconds for the local player, derived the same way.
     */
    public int PlayPosition_offline_int;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button right after a fresh prepare. It is cleared when onPrepared
     * starts playback or when onPause runs. While it is true, the play/pause image does not call
     * start itself, because the player is still preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Last position in milliseconds read by each refresh loop.
     */
    public long currentDuration, CurrentDuration_offline;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;


    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Only this request code leads onRequestPermissionsResult to start the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * One address serves as both the streaming source and the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1S_2DCEtxzzoz4c7n1YHW3kjJyTcIk64s";

    /**
     * Holds only a file name, not a real path. String.valueOf(file) gives that name back, and it
     * becomes both the on-screen title and the downloaded file's name.
     */
    File file = new File("poly 10 arabic track 6.mp3");

    // variable containing the full path of the directory where your files are
    File offline_URL= new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    /**
     * Each refresh loop posts to its own handler, so removeCallbacks on one handler cancels only
     * that player's loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);




        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        View decorView = getWindow().getDecorView();
        // Hides the status bar for this screen.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework action bar, which can be null under AppCompat, so it
        // is hidden only when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden; each set is shown only when its player is started from
        // the matching button.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);



        imagePlayPause.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Pausing stops the refresh loop and shows the download and storage buttons again;
                // playing hides them.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the player is still preparing after listen-online, calling start now
                    // would come too early, so the icon only changes and onPrepared does the
                    // start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop; updateSeekBar schedules nothing unless the player
                    // is already playing.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                //pause
                if (mediaPlayer_offline.isPlaying()) {
                    // The loop is cancelled before pausing so no tick updates the bar while
                    // paused.
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                //play
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        //when seekbar is touched by user
        playerSeekBar.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent info_motionEvent) {
                seekBar = (SeekBar) view;
                // Progress is a percentage of 0 to 100. Example: for a 245,678 ms track at
                // progress 40, the integer division gives 2456, and 2456 × 40 = 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar's own touch handling still run, so the thumb
                // follows the finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent info_motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the write permission, the system dialog is shown first; a grant then
                // starts the download from onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);




                    // Has an effect only if the local player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_10_arabic_activity_track_6.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Online_prepareMediaPlayer();
                // The flag is set right after the prepare call; onPrepared reads it when
                // preparation finishes and starts playback.
                start_online_when_prepared = true;

                //pause
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                }
                //play
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }

                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);

                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);



            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // INVISIBLE rather than GONE is used on purpose: onRestart treats an INVISIBLE
                // listen-online button as the sign that this screen was left for the storage
                // screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_10_arabic_activity_track_6.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent, matching the percentage that buffering updates report and the
        // seek maths in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileName=String.valueOf(file);

        file_name.setText(fileName);

        // The local player is prepared up front from the Documents path, so a copy already on disk
        // can be played without a network.
        Offline_prepareMediaPlayer();
        ads();
    }



    /**
     * Toggles the local player and switches the screen to the local controls. The streaming
     * controls are made INVISIBLE, and the source buttons are removed from the layout.
     */
    private void offline_mp3_method() {

        // The download spinner is hidden here, because this method also runs when startDownload
        // finds the file already present.
        progressBar.setVisibility(View.INVISIBLE);
        //pause
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();

            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After a pause this schedules nothing, since updateSeekBar_offline only posts while
            // playing.
            updateSeekBar_offline();
        }
        //play
        else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);

            updateSeekBar_offline();
        }

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);

        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
    //seekbar of offline mp3 file
    private final Runnable updater_offline = new Runnable() {
        // Each tick calls updateSeekBar_offline first, which posts this runnable again only while
        // playing, so the loop ends by itself once playback stops.
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Example: at 30,000 ms of a 120,000 ms track, 30,000 / 120,000 = 0.25, which becomes
            // progress 25. The float cast keeps the fraction from truncating to zero.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Rebuilds the local player from scratch; any earlier instance has its refresh loop cancelled
     * and is released first. It is called at start-up, after each completed playback and after a
     * finished download, so the player always points at the current file on disk.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Total duration can only be read once preparation has finished, so it is
                    // filled in here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //media player offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int buffered) {
                    // buffered is a percentage, shown as the bar's secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(buffered);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the bar, icon and labels go back to their starting state, and
                    // the listen-downloaded button reappears so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // A fresh prepared player replaces the reset one, so the next play starts from
                    // the beginning.
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs asynchronously; start must wait for the prepared callback.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If setting the source throws an IOException, there is no playable local file, so the
            // listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new streaming player each time, cancelling and releasing any earlier one. Playback
     * begins only in onPrepared when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared before starting so a later prepare does not auto-start
                    // without another press.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //media player online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int buffered) {
                    playerSeekBar.setSecondaryProgress(buffered);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset followed by a fresh prepare leaves the streaming player ready to
                    // replay from the start.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Streaming preparation can take a while, so it must not block the main thread.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }
    //seekbar of online mp3 file
    private final Runnable updater = new Runnable() {
        // Same self-ending loop as the local one: updateSeekBar reposts only while playing.
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Same percentage maths as the local bar; a position of 60,000 ms out of 240,000 ms
            // gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    //time conversion
    private String milliSecondToTimer(long milliSecond) {
        // Formats a duration as m:ss, or h:m:ss when there are hours; only seconds are
        // zero-padded. Example: 3,725,000 ms gives 1 hour, 125,000 ms remaining, which is 2
        // minutes and 5 seconds, so the result is "1:2:05". 65,000 ms gives "1:05".
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder after whole hours is divided by 60,000 to get minutes.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        // Pads single-digit seconds, so 5 becomes "05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    //downloader section
    public void startDownload(String url) {
        // If the file is already on disk, it plays that copy instead of downloading. Otherwise it
        // queues a download into the public Documents folder and registers the completion
        // receiver.
        DownloadManager downloadManager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()) {
            Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves under the Documents directory with the same name as offline_URL, so the local
            // player finds the file there.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on KitKat and newer.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * The value -1 means nothing has been queued yet, and it matches the default used when reading
     * the broadcast extra.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts come for every download, so only the one queued here is
            // handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn. setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The local player is rebuilt so it opens the file that has just arrived.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     * Only the online player is paused first.
     */
    public void onBackPressed(){
        Intent intent = new Intent( this, sound_files_poly_10_arabic_activity.class);
        if(mediaPlayer_online!=null) {
            boolean playing = mediaPlayer_online.isPlaying();
            if (mediaPlayer_online != null&&playing) {
                mediaPlayer_online.pause();
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Granted means the download can go ahead at once.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which can happen when the request is interrupted, counts
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void ads() {
        // Initialises the ad SDK, then adds a 50-high banner built from the resource id to the
        // container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container= (FrameLayout) findViewById(R.id.ad_view_container) ;
        adView=new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer= (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if streaming was never started; once a
            // streaming player exists, it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the downloaded file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!=null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // A fresh banner is requested each time the screen comes to the front.
        if(adView!=null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // The storage button is shown again because playback is paused below.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null) {
            // Clearing the flag stops a player that is still preparing from starting on its own
            // after the screen has been left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pending refresh ticks are cancelled first so none touch a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if(adView!=null) {
            adView.destroy();
        }
    }
}
