/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, downloads that copy with the system DownloadManager, and shows a banner ad.
 * Two independent MediaPlayers drive two sets of controls, and each has its own Handler and
 * Runnable that refresh the seek bar and time once per second while playing. Each player is
 * prepared asynchronously; on completion it resets its controls and rebuilds itself so the track
 * can be replayed. The buttons switch visibility so one mode's controls show at a time, and a
 * receiver registered when a download starts rebuilds the offline player once that download
 * finishes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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
 * Fields without a suffix serve the streamed URL; fields ending in _offline serve the saved copy.
 */
public class sound_files_poly_7_part_1_english_activity_track_65 extends AppCompatActivity {
    Button download_mp3_btn, listen_current_downloaded_mp3,listen_online,open_mp3_storage;

    /**
     * Remote source used both by the online player for streaming and as the DownloadManager
     * request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1BhX6A2ABxVBo0zcxW_Puaq26qjLCbmm5";

    /**
     * Holds only a relative name, so String.valueOf(file) gives "poly 7 English track 65.mp3".
     * That string is both the label shown on screen and the download's file name.
     */
    File file = new File("poly 7" +" "+"English"+" "+"track"+" "+"65"+".mp3");
    /**
     * Full path under external storage's Documents folder. It must match the destination given to
     * DownloadManager in startDownload, because the offline player and both existence checks read
     * from here.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOCUMENTS+"/"+file);
    String description = "";

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to stream before the freshly built player is prepared. The prepared
     * callback starts playback only if this is set, and clears it; while it is set, the play
     * button skips start() so an unprepared player is not started.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;

    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;

    private TextView file_name;
    /**
     * Both handlers are created on the main thread and bind to its looper, so the updater
     * runnables they post touch views on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private final static int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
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
        // Hides the status bar; the framework action bar is hidden only when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All player controls and the listen-downloaded button start hidden. They appear only
        // after the user picks a mode or a download finishes.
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
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While playing, the tick loop is cancelled before pausing, and the download and
                // storage buttons come back.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                   download_mp3_btn.setVisibility(View.VISIBLE);
                   open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // A set flag means the player is still preparing, so only the icon changes and
                    // the prepared callback starts it. Until playback begins, updateSeekBar
                    // returns without doing anything.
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
        // The offline button has no preparing state; it relies on the player prepared at creation
        // or after a download.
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
        // online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0–100 progress to milliseconds, dividing first: a 185,050 ms track at
                // progress 40 gives 185,050 / 100 = 1,850, times 40 = 74,000 ms. Returning false
                // lets the seek bar still handle the touch itself.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar, applied to the saved
                // copy.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without write permission the system request dialog is shown instead, and a grant
                // continues in onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only refreshes the offline bar if that player is already playing;
                    // otherwise it returns at once.
                    updateSeekBar_offline();

                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_65.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the online player on every click and releases any previous one, so the
                // new player is never playing and the else branch below runs. The flag is set
                // after prepareAsync is queued, but the prepared callback arrives later on the
                // main thread, so it still sees the flag and starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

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
            public void onClick(View v) {
                // Toggles the saved copy and switches the screen to offline mode.
                offline_mp3_method();

                }
        });


open_mp3_storage.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart checks
        // listen_online for INVISIBLE to decide whether to restore the buttons.
        download_mp3_btn.setVisibility(View.INVISIBLE);
        listen_online.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.INVISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_65.this, Sd__card_mp3__Activity.class);
        startActivity(intent);

    }
});
        // Progress is kept as a percentage, which the seek mapping, the tick update and the
        // buffering percent all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String textValue = String.valueOf(file);
        file_name.setText(textValue);
        // Both players are prepared up front so their total durations are ready. The offline one
        // reads from offline_URL, so it depends on the saved copy being there.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();

        ads();
       };

    /**
     * Toggles the offline player and switches the screen to offline mode: offline controls are
     * shown, online controls are made invisible, and all four mode buttons are hidden. It is
     * called by the listen-downloaded button and by startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
// The player is now paused, so this call posts no further tick; the pending one was removed above.
updateSeekBar_offline();
        } else {
            // start() relies on the player prepared earlier from offline_URL.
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
     * Cancels the old player's tick before releasing it, so the runnable never reads a released
     * player. It then builds a new player for offline_URL and prepares it asynchronously. Called
     * at creation, after a finished download, and from its own completion listener.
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
                public void onPrepared(MediaPlayer player) {
                    // The total duration is filled in only once preparation finishes, since
                    // getDuration needs a prepared player.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering reports a percentage, which matches the 0–100 scale of the seek
                    // bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }});
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the controls reset and the listen button returns. The player is
                // then reset and replaced by a freshly prepared one, so the track can be played
                // again from the start.
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mp.reset();
            progressBar.setVisibility(View.INVISIBLE);
            Offline_prepareMediaPlayer();
            }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (IOException e) {
            // An I/O failure while setting the data source hides the listen-downloaded button, so
            // that button does not offer an unprepared player.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Works like the offline builder but for the remote URL. Its prepared callback also honours
     * start_online_when_prepared, clearing it before starting so a later rebuild does not start by
     * itself.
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
                public void onPrepared(MediaPlayer player) {
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // If playback was just started, updateSeekBar begins the once-per-second tick
                    // loop; otherwise it does nothing.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }});
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After the reset and rebuild, the new player stays unprepared until its
                    // callback fires. The flag was already cleared, so it does not start on its
                    // own.
                    mp.reset();
            Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Sets the bar to elapsed over total as a percent and schedules the next tick a second later.
     * Once the player stops playing no tick is posted, so the loop ends by itself. Example: 74,000
     * ms of 185,050 ms gives 0.3999 × 100 = 39.99, cast down to 39.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each tick recomputes the bar, which also posts the next tick, and then shows the current
     * position as text.
     */
    private final Runnable updater = new Runnable() {

        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updateSeekBar, with the same one-second loop that ends by itself.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {

        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when non-zero, and
     * only seconds are padded to two digits. For 3,725,000 ms: hours is 1 and the remainder of
     * 125,000 gives 2 minutes and 5 seconds, so the result is "1:2:05". 65,000 ms gives "1:05" and
     * 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);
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
     * If the copy already exists, nothing is downloaded and the saved track plays at once through
     * offline_mp3_method. Otherwise the request is saved to the same Documents path as
     * offline_URL, may use Wi‑Fi or mobile data, and shows a notification when complete. Its id is
     * kept so the completion receiver can recognise it.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_65.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
           offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        downloadId = manager.enqueue(request);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The receiver is registered only when a download is actually queued, and only on
            // KitKat or later.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        }

    }

