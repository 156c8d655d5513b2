/*
 * Plays one audio track either streamed from a remote address or from a copy downloaded into the
 * public Documents folder, with a separate MediaPlayer, seek bar, time labels and play/pause image
 * for each mode. onCreate wires the buttons, hides both player panels and prepares the offline
 * player from the local path. The listen-online button builds and asynchronously prepares the
 * streaming player, which starts itself once prepared. The download button checks storage
 * permission, queues a DownloadManager request and registers a receiver that, when that same
 * download id completes, re-prepares the offline player and reveals its listen button. Each mode's
 * progress is refreshed once a second by a Runnable posted on its own Handler, and lifecycle
 * callbacks pause playback, restore buttons and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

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

import java.io.File;
import java.io.IOException;

/**
 * The current mode is held only in view visibility: which of the download, listen online, storage
 * and listen downloaded buttons are VISIBLE, INVISIBLE or GONE is what onRestart reads back to
 * decide what to restore.
 */
public class sound_files_poly_5_part_2_english_activity_track_28 extends AppCompatActivity {

    private AdView adView;
    FrameLayout ad_view_container;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Both players are replaced rather than reused each time they are prepared again, so code must
     * always read these fields afresh; mediaPlayer_online stays null until listen online is first
     * tapped.
     */
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set when listen online is tapped and cleared by onPrepared or onPause; while true the play
     * button must not call start, because the streaming player may still be preparing and start is
     * only valid once prepared.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration;
    /**
     * Shown only while a download is queued by startDownload; the playback, completion and
     * download-finished paths hide it again.
     */
    private ProgressBar progressBar;

    // link file
    String ViewURL="https://drive.google.com/uc?export=download&id=1cydQ8xDuPTmRf4zL0gmplZCmzTYiOp-a";
    /**
     * Must equal the code checked in onRequestPermissionsResult, which ignores results for any
     * other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Offline seek target in milliseconds, derived from the seek bar's 0 to 100 progress.
     */
    public int PlayPosition_offline_int;
    private TextView file_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        // offline & online mode
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        // full screen method.
            View decorView = getWindow().getDecorView();
            // The fullscreen flag hides the status bar; getActionBar can return null, hence the
            // check before hiding it.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // Progressbar
            progressBar = findViewById(R.id.progressbar);
            progressBar.setVisibility(View.GONE);

