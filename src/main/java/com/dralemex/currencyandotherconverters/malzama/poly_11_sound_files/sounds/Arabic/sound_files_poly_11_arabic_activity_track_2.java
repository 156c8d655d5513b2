/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and downloads that copy through the system DownloadManager. onCreate wires the
 * views and click handlers and prepares the offline player, while listen_online builds the online
 * player and prepares it asynchronously, with start_online_when_prepared putting off start until
 * onPrepared. Each player has its own Handler and Runnable that re-post once a second while
 * playing to move a 0–100 seek bar and a time label. Download completion arrives in onComplete,
 * which matches downloadId and then rebuilds the offline player. Storage permission must be
 * granted before a download is queued.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.Arabic;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.sound_poly_11_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_11_arabic_activity_track_2 extends AppCompatActivity {

    // play online
    private final Handler handler = new Handler();

    // play offline
    private final Handler handler_offline = new Handler();

    //-------------------------- media players --------------------------------------

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online right after prepareAsync and cleared by onPrepared when it starts
     * playback. While it is true, the play button does not call start, because the player may not
     * be prepared yet. onPause also clears it, so a stream that finishes preparing in the
     * background does not start.
     */
    private boolean start_online_when_prepared;
    /**
     * Created in onCreate and rebuilt after each completed playback and after each finished
     * download, always through Offline_prepareMediaPlayer.
     */
    private MediaPlayer mediaPlayer_offline;

    //-------------------------- player views --------------------------------------

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Millisecond target for an offline seek, derived from the seek bar's 0–100 progress.
     */
    public int PlayPosition_offline_int;

    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView file_name;

    //-------------------------- progress --------------------------------------

    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Millisecond target for an online seek, derived the same way as the offline one.
     */
    public int playPosition;
    private ProgressBar progressBar;
    /**
     * Last online playback position in milliseconds, written once a second by updater.
     */
    public long currentDuration;
    public long CurrentDuration_offline;

    //-------------------------- buttons --------------------------------------

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;

    //-------------------------- downloads --------------------------------------

    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Relative File used only for its name: String.valueOf gives the bare name, which serves as
     * the on-screen label and as the download's file name.
     */
    File file = new File ("poly 11 arabic track 2.mp3");
    /**
     * Absolute path under external storage's Documents folder, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to. exists() checks and
     * the offline data source therefore both point at the downloaded file.
     */
    File offline_URL = new File((Environment.getExternalStorageDirectory() + "/Documents/" + file));
    String description = "";

    //--------------------------------------- Facebook ads ---------------------------------------

    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //-------------------------- inicialization --------------------------------------

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        //------------------------ hide status bar------------------

        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //-------------------------- hide buttons and tv --------------------------------------

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //-------------------------- tapping on the buttons --------------------------------------

        //-------------------------- play / pause online mp3 --------------------------------------

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mediaPlayer_online exists by the time this runs, because this button is shown
                // only after listen_online has created the player. Pausing removes the pending
                // updater so the seek bar stops, and shows the download and storage buttons again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While prepare is still running, calling start would hit the player in the
                    // wrong state, so only the icon changes and onPrepared does the start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });

        //-------------------------- play / pause offline mp3 --------------------------------------

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the online button, except the download and storage buttons are
                // left as they are.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        //-------------------------- seek online mp3 --------------------------------------

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                sound_files_poly_11_arabic_activity_track_2.this.seekBar = (SeekBar) view;
                // Integer division runs first: a duration of 185,000 ms gives 1,850 per percent,
                // and progress 40 gives 74,000 ms. Returning false lets the SeekBar still handle
                // the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)*(seekBar.getProgress() );
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        //-------------------------- seek offline mp3 --------------------------------------

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                sound_files_poly_11_arabic_activity_track_2.this.seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*(seekBar_offline.getProgress() );
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        //------------------------------- Click to download mp3 -------------------------------

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When permission is missing, the request goes out instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if(checkPermission())
                {
                    // startDownload either plays a copy that already exists or queues a new
                    // download. The buttons are hidden in both cases, and updateSeekBar_offline
                    // acts only if offline playback is already running.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_11_arabic_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }
                else
                {
                    requestPermission();
                }
            }
        });

        //-------------------------- listen_online --------------------------------------

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releases any earlier online player and begins an async prepare. The flag is set
                // after the call, but onPrepared is delivered through the main looper, so it
                // cannot run before this click handler returns and will see the flag.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created, so it is not playing and the else branch runs.
                // updateSeekBar does nothing until playback starts, and the onPrepared call to
                // updateSeekBar starts the once-a-second loop.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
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

        //-------------------------- listen downloaded mp3 --------------------------------------

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();
            }
        });

        //---------------------------Go to the folder in SD card where mp3 files are stored ---------------------------

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this state to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_11_arabic_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //-------------------------- PlayerSeekBar Setting --------------------------------------

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // take the name of the file and add it to textview

        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);

        //-------------------- prepare offline mediaplayer

        Offline_prepareMediaPlayer();

        //--------------------------------------- Facebook ads ---------------------------------------

        ads();
    }


    //--------------------------------------- offline mp3 method---------------------------------------

   private  void  offline_mp3_method()
    {
        // Toggles offline playback and swaps the visible controls to the offline set. It is called
        // from the listen-downloaded button and from startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player has just paused, so this call does not schedule anything.
            updateSeekBar_offline();

        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        //-------------------------- show buttons and TextView for offline mp3--------------------------------------

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //-------------------------- hide buttons and TextView for online mp3 --------------------------------------

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);

        //-------------------------- listen offline mp3 btn hide after tapping on it --------------------------------------

        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //--------------------------------------- prepare offline mediaplayer ---------------------------------------

    private void Offline_prepareMediaPlayer()
    {
        // Pending offline updates are cleared before the old player is released and the field is
        // replaced.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path string of offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total duration is only known after prepare, so the label is filled here.
                    // updateSeekBar_offline acts only if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //-------------------------- when offline mp3 is loading  --------------------------------------
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is on the same 0–100 scale as the bar's maximum, so it can be used
                    // directly as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            //-------------------------- when offline mp3 has finished playing --------------------------------------

            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Puts the UI back to zero and shows the listen-downloaded button so the track
                    // can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // A reset player is idle and cannot simply restart, so a fresh prepared player
                    // is built. Offline_prepareMediaPlayer releases this instance because the
                    // field still refers to it.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fires later on the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException means the local file could not be opened, so there is nothing to
            // offer for offline listening.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //--------------------------------------- prepare online mediaplayer ---------------------------------------

    private void Online_prepareMediaPlayer()
    {
        // Same release-and-rebuild pattern as the offline player, but streaming from ViewURL, the
        // same URL the download uses.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The duration label is filled whether or not playback was requested.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //-------------------------- when online  mp3 is loading  --------------------------------------
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            //-------------------------- when online mp3 has finished playing --------------------------------------
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // The flag stays false here, so the rebuilt player waits for the play button
                    // instead of starting by itself.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //-------------------------- online SeekBar update --------------------------------------

    private void updateSeekBar() {

        if(mediaPlayer_online.isPlaying()) {

            // Position divided by duration in float, times 100, then truncated: 74,000 / 185,000 =
            // 0.4 gives progress 40.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() /mediaPlayer_online.getDuration())*100));
            // The chain keeps going by itself: updater calls this method again, which re-posts
            // only while the player is playing, so it stops on its own at pause or completion.
            handler.postDelayed(updater,1000);
        }
    }

    //-------------------------- offline SeekBar update --------------------------------------

    private void updateSeekBar_offline() {

        if(mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() /mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    private String milliSecondToTimer(long milliseconds) {
        String timerString = "";
        String secondsString;

        // 3,725,000 ms gives hours 1; the remainder 125,000 gives minutes 2 and seconds 5, so the
        // result is "1:2:05". 185,000 ms gives "3:05". Only seconds are padded to two digits, and
        // hours appear only when above zero.
        int hours = (int)(milliseconds / (1000*60*60));
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int)((milliseconds % (1000*60*60)) % (1000*60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;

        return timerString;
    }

    // periodic progress update for online playback

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Called first so the next run is already scheduled (if still playing) before the time
            // label is refreshed.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    // periodic progress update for offline playback

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same ordering as the online updater, using the offline player and handler.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    //--------------------------------------- mp3 download section ---------------------------------------

    public void startDownload(String url) {

        // Create download request and enqueue to Download Manager
        // Set description

        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy skips the network entirely and goes straight to offline playback.
        if(offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name matches offline_URL, so exists() and the offline data source
            // find this file once it is written.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore other downloads finishing at the same time.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // A receiver registration is made each time a new download is queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download has been queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        public void onReceive(Context ctxt, Intent intent)
        {
            // ACTION_DOWNLOAD_COMPLETE is sent for every DownloadManager download, so only the id
            // queued here is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // triggers when downloads are finished

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt now that the file exists, so its data source opens and
            // the listen-downloaded button has a prepared player behind it.
            Offline_prepareMediaPlayer();
        }
    };

    //--------------------------------------- when the back button is pressed ---------------------------------------

    @Override
    public void onBackPressed()
    {
        // Online audio is paused first so it does not keep playing behind the list.
        Intent intent = new Intent(sound_files_poly_11_arabic_activity_track_2.this, sound_poly_11_arabic_activity.class);

        // check if mediaplayer is playing !!! mediaplayer can be null

        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP returns to an existing list activity instance and removes the activities above
        // it, rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //--------------------------------------- runtime permission ---------------------------------------

    private boolean checkPermission()
    {
        // Returns true only when WRITE_EXTERNAL_STORAGE is granted.
        if (ContextCompat.checkSelfPermission(sound_files_poly_11_arabic_activity_track_2.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        return false;
    }

    private void requestPermission()
    {
        // The outcome arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(sound_files_poly_11_arabic_activity_track_2.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startDownload(ViewURL);
            }
            else
            {
                Toast.makeText(sound_files_poly_11_arabic_activity_track_2.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //--------------------------------------- Facebook ads ---------------------------------------

    private void ads() {

        // The ad library is initialised before the banner view is created and added to the
        // container.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The 50dp banner fills the layout's ad container.
        adContainer.addView(adView);

        // Request an ad

        adView.loadAd();

    }

    //--------------------------------------- when the activity restarts or resumes, the ad is reloaded ---------------------------------------

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        //-------------------------- check if null  --------------------------------------

        if (adView != null) {
            // onResume follows onRestart and calls loadAd as well.
            adView.loadAd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //-------------------------- check if null  --------------------------------------

        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause()
    {
        super.onPause();

        // Pausing also clears start_online_when_prepared, so a stream still preparing does not
        // start while the screen is hidden, and resets both icons to play.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    //-------------------------- release mediaplayers on destroy  --------------------------------------

    protected void onDestroy()
    {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no queued runnable
        // reaches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
