/*
 * Plays one lesson audio track, either streamed from a remote address or from a copy downloaded
 * into the public Documents folder. Each mode has its own MediaPlayer, seek bar, timer labels and
 * Handler loop. onCreate binds the views, hides the player controls, wires the buttons and
 * prepares the offline player at once; the online player is built only when listen online is
 * pressed. Downloads go through the system DownloadManager after a storage permission check, and a
 * broadcast receiver that matches the enqueued id re-prepares the offline player when the file
 * arrives. Lifecycle callbacks pause playback, restore hidden buttons, reload the banner ad and
 * release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
 * Screen for one track, where each player runs prepare, start or pause, completion, then
 * re-prepare, and buttons are shown or hidden to match the active mode.
 */
public class sound_files_poly_7_part_2_english_activity_track_136 extends AppCompatActivity {
    private TextView file_name;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private ProgressBar progressBar;

    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from a listen online press until the online player's prepared callback consumes it;
     * while true, the play button does not call start itself, and onPause clears it.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last seek targets in milliseconds, computed from the 0–100 seek bar progress by the touch
     * listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Remote source used both for streaming and for the DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Tvq8B43Vz8nogY5ibeq5ihTv3mzx7xal";//path for online
    /**
     * Its string form is both the label shown on screen and the file name given to the download,
     * and offline_URL builds the local path from it.
     */
    File file = new File("poly 7 English track 136.mp3");//mp3 file name and extension
    // mp3 file downloaded path with downloaded folder name
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file + "");
    String description = "";
    /**
     * Both Handlers are created on the main thread, so their Runnables run where the views may be
     * touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long CurrentDuration_offline,currentDuration;
    /**
     * Together with updateSeekBar this forms a once-per-second loop: updateSeekBar reposts this
     * Runnable only while the online player is playing, so the loop ends on pause or completion,
     * and removeCallbacks drops a pending tick.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            //get current Duration
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same loop for the offline player, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            //get current Duration
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //Ad-----------------------------
    private AdView adView;
    /**
     * Holds the banner that ads() creates.
     */
    FrameLayout ad_view_container;
    //Ad-----------------------------

    @SuppressLint({"SetTextI18n", "WrongThread", "ClickableViewAccessibility"})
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
        // Requests fullscreen and hides the framework action bar; the null check covers a screen
        // that has no such bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden, leaving only the download, listen online and storage
        // buttons until a mode is chosen.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown again only by the download-complete receiver, the offline completion listener, or
        // onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //listener for Play and Pause
        imagePlayPause.setOnClickListener(view -> {
            // Play/pause toggle for the stream: pausing brings back the download and storage
            // buttons, and playing hides them.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // While the flag is set the player is still preparing and its prepared callback
                // will start it, so only the icon and buttons change here.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                // Restarts the once-per-second progress loop; it posts nothing if playback has not
                // begun yet.
                updateSeekBar();
            }
        });
        // Offline toggle, which calls start directly on the player prepared in onCreate, after a
        // download, or after completion.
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
        // Maps the bar's 0–100 progress to milliseconds on every touch event and returns false so
        // the SeekBar still handles the drag itself.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {
            //if you are going to play Online
            seekBar = (SeekBar) view;
            // Divides by 100 first in integer math: a 245,678 ms track at progress 40 gives 2456 ×
            // 40 = 98,240 ms.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });

        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
            //If you are going to play offline
            seekBar_offline = (SeekBar) view;
            // Same mapping for offline: a 180,000 ms track at progress 50 gives 1800 × 50 = 90,000
            // ms.
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        //download
        download_mp3_btn.setOnClickListener(view -> {
            // With permission already granted the download starts and every mode button hides;
            // otherwise the request dialog runs, and onRequestPermissionsResult starts the
            // download if the permission is granted.
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // Only advances the bar if the offline player is currently playing.
                updateSeekBar_offline();
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });

        //Listen Online
        listen_online.setOnClickListener(view -> {
            // Each press builds a new online player and releases any previous one; setting the
            // flag after this call still works because preparation is asynchronous and its
            // callback arrives later on the main thread.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            // A freshly built player is not playing, so the else branch runs: the icon shows pause
            // ahead of the prepared callback, which starts playback and restarts the progress
            // loop.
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
        //Listen offline mp3
        listen_current_downloaded_mp3.setOnClickListener(view -> offline_mp3_method());

        //mp3 file storage location
        open_mp3_storage.setOnClickListener(v -> {
            // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
            // checks listen_online for INVISIBLE to decide whether to restore these buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent_mp3 = new Intent(sound_files_poly_7_part_2_english_activity_track_136.this, Sd__card_mp3__Activity.class);
            startActivity(intent_mp3);
        });
        // Both bars work in percent, which the seek mapping and updateSeekBar math assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String name = String.valueOf(file);
        file_name.setText(name);
        // Preparing here makes mediaPlayer_offline non-null for the toggles and onDestroy; when
        // the file is absent, setDataSource throws IOException and the player stays unprepared.
        Offline_prepareMediaPlayer();
        // Sets up the banner ad after the views are bound.
        ads();
    }

    /**
     * Toggles offline playback and switches the layout to offline mode: offline controls visible,
     * online controls INVISIBLE, mode buttons GONE. It is called from the listen button and from
     * startDownload when the file already exists.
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
     * Id of the latest enqueued download; it stays -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload; it returns early for completion broadcasts whose download id
     * differs from downloadId.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("WrongThread")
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
            // The file now exists, so the new player's setDataSource can succeed and offline
            // playback becomes usable.
            Offline_prepareMediaPlayer();//Preparing offline MediaPlayer
        }
    };

    /**
     * Releases any previous offline player and removes its pending tick first, so the handler
     * never polls a released player. It then builds a new player on the local path and prepares it
     * asynchronously.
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
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {
                // Duration is only read here, after preparation has finished.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                // Resets the finished player and prepares a fresh one so the track can be
                // replayed; mediaPlayer_offline still points to this instance, so the call below
                // also releases it.
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer(); // Preparing offline MediaPlayer
            });
            // Returns at once; the prepared listener above fires when the file is ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // file not downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline setup for the remote address; it is called on each listen online press
     * and after each completion.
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
                // Consumes the flag so playback starts only for the preparation a listen online
                // press asked for; re-preparation after completion leaves it false, so the track
                // waits for the play button.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            // The reported percent of the stream buffered so far is shown as the bar's secondary
            // progress.
            mediaPlayer_online.setOnBufferingUpdateListener((mediaPlayer, percent) -> playerSeekBar.setSecondaryProgress(percent));
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mediaPlayer.reset();
                Online_prepareMediaPlayer();
            });
            // Network preparation happens in the background, and the prepared listener runs when
            // it completes.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }

    }

    //Update SeekBar Progress with timeline(Online)
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division, which would give 0 for any position short of
            // the end: 30,000 ms of 120,000 ms gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000); //1sec
        }
    }

    //Update SeekBar Progress with timeline(Offline)
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent math for offline: 45,000 ms of 180,000 ms gives 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000); //1000 ms =1 second
        }
    }

    //update timer on seekBar
    private String milliSecondToTimer(long milliSecond) {
        // Splits milliseconds into hours, minutes and seconds, with hours shown only when nonzero
        // and only seconds zero-padded: 65,000 gives "1:05", and 3,725,000 gives 1 h, 2 min, 5 s,
        // shown as "1:2:05".
        String timerString = "";
        String secondString;

        //Convert milliseconds to hour,minute and seconds

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);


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

    // Download method
    public void startDownload(String ViewURL) {
        // The request is built before the existence check but is enqueued only when the file is
        // absent.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri url = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(url);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy skips the download and starts offline playback directly.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_136.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows Wi-Fi and mobile networks; the target folder and name match offline_URL, so
            // the receiver's re-prepare finds the file.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against.
            downloadId = manager.enqueue(request);
            // The completion receiver is registered only on KitKat or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    //go back
    @Override
    public void onBackPressed() {
        // Pauses only the online player here, then returns to the part list with CLEAR_TOP and
        // finishes this screen; onPause pauses the offline player.
        Intent intent_poly_7_part_2 = new Intent(this, sound_poly_7_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent_poly_7_part_2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_poly_7_part_2);
        finish();
    }

    //Permissions
    private static final int PERMISSION_REQUEST_CODE = 1;

    //Permissions
    //Helper Methods
    //request Permission to Write and Access External Storage
    private boolean checkPermission() {
        // Checked only before a download, since streaming and local playback do not call it.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    //Permissions
    //request Permission method
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_7_part_2_english_activity_track_136.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //Permissions
    //Permission Result
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the code sent by requestPermission is handled; if granted, it calls startDownload
        // directly, without the button-hiding steps of the download click handler.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //Ad-----------------------------------
    private void ads() {
        // Initializes the ad SDK, adds a 50 dp banner whose placement id comes from a string
        // resource, and loads it; onRestart and onResume load it again.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_7_part_2_english_activity_track_136.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout container = findViewById(R.id.ad_view_container);
        container.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online stays gone once an online player exists, because that mode has already
            // been entered.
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

    //Ad-----------------------------------

    //Runs onpause state
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag means a stream that is still preparing will not start by itself
            // after the prepared callback.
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

    //Destroy onDestroy state
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both tick loops before releasing the players, so no pending Runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Not null here because onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
