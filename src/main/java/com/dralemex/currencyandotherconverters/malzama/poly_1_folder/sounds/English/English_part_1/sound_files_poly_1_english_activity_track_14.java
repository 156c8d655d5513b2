/*
 * Plays one audio track either streamed from a remote address or from a copy downloaded into the
 * public Documents folder, with a separate MediaPlayer, seek bar, time labels and play/pause icon
 * for each source. onCreate wires the buttons and prepares the offline player at once, while the
 * online player is built only when listen online is pressed. While a player runs, a Handler
 * reposts a Runnable every second to move the seek bar and the current-time label, and pausing
 * removes that callback. Downloads go through DownloadManager after a storage permission check,
 * and a broadcast receiver matched on the queued id rebuilds the offline player when the file
 * arrives. Lifecycle callbacks pause playback, restore hidden buttons, reload the banner ad and
 * release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

import android.Manifest;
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
 * Holds two independent playback paths: fields ending in _offline belong to the local-file player,
 * and the others belong to the streaming one.
 */
public class sound_files_poly_1_english_activity_track_14 extends AppCompatActivity {

    private AdView adView;
    FrameLayout ad_view_container;
    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause_offline ,imagePlayPause;
    private MediaPlayer mediaPlayer_online , mediaPlayer_offline;
    /**
     * Set when listen online builds a new player, and cleared by the prepared callback or by
     * onPause. While it is true, the play icon does not call start, because the player may still
     * be preparing and the prepared callback will start it.
     */
    private boolean start_online_when_prepared;
    Button listen_current_downloaded_mp3 , download_mp3_btn , listen_online, open_mp3_storage;
    private SeekBar playerSeekBar , PlayerSeekBar_offline;

