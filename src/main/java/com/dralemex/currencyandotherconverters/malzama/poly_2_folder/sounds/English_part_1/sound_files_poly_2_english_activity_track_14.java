/*
 * Plays one audio track either streamed from a remote URL or from a copy downloaded into the
 * public Documents folder, with a separate MediaPlayer, Handler, seek bar and time labels for each
 * source. onCreate hides the player controls, wires the click and touch listeners and prepares the
 * offline player at once; the online player is created only when the listen-online button is
 * pressed. While a player runs, updateSeekBar or updateSeekBar_offline and its Runnable re-post
 * each other every second to move the seek bar and the time text. Downloads go through the system
 * DownloadManager once write-storage permission is granted, and a receiver matching the enqueued
 * id re-prepares the offline player. Lifecycle callbacks pause playback, restore hidden buttons,
 * reload the ad banner and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

public class sound_files_poly_2_english_activity_track_14 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public long currentDuration;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    public int playPosition;
    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage, listen_online;
    FrameLayout ad_view_container;
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID";
    /**
     * Only a relative name: it is the label shown on screen, the destination name given to the
     * download and the tail of offline_URL below.
     */
    File file = new File("poly 2  English track 14.mp3");
    /**
     * Built as external storage root + "/Documents/" + file name, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) writes to, so the offline player
     * and the existence checks read the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * One handler per source, so removing one player's updater callbacks leaves the other player's
     * update loop running.
     */
    private final Handler handler = new Handler(), handler_offline = new Handler();
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen-online while the new player is still preparing; the prepared listener consumes
     * it to start playback once, and the play/pause toggle skips start() while it is set, because
     * start() on an unprepared MediaPlayer is an invalid state.
     */
    private boolean start_online_when_prepared;
    private com.facebook.ads.AdView adView;
    /**
     * updateSeekBar re-posts this Runnable only while the online player is playing, so the
     * one-second loop stops by itself on pause or completion.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same loop for the offline player, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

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

        // full screen code
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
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


        // Pausing removes the pending updater so the bar freezes and shows the download and
        // storage buttons again; resuming calls updateSeekBar to restart the one-second loop.
        imagePlayPause.setOnClickListener(view -> {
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
        });
        // Same toggle for the downloaded file; no button visibility changes here because
        // offline_mp3_method already set up the offline controls.
        imagePlayPause_offline.setOnClickListener(view -> {
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
        });
        // The bar's max is 100, so progress is a percent; the target is (duration / 100) *
        // progress with integer division first, e.g. duration 185,432 ms and progress 40 give
        // 1,854 * 40 = 74,160 ms. The listener runs on each touch event before the SeekBar's own
        // handling, and returning false lets the SeekBar still move its thumb.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {
            seekBar = (SeekBar) view;
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });
        // Offline twin of the listener above, with the same percent-to-milliseconds arithmetic.
        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
            seekBar_offline = (SeekBar) view;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });
        // Downloads only with write-storage permission; otherwise it asks, and
        // onRequestPermissionsResult starts the same download once permission is granted.
        download_mp3_btn.setOnClickListener(view -> {
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // Does nothing unless the offline player is already playing.
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_2_english_activity_track_14.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });
        // Each press builds a fresh online player, releasing any earlier one. The new player is
        // still preparing, so isPlaying is false and the else branch shows the pause icon;
        // updateSeekBar does nothing yet and the prepared listener starts the loop.
        listen_online.setOnClickListener(view -> {
            Online_prepareMediaPlayer();
            // The prepared callback is delivered through the main looper after this click handler
            // returns, so setting the flag after the prepare call still takes effect.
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
        });
        listen_current_downloaded_mp3.setOnClickListener(view -> {
            offline_mp3_method();
        });
        // The buttons are made INVISIBLE rather than GONE; onRestart treats an invisible
        // listen-online button as the sign that this screen was left for the storage screen.
        open_mp3_storage.setOnClickListener(view -> {
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(sound_files_poly_2_english_activity_track_14.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });

        // A max of 100 turns progress into the percent used by the touch listeners and by both
        // update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_str = String.valueOf(file);
        file_name.setText(file_str);
        // Prepared at startup so the downloaded file can play at once; if it cannot be opened, the
        // IOException branch keeps the listen-to-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and swaps the visible controls from the online set to the offline
     * set. Called from the listen-to-downloaded button and from startDownload when the file
     * already exists; it relies on mediaPlayer_offline having finished preparing.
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
     * Releases any earlier offline player and its pending updater, then builds a new one for
     * offline_URL and prepares it asynchronously. Called at startup, after a download completes
     * and from its own completion listener, so every replay starts on a fresh instance.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path is a local file, so an IOException here hides the listen-to-downloaded
            // button and the player stays unprepared until it is rebuilt.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Only the total duration is shown here; updateSeekBar_offline has no effect until
            // playback is started.
            mediaPlayer_offline.setOnPreparedListener(player -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            mediaPlayer_offline.setOnBufferingUpdateListener((player, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            // On completion the offline labels and bar go back to zero, the listen button
            // reappears and a new player is built, so the next press plays from the beginning.
            mediaPlayer_offline.setOnCompletionListener(player -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                // Reset before rebuilding; Offline_prepareMediaPlayer then releases this same
                // instance.
                player.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare pattern for the remote URL, except that playback starts from the
     * prepared listener when start_online_when_prepared is set.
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
            mediaPlayer_online.setOnPreparedListener(player -> {
                // Clearing the flag makes later prepares, such as the rebuild after completion,
                // stay paused until the user presses play.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            mediaPlayer_online.setOnBufferingUpdateListener((player, percent) -> playerSeekBar.setSecondaryProgress(percent));
            // After the track ends the player is rebuilt and prepares again in the background,
            // without autoplay because the flag is already false.
            mediaPlayer_online.setOnCompletionListener(player -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                player.reset();
                Online_prepareMediaPlayer();
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Progress is position / duration in float, times 100, truncated: 74,160 / 185,432 ≈ 0.3999
     * gives 39. Posting updater after 1000 ms calls back here, forming a loop that runs only while
     * playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, posting updater_offline on handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Hours appear only when above zero, minutes are not padded and seconds are padded to two
     * digits. Example: 3,725,000 ms gives hours 1, remainder 125,000, minutes 2, seconds 5, so
     * "1:2:05"; 74,160 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString;
        String secondString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) (milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000;
        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString = "";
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
     * If the file already exists it is played instead of downloaded; otherwise the request is
     * enqueued into Documents under the file name, its id is kept and the completion receiver is
     * registered.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService ( Context.DOWNLOAD_SERVICE );
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The request is built first but only enqueued in the else branch.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completions of any other download.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on API level KITKAT and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the download this screen enqueued: it hides the spinner, shows the storage
     * and listen-to-downloaded buttons and rebuilds the offline player so it reads the new file.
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
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_2_english_activity_track_14.this, sound_poly_2_part_1_english_activity.class);
        // The null check is needed because the online player exists only after listen-online was
        // pressed.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, the permission the download button requires.
     */
    private boolean checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(sound_files_poly_2_english_activity_track_14.this, WRITE_EXTERNAL_STORAGE);
        return result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_2_english_activity_track_14.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * An empty grantResults array is treated like a denial and shows the allow-please message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_2_english_activity_track_14.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the ad SDK, creates a banner with the placement id from resources, adds it to
     * the container and loads it; the adView field lets the lifecycle callbacks reload or destroy
     * it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // Listen-online comes back only if no online player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button is shown again only when the file is on disk.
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

    /**
     * Playback of both players is paused and their icons set to play; the storage button is shown
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting on its own
            // after the screen is left.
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
     * The callbacks are removed first so no updater runs against a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it can be released without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
