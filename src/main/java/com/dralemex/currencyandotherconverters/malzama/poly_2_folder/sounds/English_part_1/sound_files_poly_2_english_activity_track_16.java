/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy with the system DownloadManager. onCreate binds the
 * views, hides both player panels and prepares the offline MediaPlayer at once, while the online
 * player is only built when the listen-online button is tapped. Each player has its own Handler
 * and Runnable that refresh its seek bar and time label once a second while it plays, and a
 * completion listener that resets the UI and rebuilds the player. A receiver registered when a
 * download is enqueued reveals the offline controls and rebuilds the offline player, and lifecycle
 * callbacks pause, restore buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

@SuppressWarnings("deprecation")
public class sound_files_poly_2_english_activity_track_16 extends AppCompatActivity {

    /**
     * Remote source, used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
    /**
     * Relative File used only as a name: its string form is the on-screen label, the download's
     * file name and the tail of offline_URL.
     */
    File file = new File("poly 2  English track 16.mp3");
    /**
     * Absolute path of the saved copy, computed once at construction. It is the offline player's
     * data source, and its existence decides whether startDownload plays or downloads. It matches
     * where startDownload places the file: the public Documents directory plus the same name.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Ties the result in onRequestPermissionsResult back to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online tap so that onPrepared starts playback once. It is cleared there
     * and in onPause. While it is set, the play/pause button leaves start to onPrepared because
     * the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Last seek targets in milliseconds, computed by the seek bar touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Last positions read by the updater runnables, in milliseconds.
     */
    public long currentDuration, CurrentDuration_offline;

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;

    private ProgressBar progressBar;

