/*
 * Plays one English audio track either by streaming it from a fixed download URL or from a copy
 * saved in the public Documents folder, and can fetch that copy with the system DownloadManager.
 * Two parallel pipelines share the same shape: a MediaPlayer prepared asynchronously, a SeekBar
 * working in percent from 0 to 100, and a Handler that reposts a Runnable every second to move the
 * bar and time label while that player is playing. The offline player is built in onCreate and
 * rebuilt after each finished playback and after the download completes; the online player is
 * built only when the listen-online button is pressed. Button visibility is the shared state that
 * decides which controls show, and lifecycle callbacks pause playback, reload the banner ad and
 * release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

import android.Manifest;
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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

/**
 * The player listeners, handler runnables and download receiver all run on the main thread here,
 * so the fields below are read and written without locking.
 */
public class sound_files_poly_poly_11_english_activity_track_5 extends AppCompatActivity {
    /**
     * Matched in onRequestPermissionsResult so the download resumes once the user grants storage
     * access.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn, open_mp3_storage, listen_online, listen_current_downloaded_mp3;
    FrameLayout ad_view_container;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar PlayerSeekBar_offline, playerSeekBar;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set right after the online player is rebuilt so that its onPrepared starts playback; while
     * it is set, the play button only changes its icon, and onPause clears it so a stream that
     * finishes preparing in the background stays silent.
     */
    private boolean start_online_when_prepared;
    private AdView adView;
    public SeekBar seekBar,seekBar_offline;
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    String ViewURL =  "https://drive.google.com/uc?export=download&id=1_l9lska_P0OIWFxmBL4qeA9_XgxBnvmL";
    /**
     * Relative name only; its string form is both the label shown on screen and the file name
     * handed to DownloadManager.
     */
    File file = new File("poly 11 English track 5.mp3");
    /**
     * Absolute path where the downloaded copy is expected; it matches the public Documents
     * directory given to setDestinationInExternalPublicDir, which is how the existence checks and
     * the offline player find the download.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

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
        View decorView = getWindow().getDecorView();
        // Requests full screen through the legacy system UI flag; the framework ActionBar is
        // hidden only if one exists, since getActionBar can return null under an AppCompat theme.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden and appear only once the user picks online or offline
        // playback; the listen-downloaded button stays hidden until a download completes, a
        // playback finishes or a restart finds the file.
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
            public void onClick(View v) {
                // Pausing first removes the pending updater so the bar stops moving, and brings
                // the download and storage buttons back while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is set the stream is still preparing, so start is left to
                    // onPrepared rather than called on a player that is not ready.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Posts the updater only if the player is already playing; right after a
                    // pending start nothing is scheduled, and onPrepared calls it again.
                    updateSeekBar();

                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        // Maps the bar's 0 to 100 progress onto milliseconds, e.g. duration 245000 and progress 40
        // give 2450 * 40 = 98000. Dividing first truncates, so the last few milliseconds cannot be
        // reached. The listener runs on each touch event before the SeekBar's own handling, so it
        // reads the progress as it stood before this event; returning false lets the bar still
        // process the drag.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percent-to-milliseconds mapping for the offline player and its bar.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without write permission the request is made instead, and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    // Every choice button is hidden while the download runs; onComplete brings
                    // back the storage and listen-downloaded buttons.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_5.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press builds a new online player, releasing any earlier one. The flag is
                // set after the rebuild so the onPrepared that prepareAsync delivers later starts
                // playback. A freshly built player is not playing, so the else branch is the one
                // taken.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    // Playback starts in onPrepared once the stream is ready.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Updating progress bar
                    updateSeekBar();

                }
                // Shows the online controls and hides every choice button, leaving the screen in
                // online mode.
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
              offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for this state on listen_online to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent downloader = new Intent(sound_files_poly_poly_11_english_activity_track_5.this, Sd__card_mp3__Activity.class);
                startActivity(downloader);


            }
        });


        // Both bars work in percent; the seek listeners and the update methods multiply or divide
        // by 100 on this basis.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file2 = String.valueOf(file);
        file_name.setText(file2);
        // The offline player is prepared up front from the expected download path, so a copy saved
        // earlier can be played without downloading again.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles offline playback and switches the visible controls from online to offline. It relies
     * on mediaPlayer_offline having been built by Offline_prepareMediaPlayer, and is called from
     * the listen-downloaded button and from startDownload when the file already exists.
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

        // Online controls become INVISIBLE, keeping their layout space, while the offline ones
        // show.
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
     * Builds a fresh offline player for the download path and prepares it asynchronously. Any
     * earlier player is released only after its pending updater is removed, so the runnable never
     * reads a released player. Called from onCreate, after each finished playback and after the
     * download completes.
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
                // Only fills in the total time and asks for a bar update; it does not start
                // playback, so preparation alone stays silent.
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Displaying Total Duration time
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Updating progress bar
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end the labels and bar go back to zero, the listen-downloaded button is
            // offered again, and the player is reset and replaced by a newly prepared one so the
            // next start begins from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // The rebuild releases this same, just-reset player and assigns a new one to
                    // mediaPlayer_offline.
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation happens in the background; onPrepared is delivered later on the thread
            // that created the player, here the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setDataSource hides the listen-downloaded button, since there is
            // nothing to play.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare sequence for the stream URL, called from the listen-online button and
     * from its own completion handler.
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
                    // The flag is cleared before starting, so the rebuild that follows a
                    // completion is prepared but waits for the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Displaying Total Duration time
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Updating progress bar
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // After completion the stream is rebuilt and prepared again; with the flag
                    // already false it stays paused until the user presses play.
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
     * Progress is position over duration in percent, computed in float: 98000 / 245000 = 0.4,
     * giving 40. The next tick is posted only while playing, so a pause or completion ends the
     * one-second loop without extra bookkeeping.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percent calculation and one-second loop for the offline player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Both handlers are created with the activity on the main thread, so their runnables run on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Each tick reschedules itself through updateSeekBar before refreshing the time label, so the
     * loop lasts exactly as long as the player keeps playing.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            //get current duration of media player
            currentDuration = mediaPlayer_online.getCurrentPosition();
            //update time label
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            //get current duration of media player
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            //update time label
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /**
     * Formats milliseconds as m:ss, or h:m:ss once an hour is reached, with minutes not
     * zero-padded. For 3725000 ms: hours 1, the remainder 125000 gives minutes 2 and seconds 5, so
     * the result is 1:2:05; 98000 ms gives 1:38.
     */
    private String milliSecondToTimer(long milliSecond) {
        //converting milliseconds into hours, minutes and seconds
        String timerString = "";
        String secondString;

        long hours = (milliSecond / (1000 * 60 * 60));
        long minutes = (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        long seconds = (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);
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
     * Id of the enqueued download, -1 until one is enqueued; the receiver ignores completions
     * carrying any other id.
     */
    private long downloadId = -1;

    /**
     * This runs for the ACTION_DOWNLOAD_COMPLETE of this download; the download id in the intent is
     * checked. The offline player is rebuilt here because the one from onCreate was pointed at the
     * path before the file existed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // updateSeekBar_offline acts only if the old offline player is playing; the rebuild
            // right after releases that player.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * When the file already exists it plays the saved copy instead of downloading again. Otherwise
     * it queues the request with DownloadManager, saving under the public Documents directory with
     * the same name as offline_URL, stores the returned id and listens for the completion
     * broadcast. The request is built before the existence check but enqueued only in the second
     * branch.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only from KitKat on; on older versions this screen gets
            // no completion callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        final Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Checks only write access to external storage, the permission requested before a download.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grant array is treated the same as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the Audience Network SDK, then adds a 50-dp-high banner, whose placement id
     * comes from a string resource, to the ad container and loads it. Called once from onCreate;
     * onResume and onRestart reload the same adView.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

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
            // listen_online comes back only if no online player was ever built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
        // Players stay prepared while paused; clearing the flag keeps a stream that is still
        // preparing from starting when onPrepared arrives with the screen in the background.
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if(mediaPlayer_offline != null && mediaPlayer_offline.isPlaying()){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            mediaPlayer_offline.pause();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending updaters are removed before release so no queued tick reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player always exists by now, since onCreate builds it.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }


    }


}
