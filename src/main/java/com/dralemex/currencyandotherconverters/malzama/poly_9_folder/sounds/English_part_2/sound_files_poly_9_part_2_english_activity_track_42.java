/*
 * Plays one MP3 track, either streamed from a remote address or from a local copy in the external
 * Documents folder, and can fetch that copy with DownloadManager. Two MediaPlayer instances drive
 * two separate sets of controls (play/pause image, seek bar, time labels), each with its own
 * Handler and Runnable, and button clicks swap which set is visible. onCreate creates and prepares
 * the offline player, so it exists before any offline control is used, while the online player is
 * created only when listen_online is clicked. A receiver registered when a download starts
 * rebuilds the offline player once that download completes, and the lifecycle methods pause
 * playback and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_9_part_2_english_activity_track_42 extends AppCompatActivity {
public SeekBar seekBar, seekBar_offline;
/**
 * Millisecond positions computed from the last touch on each seek bar.
 */
public int playPosition, PlayPosition_offline_int;
/**
 * Last polled playback position in milliseconds, shown in the current-time labels.
 */
public long currentDuration, CurrentDuration_offline;
Button download_mp3_btn, listen_online;
String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

/**
 * Relative file whose string form is "poly 9  English track 42.mp3" (two spaces, from the joined
 * literals); it serves as the shown name, the download sub-path and the tail of offline_URL.
 */
File file = new File("poly 9 " +" English track 42"+".mp3");
/**
 * Absolute path of the local copy; startDownload writes to the public DIRECTORY_DOCUMENTS with the
 * same name, so exists() here finds a finished download.
 */
File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
String description ="";
Button listen_current_downloaded_mp3, open_mp3_storage;
private TextView file_name;

// screen
private ImageView imagePlayPause, imagePlayPause_offline;
private TextView textCurrentTime, textTotalDuration,
textCurrentTime_offline, textTotalDuration_offline;
private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
/**
 * Set by listen_online while the new player is still preparing; onPrepared starts playback and
 * clears it, and while it is true the play/pause click does not call start() itself.
 */
private boolean start_online_when_prepared;

/**
 * Both handlers are created with the activity on the main thread, so the posted updaters run on
 * the UI thread and may touch views.
 */
private final android.os.Handler handler = new android.os.Handler();
private final android.os.Handler handler_offline = new android.os.Handler();
private SeekBar playerSeekBar, PlayerSeekBar_offline;
private ProgressBar progressBar;


private AdView adView;
    FrameLayout ad_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        // variables
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage= findViewById(R.id.open_mp3_storage);
        // screen
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden, so only the download, listen-online and open-storage
        // buttons show until a source is chosen.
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

 // run mp3 button in screen

imagePlayPause.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

        // mediaPlayer_online is non-null only after listen_online has run, and that is also the
        // only place this button is made visible.
        if (mediaPlayer_online.isPlaying()) {
            // Removing the pending updater stops the one-second polling while paused;
            // updateSeekBar restarts it on resume.
            handler.removeCallbacks(updater);

            mediaPlayer_online.pause();
            imagePlayPause.setImageResource(R.drawable.play);// ///change button  stop  To play
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
        } else {
            if (!start_online_when_prepared) {
                mediaPlayer_online.start();
            }
            imagePlayPause.setImageResource(R.drawable.pause);// ///change button stop to  pause
            download_mp3_btn.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            updateSeekBar();
        }
    }
});

imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);

            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);// ///change button  stop  To play

        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);// ///change button stop to  pause
            updateSeekBar_offline();
        }


    }
});


playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        seekBar = (SeekBar) view;

        // Progress is a percent, so the position is (duration / 100) * progress with integer
        // division; duration 185,432 ms and progress 40 give 1854 * 40 = 74,160 ms. Returning
        // false lets the SeekBar handle the touch and move its own thumb.
        playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
        mediaPlayer_online.seekTo(playPosition);
        textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
        return false;
    }
});


PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        seekBar_offline = (SeekBar) view;

        // Same percent-to-milliseconds mapping as the online bar: duration 60,000 ms and progress
        // 25 give 600 * 25 = 15,000 ms.
        PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
        textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
        return false;
    }
});

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the permission is missing, it is requested, and onRequestPermissionsResult
                // calls startDownload once the user grants it.
                if (checkPermission()) {
                    // Permission granted already, start the download
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_42.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }

            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click releases any previous online player and builds a new one. The flag is
                // set after the call, but prepareAsync reports onPrepared through the main looper
                // only after this handler returns, so the listener still sees it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;


                // A player that was just created is not playing, so the else branch runs;
                // updateSeekBar does nothing until playback starts, and onPrepared begins the
                // polling.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();
                    imagePlayPause .setImageResource(R.drawable.play);
                } else {
                    imagePlayPause .setImageResource(R.drawable.pause);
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
            public void onClick(View v) {
                // Toggles offline playback and switches the screen to the offline controls.
                offline_mp3_method();

            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden before the storage activity opens. onPause later shows
                // open_mp3_storage again when the screen is left.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i = new Intent(sound_files_poly_9_part_2_english_activity_track_42.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });





// Both bars use a 0 to 100 scale, so progress is a percentage, matching the math in the touch
// listeners and the update methods.
playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);
        String file_name_file = String.valueOf(file);

        file_name.setText(file_name_file);

        // If setDataSource throws an IOException for offline_URL, the catch keeps the
        // listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
}

/**
 * Toggles offline playback, then shows the offline control set, makes the online set INVISIBLE and
 * removes the source buttons with GONE; it is called from the listen-downloaded button and from
 * startDownload when the file already exists.
 */