        // when they start the app, setVisibility with vanished status.
            imagePlayPause.setVisibility(View.GONE);
            // Both player panels and the listen-downloaded button start hidden; they appear only
            // when a mode is entered, a download finishes, or onRestart finds the downloaded file.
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
                // Pausing also removes the pending updater so the one-second refresh loop stops,
                // and a later play starts exactly one new loop.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the player is still preparing, onPrepared will start it; calling start
                    // here first would be an invalid-state call on an unprepared player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar only reschedules itself while the player is playing, so it has
                    // to run after start.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the offline player, with its own handler and updater so the two
                // refresh loops never cancel each other.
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
                seekBar = (SeekBar) v;
                // Progress is a percentage, so the target is duration/100 times progress; with
                // 185000 ms and progress 40 that is 1850 × 40 = 74000 ms. Returning false lets the
                // SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // for offline
                seekBar_offline = (SeekBar)v;
                // Same percentage-to-milliseconds mapping as the online bar, stored in the public
                // field.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission nothing else happens here; onRequestPermissionsResult calls
                // startDownload once the user grants it. With permission the buttons are hidden
                // and the wait message shown even when startDownload finds the file already
                // present and plays it instead.
                if (checkPermission()) {
                    // Permission has already been granted. Start the download.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_28.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // Permission has not been granted yet. Request permission.
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online Mode
                Online_prepareMediaPlayer();
                // onPrepared arrives asynchronously after the prepare call returns, so setting the
                // flag afterwards still lets it start playback.
                start_online_when_prepared = true;
                // The player was just created and is not playing yet, so the else branch runs; it
                // only sets the pause icon, and actual playback begins in onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Sets
                imagePlayPause.setVisibility(View.VISIBLE);
                // The online panel becomes visible while the mode-selection buttons disappear, so
                // only play/pause controls this player from here on.
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                // Gones
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline playback and switches the visible panel from the online one to
                // the offline one.
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // for gone.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // for Intent
                Intent open_mp3_storage = new Intent(sound_files_poly_5_part_2_english_activity_track_28.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3_storage);
            }
        });
        // Both bars work in percent: updateSeekBar writes position/duration × 100, the touch
        // listeners map progress back through duration/100, and buffering percentages fill the
        // secondary progress on the same scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // file name
        String output = String.valueOf(file);
        // file is a field initialized before onCreate runs, so its path string, the bare file
        // name, is ready to display.
        file_name.setText(output);

        // Preparing the offline player up front lets listen downloaded play at once when the file
        // already exists; if setup fails with an IOException, that button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    // Offline Mode
    private void offline_mp3_method() {
        // Expects the offline player to be prepared, since start is only valid after onPrepared;
        // the download spinner is hidden in case playback is entered while it was showing.
        progressBar.setVisibility(View.INVISIBLE);// from startDownload
        if (mediaPlayer_offline.isPlaying()) { // Playing
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pausing, this call posts nothing because the player is no longer playing; only
            // the start branch actually begins the refresh loop.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start(); // Playing
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        // Visible
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Gone
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    // for Offline
    File file = new File("poly 5 English track 28.mp3");
    /**
     * offline_URL must name the same place DownloadManager writes to: startDownload targets
     * DIRECTORY_DOCUMENTS with the same file name, and both the offline player and the existence
     * checks read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file); // for Listen Offline, For Listen Music
    Button download_mp3_btn, listen_online, open_mp3_storage;
    Button listen_current_downloaded_mp3;
    String description = "";

    // Offline Mode
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Preparation is asynchronous; the callback only fills the total duration label and
            // refreshes the bar, so the player waits for a tap.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Do not play here, display media file total duration that's all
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
                    // On completion the labels and bar are reset, the player is reset, and a fresh
                    // player is built by the recursive call so the track can be played again from
                    // the start; the listen button is shown as the way back in.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE); // from startDownload
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException means the local file could not be opened, so the button that would
            // play it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    public int playPosition;
    /**
     * Set by the touch listeners to the bar that was touched.
     */
    public SeekBar seekBar, seekBar_offline;

    /**
     * Last positions read by the updaters, in milliseconds.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Handlers created during field initialization bind to the main thread's looper, so the
     * updater runnables can touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    // Play Music from Online Server
    private void Online_prepareMediaPlayer() {
        // stream from internet
        if (mediaPlayer_online != null) {
            // The old streaming player is released and its pending updater removed before being
            // replaced, because the updater reads mediaPlayer_online.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from ViewURL; prepareAsync keeps the network wait off the main
            // thread.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed here, so a re-prepare after completion builds a player
                    // that waits for a tap instead of starting on its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //for Online Offline
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0); // Online
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After reset, a new unstarted player replaces this one so the play button can
                    // start the track again from the beginning.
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

    // Online Mode
    private void updateSeekBar() {
        // Runs once per second while playing: writes the percentage, then posts updater, which
        // calls back here and refreshes the time label; once playback stops no new post is made
        // and the loop ends. The float cast avoids integer division: 74000 of 185000 ms gives 0.4
        // × 100 = 40, not 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    // Offline Mode
    private void updateSeekBar_offline() {
        // Same one-second loop for the offline player, driven by handler_offline and
        // updater_offline.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Online Mode
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    // Offline Mode
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // Formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString = "";

        // Convert total durations into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Example: 3725000 ms gives 1 hour, a 125000 ms remainder, 2 minutes and 5 seconds, so
        // "1:2:05"; minutes are never zero-padded, and without hours 125000 ms shows as "2:05".
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        // Seconds are always two digits, so 5 seconds becomes "05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Stays -1 until enqueue returns an id; the receiver compares each completion broadcast
     * against this value.
     */
    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is checked against the download id, so only this screen's finished
     * download updates the screen. The offline player is re-prepared here so it picks up the
     * newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Offline Mode
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // The download button is hidden and the storage and listen buttons shown, since the
            // file now exists locally.
            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE); // from startDownload

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // This call does nothing unless the current offline player is playing; the following
            // re-prepare then replaces the player so it opens the newly written file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * The request is built before the existence check but only enqueued when the file is missing;
     * otherwise the existing copy starts playing at once and no receiver is registered.
     */
    public void startDownload(String ViewURL) {
        String url = (String) ViewURL;
        DownloadManager download_sever_internet = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // show Notifications
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);// from startDownload
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_28.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)); // show reason why have to go it.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); // 3g or mobile network byte
            // The destination matches offline_URL, so the finished file is found by the offline
            // player and the existence checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file)); // play the mp3 music file <- from where read it.
            downloadId = download_sever_internet.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only when a download is actually queued, so the completion broadcast
                // for it reaches onComplete.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent intent = new Intent(this, sound_poly_5_part_2_english_activity.class);
        // The online player is null until listen online was first tapped, hence the check before
        // pausing it.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP returns to an existing instance of the list screen, removing screens above it,
        // instead of stacking a new one; finish then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Both the download destination and the offline path lie in shared external storage, which
        // is why this one permission gates the download.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was interrupted, and it is treated the
                // same as a denial.
                if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted. Start the download.
                    startDownload(ViewURL);
                } else {
                    // Permission has been denied.
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_28.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ads SDK, then adds a banner view to its container and loads it; onRestart
     * and onResume reload it and onDestroy destroys it.
     */
    private void ads() {
        // Banner Ads
        // FacebookAds initialize
        AudienceNetworkAds.initialize(this);
        // Get the container to hold the ad
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create a new ad view
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to the container
        ad_view_container.addView(adView);
        // Request a new ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button comes back only if the streaming player was never created; once it
            // exists, the play/pause image controls it.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // facebook ads
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // facebook ads
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the screen pauses, whatever mode is active.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting playback
            // while the screen is not in front.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The play icon is set before pausing, so the offline button always reads play when
            // the screen returns.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before release, since each one queries its player and would
        // otherwise touch a released one.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // for Online Offline
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        // facebook ads
        if (adView != null) {
            // The banner view is destroyed along with the screen.
            adView.destroy();
        }
    }
}
