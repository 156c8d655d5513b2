/*
 * Plays one fixed audio track either by streaming it from a remote URL or from a saved copy in the
 * public Documents folder, and fetches that copy through the system DownloadManager. There are two
 * MediaPlayer instances, one for each source. Each drives its own play/pause image, time labels
 * and 0–100 seek bar, which a Handler refreshes once a second through a Runnable that reschedules
 * itself while that player is playing. Button visibility serves as the screen's state: choosing
 * online listening, a download or the saved copy hides the other choices, and onRestart and the
 * download-complete broadcast show them again. Each player is rebuilt by its prepare method after
 * completion, and the offline one is also rebuilt when a download finishes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_18 extends AppCompatActivity {
    /**
     * Hold the bar last touched in the matching touch listener; they are reassigned on every touch
     * event.
     */
    public SeekBar seekBar, seekBar_offline;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1eiSyYyJYiZp_MbvGnDcROQKQjQf4qTuY";
    /**
     * A relative File used only as a name. Its string form is both the title label and the
     * download's file name, so the download destination and offline_URL resolve to the same path.
     */
    File file = new File("poly 10 English track 18.mp3");
    /**
     * Absolute path of the saved copy. Its exists() result decides whether startDownload downloads
     * or plays at once, and whether onRestart offers the listen-downloaded button.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    String description = "";

    /**
     * Positions in milliseconds, written by the updaters and the touch listeners each time they
     * run.
     */
    public long CurrentDuration_offline, currentDuration;
    public int PlayPosition_offline_int, playPosition;

    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView file_name, textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Both handlers are created with the activity on the main thread, so the posted updaters run
     * on the UI thread and may change views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true when online listening is requested. onPrepared starts the player and clears the
     * flag, the play/pause click skips start() while it is set, and onPause clears it so a pending
     * prepare does not start sound.
     */
    private boolean start_online_when_prepared;
    FrameLayout ad_view_container;
    private AdView adView;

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

        // Hides the status bar. The null check covers themes where the framework action bar is
        // absent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Player controls stay hidden until a source is chosen. The listen-downloaded button stays
        // hidden until a finished download or onRestart shows it.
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
                // Pausing stops the once-a-second updater and offers download and storage again.
                // Resuming hides those buttons and restarts the seek-bar loop.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = ((SeekBar) v);
                // Maps the 0–100 progress to milliseconds. Integer division runs first: for a
                // duration of 185000 ms and progress 40, the result is 1850 * 40 = 74000 ms.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer((long) mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = ((SeekBar) v);
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer((long) mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download needs write access to shared storage. Without it the permission is
                // requested, and onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_18.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a new player and begins async preparation. onPrepared is delivered later
                // on the main looper, so setting the flag right after this call still takes effect
                // before playback starts.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created and not started, so the else branch runs.
                // updateSeekBar does nothing there until onPrepared has started the player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Playback itself starts in onPrepared once the new player is ready.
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
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for INVISIBLE to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent call_sd_card_mp3_activity = new Intent(sound_files_poly_poly_10_english_activity_track_18.this, Sd__card_mp3__Activity.class);
                startActivity(call_sd_card_mp3_activity);
            }
        });

        // A maximum of 100 makes both bars' progress and secondary progress percentages, matching
        // the buffering callback and updateSeekBar.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String strFile = String.valueOf(file);
        file_name.setText(strFile);

        // Prepared at start so the saved copy can play at once. If the file is missing, the
        // IOException branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles offline playback and shows only the offline controls. The online controls become
     * INVISIBLE and the source buttons GONE, so onRestart does not treat this state as a return
     * from the storage screen.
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

    /**
     * Releases any previous offline player and stops its updater first, so at most one offline
     * player and one pending update loop exist. Then it creates and asynchronously prepares a new
     * player for offline_URL.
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
                public void onPrepared(MediaPlayer mp) {
                    // The total duration is known only after preparation, so the label is filled
                    // here and not in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer((long) mediaPlayer_offline.getDuration()));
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
                public void onCompletion(MediaPlayer mp) {
                    // On completion the controls return to zero and the listen button is offered
                    // again. The reset player is then replaced by a fresh prepared one, so the
                    // track can be replayed.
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
            // Preparation is asynchronous; start() is only called by user actions, never by
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An unreadable or missing file leaves the player unprepared, so the button that would
            // start it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild pattern as the offline player, for the streamed URL. It runs on each
     * listen_online click and after each completion.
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
                public void onPrepared(MediaPlayer mp) {

                    // The player starts only when a listen request is pending. A rebuild after
                    // completion leaves the flag false, so the track stays stopped until the user
                    // presses play.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer((long) mediaPlayer_online.getDuration()));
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
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset and rebuild leave a prepared, stopped player, which the play/pause
                    // click can start directly because the flag is false.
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
     * Sets the bar to the played percentage and reschedules the updater one second later. For
     * example, 74000 ms of 185000 ms gives 0.4 * 100 = 40. When the player is not playing nothing
     * is posted, which ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, with the same percent formula and one-second
     * rescheduling.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //from milliseconds to hours/min/seconds

    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";

        // Splits the milliseconds into hours, minutes and seconds. For example, 3725000 ms gives 1
        // hour, 125000 ms left, 2 minutes and 5 seconds, so the result is "1:2:05". The hour part
        // appears only when it is non-zero, and only the seconds are zero-padded.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            timerString += minutes + ":" + "0" + seconds;
        } else {
            timerString += minutes + ":" + seconds;
        }
        return timerString;
    }

    //updater

    private final Runnable updater = new Runnable() {
        // Each run updates the bar, which also reposts this runnable while playing, and then
        // writes the current time label.
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //download

    public void startDownload(String url) {
        DownloadManager downloadManager;

        // Prepares a request for the URL, but it is only enqueued when no saved copy exists.
        // Otherwise the saved copy is played instead.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //show the notification while downloading and after completion
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file at the destination skips the download entirely and toggles offline
        // playback.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_18.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_18.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the same public Documents path that offline_URL points to, so the
            // offline player can open the result by that path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered for each enqueued download and listens for completion
                // broadcasts.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * -1 until a download is enqueued. Completion broadcasts carrying other ids are ignored.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_DOWNLOAD_ID defaults to -1 when absent. Only the download enqueued here
            // updates the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, so the listen-downloaded
            // button plays the new copy.
            Offline_prepareMediaPlayer();
        }

    };

    //back button pauses online playback and returns to the track list

    @Override
    public void onBackPressed() {
        // Navigates explicitly to the track list instead of relying on default back handling,
        // pausing online playback first.
        Intent sound_files_screen_activity = new Intent(sound_files_poly_poly_10_english_activity_track_18.this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP reuses an existing track-list activity and removes the activities above it.
        // finish() then closes this screen.
        sound_files_screen_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sound_files_screen_activity);
        finish();
    }

    //permission setting
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, since it is the permission requested before
        // downloading.
        return ContextCompat.checkSelfPermission(sound_files_poly_poly_10_english_activity_track_18.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(sound_files_poly_poly_10_english_activity_track_18.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grant array means the request was interrupted, and it is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {

                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_18.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }

    }

    //ADS part

    private void ads() {
        // Initializes the ad SDK, adds a 50-dp-high banner to the container and starts loading it.
        // The banner is kept in adView so the lifecycle methods can reload or destroy it.
        AudienceNetworkAds.initialize(sound_files_poly_poly_10_english_activity_track_18.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only when no online player has been created yet. The
            // listen-downloaded button appears only if the saved file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on every restart and resume, in addition to the load done in
        // ads().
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
        // The storage button is shown whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation still in progress from starting playback after
            // the user has left.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updater callbacks are removed before releasing the players, so no queued update
        // touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, which is why it is released here without a
        // null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
