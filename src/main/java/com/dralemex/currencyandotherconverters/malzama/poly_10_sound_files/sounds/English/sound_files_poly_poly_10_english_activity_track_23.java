/*
 * Plays one audio track either by streaming it from a remote URL or from a local copy in the
 * public Documents folder, and can fetch that copy with the system DownloadManager. Two
 * independent MediaPlayer instances each have their own Handler and Runnable, and each is rebuilt
 * from scratch by its prepare method, which it also calls again when playback completes. Both seek
 * bars use a fixed 0 to 100 scale that the updater runnables refresh once a second while their
 * player is playing. Button visibility records which mode is active, and a BroadcastReceiver
 * matched on the enqueued download id re-prepares the offline player once the file arrives.
 * Lifecycle callbacks pause playback, restore the buttons, reload the banner ad and release both
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_23 extends AppCompatActivity {

    /**
     * Remote source, used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";

    private TextView file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline;
    private TextView textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;

    public SeekBar seekBar,seekBar_offline;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button and consumed by onPrepared, so start() runs only after
     * asynchronous preparation has finished.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    /**
     * Seek targets in milliseconds, computed from seek bar touches.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    /**
     * Last positions polled by the updater runnables, in milliseconds.
     */
    public long currentDuration,CurrentDuration_offline;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Relative name only; it is reused as the on-screen title and as the download's file name.
     */
    File file = new File("poly 10 English track 23.mp3");
    /**
     * Must resolve to the same place that startDownload writes to (DIRECTORY_DOCUMENTS plus the
     * same name), so that the offline player and the existence check find the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Created while the activity is being constructed on the main thread, so the posted runnables
     * run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    Button listen_online, download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage;

    private AdView adView;
    FrameLayout ad_view_container;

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

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden; they are shown only once the online or offline mode is
        // chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Stays hidden until a download completes, offline playback ends, or onRestart finds the
        // file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {

                // This button becomes visible only through listen_online, which creates
                // mediaPlayer_online, so the player exists whenever this runs.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending, start is left to onPrepared, because
                    // starting an unprepared MediaPlayer puts it in an error state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Does nothing unless the player is already playing; when the start is
                    // deferred, onPrepared calls it again to begin the one-second ticks.
                    updateSeekBar();
                }


            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {

                // Same toggle for the local player, which onCreate has already created.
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
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0 to 100 bar onto milliseconds, for example 200000 ms / 100 = 2000 per
                // step, so progress 30 seeks to 60000 ms. Returning false lets the SeekBar also
                // handle the touch itself.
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
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission, the system asks for it first, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Acts only if the offline player is currently playing; otherwise nothing is
                    // scheduled.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_23.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {

                // Builds a fresh player and starts asynchronous preparation. The flag set next is
                // still in time, because onPrepared is delivered later on this same main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A just-created player is never playing, so the else branch runs. It shows the
                // pause icon while the real start waits for onPrepared.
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE, not GONE, serves as the marker that onRestart checks to bring these
                // buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_23.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Fixes the 0 to 100 scale that the seek, progress and buffering calculations assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String myString = "";
        // Shows the track's file name as the screen title.
        myString = String.valueOf(file);
        file_name.setText(myString);

        // Prepared eagerly. If the local file cannot be opened, the IOException branch keeps the
        // offline listen button hidden.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles local playback and switches the screen to the offline controls. It hides the online
     * controls and all four action buttons. It is reached from the listen-downloaded button and
     * from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // In the pause branch this call schedules nothing, because the player has just
            // stopped.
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

    /**
     * Removes any pending tick before releasing the old player, so the updater never queries a
     * released instance.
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
                public void onPrepared(MediaPlayer m) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered percentage goes onto the same 0 to 100 scale as the secondary
                    // progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Listener that detects if the file finished playing
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the offline UI to its start state and offers the listen button again,
                    // then rebuilds the player so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Returns the finished player to its idle state before
                    // Offline_prepareMediaPlayer releases it and creates a new one.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Asynchronous. Total duration and the first seek bar update arrive in onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setDataSource means the local file is not usable, so the
            // listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer: it releases the old player, removes its
     * tick, and prepares a new one streaming from ViewURL.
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
                public void onPrepared(MediaPlayer m) {

                    // The flag is consumed once, so a player rebuilt after completion prepares
                    // without starting on its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is only valid after preparation, which is why it is read here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Listener that detects if the file finished playing
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the online UI, then rebuilds the player so the play button can start
                    // the track again from the beginning.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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

    /**
     * Converts the position to a percentage, for example 45000 / 180000 = 0.25, times 100 gives
     * 25. The float cast prevents integer division from yielding 0. The tick is reposted only
     * while playing, so the chain ends by itself on pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Calls updateSeekBar first, which reposts this runnable, then refreshes the elapsed-time
     * label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Offline twin of updater, driven by handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, with only the seconds zero-padded. For example, 65000
     * gives 0 hours, 1 minute and 5 seconds, so "1:05". 3725000 gives 1 hour, then 125000 ms left,
     * so 2 minutes and 5 seconds, "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If the file is already on disk it plays it instead of downloading. Otherwise it shows
     * progress, sends the request to the download service, remembers its id and listens for
     * completion. The parameter shadows the field of the same name.
     */
    public void startDownload(String ViewURL) {
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri mUri = Uri.parse(ViewURL);
        DownloadManager.Request mRequest = new DownloadManager.Request(mUri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The request built above goes unused in this branch; the existing copy is played
        // directly.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_23.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_23.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
        mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Same directory and name as offline_URL, so the finished file is where the offline player
        // looks.
        mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        // Stored so that onComplete ignores completion broadcasts for other downloads.
        downloadId = mManager.enqueue(mRequest);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
}

/**
 * Holds -1 until a download has been enqueued.
 */
private long downloadId = -1;

/**
 * On completion of the matching download, it shows the storage and listen-downloaded buttons and
 * re-prepares the offline player so it opens the newly written file.
 */
BroadcastReceiver onComplete = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
        download_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        // Schedules a tick only if the old offline player is still playing; the player is then
        // replaced by the new one.
        updateSeekBar_offline();
        Offline_prepareMediaPlayer();
    }
};

