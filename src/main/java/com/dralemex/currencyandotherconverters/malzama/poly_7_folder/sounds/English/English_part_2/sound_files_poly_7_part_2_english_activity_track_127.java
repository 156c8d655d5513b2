/*
 * Plays one audio track either by streaming it from a remote address or from a copy saved in the
 * public Documents folder, and lets the user download that copy. Two MediaPlayer instances run
 * side by side. Each has its own seek bar, time labels, play/pause image, Handler and one-second
 * Runnable that keep the bar and elapsed time in step while it plays. The online player is built
 * only when listen-online is pressed, while the offline one is built in onCreate and rebuilt when
 * a download completes or playback ends. Downloads go through DownloadManager once storage
 * permission is held, and a receiver matching the enqueued id switches the screen to offline
 * playback, while button visibility changes to show only the actions that fit the current state.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

/**
 * Single-screen activity: onPause pauses both players, onDestroy cancels pending ticks and
 * releases the players, and the back key returns to the list activity.
 */
public class sound_files_poly_7_part_2_english_activity_track_127 extends AppCompatActivity {

    // buttons
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private ImageView imagePlayPause, imagePlayPause_offline;
    // text views
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    // seekbars
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Millisecond targets computed from seek bar touches; the bars run 0 to 100, so each is the
     * duration scaled by a percentage.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Last read playback positions in milliseconds, written by the updater runnables just before
     * they are formatted into the time labels.
     */
    public long currentDuration, CurrentDuration_offline;
    // mediaPlayer online and offline music
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen-online so onPrepared starts playback once prepareAsync finishes; while it is
     * true the play/pause click leaves start to onPrepared, because the player is still preparing.
     */
    private boolean start_online_when_prepared;
    // progressBar findViewById
    private ProgressBar progressBar;
    // ads
    private AdView adView;
    FrameLayout ad_view_container;
    // make handler
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Remote address streamed by the online player and also handed to DownloadManager as the
     * download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1X19zfn9GBZlgo3lW9wu39sGKtT3Lq11e";

    /**
     * Relative file used only for its name: it fills the title label and names the downloaded
     * file.
     */
    File file = new File("poly 7 English track 127.mp3");