    /**
     * The same address feeds both streaming and the download request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1tXpkboAYs_dMjaeilAydPfhRbcNSJjG_"; // Replace with your file's direct download link
    /**
     * Used only for its name: String.valueOf gives the bare file name, which becomes the
     * download's file name and the title label.
     */
    File file = new File("poly 1 English track 14.mp3");
    /**
     * Resolves to the Documents folder of external storage plus that name. That is where
     * startDownload asks DownloadManager to write, so exists() here reports whether the track is
     * already downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +
            "/Documents/" + file);
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    String description = "";


    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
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

        // Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Only the action buttons start out visible. Player controls appear once a listening mode
        // is chosen, and the downloaded-track button appears after a download completes or on
        // restart when the file exists.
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

        // Start listening button click
        imagePlayPause.setOnClickListener(v -> {
                // Relies on listen online having created mediaPlayer_online, since this icon stays
                // hidden until then.
                if (mediaPlayer_online.isPlaying()) {
                    // Stop playback
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is pending, starting is left to the prepared
                    // callback, because calling start on an unprepared MediaPlayer puts it in an
                    // error state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the once-a-second refresh loop. It does nothing if the player is not
                    // yet playing.
                    updateSeekBar();
                }

        });
        imagePlayPause_offline.setOnClickListener(v -> {
            if (mediaPlayer_offline.isPlaying()) {
                // Stop playback
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {
                // The local player was prepared in onCreate, so it can start directly here.
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
        });

        // Move playback to the touched point of the seek bar
        playerSeekBar.setOnTouchListener((v, event) -> {
            // Runs on every touch event and returns false so the SeekBar still handles the touch
            // itself. Seeking moves in hundredths of the duration: a 185000 ms track gives 1850 ms
            // per step, so progress 40 seeks to 74000 ms.
            seekBar = (SeekBar) v;
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);

            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

            return false;
        });
        // Same percentage mapping as the online bar, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener((v, event) -> {
            seekBar_offline = (SeekBar) v;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);

            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        // download mp3 button click
        download_mp3_btn.setOnClickListener(view -> {
            // Without the permission, onRequestPermissionsResult handles the answer and starts the
            // download if it is granted.
            if (checkPermission()) {
                startDownload(ViewURL); // Start download if permission is granted
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

                updateSeekBar_offline();
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission(); // Request permission if not granted
            }
        });

        //listen online button click
        listen_online.setOnClickListener(view -> {
            // Each press rebuilds the streaming player from scratch and releases any earlier one.
            // The flag set next makes the prepared callback start playback.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            // A freshly built player is not playing, so the else branch normally runs and shows
            // the pause icon ahead of the asynchronous start.
            if (mediaPlayer_online.isPlaying()) {
                // Stop playback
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

        //listen offline button click
        listen_current_downloaded_mp3.setOnClickListener(view ->
                offline_mp3_method());

        open_mp3_storage.setOnClickListener(view -> {

            // INVISIBLE rather than GONE serves as a marker: onRestart checks listen_online for
            // INVISIBLE to know the storage screen was opened, and then restores these buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
        // Both bars run 0 to 100 as a percentage of duration, which the touch listeners and the
        // update methods rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String mp3_name = String.valueOf(file);
        file_name.setText(mp3_name);

        // Offline file
        Offline_prepareMediaPlayer();

        ads();
    }

    //offline mp3
    private void offline_mp3_method(){
        // Toggles the local player and switches the screen to the offline controls, hiding the
        // online controls and every action button.
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after pausing as well, but since the player is no longer playing it only
            // stops the loop from being rescheduled.
            updateSeekBar_offline();
        }
        else {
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
     * Replaces any existing local player. Pending ticks are removed before release so
     * updater_offline never reads a released player.
     */
    private void Offline_prepareMediaPlayer() {
        // Create media player
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // An IOException from setDataSource is handled at the bottom by hiding the
            // downloaded-track button.
            mediaPlayer_offline.setDataSource(offline_URL.toString());
            mediaPlayer_offline.setOnPreparedListener(mp -> {
                // Total time is only known after preparation, so the label is filled here.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) ->
                    PlayerSeekBar_offline.setSecondaryProgress(percent));
            // On completion the player is reset and rebuilt by calling this method again, so the
            // same track can be replayed from the start. The listen button is shown again for that
            // purpose.
            mediaPlayer_offline.setOnCompletionListener(mp -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);

                // Set the current and total time to zero
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);

                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mp.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            // Preparation is asynchronous, so start must wait until the prepared callback has
            // fired.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Uses the same rebuild pattern for the streaming player. The prepared callback starts
     * playback only when listen online asked for it, and clears that request so a rebuild after
     * completion does not start on its own.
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
            mediaPlayer_online.setOnPreparedListener(mp -> {
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            // The buffered percentage is shown as secondary progress on the same 0 to 100 scale.
            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) ->

                    playerSeekBar.setSecondaryProgress(percent));
            mediaPlayer_online.setOnCompletionListener(mp -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);

                // Set the current and total time to zero
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mp.reset();
                Online_prepareMediaPlayer();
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
     * Sets progress to the percentage of the track played: 74000 ms of 185000 ms gives 0.4 * 100 =
     * 40. The float cast keeps the division from truncating to 0. It then schedules updater, which
     * calls back here, so the loop ends on its own once the player stops playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress(
                    (int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100)
            );
            handler.postDelayed(updater, 1000); // Continue updating SeekBar every second
        }
    }
    /**
     * Offline twin of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress(
                    (int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100)
            );
            handler_offline.postDelayed(updater_offline, 1000); // Continue updating SeekBar every second
        }
    }
    //full time from milliseconds to hour , minute , second
    private String milliSecondToTimer(long milliSecond) {
        // Formats as [h:]m:ss, with hours only when nonzero and minutes unpadded. For example,
        // 3725000 ms is 1 h, 2 min, 5 s and prints 1:2:05, while 65000 ms prints 1:05.
        String timeString = "";
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Takes what remains after whole hours and divides it into whole minutes; seconds come
        // from what remains after whole minutes.
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);

        if (hours > 0) {
            timeString = hours + ":";
        }
        else{
            timeString = "";
        }
        if (seconds < 10) {
            timeString += minutes + ":" + "0" + seconds;
        } else {
            timeString += minutes + ":" + seconds;
        }
        return timeString;
    }
    /**
     * Created on the main thread while the activity is constructed, so posted runnables run on the
     * UI thread, where views may be changed.
     */
    private final Handler handler = new Handler();
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Calling updateSeekBar first reschedules the next tick only while the player is still
            // playing.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Handler handler_offline = new Handler();
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Hold the last touched bar, its seek target and the last read position, written by the
     * listeners and updaters above.
     */
    public SeekBar seekBar , seekBar_offline;
    public long CurrentDuration_offline,  currentDuration;
    public int playPosition , PlayPosition_offline_int;

    /**
     * Stays -1 until a download is queued, and the receiver compares each completion broadcast
     * against it.
     */
    private long downloadId = -1;

    // download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for each download, and only the one queued
            // here goes on to update the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the local player so it is prepared on the newly written file.
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * If the track already exists locally, nothing is downloaded and the offline player is toggled
     * instead. Otherwise the track is queued to the public Documents folder under the same name
     * that offline_URL points to.
     */
    public void startDownload(String imageUrl) {

        DownloadManager manager;

        manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri ImageUri = Uri.parse(imageUrl);

        DownloadManager.Request request = new DownloadManager.Request(ImageUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(!offline_URL.exists()) {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so the receiver can recognise this download's completion.
            downloadId = manager.enqueue(request);
            // The receiver is registered only when a download is actually queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        else {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
    }

    // On back press
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, sound_poly_1_part_1_english_activity.class);
        // The offline player is left to onPause, which runs as this activity finishes.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    //Permission
    private boolean checkPermission() {
        // Only the external storage write permission gates the download.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL); // Permission granted, start download
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //ads
    private void ads() {
        // Initialises the ad SDK, then puts a 50-high banner, whose placement id comes from a
        // string resource, into the container and requests an ad. onResume and onRestart request
        // again.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Same view as ad_view_container, looked up a second time.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // Listen online is offered again only if no streaming player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-track button reappears only when the file exists on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a fresh banner on return to the screen.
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

        // The storage button is shown whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a prepare still in progress does not start audio while the screen is
            // away.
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
        // Pending ticks are removed before release so no updater touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it is non-null here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