    /**
     * Separate handlers, bound to the UI thread's looper, so the online and offline refresh loops
     * can be cancelled independently.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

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
        // Switches to fullscreen. getActionBar can return null under an AppCompat theme, hence the
        // guard.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Only the listen-online, download and storage buttons start visible; a player panel
        // appears after the user picks online or offline playback.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later by the download receiver, by offline completion, or by onRestart when the
        // saved file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Toggles the online player. Pausing also stops the refresh loop and brings back the
        // download and storage buttons; resuming hides them and restarts the loop.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // A set flag means the player is still preparing, so onPrepared does the
                    // start.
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

        // Same toggle for the offline player, without touching the choice buttons.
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

        // On every touch event, converts the 0–100 progress into milliseconds and seeks. The
        // duration is divided by 100 first, in integer arithmetic: a 185,000 ms track at progress
        // 40 gives 1850 × 40 = 74,000 ms. Returning false lets the SeekBar still handle the touch,
        // so its thumb moves.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same percent-to-milliseconds seek for the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // With storage permission, startDownload either plays the existing copy or enqueues a
        // download, and the choice buttons are hidden in both cases. Without permission, the
        // system dialog appears, and onRequestPermissionsResult starts the download if it is
        // granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_16.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new player is built on every tap. Because preparation is asynchronous,
                // playback is started from the prepared listener.
                Online_prepareMediaPlayer();
                // prepareAsync was already called above, but onPrepared is delivered through the
                // UI thread's looper, so it runs after this handler returns and sees the flag set.
                start_online_when_prepared = true;
                // A freshly built player is not playing, so the else branch runs. The icon
                // switches to pause, and updateSeekBar schedules nothing yet; onPrepared starts
                // the loop.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }
                // Shows the online panel and removes all choice buttons.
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

        // Plays the copy already saved on the device.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // Hides the choices with INVISIBLE rather than GONE, because onRestart takes an INVISIBLE
        // listen-online button as the sign to restore them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_2_english_activity_track_16.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both seek bars work in percent, matching the ×100 in the update methods and the /100 in
        // the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String text_2 = String.valueOf(file);
        file_name.setText(text_2);
        // The offline player is prepared at start-up. If setting its data source throws
        // IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        // ads
        ads();
    }


    /**
     * Toggles offline playback and switches the screen to the offline panel: offline controls
     * become visible, online ones invisible, and all choice buttons gone. It is called by the
     * listen-downloaded button and by startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After the pause, this call schedules nothing because the player is no longer
            // playing.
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
     * Builds a new offline player for offline_URL and prepares it asynchronously. Any earlier
     * player is released first, and its refresh loop is cancelled so the runnable never touches a
     * released player. It also runs after completion and after a finished download.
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
                    // Shows the total length; updateSeekBar_offline only starts the loop if
                    // playback has already begun.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {

                    // The buffering percent fits the 0–100 scale directly as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // At the end of the track, zeroes the display, offers the listen-downloaded button
            // again and builds a fresh player, so the next tap starts from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Returns the finished player to idle before the call below releases it and
                    // replaces the field.
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
            // A data source that cannot be opened hides the listen-downloaded button. The other
            // two exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline setup for the remote URL. It is called on every listen-online tap and
     * after each completion, releasing the previous player and its refresh loop first.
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
                    // Playback starts here only if a tap asked for it. After a completion, the
                    // rebuilt player waits for the play/pause button instead.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total length is only known once preparation ends.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {

                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            // Resets the online display and rebuilds the player for another play.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer_online.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        }
    }
    // SeekBar

    private void updateSeekBar() {
        // Progress is position over duration, scaled to 0–100 in float: 74,000 of 185,000 ms gives
        // 0.4 × 100 = 40. The next refresh is posted only while playing, so the loop stops by
        // itself once the player pauses or finishes.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Reschedules first through updateSeekBar, then refreshes the elapsed-time label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar_offline() {
        // Same one-second percent refresh for the offline player.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // timer
    private String milliSecondToTimer(long milliSecond) {
        // Formats milliseconds as [h:]m:ss. Hours appear only when nonzero, and minutes are not
        // zero-padded. For example, 3,725,000 ms gives hours 1, remainder 125,000, minutes 2 and
        // seconds 5, so "1:2:05"; 185,000 ms gives "3:05".
        String timerString = "";
        String secondsString;
        // convert total duration into time
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder is cast before dividing; it is below 3,600,000, so it fits in an int.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        // return timer string
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    // Download offline mp3
    public void startDownload(String url) {

        // If the saved copy exists, no download happens and offline playback is toggled instead.
        // Otherwise the file is saved into the public Documents directory under the same name
        // offline_URL points to, with a completion notification, over mobile or Wi-Fi.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The ID is kept so the receiver ignores completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on this path, once per enqueued download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue; the receiver is registered only after it is set.
     */
    private long downloadId = -1;

    // download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on this download's complete broadcast once registered. It rebuilds the offline
        // player, since the one from onCreate was prepared before the file existed.
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Any broadcast whose download ID differs from the stored one is dropped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Swaps the download button for the listen-downloaded and storage buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list. CLEAR_TOP removes activities above an existing instance of
        // it, and this screen then finishes. Only the online player is paused here; the offline
        // one is paused in onPause.
        Intent intent = new Intent(this, sound_poly_2_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    // storage permission
    private boolean checkPermission() {
        // Downloads go to shared external storage, so this write permission gates them.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty if the request was interrupted. Only the first entry
                // is checked because a single permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_2_english_activity_track_16.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // ads
    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Initialises the ad SDK, adds a 50-dp banner to the container and loads it. ad_view_container
     * and adContainer are the same view.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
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
            // Listen-online reappears only if no online player has been built yet.
            // Listen-downloaded reappears only if the saved file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner when the activity comes back.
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
        // pause online and offline media controller
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a pending prepare from starting playback in the background.
            // Once the players pause, the refresh loops stop rescheduling themselves.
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
        // Stops both refresh loops before the players are released, so no queued runnable calls
        // into a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: onCreate always assigns the offline player, and each rebuild
        // assigns a new one before anything can fail.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