    /**
     * Absolute path of the downloaded copy; the offline player reads it, startDownload checks it
     * to skip a repeat download, and onRestart checks it to show the listen-downloaded button.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    // related to downloads
    String description = "";
    /**
     * Request code matched in onRequestPermissionsResult so that only this request triggers the
     * download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Hold the seek bar views last touched; the touch listeners assign them before reading their
     * progress.
     */
    public SeekBar seekBar, seekBar_offline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        // buttons
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        // image views
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        // text views
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        // seekbars
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        // fullscreen the app

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hidden only when a framework action bar exists; the null check covers themes without
        // one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Starting state: only download, listen-online and open-storage stay visible; player
        // controls appear once a mode is chosen, and listen-downloaded appears when a download
        // finishes or the file is found.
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
        // click on imagePlayPause to listen to audio online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing removes the pending tick so the updater chain stops, and brings back the
                // download and storage buttons; resuming hides them again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // Right after listen-online the player may still be preparing, so only the
                    // icon changes here and onPrepared starts playback and the updater chain.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the one-second chain; updateSeekBar posts nothing unless the player
                    // is already playing.
                    updateSeekBar();
                }
            }
        });
        // click on imagePlayPause to listen to audio offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the downloaded copy; start requires the offline player to have
                // finished preparing.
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
        // seekBar online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Progress is a percentage because max is 100. With a 245,678 ms track and
                // progress 40: 245,678 / 100 = 2,456 by integer division, times 40 gives 98,240
                // ms, so up to 99 ms of the duration is dropped before scaling.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself so the thumb moves; the
                // listener runs for every touch event, so a drag seeks repeatedly.
                return false;
            }
        });
        // seekBar offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds conversion for the offline player and its bar.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check if the phone is accepting the permission
                if (checkPermission()) {
                    // startDownload either plays an existing copy at once or enqueues a new
                    // download; in both cases the mode buttons are hidden here.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_127.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // Without permission the request is made instead; onRequestPermissionsResult
                    // calls startDownload when it is granted.
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh online player on each press and releases any previous one.
                // Setting the flag afterwards still works because onPrepared is delivered later on
                // this same thread, after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The new player is not yet prepared, so isPlaying is false and the else branch
                // runs: the pause icon is shown and updateSeekBar posts nothing until onPrepared
                // starts playback.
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
                // Toggles the downloaded copy and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to decide whether to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent stg = new Intent(sound_files_poly_7_part_2_english_activity_track_127.this, Sd__card_mp3__Activity.class);
                startActivity(stg);
            }
        });

        // seekbar max progress
        playerSeekBar.setMax(100);
        // Both bars run 0 to 100, which matches the percentage math in the touch listeners and the
        // updaters.
        PlayerSeekBar_offline.setMax(100);


        String x = String.valueOf(file);
        // The label shows the name of the relative file, which is also the name used for the
        // download.
        file_name.setText(x);
        // Prepares the offline player now so a copy from an earlier download is ready to play; if
        // there is none, the IOException path hides its button.
        Offline_prepareMediaPlayer();

        ads();
    }


    /**
     * Used by the listen-downloaded button and by startDownload when the file already exists. It
     * toggles playback, shows the offline controls, hides the online ones with INVISIBLE so they
     * keep their layout space, and removes the mode buttons.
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

    // offline
    private void Offline_prepareMediaPlayer() {
        // Releases any old player and cancels its pending tick first, because the updater reads
        // this field and must not query a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file has not been downloaded yet, this throws IOException. That is caught
            // without output and hides the listen-to-downloaded button, prepareAsync is never
            // reached and the player stays unprepared. The download-complete receiver builds a
            // fresh one.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Only shows the total duration; the downloaded copy waits for a user press, so
            // updateSeekBar_offline posts nothing here while the player is idle.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // The buffered percentage shares the bar's 0–100 scale and is drawn as secondary
            // progress.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end the labels and bar go back to zero and listen-downloaded reappears for a
            // replay, then the player is rebuilt from the same path.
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
                    // No immediate recursion: the new player's completion listener fires only
                    // after it plays to the end again.
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation finishes asynchronously, so callers must not start playback right after
            // this returns; onPrepared signals readiness.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // online
    private void Online_prepareMediaPlayer() {
        // Same rebuild as the offline player: cancel the pending tick and release before replacing
        // the field.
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
                    // Consumes the flag so that a re-prepare after completion does not start
                    // playing on its own.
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
                    // After the track ends the player is rebuilt with the flag already cleared, so
                    // the next play press starts it through the play/pause click handler.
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
     * Progress equals position divided by duration times 100. At 98,240 of 245,678 ms: 0.39987 ×
     * 100 = 39.987, truncated to 39. A tick is posted only while playing, so the chain ends on its
     * own after a pause or the end of the track.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast is needed, because integer division would give 0 for every position
            // before the end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / (mediaPlayer_online.getDuration())) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, driving updater_offline through handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / (mediaPlayer_offline.getDuration())) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Each tick first reschedules through updateSeekBar, then refreshes the elapsed time;
     * removeCallbacks with this instance cancels the tick that is waiting.
     */
    private final Runnable updater = new Runnable() {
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

    /**
     * Formats milliseconds as [h:]m:ss with seconds padded to two digits and minutes unpadded.
     * 98,240 ms gives 0 h, 1 min, 38 s, so "1:38"; 3,725,000 ms gives 1 h, 2 min, 5 s, so
     * "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        // 1000 * 60 * 60 = 3,600,000, which fits in an int; the long input is divided first and
        // then narrowed.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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

    // what happen when you press download button
    public void startDownload(String url) {

        // The request is built before the existence check, but it is enqueued only when the file
        // is missing.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // notification
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // An existing copy is played straight away instead of being downloaded again.
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the same name, so the finished file
            // lands at the offline_URL path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so onComplete can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on API 19 and above, so on older
                // versions onComplete never runs.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread for each download-complete broadcast after registration; a matching
     * id switches the screen to offline mode.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding makes the new file playable, because the player from onCreate stopped at
            // setDataSource while the file was missing.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Returns to the list activity and clears activities above it if it is already in the
        // task; only online playback is paused here, and offline playback is left to onPause.
        Intent intent = new Intent(this, sound_poly_7_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(
                this,
                WRITE_EXTERNAL_STORAGE
        );
        // Only the write-storage permission is checked, since the download targets public external
        // storage.
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    //    request
    private void requestPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE
        );
    }

    // Handle permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array is treated as a denial and shows the allow-please message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

//    ads

    private void ads() {
        // Initialises the ad library, then adds a 50dp-high banner to the container and starts
        // loading it.
        AudienceNetworkAds.initialize(sound_files_poly_7_part_2_english_activity_track_127.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(sound_files_poly_7_part_2_english_activity_track_127.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // listen_online returns only if online listening was never started, since
            // mediaPlayer_online stays null until then.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // listen-downloaded returns only when the copy exists on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner reloads whenever the screen comes back.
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
        // The storage button is shown again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that a preparation still running when the user leaves does not start
            // playback on its own later.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {

            // The offline icon shows play whether or not the player was running, matching the
            // paused state it will be in.
            imagePlayPause_offline.setImageResource(R.drawable.play);

            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so no updater runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is assigned before any failure point in Offline_prepareMediaPlayer,
        // so after onCreate it is never null and needs no check.
        mediaPlayer_offline.release();
        if (adView != null) {
            // Frees the banner view's resources together with the activity.
            adView.destroy();
        }
    }
}
