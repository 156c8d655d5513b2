/*
 * Plays one audio track either by streaming it from a remote URL or from a copy that
 * DownloadManager saves into the public Documents folder, and shows a banner ad. Two MediaPlayer
 * instances are kept, one per source, each with its own Handler, Runnable and seek bar, so the
 * online and offline players never share progress state. onCreate wires the buttons and prepares
 * the offline player at once; the online player is built only when streaming is requested. A
 * broadcast receiver catches the end of the download and re-prepares the offline player. Button
 * visibility acts as screen state: onRestart checks it to restore the buttons that were hidden
 * before the storage screen opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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
 * Single screen for one track; the stream URL and the saved file name are the only per-track
 * values, held in ViewURL and file.
 */
public class sound_files_poly_1_part_2_english_activity_track_47 extends AppCompatActivity {
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set while the online player is still preparing so that onPrepared starts playback; the
     * play/pause button reads it to avoid calling start before prepare finishes.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last seek targets in milliseconds, derived from the seek bar percentage on touch.
     */
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    /**
     * Each handler drives the once-per-second refresh loop of its own player; both are created on
     * the main thread, so the posted updaters run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult to tell this storage request apart from any other
     * result.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1xWMvzkEXFqSDzkCSDAtz3aQUXOp0QWSq";
    /**
     * Relative File used only for its name: it is shown on screen, appended to the Documents path,
     * and passed to DownloadManager as the destination name.
     */
    File file = new File("poly 1 English track 47.mp3");
    /**
     * Absolute path where the downloaded copy is expected; it is built from the same Documents
     * folder and file name that startDownload hands to setDestinationInExternalPublicDir, so
     * exists() here tells whether a download finished earlier.
     */
    File offline_URL = new File(String.valueOf(Environment.getExternalStorageDirectory() + "/Documents/" + file));
    String description = "";
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Binds views, hides every player control so that only the action buttons show at first,
     * installs the listeners, and ends by preparing the offline player so that mediaPlayer_offline
     * is non-null before any offline control can be tapped.
     */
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
        // Hides the status bar; together with hiding the action bar, this gives the player the
        // full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (null != getActionBar()) {
            getActionBar().hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        // The play/pause icons, timers and seek bars stay hidden until a source is chosen; the
        // online ones appear from listen_online, the offline ones from offline_mp3_method.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // This button becomes visible only after listen_online has created mediaPlayer_online, so
        // the player is non-null here; pausing also cancels the pending updater so the refresh
        // loop stops.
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
                    // While the player is still preparing, the flag is true and start is skipped,
                    // because onPrepared will start it; calling start before preparation completes
                    // is an illegal state for MediaPlayer.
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
        // offline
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
        //Seekbar control
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Integer math runs left to right: with a duration of 185000 ms and progress 40,
                // the result is 185000 / 100 = 1850, then 1850 * 40 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration()) / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // touch and moves its thumb.
                return false;
            }
        });
        //Seekbar control_offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds step as the online bar, applied to the local file's
                // duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()) / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the request dialog is shown instead; if it is
                // granted, onRequestPermissionsResult starts the download.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only reschedules the refresh loop when the offline player is already
                    // playing; otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_47.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Rebuilds the online player on each tap and arms the auto-start flag. The flag is set
        // after prepareAsync, but onPrepared is delivered through the main looper and so cannot
        // run before this handler returns.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not yet playing, so the else branch normally runs:
                // it shows the pause icon at once while playback waits for onPrepared.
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
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden before the storage screen opens; onRestart shows them
                // again when returning here.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_47.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A max of 100 lets seek bar progress and MediaPlayer buffering percentages use the same 0
        // to 100 scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Shows the track's file name, the same name the download is saved under.
        String file_name_online_offline_string = String.valueOf(file);
        file_name.setText(file_name_online_offline_string);
        // Preparing here means the offline player fails quietly with an IOException when no
        // downloaded copy exists yet; the download receiver prepares it again later.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to offline mode: offline controls become
     * visible, online controls become invisible, and every action button is removed.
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
     * Always builds a new player and releases the old one first, with its pending updater removed
     * so that no callback reads a released player. On completion the player resets and prepares
     * itself again, so the track can be replayed from the start.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When the file is absent, setDataSource throws an IOException, and the handler below
            // hides the button for the downloaded copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // The total time is only known once preparation has finished, so it is filled
                    // in here rather than in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // Local files report buffering too; the percent fills the secondary progress of the 0
            // to 100 bar.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Resets the displayed position and total to the zero string and offers the downloaded
            // copy again before re-preparing.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset returns this player to its idle state before the recursive call
                    // releases it and creates a fresh one.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild-and-release pattern as the offline player, but the data source is the remote
     * URL, so preparation waits on the network.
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
                    // Clears the flag before starting so that later prepares, such as the one
                    // after completion, do not auto-start; onPause clears it too, so a player that
                    // finishes preparing in the background stays silent.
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
                    // After completion the stream is prepared again without the flag, so it waits
                    // for a tap on play.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

        }
    }

    /**
     * One step of the refresh loop: it sets progress and schedules updater, which calls back here,
     * so the loop runs every second and stops on its own once the player is no longer playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float division keeps the fraction: a position of 74000 ms in 185000 ms gives
            // 0.4, times 100 gives 40, then the cast truncates.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Runs the next seek bar step first, then updates the elapsed time label from the current
     * position.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss: hours appear only when non-zero, seconds are padded to two
     * digits, and minutes are not padded. For example, 74000 gives 0 h, 1 min and 14 s, so "1:14";
     * 3725000 gives "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        // Minutes and seconds are taken modulo 60, so time beyond each unit carries into the next
        // larger one.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds / (1000 * 60)) % 60;
        int seconds = (int) ((milliSeconds / 1000) % 60);
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * Holds -1 until a download is enqueued, so the receiver ignores completions before that.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this screen's own download; on success it shows the storage and
     * play-downloaded buttons and prepares the offline player now that the file exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so the id is compared and
            // the broadcast is dropped on a mismatch.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player prepared in onCreate had no file to play; this rebuilds it on the
            // newly saved file.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * If the file already exists, it plays the saved copy instead of downloading again. Otherwise
     * it queues a visible-notification download into the public Documents folder under the track's
     * name and listens for its completion.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // offline_URL points to the same place as the download destination, so an earlier finished
        // download is found here.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);  // download over mobile data or wifi
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));   // to this directory with same name
            // The returned id is stored so that onComplete can recognize this download's
            // broadcast.
            downloadId = downloadManager.enqueue(request);  // enqueue puts the download request in the queue.
            // The receiver is registered only when a download is actually queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Returns to the part-2 list screen; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of it
     * and clears anything above it, and finish removes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent h = new Intent(sound_files_poly_1_part_2_english_activity_track_47.this, sound_poly_1_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        h.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(h);
        finish();
    }

    /**
     * Grants for WRITE_EXTERNAL_STORAGE decide whether startDownload may run directly.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission
                (this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * An empty grantResults, which happens when the request is interrupted, counts as a denial and
     * shows the allow-please message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_47.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    // Facebook Ads code Start
    private void ads() {
        // Audience Network is initialized before the banner is created, and the banner is added to
        // the layout container before loadAd requests an ad.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    /**
     * After returning from another screen, the action buttons hidden by the storage button are
     * restored, and the banner requests a new ad.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Streaming stays offered only if no online player has been created yet; once one
            // exists, its own controls remain in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Requests a new banner ad each time the screen comes to the foreground; adView is null only
     * if ads() has not run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players when the screen loses focus and resets both icons to play, so the icons
     * match the paused state on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cancels a pending auto-start, so a stream that finishes preparing while the screen
            // is hidden does not begin playing.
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

    /**
     * Stops both refresh loops before releasing the players, so no queued updater reads a released
     * MediaPlayer; the banner is destroyed last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: onCreate always creates this player, and each re-prepare
        // replaces it with a new one.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