    /**
     * Holds the id of the last queued download; it stays -1 until one is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for any other download are ignored by comparing ids.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // updateSeekBar_offline does nothing here unless the offline player is already
            // playing. The rebuild that follows prepares a new player from the freshly saved file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Returns to the track list activity and finishes this screen. Because of CLEAR_TOP, an
     * existing instance of that activity below this one is reused.
     */
    @Override
    public void onBackPressed() {

        // Only the online player is paused.
        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_65.this, sound_files_poly_7_part_1_english_activity.class);

        if (mediaPlayer_online != null) {


            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }


    private boolean checkPermission() {
        // checking of permissions.
        int permission1 = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        // A denied permission and a never-requested one both return false.
        return permission1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // requesting permissions if not provided.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    /**
     * A grant starts the download straight away. A refusal only shows a message and leaves the
     * download button in place.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_65.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Initialises the Audience Network SDK, adds a 50-high banner whose placement id comes from a
     * string resource, and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        adView.loadAd();
       };


    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if the online controls were never shown, meaning the
            // play button is still GONE.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner reloads each time the screen is restarted.
        if (adView != null) {
            adView.loadAd();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner reloads whenever the screen comes to the foreground.
        if (adView != null) {
            adView.loadAd();

        }    }
    /**
     * When leaving, both players are paused, both icons show play, and the pending-start flag is
     * cleared so a player still preparing does not start in the background. The tick loops are not
     * removed here; they stop on their next run because neither player is playing.
     */
    @Override
    protected void onPause() {
        super.onPause();

       // The storage button is shown again, whichever mode was active.
       open_mp3_storage.setVisibility(View.VISIBLE);
       if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);}
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }}
    }


    /**
     * Tick callbacks are removed before the players are released, so no runnable queries a
     * released player. The ad view is destroyed last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();

        }
            }
}
