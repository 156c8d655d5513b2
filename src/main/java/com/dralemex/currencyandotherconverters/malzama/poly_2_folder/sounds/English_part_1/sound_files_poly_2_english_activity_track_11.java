/*
 * Plays one English audio track in two ways: streamed from a remote address, or from a local copy
 * that DownloadManager saves into the public Documents folder. The streaming player is created
 * only when the listen-online button is tapped. The local player is prepared in onCreate, again
 * after each playback finishes, and again after a download completes. Each player has its own
 * Handler and Runnable, which refresh that player's seek bar and elapsed-time label about once a
 * second while it plays. Button visibility moves the screen between choosing a source, streaming,
 * and playing the local file. A storage permission check runs before any download, and a banner ad
 * loads at the bottom.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

import android.Manifest;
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

/**
 * Screen for one track; it keeps an online and an offline MediaPlayer side by side, each with
 * matching views and fields named with an _offline suffix.
 */
public class sound_files_poly_2_english_activity_track_11 extends AppCompatActivity {

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so only the
     * answer to this request starts a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView file_name, textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;

    Button download_mp3_btn,listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;

    private AdView adView;
    FrameLayout ad_view_container;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from the listen-online tap until onPrepared consumes it. It tells both onPrepared and
     * the play/pause button that playback should begin as soon as preparation ends.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar,seekBar_offline;
    public int playPosition, PlayPosition_offline_int;
    /**
     * Last position read by each tick loop, in milliseconds, as shown in the matching time label.
     */
    public long currentDuration,CurrentDuration_offline;



    /**
     * Remote source used both as the streaming player's data source and as the DownloadManager
     * request address.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1mCdmQjEkJHp5fOOTKRdKZhMYHUqIFKNf";
    /**
     * A bare relative name, never opened directly. Its string form is the screen title, the
     * download's file name, and the last part of offline_URL.
     */
    File file = new File("poly 2  English track 11.mp3");
    /**
     * Local path the offline player reads. It resolves to the same Documents folder and name that
     * startDownload gives the download, so a finished download is what this player plays.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory() + "/Documents/" +file);

    String description = "";

    /**
     * Two separate handlers, each with its own runnable, so that cancelling one player's ticks
     * never cancels the other's.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One offline tick: updateSeekBar_offline reposts this runnable after 1000 ms while the player
     * is playing, so the ticks stop on their own once playback pauses or ends.
     */
    private final Runnable updater_offline = new Runnable(){
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Online version of the tick: updateSeekBar reposts it every 1000 ms only while
     * mediaPlayer_online is playing.
     */
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            // Handler to display current time on textView
            // runs every second

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };


    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = findViewById(R.id.file_name_online_offline_screen);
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

