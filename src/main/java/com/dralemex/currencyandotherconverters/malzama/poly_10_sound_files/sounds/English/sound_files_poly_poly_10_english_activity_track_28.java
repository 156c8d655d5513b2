/*
 * Plays one fixed audio track either streamed from a remote URL or from a downloaded copy in the
 * shared Documents folder, and fetches that copy through the system DownloadManager. Two separate
 * MediaPlayer instances, each with its own Handler, Runnable, seek bar and time labels, are
 * prepared asynchronously. While a player runs, a once-per-second Runnable keeps its seek bar and
 * elapsed-time label in step. Button clicks mostly switch visibility between the mode buttons and
 * one player's controls. A broadcast receiver matched on the enqueued download id re-prepares the
 * local player once the file lands, and the lifecycle methods pause playback, reload the banner ad
 * and release players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

/**
 * All track-specific data sits in the three fields ViewURL, file and offline_URL; the rest of the
 * class only reads them.
 */
public class sound_files_poly_poly_10_english_activity_track_28 extends AppCompatActivity {


    Button download_mp3_btn,open_mp3_storage,listen_current_downloaded_mp3,listen_online;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView  textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline, file_name;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set after listen_online queues the streaming prepare and cleared by the prepared listener
     * once it starts playback. While it is true, the play/pause button leaves starting to that
     * listener. onPause clears it so a late prepare does not start sound.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public int PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    private ProgressBar progressBar;
    private AdView adView;
    FrameLayout ad_view_container;


    /**
     * Remote source used both for streaming and as the download request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Relative File used only for its name; String.valueOf gives the plain name shown as the title
     * and used as the download file name.
     */
    File file = new File("poly 10 English track 28.mp3");
    /**
     * Absolute path under external storage in Documents with the same name that startDownload
     * writes to in the public Documents directory, so exists() here tells whether the download
     * already happened.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";
    public int playPosition;
    /**
     * Both Handlers are created along with the activity on the main thread, so posted updaters run
     * there and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration,CurrentDuration_offline;


    @SuppressLint("ClickableViewAccessibility")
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

        //full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which may be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //visibility-
        progressBar = findViewById(R.id.progressbar);
        // Only the download, listen online and open storage buttons start visible. Player controls
        // stay hidden until listen_online or offline_mp3_method reveals them, and the
        // listen-to-downloaded button stays hidden until a download finishes or the file is found.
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

        // listen online button logic--
        imagePlayPause.setOnClickListener(view -> {
            // Pausing removes the pending updater first so no tick reads the paused player; the
            // download and storage buttons come back only while streaming is paused.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);

                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // While the prepare requested by listen_online is still pending, start would hit
                // an unprepared player, so starting is left to the prepared listener; the icon and
                // buttons still switch to the playing state.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                // updateSeekBar schedules the next tick only if the player already reports
                // playing.
                updateSeekBar();
            }
        });
        // listen online button logic-

// offline listen button logic--

        imagePlayPause_offline.setOnClickListener(view -> {

            // Same pause/resume toggle as the online button, but the mode buttons are left
            // untouched.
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
        // offline listen button logic-
        //seek bar logic
        @SuppressLint("ClickableViewAccessibility") View.OnTouchListener listener = (view, event) -> {
            seekBar = (SeekBar) view;
            // The seek bar runs 0..100, so the target is duration/100 times progress in integer
            // milliseconds; e.g. duration 245678 and progress 40 give 2456 * 40 = 98240 ms. The
            // listener runs on every touch event, so a drag seeks repeatedly.
            playPosition = ((mediaPlayer_online.getDuration()) / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer((mediaPlayer_online.getCurrentPosition())));
            // Returning false lets the SeekBar still handle the touch and move its own thumb.
            return false;
        };
        playerSeekBar.setOnTouchListener(listener);

        @SuppressLint("ClickableViewAccessibility") View.OnTouchListener listener_offline = (view, event) -> {
            seekBar_offline = (SeekBar) view;
            // Same percent-to-milliseconds mapping as the online listener.
            PlayPosition_offline_int = ((mediaPlayer_offline.getDuration()) / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer((mediaPlayer_offline.getCurrentPosition())));
            return false;
        };
        PlayerSeekBar_offline.setOnTouchListener(listener_offline);
//download button logic-
        download_mp3_btn.setOnClickListener(view -> {
            // WRITE_EXTERNAL_STORAGE must be granted first. Otherwise it is requested, and
            // onRequestPermissionsResult starts the download on grant without the button hiding
            // done here.
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_poly_10_english_activity_track_28.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });

//download button logic-

        listen_online.setOnClickListener(v -> {
            //mp3 listen online method

            Online_prepareMediaPlayer();
            // Set after the prepare call returns. The prepared listener is delivered through the
            // main thread's looper, after this click handler finishes, so it still sees true and
            // starts playback.
            start_online_when_prepared = true;


            // A freshly created player is not playing, so this normally takes the else branch,
            // which only sets the pause icon. updateSeekBar does nothing until the prepared
            // listener starts playback and calls it again.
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
        //open storage button logic-
        open_mp3_storage.setOnClickListener(v -> {

            // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
            // checks listen_online for this value to restore the buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_28.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });

        // Both seek bars work in percent; the touch listeners and updaters convert to and from
        // milliseconds on that basis.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String getFileName = String.valueOf(file);

        file_name.setText(getFileName);

        // The local player is prepared at startup whether or not the file exists yet; onComplete
        // prepares it again after a download.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles local playback and switches the screen to offline mode: offline controls shown,
     * online ones INVISIBLE, all mode buttons GONE. It is used by the listen-to-downloaded button
     * and by startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pausing, updateSeekBar_offline finds the player stopped and schedules nothing.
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
     * Releases any previous local player and removes its pending updater before building a new
     * one, so the old instance is not left holding the file. Preparation is asynchronous, and the
     * prepared listener fills in the total time.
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
            mediaPlayer_offline.setOnPreparedListener(v -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            // Secondary progress is a 0..100 buffering percent, matching the seek bar maximum.
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            // On completion the controls reset to zero and the replay button is shown. The
            // finished player is reset and then replaced by a freshly prepared one, since
            // Offline_prepareMediaPlayer releases it.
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

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException here hides the listen-to-downloaded button; the other two exceptions
            // only print a stack trace and leave the player unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh streaming player from ViewURL, releasing the previous one first; it is called
     * by the listen_online click and by its own completion listener.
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
            mediaPlayer_online.setOnPreparedListener(v -> {
                // Auto-starts only for the prepare that listen_online flagged. The flag is
                // cleared, so the re-prepare after completion stays paused.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });

            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
            // After the track ends, the seek bar and labels reset and a new player is prepared
            // without auto-start, so the play button starts it again.
            mediaPlayer_online.setOnCompletionListener(mp -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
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

    //online mp3 listen
    private void updateSeekBar() {
        // Progress is position over duration as a percent; e.g. 61250 / 245000 = 0.25 is shown as
        // 25. The float cast keeps the integer division from giving 0. The next tick is scheduled
        // only while playing, so pausing or completion ends the loop.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each tick first reschedules itself through updateSeekBar, then writes the elapsed-time
     * label.
     */
    private final Runnable updater = () -> {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
    };
    //online mp3 listen