@Override
public void onBackPressed() {
    // Returns to the track list with CLEAR_TOP and closes this screen. Only the online player is
    // paused here; the offline one is paused in onPause.
    Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_23.this, English_sound_files_poly_10_activity.class);
    if (mediaPlayer_online != null) { // Stop if still playing
        if (mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();

}

/**
 * Only WRITE_EXTERNAL_STORAGE is checked; downloads are gated on it alone.
 */
private boolean checkPermission() {
    return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED;
}

private void requestPermission() {
    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
}

@Override
public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
        case PERMISSION_REQUEST_CODE:
            // An empty result array, as when the request is interrupted, is treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_poly_10_english_activity_track_23.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
            break;
    }
}

/**
 * Initializes the ad SDK, builds a 50 dp banner whose placement id comes from resources, attaches
 * it to the container and loads it.
 */
private void ads() {

    AudienceNetworkAds.initialize(sound_files_poly_poly_10_english_activity_track_23.this);

    ad_view_container = findViewById(R.id.ad_view_container);

    // Create an ad view object
    adView = new AdView(sound_files_poly_poly_10_english_activity_track_23.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

    // Add the ad view to your activity layout
    FrameLayout adContainer = findViewById(R.id.ad_view_container);
    // The container was looked up twice above; both lookups resolve to the same view id.
    adContainer.addView(adView);

    adView.loadAd();
}

@Override
protected void onRestart() {
    // Runs when coming back from the storage screen, whose button left the action buttons
    // INVISIBLE.
    super.onRestart();
    // Buttons hidden when the storage screen was opened are shown again.
    if (listen_online.getVisibility() == View.INVISIBLE) {
        download_mp3_btn.setVisibility(View.VISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Listen-online is offered again only if the online player was never created.
        listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
        if (offline_URL.exists()) {
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        }
    }
    // The banner reloads on each restart and each resume.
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
    // Clearing the flag stops a preparation that finishes while the screen is in the background
    // from starting playback on its own.
    super.onPause();
    open_mp3_storage.setVisibility(View.VISIBLE);
    if (mediaPlayer_online != null) {
        start_online_when_prepared = false;
        if (mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        imagePlayPause.setImageResource(R.drawable.play);
    }
    // The icon is reset even if nothing was playing, so every resumed screen shows play.
    if (mediaPlayer_offline != null) {
        imagePlayPause_offline.setImageResource(R.drawable.play);
        if (mediaPlayer_offline.isPlaying()) {
            mediaPlayer_offline.pause();
        }
    }

}

@Override
protected void onDestroy() {
    super.onDestroy();
    // Pending ticks are removed before release, so no updater touches a released player.
    handler.removeCallbacks(updater);
    handler_offline.removeCallbacks(updater_offline);
    if (mediaPlayer_online != null) {
        mediaPlayer_online.release();
    }
    // No null check is needed here, because onCreate always creates the offline player.
    mediaPlayer_offline.release();

    if (adView != null) {
        adView.destroy();
    }
}
}