private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
        handler_offline.removeCallbacks(updater_offline);

        mediaPlayer_offline.pause();
        imagePlayPause_offline.setImageResource(R.drawable.play);// ///change button  stop  To play
            // In the pause branch this call posts nothing, because the player is no longer
            // playing.
            updateSeekBar_offline();
        } else {
        mediaPlayer_offline.start();
        imagePlayPause_offline.setImageResource(R.drawable.pause);// ///change button stop to  pause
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


/**
 * Releases any earlier offline player and removes its pending updater first, so no queued Runnable
 * reads a released player. It is called from onCreate, from the download receiver and from its own
 * completion listener, so each playthrough ends with a newly prepared player.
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
            // The duration is read here because it is only valid once preparation has finished.
            textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

            updateSeekBar_offline();


        }
    });
     mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
         @Override
         public void onBufferingUpdate(MediaPlayer mp, int percent) {
             // The buffering percent fills the secondary track on the same 0 to 100 scale as the
             // progress.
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
             // After resetting the finished player it rebuilds a prepared one from offline_URL,
             // and the listen-downloaded button shown just above lets the track play again from
             // the start.
             mp.reset();
             progressBar.setVisibility(View.INVISIBLE);
             Offline_prepareMediaPlayer();
         }
     });
     mediaPlayer_offline.prepareAsync(); // prepare async to not block main thread
    } catch (IllegalArgumentException e) {
    e.printStackTrace();
    } catch (IllegalStateException e) {
    e.printStackTrace();
    } catch (IOException e) {
        // An IOException hides the listen-downloaded button, while the other two exception types
        // are only logged.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
    }

// To prepare Mediaplayer

private void Online_prepareMediaPlayer() {
    // Streams ViewURL with the same release-then-rebuild pattern as the offline player.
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
                // Playback starts here once the stream is prepared, if listen_online asked for it.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start(); // Start MP3
                }

                // The total-duration label is filled once the stream is prepared, whether or not
                // playback was started.
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar(); // Update Seekbar per 1 sec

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



                // start_online_when_prepared was already cleared in onPrepared, so the rebuilt
                // player waits for a play/pause click instead of starting on its own.
                mp.reset();
                Online_prepareMediaPlayer();
            }
        });
        mediaPlayer_online.prepareAsync(); // prepare async to not block main thread
    } catch (IllegalArgumentException e) {
        e.printStackTrace();
    } catch (IllegalStateException e) {
        e.printStackTrace();
    } catch (IOException e) {
    }
}


    /**
     * While the player is playing, it sets the progress as a percent and posts updater one second
     * later. updater calls back into this method, so the loop runs until playback stops or the
     * callbacks are removed. The float cast keeps the ratio fractional: 30,000 of 120,000 ms gives
     * 0.25 * 100 = 25, not 0.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100)); // This math construction give a percentage of "was playing"/"song length"

            handler.postDelayed(updater, 1000); // Update SeekBar every 1 second

        }
    }
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Reposts itself through updateSeekBar, then refreshes the time label, so after a
            // pause the final tick still shows the paused position.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent formula as the online bar, for example 45,000 of 90,000 ms gives 50.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100)); // This math construction give a percentage of "was playing"/"song length"
            handler_offline.postDelayed(updater_offline, 1000); // Update SeekBar every 1 second

        }
    }
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Mirrors updater for the offline player and its labels.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Splits milliseconds into hours, minutes and seconds. Only the seconds are zero-padded and
     * hours appear only when above zero: 3,725,000 ms gives hours 1, then 125,000 ms left gives
     * minutes 2 and seconds 5, so "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecondsTime) {
        String timerString = "";
        String secondString;
        // Convert total duration into time
        int hours = (int) (milliSecondsTime / (1000 * 60 * 60));
        int minutes = (int) (milliSecondsTime % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecondsTime % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }



    /**
     * Does not enqueue anything when the local copy already exists; it plays that copy instead.
     * Otherwise it queues the request into the public Documents folder under the same name as
     * offline_URL and registers onComplete to hear when it ends.
     */
    public void startDownload(String ViewURL) {

        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()){

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);


           request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


             // The id is kept so that onComplete can ignore completion broadcasts carrying any
             // other download id.
             downloadId = mgr.enqueue(request);

             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
             }
        }



    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Only the completion of the download this screen queued updates the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists at offline_URL, replacing the
            // one that failed or had nothing to load at startup.
            Offline_prepareMediaPlayer();
        }
    };



    @Override
    public void onBackPressed() {

        // CLEAR_TOP brings back an existing instance of the track list activity by clearing the
        // activities above it, and finish() drops this screen. Only the online player is paused
        // here; onPause then pauses the offline one.
        Intent i = new Intent(this, sound_files_poly_9_part_2_english_activity.class);

        if(mediaPlayer_online!=null){
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    private static final int PERMISSION_REQUEST_CODE = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the permission request is interrupted, so its length
            // is checked before index 0 is read.
            boolean writeAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (writeAccepted) {
                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }



// Ads

private void ads() {

    // Initializes the ad SDK, builds a 50-height banner with the placement id from resources, adds
    // it to the container and starts loading. ad_view_container and adContainer refer to the same
    // view.
    AudienceNetworkAds.initialize(this);
    ad_view_container = findViewById(R.id.ad_view_container);
    adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

    // Find the Ad Container
    FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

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
            // listen_online comes back only if no online player has been created yet, and the
            // listen-downloaded button only if the local file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Returning from a stopped state runs both onRestart and onResume, so each of them asks
        // the banner to load.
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
        // Shows open_mp3_storage again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null) {
            // Clearing the flag means that a stream still preparing when the screen is left does
            // not start by itself in onPrepared.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);
        }

        if(mediaPlayer_offline!=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    // It's important to call release() to release all the resources and prevent resource leaks.

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The updaters are removed before the players are released, so no queued tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is assigned in Offline_prepareMediaPlayer before its try block, and
        // that runs from onCreate, so it is non-null here; the online player exists only if
        // listen_online was clicked.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
