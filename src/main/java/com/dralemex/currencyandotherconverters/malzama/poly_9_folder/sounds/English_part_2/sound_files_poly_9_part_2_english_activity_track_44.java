/*
 * Plays one audio track either streamed from a remote URL or from a copy downloaded into the
 * public Documents folder. Each source has its own MediaPlayer, seek bar, time labels and
 * play/pause icon. onCreate wires the buttons and prepares the local player at once, while the
 * streaming player is created only when the listen-online button is pressed. Each player is
 * prepared asynchronously and, on completion, reset and rebuilt by its own prepare method; while
 * it plays, its Runnable reposts itself every second through its Handler to move the seek bar and
 * time label. Downloads go through DownloadManager after a storage permission check, and a
 * broadcast receiver matching the enqueued id reveals the listen-to-downloaded button and rebuilds
 * the local player.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_9_part_2_english_activity_track_44 extends AppCompatActivity {
    /**
     * The online player stays null until listen_online is clicked; the offline player is created
     * in onCreate, and every call of its prepare method replaces it with a new instance.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online click so the prepared callback starts playback; the play/pause
     * click checks it so start is not called while the stream is still preparing, and onPause
     * clears it so a stream that finishes preparing while the screen is paused does not begin
     * playing.
     */
    private boolean start_online_when_prepared;
    private TextView textTotalDuration, textCurrentTime, file_name, textTotalDuration_offline, textCurrentTime_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    private ProgressBar progressBar;
    /**
     * Seek targets in milliseconds, computed in the touch listeners from the bar's percentage.
     */
    public int playPosition, PlayPosition_offline_int;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    /**
     * Last position read by each updater tick, in milliseconds.
     */
    public long CurrentDuration_offline, currentDuration;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1gIXt-c8uqB6J0thpYkKaNsPdiNe5C9sG";
    /**
     * Used only for its name: String.valueOf(file) supplies the label text, the download file name
     * and the path suffix of offline_URL.
     */
    File file = new File("poly 9  English track 44.mp3");
    /**
     * Absolute location where the download lands (external storage, then Documents, then the same
     * name); startDownload checks it with exists() and the offline player reads it as its data
     * source.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Both handlers are built while the activity is constructed on the main thread, so the updater
     * Runnables run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult so the download resumes after the user grants storage
     * access.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;

    // facebook ads
    FrameLayout ad_view_container;
    private AdView adView;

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

        // Hides the status bar with the legacy flag; getActionBar returns the framework action
        // bar, which can be null under an AppCompat theme, hence the null check.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar action = getActionBar();
        if (action != null) {
            action.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All playback controls start hidden and are revealed by the listen-online,
        // listen-downloaded and download-complete paths.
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
                // The player exists here because this icon is made visible only in the
                // listen_online click, right after Online_prepareMediaPlayer.
                if (mediaPlayer_online.isPlaying()) {
                    // Cancels the queued refresh so the seek bar and time label stop at the paused
                    // position.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first preparation is pending the flag is true and onPrepared will
                    // start playback, so only the icon and buttons change here; after that the
                    // flag is false and start runs directly.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the refresh loop, which reposts only if the player is already
                    // playing; during preparation onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player exists because onCreate created it; this icon becomes visible only
                // through offline_mp3_method.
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
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the bar's 0 to 100 progress to milliseconds with integer division first: a
                // 245,000 ms track at 40% gives (245000 / 100) * 40 = 98,000 ms, and any remainder
                // below 100 ms of the duration is dropped before multiplying.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch too and move its thumb; the
                // seek runs for every touch event, down and each move alike.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-millisecond mapping as the online bar, applied to the local
                // file's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_EXTERNAL_STORAGE must be granted before enqueuing; otherwise the system
                // dialog is shown and onRequestPermissionsResult starts the download if the user
                // allows it.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the local player is already playing; otherwise nothing
                    // is posted.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_44.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Each press builds a fresh streaming player, releasing any earlier one, and the
                // flag makes onPrepared start it; a player still preparing reports isPlaying as
                // false, so in practice the else branch sets the pause icon and calls
                // updateSeekBar, which posts nothing yet.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened: onRestart
                // looks for INVISIBLE on listen_online to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_44.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars work in percent; the updaters and touch listeners convert between 0 to 100 and
        // milliseconds.
        playerSeekBar.setMax(100); // 100%
        PlayerSeekBar_offline.setMax(100); // 100%
        String file_name_ = String.valueOf(file);
        file_name.setText(file_name_);
        // Prepares the local player immediately so it is ready if a downloaded copy already
        // exists.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles the local player and switches the screen to the offline controls: the online
     * controls become INVISIBLE and the four action buttons GONE. Reached from the
     * listen-downloaded button and from startDownload when the file already exists; it relies on
     * mediaPlayer_offline having been prepared from that file.
     */
    @SuppressLint("SetTextI18n")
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

    // Method to prepare MediaPlayer offline
    private void Offline_prepareMediaPlayer() {
        // Cancels the queued refresh and frees the old player's native resources before the new
        // instance takes its place in the field.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Before the first download the file is absent, so setDataSource throws IOException.
            // The catch hides the listen-to-downloaded button and leaves the player unprepared,
            // and the download receiver calls this method again once the file exists.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Duration is only known after preparation, so the total label is filled here;
            // updateSeekBar_offline then posts nothing until playback starts.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer offline_mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer offline_mp, int percent) {
                    // percent is 0 to 100, matching the bar's max, so it becomes the secondary
                    // progress directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Puts the labels and bar back to zero, shows the listen-downloaded button again and
            // rebuilds the player so the file can be replayed from the start; the rebuild also
            // releases this finished instance.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer offlineMediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    offlineMediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fires once the file has been read.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // Method to prepare MediaPlayer online
    private void Online_prepareMediaPlayer() {
        // Same replacement rule as the offline player: cancel the queued refresh, release, then
        // create a new instance.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL; the buffering callback below shows how much
            // has been fetched.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer onlineMediaPlayer) {
                    // The flag is consumed once, so the rebuild after completion, which runs with
                    // the flag false, leaves the stream waiting for the play/pause icon instead of
                    // replaying by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer m, int percent) {
                    // Buffered percentage of the stream, shown as the bar's secondary progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer onlineMediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // reset returns the finished instance to idle; Online_prepareMediaPlayer then
                    // releases it and prepares a new one from the same URL.
                    onlineMediaPlayer.reset();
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

    // Handler to update SeekBar online
    @SuppressLint("SetTextI18n")
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar reposts this Runnable only while playing, so the loop ends by itself
            // after a pause or completion; the time label is still refreshed on that final tick.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // Handler to update SeekBar offline
    @SuppressLint("SetTextI18n")
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same one-second loop as the online updater, reading the local player.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from collapsing to 0 under integer division: 61,500
            // of 245,000 ms gives 0.251 * 100 = 25.1, truncated to 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The one-second delay sets the refresh rate of both the bar and the time label.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    // Method to convert time in milliseconds to
    // timer in minutes and seconds

    private String milliSecondToTimer(long milliSeconds) {
        String timerString;
        String secondsString, hoursString;
        // Splits milliseconds into whole hours, minutes within the hour and seconds within the
        // minute: 3,725,000 ms gives 1, 2 and 5, formatted as "1:2:05"; 65,000 ms gives "1:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            hoursString = hours + ":";
        } else {
            hoursString = "";
        }

        // Only seconds are zero-padded; minutes are not, even after an hour, as in "1:2:05".
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        if (hours > 0) {
            timerString = hoursString + minutes + ":" + secondsString;
        } else {
            timerString = minutes + ":" + secondsString;
        }
        return timerString;

    }

    /**
     * If a copy already exists at offline_URL nothing is downloaded and the local copy is toggled
     * through offline_mp3_method. Otherwise it shows the progress bar, enqueues a DownloadManager
     * request targeting the same path, keeps the returned id for onComplete and registers that
     * receiver.
     */
    public void startDownload(String url) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // Keeps the system notification visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_9_part_2_english_activity_track_44.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_2_english_activity_track_44.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Public Documents directory plus the same name is the path offline_URL builds, so
            // exists() and setDataSource look where the file lands.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue; since the receiver is registered only after enqueue, it holds the
     * real id by the time a broadcast can arrive.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so only
            // the id saved in startDownload passes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Builds a new local player from the file that now exists, so the listen-downloaded
            // button shown above plays it.
            Offline_prepareMediaPlayer();

        }
    };

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Returns to the track list screen; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of
        // it and closes screens above it, and finish removes this one. The offline player is
        // paused by onPause instead.
        Intent intent = new Intent(this, sound_files_poly_9_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // True only when WRITE_EXTERNAL_STORAGE is currently granted.
        return ContextCompat.checkSelfPermission(sound_files_poly_9_part_2_english_activity_track_44.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_9_part_2_english_activity_track_44.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE -> {
                // An empty grantResults array, sent when the request is interrupted, is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_44.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void ads() {
        // The ad SDK is initialized before the banner is built; ad_view_container and adContainer
        // are the same view, and the banner is added to it and then loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Offered again only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a fresh banner when the screen comes back.
        if (adView != null) {
            adView.loadAd();
        }
    }

    protected void onResume() {
        super.onResume();
        // Also reloads the banner on every resume, including the first after onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }

    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses both players and shows play icons; clearing the flag keeps a
        // pending stream preparation from auto-starting later.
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

    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed first so no queued tick calls getCurrentPosition on a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: onCreate always creates the offline player, even when its data
        // source fails.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