    /////////////////////////////////////////////////////////////
    //offline mp3 listen
    private void updateSeekBar_offline() {
        // Same percent calculation and one-second loop as updateSeekBar, applied to the local
        // player.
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
    //offline mp3 listen
    private String milliSecondToTimer(long getCurrentPosition) {
        String MSecond, Second;
        String MiniteString;
//finding hours, minutes and seconds
        int hour = (int) (getCurrentPosition / (1000 * 60 * 60));
        // Minutes and seconds come from the remainder after whole hours and minutes, so each stays
        // in 0..59.
        int minute = (int) ((getCurrentPosition % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) (((getCurrentPosition % (1000 * 60 * 60)) % (1000 * 60) / 1000));
//setting hours text
        if (hour > 0) {
            MSecond = hour + ":";
        } else {
            MSecond = "";
        }
//setting minutes to string
        MiniteString = "" + minute;
//setting seconds text
        if (second < 10) {
            Second = "0" + second;
        } else {
            Second = "" + second;
        }
//patterns of the timer
        return MSecond + MiniteString + ":" + Second;
    }

    /**
     * Id of the last enqueued download; -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload. It ignores completion broadcasts for any other download id,
     * then shows the storage and listen buttons and re-prepares the local player from the new
     * file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Either plays an existing local copy or enqueues a download of the given URL into the public
     * Documents directory under the file's name. The request is built before the existence check
     * but enqueued only in the else branch.
     */
    public void startDownload(String DownloadID) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(DownloadID);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file skips the download entirely and starts local playback through
        // offline_mp3_method.
        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered each time a download is enqueued, and only on
            // KITKAT and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Pauses streaming, returns to the track list with CLEAR_TOP so activities above it are
     * cleared, and finishes this one; the local player is paused by onPause.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_28.this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        // checking of permissions.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // requesting permissions if not provided.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since requestPermission asks for exactly one
        // permission.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the Audience Network SDK, adds a 50-high banner to ad_view_container and
     * requests an ad; onRestart and onResume load it again.
     */
    private void ads() {
        // initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create an ad view with the banner placement ID
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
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
            // The online button returns only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button comes back only if the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // When returning from a stop, the ad is loaded here and again in onResume.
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

        // The storage button is made visible whenever the screen pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a still-pending prepare from starting playback after the
            // screen leaves the foreground.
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
        // Pending updaters are removed before release so no tick reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
