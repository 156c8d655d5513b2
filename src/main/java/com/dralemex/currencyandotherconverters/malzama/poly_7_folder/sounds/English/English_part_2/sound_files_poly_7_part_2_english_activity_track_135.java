/*
 * Plays one MP3 track in two ways, streamed from a remote link or from a copy in the public
 * Documents folder, and can download that copy through the system DownloadManager. onCreate hides
 * the players and wires the buttons, then prepares the offline MediaPlayer at once, while the
 * online MediaPlayer is created only when "listen online" is pressed. Each player has its own
 * Handler and Runnable that refresh its seek bar and time label once a second while it plays. A
 * broadcast receiver matched on the saved download id rebuilds the offline player when the
 * download finishes, and the lifecycle methods pause playback, restore buttons and release both
 * players.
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

public class sound_files_poly_7_part_2_english_activity_track_135 extends AppCompatActivity {
    /**
     * Remote source used both for streaming in Online_prepareMediaPlayer and as the download
     * request in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID";///set your Mp3 link here
    /**
     * Used only for its name: String.valueOf(file) is the label shown on screen and the file name
     * given to the download request.
     */
    File file = new File("poly 7 English track 135.mp3");///set your Mp3 name here
    /**
     * Full local path of the downloaded track; offline playback reads from it and startDownload
     * checks it to decide between playing and downloading.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    ///Image Play Pause
    private ImageView imagePlayPause_offline, imagePlayPause;
    //// seekBar
    public SeekBar seekBar, seekBar_offline;
    /**
     * Millisecond positions computed from seek bar touches, kept as fields and written again on
     * each touch.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    ///// progress of mp3 download
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when "listen online" is pressed so the prepared listener starts playback; while it is
     * true the play button must not call start on a player that is not yet prepared.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private AdView adView;
    FrameLayout ad_view_container;
    ///// handlers for seekBar updates
    private final Handler handler = new Handler(), handler_offline = new Handler();
    /**
     * Refresh step for the online seek bar; updateSeekBar posts it again only while the player is
     * playing, so the one-second loop stops by itself on pause or completion.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same refresh loop for the offline player, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        ///// find views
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

        //// make activity Full Screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ///to hide || visibility
        progressBar = findViewById(R.id.progressbar);
        // At start only the file name, download, listen online and storage buttons stay visible;
        // the player controls appear once a player is chosen.
        progressBar.setVisibility(View.GONE);///to hide progress of mp3 download
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        /////image Play and Pause
        imagePlayPause.setOnClickListener(view -> {
            // This button is shown only after "listen online" has created mediaPlayer_online.
            // Pausing removes the pending updater so the seek bar stops moving.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // If the player is still preparing, start is left to the prepared listener, which
                // checks the same flag.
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
            // The offline play button is shown only through offline_mp3_method, after the offline
            // player was built in onCreate or on download completion.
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
        /////seekBar touch seeks the player
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {
            seekBar = (SeekBar) view;
            // Seek bar runs 0 to 100, so the target is duration/100 times progress in integer ms;
            // for example 185000 ms at progress 40 gives 1850 * 40 = 74000 ms. Returning false
            // lets the SeekBar handle the touch itself as well.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });
        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
            seekBar_offline = (SeekBar) view;
            // Same percent-to-milliseconds mapping as the online seek bar, applied to the offline
            // player.
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });
        /////// download Button click
        download_mp3_btn.setOnClickListener(view ->
        {
            // Downloading to the public Documents folder needs the storage permission; without it
            // the request dialog opens and onRequestPermissionsResult starts the download on a
            // grant.
            if (checkPermission())
            {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // Moves the offline seek bar only if the offline player is already playing;
                // otherwise this has no effect.
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_7_part_2_english_activity_track_135.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            }
            else {
                requestPermission();
            }
        });
        /////Listen Online button click
        listen_online.setOnClickListener(view ->
        {
            // Builds a fresh online player each press, releasing any earlier one, and calls
            // prepareAsync before the flag below is set.
            Online_prepareMediaPlayer();
            // The prepared callback is delivered later on this main thread, so setting the flag
            // after prepareAsync still comes in time for the callback to see it.
            start_online_when_prepared = true;
            // A player just created is not playing, so this usually takes the else branch: it
            // shows the pause icon while playback waits for preparation.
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
        ////listen current downloaded mp3 button click
        listen_current_downloaded_mp3.setOnClickListener(view -> offline_mp3_method());
        /// open location on phone that mp3 downloaded to storage
        open_mp3_storage.setOnClickListener(view -> {
            // All four buttons are set INVISIBLE, not GONE; onRestart uses listen_online being
            // INVISIBLE to know this screen was opened and to bring the buttons back.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_135.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });

        ///to set seekBar Value
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String M = String.valueOf(file);
        file_name.setText(M);
        // Prepared here so a track downloaded earlier can be played at once; if setting the source
        // throws IOException the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ///Ads
        ads();
    }

    ///Offline MP3 method
    private void offline_mp3_method() {
        // Plays or pauses the downloaded track and switches the screen to the offline controls,
        // hiding the online ones and the action buttons.
        progressBar.setVisibility(View.INVISIBLE);
        // Pausing also calls updateSeekBar_offline, which then sets no new progress and posts
        // nothing because the player is no longer playing.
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

    ////// method Offline MP3 prepare
    @SuppressLint("SetTextI18n")
    private void Offline_prepareMediaPlayer() {
        // Pending updates are removed before release so the updater never reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the file at offline_URL; the listeners below are set before prepareAsync so
            // that no callback is missed.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {
                // Total duration can be shown only once the player is prepared.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer, i) ->
                    PlayerSeekBar_offline.setSecondaryProgress(i));
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                // After completion the player is reset and fully rebuilt, so the next press of the
                // listen-downloaded button plays from the start.
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            // Preparation is asynchronous; until the prepared listener runs, start and getDuration
            // should not be used on this player.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // file not downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    ////// Play Online MP3 Play method
    @SuppressLint("SetTextI18n")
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
                // Starts only when the listen online button requested it, then clears the flag so
                // later preparations do not start by themselves.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            //// seek bar update
            mediaPlayer_online.setOnBufferingUpdateListener((mediaPlayer, i) ->
                    playerSeekBar.setSecondaryProgress(i));
            /// when Media is completed
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                // Reset then rebuild, so pressing play after the track ends streams it again from
                // the beginning.
                mediaPlayer.reset();
                Online_prepareMediaPlayer();
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // data source could not be set
        }
    }

    ////method Online and Offline MP3 seekBar
    private void updateSeekBar() {
        // Progress is position over duration times 100; for example 30000 ms of 120000 ms gives
        // 0.25 * 100 = 25.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules the next refresh in one second; the updater calls back here, forming a
            // loop that lasts while playback runs.
            handler.postDelayed(updater, 1000);
        }

    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    ///method to convert MP3 Current Time
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long startPoint) {
        // Splits milliseconds into hours, minutes and seconds; for example 3725000 gives 1 hour, a
        // remainder of 125000 ms, so 2 minutes and 5 seconds, shown as "1:2:05".
        int hours = (int) (startPoint / 3600000);
        int minute = (int) (startPoint % 3600000 / 60000);
        int second = (int) (startPoint % 3600000 % 60000 / 1000);

        String timeLabel = "";
        // The hours part appears only at one hour or more; 65000 ms gives just "1:05".
        if (hours > 0)
            timeLabel += hours + ":";
        // Only seconds get a leading zero; minutes are written as they are.
        if (second < 10)
            timeLabel += minute + ":0" + second;
        else
            timeLabel += minute + ":" + second;
        return timeLabel;
    }

    ///// StartDownload Method
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ////condition check if file exists play Offline file
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_135.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);///to show progress download Mp3
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to the public Documents directory under the same name, which is the path
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the completion receiver can ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered here each time a download is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    ///////OnComplete method when file downloaded successfully

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose id is not the one saved in startDownload are ignored; the -1
            // default matches no enqueued download.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Now that the file exists, the offline player is rebuilt so its data source can be
            // set and prepared.
            Offline_prepareMediaPlayer();
        }
    };

    ///// Back press opens the part 2 English sounds activity
    @Override
    public void onBackPressed() {
        // Returns to the track list screen; CLEAR_TOP removes activities above it if it is already
        // in the stack, and finish closes this one.
        Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_135.this, sound_poly_7_part_2_english_activity.class);
        // Only the online player is paused here.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //// check Permission to get access
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //// request Permission to get access
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage permission request made by requestPermission is handled here.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            //// if granted
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // On a grant the download starts directly, without the button changes done in the
                // download button's click path.
                startDownload(ViewURL);
            }////if not granted
            else {
                Toast.makeText(sound_files_poly_7_part_2_english_activity_track_135.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //// Ads
    private void ads() {
        // Initializes the Audience Network library, then adds a 50 dp banner to the container and
        // starts loading it.
        AudienceNetworkAds.initialize(this);
        ///facebook audience
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Runs only when returning from the storage screen, which left listen_online
            // INVISIBLE.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online returns only if no online player was ever created; the
            // listen-downloaded button returns only when the file exists.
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
        // Reloads the banner each time the screen comes back to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag keeps a preparation still in progress from starting playback after the
        // screen has gone to the background.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updater callbacks are removed before the players are released so none of them
        // runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // online player exists only after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
