/*
 * Plays one MP3 track on a single screen, either streamed from a remote URL or from a local copy
 * in the public Documents folder, and can fetch that copy with DownloadManager. Two parallel
 * player sets, online and offline, each have their own MediaPlayer, Handler, updater Runnable,
 * seek bar and time labels. Each player is prepared asynchronously, polled once a second while
 * playing to move its seek bar, and rebuilt after it finishes. Button visibility works as mode
 * state, switching between a choice of actions and one player's controls. A banner ad is loaded in
 * onCreate and loaded again on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_19 extends AppCompatActivity {
    /**
     * Remote source used twice: as the streaming data source of the online player and, through
     * Uri.parse, as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1c8CvjqqUOMjx71mDxL6EQz70ID00Z40p";
    /**
     * A relative File used only for its name, which becomes the on-screen label, the download's
     * file name and the last part of offline_URL.
     */
    File file = new File("poly 11 English track 19.mp3");
    /**
     * Local path of the downloaded copy; it matches the download destination (DIRECTORY_DOCUMENTS
     * plus the same name), so exists() checks and the offline player look at the file
     * DownloadManager writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description ="";
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    public SeekBar seekBar,seekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when the user asks to stream before preparation ends, so the prepared callback starts
     * playback instead of the play button.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Each handler re-posts only its own updater; removeCallbacks on it ends that player's
     * one-second refresh loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration, CurrentDuration_offline;
       /**
        * Millisecond targets computed from seek bar touches and passed to seekTo.
        */
       public int playPosition, PlayPosition_offline_int;
    private ProgressBar progressBar;
    Button listen_online,open_mp3_storage,download_mp3_btn,listen_current_downloaded_mp3;

    /**
     * Finds all views, hides both players' controls until a mode is chosen, registers the
     * listeners, prepares the offline player at once and loads the banner ad.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = this.findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = this.findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = this.findViewById(R.id.download_mp3_btn);
        listen_online = this.findViewById(R.id.listen_online);
        open_mp3_storage = this.findViewById(R.id.open_mp3_storage);

        imagePlayPause = this.findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = this.findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = this.findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = this.findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = this.findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = this.findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = this.findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = this.findViewById(R.id.PlayerSeekBar_offline);

        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = this.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Only listen_online, download_mp3_btn and open_mp3_storage start visible; each mode shows
        // its own controls later.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Toggles the streaming player; pausing also brings back the download and storage buttons,
        // which are hidden while it plays.
        imagePlayPause.setOnClickListener(v -> {
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();

                imagePlayPause.setImageResource(R.drawable.play);

                download_mp3_btn.setVisibility(View.VISIBLE);

                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // While the flag is still true the player is not prepared yet, so start() is left
                // to the prepared callback, which clears the flag when it starts.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                updateSeekBar();
            }
        });
        // mediaPlayer_offline is assigned in onCreate before any click can arrive, because
        // Offline_prepareMediaPlayer always creates a new instance before its try block.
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

        // Maps the bar's 0–100 progress to a position: with a 185000 ms track, 185000 / 100 = 1850
        // (integer division), and progress 40 gives 74000 ms. Returning false lets the SeekBar
        // still handle the touch itself.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {
            seekBar = (SeekBar) view;
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });
        // Same percentage-to-milliseconds mapping as the online bar, applied to the offline
        // player.
        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
            seekBar_offline = (SeekBar) view;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        // Without WRITE_EXTERNAL_STORAGE the request dialog is shown instead, and a grant starts
        // the download from onRequestPermissionsResult.
        download_mp3_btn.setOnClickListener(view -> {

            // check if permission is given or not.
            if (checkPermission()) {
                // true if permission is granted
                startDownload(ViewURL);

                listen_online.setVisibility(View.GONE);

                open_mp3_storage.setVisibility(View.GONE);

                download_mp3_btn.setVisibility(View.GONE);

                listen_current_downloaded_mp3.setVisibility(View.GONE);

                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_poly_11_english_activity_track_19.this,
                        R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                // false is permission not given and request them.
                requestPermission();
            }
        });

        // Each click builds a fresh online player. Setting the flag after the prepare call still
        // works, since prepareAsync reports completion later on the main thread, after this
        // handler has returned.
        listen_online.setOnClickListener(view -> {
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

        // Plays or pauses the local copy and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(view -> offline_mp3_method());

        // INVISIBLE, not GONE, is what onRestart checks on listen_online to know the user is back
        // from the storage screen.
        open_mp3_storage.setOnClickListener(view -> {
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
        // A maximum of 100 makes progress a percentage, which the touch mapping, updateSeekBar and
        // the buffering percent all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String FileName = String.valueOf(file);
        file_name.setText(FileName);
        // Prepared now so a copy that already exists can play at once; a missing file ends in the
        // IOException branch.
        Offline_prepareMediaPlayer();
        ads();
    }

    @SuppressLint("SetTextI18n")
    private void offline_mp3_method() {
        // Toggles the offline player like its play button does, then shows the offline controls
        // and hides the online ones and every action button.
        progressBar.setVisibility(View.INVISIBLE);

        // Pausing removes the queued updater; the updateSeekBar_offline call after it posts
        // nothing, because the player is no longer playing.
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
     * Releases any earlier offline player and its refresh loop, then builds a new one on the local
     * path and prepares it asynchronously. The prepared callback fills in the total time and
     * starts the seek bar loop if playback is already running.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Fails with IOException when the local file cannot be opened, for example before it
            // has been downloaded.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(mp -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> {
                PlayerSeekBar_offline.setSecondaryProgress(percent);
            });
            // On completion the controls are reset to zero and the play icon, and
            // listen_current_downloaded_mp3 is shown so the track can be replayed.
            mediaPlayer_offline.setOnCompletionListener(mp -> {

                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                // After reset, the recursive call releases this instance and prepares a new one,
                // so the next play starts from the beginning.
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
            // No readable local copy, so the button that plays it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same release-and-rebuild cycle as the offline player, but with the remote URL as source and
     * an optional automatic start.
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
            // Clearing the flag before start() keeps a later play-button press from treating the
            // player as still unprepared.
            mediaPlayer_online.setOnPreparedListener(mp -> {
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            // The buffered percent (0–100) is drawn as secondary progress on the same 100-step
            // scale.
            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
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

    @SuppressLint("SetTextI18n")
    private void updateSeekBar() {
        // Progress is position divided by duration times 100: 30000 ms of 120000 ms gives 0.25 ×
        // 100 = 25. Re-posting only while playing means the loop ends on its own after a pause or
        // completion.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Each run re-posts itself through updateSeekBar and refreshes the elapsed-time label from the
     * player's current position.
     */
    private final Runnable updater = () -> {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
    };
    private final Runnable updater_offline = () -> {
        updateSeekBar_offline();
        CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
        textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    };

    /**
     * Splits milliseconds into h:m:ss, where hours appear only when above zero and only seconds
     * get a leading zero: 65000 gives "1:05", 3725000 gives "1:2:05".
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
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

    // starts the download of the mp3, or plays it if it already exists.
    public void startDownload(String ViewURL) {
        // on below line we are creating a variable for download

        // manager and initializing it with download service.
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // on below line we are creating a variable for URI.
        Uri uri = Uri.parse(ViewURL);

        // on below line we are creating a // variable for download request.
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // on below line we are setting notification to visible.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A copy already on disk is played directly and no request is enqueued.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_19.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            // description shown in the download notification.
            request.setDescription(getString(R.string.description));
            // The download may run over either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // on below line we are setting file name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // this line is enqueue our download manager with request.
            downloadId = manager.enqueue(request);

            // on below line we are receiving download complete request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Id of the request enqueued in startDownload; the starting value -1 matches no real download.
     */
    private long downloadId = -1;

    // this method will run when file is downloaded.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager sends this broadcast for every finished download, so ones with a
            // different id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // when the download is completed we are displaying a toast message.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt so it now opens the newly written file, and
            // listen_current_downloaded_mp3 is shown so it can be played.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing list screen to the front and removes
        // activities above it, and finish() closes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // this method is used to check permission
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Downloads start only when WRITE_EXTERNAL_STORAGE is granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // this method is used to request the permission if permission is not provided.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as a refusal and shows the allow message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes Audience Network, adds a 50-dp banner to ad_view_container and requests an ad.
     */
    private void ads() {
        // Facebook ------------------------------------------------------------------------------
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // Facebook -------------------------------------------------------------------------------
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

    /**
     * Pauses both players and shows the play icon, and opening the storage screen is offered
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a prepare that ends while the screen is paused from starting
            // playback on its own.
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
     * player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, since onCreate always assigns the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
