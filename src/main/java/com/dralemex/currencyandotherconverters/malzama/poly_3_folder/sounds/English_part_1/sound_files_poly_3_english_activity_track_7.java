/*
 * Plays one MP3 track in two ways: by streaming it from a remote URL, or from a copy downloaded
 * into the public Documents folder. A banner ad is also shown. onCreate wires the buttons and
 * prepares the offline player at once, while the online player is built only when the
 * listen-online button is pressed. Each player has its own Handler and Runnable, which refresh
 * that player's seek bar and elapsed-time label once a second while it plays. Downloads go through
 * DownloadManager, and a receiver registered after enqueueing rebuilds the offline player when the
 * matching download id completes. Lifecycle callbacks pause playback, restore hidden buttons, and
 * release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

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

public class sound_files_poly_3_english_activity_track_7 extends AppCompatActivity {
    private AdView adView;
    FrameLayout ad_view_container;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * The same URL serves as the streaming source for the online player and as the request URI for
     * the download.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Used only for its name. Because the path is relative, String.valueOf gives just the file
     * name, which becomes the label text, the download's file name, and the tail of offline_URL.
     */
    File file = new File("poly 3  English track 7.mp3");
    /**
     * Absolute path where DownloadManager writes the download (the public Documents directory plus
     * the file name). Whether it exists decides between downloading and playing the local copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";


    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * updater runnables run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    Button download_mp3_btn, open_mp3_storage, listen_online, listen_current_downloaded_mp3;

    private TextView textTotalDuration, textCurrentTime, file_name, textTotalDuration_offline, textCurrentTime_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen-online so the prepared listener starts playback. The play/pause click reads it
     * to avoid calling start before preparation finishes. It is cleared by the prepared listener
     * and by onPause.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;

    public SeekBar seekBar, seekBar_offline;
    public int playPosition, PlayPosition_offline_int;
    public long CurrentDuration_offline, currentDuration;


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

        // Hides the status bar. The null check on the action bar covers themes that have none.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Player controls stay hidden until a player is chosen. The listen-downloaded button is
        // shown later only by the download receiver, the offline completion listener or onRestart.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // This button is made visible only by listen-online, which has already built the online
        // player. Pausing removes the pending updater so the bar freezes; resuming calls
        // updateSeekBar, which starts the one-second loop again. If the flag is still true,
        // preparation has not finished, so starting is left to the prepared listener.
        imagePlayPause.setOnClickListener(v -> {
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

        // Made visible only by offline_mp3_method. It toggles the offline player the same way,
        // without a prepare flag, because this player is prepared in onCreate.
        imagePlayPause_offline.setOnClickListener(v -> {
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

        // Maps the 0..100 progress to milliseconds using integer division. For example, a duration
        // of 245,678 ms gives 2456 per step, so progress 50 seeks to 122,800 ms. Returning false
        // lets the SeekBar still handle the touch, so the thumb moves and each down, move and up
        // event seeks again.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {
            seekBar = (SeekBar) view;
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });

        // Same percent-to-milliseconds mapping for the offline player and its own position field.
        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
            seekBar_offline = (SeekBar) view;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        // With storage permission granted, the download starts and the choice buttons are hidden.
        // Otherwise permission is requested, and the download starts from
        // onRequestPermissionsResult once it is granted.
        download_mp3_btn.setOnClickListener(v -> {

            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });

        // Online_prepareMediaPlayer releases any earlier player and begins asynchronous
        // preparation. Setting the flag right after is still in time, because the prepared
        // callback runs later on the main thread.
        listen_online.setOnClickListener(view -> {
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;

            // A freshly built player is not playing, so after a rebuild the else branch runs. It
            // shows the pause icon, and updateSeekBar posts nothing until playback starts in the
            // prepared listener.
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

        listen_current_downloaded_mp3.setOnClickListener(v -> offline_mp3_method());

        // INVISIBLE is used here instead of GONE on purpose, because onRestart reads listen_online
        // being INVISIBLE as the sign that the storage screen was opened.
        open_mp3_storage.setOnClickListener(v -> {
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });

        // A maximum of 100 makes progress a percentage, which matches updateSeekBar, the buffering
        // percent and the touch mapping.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String string = String.valueOf(file);
        file_name.setText(string);
        // Prepared up front so that an existing downloaded copy is ready when the
        // listen-downloaded button is pressed.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Reached from the listen-downloaded button, or from startDownload when the file already
     * exists. It toggles offline playback and swaps the visible controls. The online controls are
     * set INVISIBLE, keeping their layout space, while the choice buttons are removed with GONE.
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
     * Removes the pending updater before releasing the previous player, so a queued runnable never
     * queries a released player. It is called from onCreate, the completion listener and the
     * download receiver, and each call replaces the field with a new player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the local file path, not a URL. A missing file ends in the
            // IOException catch, which hides the listen-to-downloaded button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Shows the total length once the file is prepared. updateSeekBar_offline posts
            // nothing here, because playback has not started.
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });

            // Buffering percent and progress share the 0..100 scale, so the secondary bar lines up
            // with the main one.
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer, percent)
                    -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            // After the track ends, the controls are zeroed and a fresh player is built so the
            // track can be replayed. The rebuild releases this reset player.
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same structure as the offline setup but streaming from ViewURL. Playback starts only in the
     * prepared listener, and only when the flag was set by listen-online.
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
            mediaPlayer_online.setOnPreparedListener(mediaPlayer -> {
                if (start_online_when_prepared) {
                    // The flag is cleared before starting, so a later play click starts the player
                    // directly instead of waiting for preparation.
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });

            mediaPlayer_online.setOnBufferingUpdateListener((mediaPlayer, percent)
                    -> playerSeekBar.setSecondaryProgress(percent));
            // Rebuilds the player for replay. Since the flag is false by now, the new player will
            // not start on its own.
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mediaPlayer.reset();
                Online_prepareMediaPlayer();

            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

        }
    }

    /**
     * Runs one second after being posted. updateSeekBar reposts it while playing, which forms a
     * loop that stops by itself on pause or at the end. The elapsed-time label is then refreshed.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Computes the percentage in float and then truncates it, so 61,000 ms of 244,000 ms gives 25.
     * It posts only while playing, so a call made while paused or before start schedules nothing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * The offline counterpart of updater, driving its own handler and labels.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats as h:m:ss, with the hours part only when nonzero and minutes unpadded. For example,
     * 3,725,000 ms gives hours 1, minutes 2 and seconds 5, which is "1:2:05", while 65,000 ms
     * gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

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

    /**
     * Stays -1 until a download is enqueued, so the receiver ignores every completion broadcast
     * until then.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast is sent for any finished download, so only the id returned
            // by this activity's enqueue is acted on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Rebuilds the offline player so it prepares the newly written file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * If the file is already on disk, nothing is enqueued and the local copy plays straight away.
     * Otherwise the request is enqueued, and the completion receiver is registered after each
     * enqueue on SDK 19 and above.
     */
    public void startDownload(String url_mp3) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url_mp3);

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
            // Writes the file to the same Documents path as offline_URL, so the existence check
            // and the offline player find the download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Returns to the track list with CLEAR_TOP, so an existing instance of that screen is brought
     * forward and the screens above it are dropped. The online player is paused here, and the
     * offline one is paused in onPause.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_3_part_1_english_activity.class);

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
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only the first result is checked, because requestPermission asks for a single permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad SDK before creating the banner. ad_view_container and adContainer refer
     * to the same view looked up twice.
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
            // Listen-online stays hidden once an online player exists, because that player keeps
            // its own controls.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only if the track was actually saved.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a new banner each time the activity returns from the stopped state.
        if (adView != null) adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Brings back the storage button whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation that finishes in the background from starting
            // audio. The icons are set to play to match the paused state.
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
        // The updaters are removed before release so no queued runnable reaches a released player.
        // The offline player needs no null check, because onCreate always creates it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) adView.destroy();
    }
}
