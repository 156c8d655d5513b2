/*
 * Plays one audio track in two ways: by streaming it from a remote URL, or from a copy downloaded
 * into the public Documents folder. Each mode has its own MediaPlayer, seek bar, time labels and
 * Handler-driven refresh loop. onCreate wires the buttons and prepares the offline player at once,
 * while the online player is built only when listening online is chosen. Downloads go through
 * DownloadManager after a storage-write permission check, and a broadcast receiver re-prepares the
 * offline player when the matching download finishes. Lifecycle callbacks pause both players,
 * restore buttons hidden for the storage screen, reload the banner ad and release the players on
 * destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

public class sound_files_poly_6_part_2_english_activity_track_85 extends AppCompatActivity {

    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    private TextView file_name;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public long currentDuration;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Last seek target in milliseconds, computed from the online seek bar's 0–100 progress.
     */
    public int playPosition;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from choosing to listen online until the prepared callback runs; while it is set, the
     * prepared listener starts playback itself.
     */
    private boolean start_online_when_prepared;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * refresh runnables posted to them run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1OoqWVO9B4QxRFD-yVPwuy5k1JbqwJtKj";
    /**
     * A relative File holding only the file name; its string form is shown as the title and used
     * as the download's file name.
     */
    File file = new File("poly 6  English track 85.mp3");
    /**
     * Absolute path where the download lands; it must name the same folder and file as the
     * destination set in startDownload, or the offline player and the exists() checks look in the
     * wrong place.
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

        //Hide Status Bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //Hide Title Bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Every player control starts hidden. The online set appears after listen online and the
        // offline set after playing the download. The listen-to-downloaded button appears after a
        // finished download, or on restart when the file exists.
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


        // This button is only visible after listen online, so mediaPlayer_online is set by then.
        // Pausing removes the pending refresh and shows the download and storage buttons again;
        // resuming hides them and restarts the one-second refresh loop.
        imagePlayPause.setOnClickListener(view -> {
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // While preparation is still pending, start() would act on an unprepared player,
                // so only the icon and refresh are updated and the prepared listener starts
                // playback.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                updateSeekBar();
            }
        });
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
        // Runs on every touch event and returns false so the SeekBar still handles the drag
        // itself. Progress is 0–100, so the target is duration/100 times progress with integer
        // division: a 185000 ms track at progress 40 gives 1850 × 40 = 74000 ms.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {
            seekBar = (SeekBar) view;
            //============For online==================
            playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });
        // Same seek rule for the offline player: a 60000 ms file at progress 50 seeks to 600 × 50
        // = 30000 ms.
        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
            seekBar_offline = (SeekBar) view;
            //============For offline==================
            PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });
        //Download Music
        download_mp3_btn.setOnClickListener(v -> {
            // Without the storage-write permission the request dialog is shown instead, and
            // onRequestPermissionsResult starts the download once it is granted.
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // updateSeekBar_offline posts a refresh only if the offline player is already
                // playing; otherwise it does nothing.
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_6_part_2_english_activity_track_85.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });
        //Listen to music
        listen_online.setOnClickListener(v -> {
            // A fresh player is built on each press, releasing any earlier one, and the flag is
            // set right after. prepareAsync reports later on this main thread, so the prepared
            // listener sees the flag. A just-created player is not playing, so the else branch is
            // taken, and updateSeekBar posts nothing until playback starts.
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
        });
        //Listen to downloaded music
        listen_current_downloaded_mp3.setOnClickListener(v -> offline_mp3_method());
        //Open downloaded_mp3_files_on_mobile_storage
        open_mp3_storage.setOnClickListener(v -> {
            // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
            // checks listen_online for this value to restore the buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_85.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });

        //Settings max value for Seek bar
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String T = String.valueOf(file);
        file_name.setText(T);
        // The offline player is prepared up front so the listen-to-downloaded button can play at
        // once when the file already exists.
        Offline_prepareMediaPlayer();
        ads();
    }

    //==================Offline Method=========================
    private void offline_mp3_method() {
        // Toggles the downloaded-file player and swaps the visible controls. Offline ones are
        // shown, online ones become INVISIBLE so the layout keeps their space, and the four action
        // buttons are removed. It relies on the offline player having been prepared; startDownload
        // also calls it when the file already exists.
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

    //==================Offline Method=========================
    private void Offline_prepareMediaPlayer() {
        // Removing the pending refresh before release keeps updater_offline from querying a
        // released player. Called from onCreate, after a finished download, and from the
        // completion listener to ready the file for another play.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file is absent, setDataSource fails with an IOException. That exception
            // hides the listen-to-downloaded button and prepareAsync is skipped.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL)); // setup the downloaded file as mediaplayer data source
            // Once prepared, the total time label is filled in; the seek bar refresh starts only
            // if playback is already running.
            mediaPlayer_offline.setOnPreparedListener(player -> {
                // we are using media player async to prevent freezing our app
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer_offline, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            // At the end of the track the controls return to zero and the play icon, and the
            // replay button is shown. A new player is then prepared, because reset leaves this one
            // unprepared.
            mediaPlayer_offline.setOnCompletionListener(mp -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mp.reset();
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

    //================Online Method==========================
    private void Online_prepareMediaPlayer() {
        // Same release-then-rebuild pattern as the offline player, with the remote URL as the
        // source; streaming reports its buffering through the seek bar's secondary progress.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL); // setup song from https://drive.google.com/ URL to mediaplayer data source
            mediaPlayer_online.setOnPreparedListener(player -> {
                // we are using media player async to prevent freezing our app
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            mediaPlayer_online.setOnBufferingUpdateListener((mediaPlayer_online, percent) -> playerSeekBar.setSecondaryProgress(percent));
            // After the track ends, a new player is prepared with the flag clear, so it waits for
            // the play button instead of starting on its own.
            mediaPlayer_online.setOnCompletionListener(mp -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mp.reset();
                Online_prepareMediaPlayer();
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        }
    }
    /**
     * Progress is position over duration scaled to 0–100: 30000 ms into a 120000 ms track gives
     * 0.25 × 100 = 25. While playing, it posts updater one second later, and updater calls back
     * here. The loop ends by itself when playback stops, or when removeCallbacks removes it.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each tick updates the bar first, which schedules the next tick, then writes the current-time
     * label.
     */
    private final Runnable updater = () -> {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
    };

    /**
     * Offline twin of updateSeekBar, with the same 0–100 scaling and one-second loop through
     * updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = () -> {
        updateSeekBar_offline();
        CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
        textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    };

    /**
     * Splits milliseconds into hours, minutes and seconds; hours appear only when non-zero, and
     * only seconds are padded to two digits. 65000 gives 0, 1 and 5, so "1:05"; 3725000 gives 1, 2
     * and 5, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString;
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString = "";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }

    /**
     * Id of the enqueued download; it stays -1 until enqueue sets it, and the receiver is
     * registered only after that.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The broadcast fires for every finished download on the device; only the id returned
            // by enqueue is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The player is rebuilt here because the one prepared in onCreate had no file to open
            // before the download finished.
            Offline_prepareMediaPlayer();
        }
    };

    public void startDownload(String url) {
        // The request is built first but enqueued only when the file is not already on storage;
        // otherwise the existing copy is played through offline_mp3_method.
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);   // This will show notification on top when downloading the file.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);  // Tell on which network you want to download file.
            // Public Documents folder plus the same name as file, which is the path offline_URL
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));  // Set the local destination for the downloaded file to a path within the public external storage directory.
            downloadId = downloadManager.enqueue(request);  // enqueue puts the download request in the queue.
            // Registered only when a download is actually enqueued. The filter carries no download
            // id; onComplete ignores completed-download broadcasts of other downloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to an existing instance of the list activity if one is on the stack,
        // and finish removes this screen.
        Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_85.this, sound_poly_6_part_2_english_activity.class);
        // Only the online player is paused here. onPause pauses both.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //===================Permission==============================
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, as the download writes to public external
        // storage.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
    //===================Permission==============================

    //===================request permission=======================
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    //===================request permission=======================

    //===================permission result=======================
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which the platform gives when the request is interrupted,
                // is handled like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }
    //===================permission result=======================

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initializes the Audience Network SDK, then builds a 50 dp banner with the placement id from
     * resources, adds it to the container and requests an ad. onRestart and onResume request a
     * fresh ad on this same view.
     */
    private void ads() {
        AudienceNetworkAds.initialize(sound_files_poly_6_part_2_english_activity_track_85.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        // NOTE: The placement ID from the Facebook Monetization Manager identifies your App.
        adView = new AdView(sound_files_poly_6_part_2_english_activity_track_85.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
//      Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);
//        Add the ad view to your activity layout
        ad_view_container.addView(adView);
//        Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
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
        super.onPause();
        // Playback is paused but the refresh loops are left to end by themselves, since each tick
        // posts again only while its player is playing.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that is still preparing from starting on its own
            // while the screen is in the background.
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
        // Callbacks are removed before release, so a pending tick cannot call into a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is assigned unconditionally in onCreate through
        // Offline_prepareMediaPlayer, so no null check is used here.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