        // Hides the status bar so the player screen uses the full window.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        //Hide Default Action Bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Playback controls, the progress bar and the listen-downloaded button start hidden. The
        // listen, download and storage paths reveal them later.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        //for online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This button is made visible only by the listen-online handler, after it has
                // created mediaPlayer_online.
                if (mediaPlayer_online.isPlaying()) {


                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();


                    imagePlayPause.setImageResource(R.drawable.play);


                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the first preparation is still pending, start() is left to onPrepared,
                    // which clears the flag and starts playback. Here the handler only flips the
                    // icon and hides the buttons.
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




        //for offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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




        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {



                seekBar = (SeekBar) view;
                // Maps the 0–100 bar onto milliseconds. For example, a duration of 245000 gives
                // 2450 per step, so progress 40 seeks to 98000. The integer division drops any
                // remainder below 100 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));


                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;

            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });




        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Download needs WRITE_EXTERNAL_STORAGE. Without it, the handler only asks, and
                // onRequestPermissionsResult starts the download if the user agrees.
                if (checkPermission()) {
                    // Permission already granted, start download
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_11.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // Permission not granted, request it
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap builds a new online player and releases any previous one. prepareAsync
                // returns at once, and onPrepared arrives later on the main thread, so setting the
                // flag on the next line is still in time.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that has just been created is not yet playing, so this reaches the else
                // branch. The pause icon shows ahead of playback, and updateSeekBar does nothing
                // until onPrepared starts the player.
                if (mediaPlayer_online.isPlaying()) {


                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();


                    imagePlayPause.setImageResource(R.drawable.play);



                } else  {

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
            @Override
            public void onClick(View view) {
                // INVISIBLE, not GONE, marks that the storage screen was opened. onRestart tests
                // listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_2_english_activity_track_11.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // Both bars run from 0 to 100 as percentages, the same scale as the buffering percent
        // given to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        String filename = String.valueOf(file);

        file_name.setText(filename);


        // Prepared up front so the listen-downloaded button can start at once. If the local file
        // is missing, setDataSource throws and the IOException branch keeps that button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the local player between play and pause, then switches the screen to the offline
     * controls and hides the online ones. Called by the listen-downloaded button and by
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            updateSeekBar_offline();

        } else {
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

    //for offline
    private void Offline_prepareMediaPlayer(){
        // The old player's ticks are cancelled before it is released, because the offline runnable
        // reads this field and would otherwise call a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));



            // After preparation the label shows the full length. updateSeekBar_offline does
            // nothing here unless the player is already playing.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Set total duration once the MediaPlayer is prepared
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and replaced by a newly prepared one, so the
                    // next tap on the listen-downloaded button plays from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();


                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the local file cannot be opened, for example before any download. The
            // listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer_online.setDataSource(ViewURL);



            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Start playback and set total duration once the MediaPlayer is prepared
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Consumes the listen-online request exactly once. Later preparations, such as
                    // the one after completion, only set the duration and do not autoplay.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After a stream ends, a new online player is prepared without autoplay. The
                    // flag is already false here, so the next play tap starts it directly.
                    mp.reset();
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

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Converts position into a percentage. For example, 98000 of 245000 ms gives 0.4,
            // shown as progress 40. The float cast keeps the fraction from being cut to 0.
            playerSeekBar.setProgress(((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100)));

            handler.postDelayed(updater,1000);

        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress(((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100)));

            handler_offline.postDelayed(updater_offline,1000);

        }
    }


    /**
     * Formats milliseconds as h:m:ss, with the hour shown only when it is above zero and only
     * seconds zero-padded. For example, 3725000 gives 1 hour, 125000 ms left (2 minutes), then 5
     * seconds, so "1:2:05". 65000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString = "";
        String secondString;

        int hours = (int)( milliSeconds / (1000*60*60));
        int minutes = (int)(milliSeconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000*60) / 1000);

        if (hours > 0 ){
            timerString = hours + ":";
        }
        if (seconds < 10){
            secondString = "0" + seconds;

        }else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file is already on disk, no download is enqueued. The existing copy is played
        // instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

           offline_mp3_method();


        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saved under the same Documents path that offline_URL points at, so the offline
            // player can read it after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the completion receiver can ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered for each enqueued download. It updates the UI and
                // re-prepares the offline player when this download completes.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Going back reopens the track list instead of the default back behavior. CLEAR_TOP
        // removes screens stacked above that list, and finish() closes this one.
        Intent intent=new Intent(this, sound_poly_2_part_1_english_activity.class);

        if (mediaPlayer_online != null)
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Holds -1 until the first enqueue. Each new download overwrites it, so only the latest
     * download's completion is acted on.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is sent for every finished download. Any id other than the
            // one stored here returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The offline player is rebuilt so it opens the file that now exists. The one built in
            // onCreate failed or pointed at a missing file.
            Offline_prepareMediaPlayer();


        }
    };

    private boolean checkPermission() {
        // Reports whether WRITE_EXTERNAL_STORAGE is granted right now; download is gated on it.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only one permission is requested, so only the first result is checked. An empty
            // array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, start download
                startDownload(ViewURL);
            } else {
                // Permission not granted

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Initializes the Audience Network SDK, then builds a 50-dp banner, adds it to the ad
     * container and requests an ad. onRestart and onResume load it again.
     */
    private void ads() {
        // Facebook banner ads

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only when the local file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown on every pause, whichever state the screen was in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag means a preparation still pending when the screen leaves will not
        // start playing in the background.
        if (mediaPlayer_online != null){start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed first so that no runnable calls a player after it is released
        // below.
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
