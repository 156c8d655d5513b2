/*
 * Plays one recorded English track either streamed from a remote URL or from a copy downloaded
 * into the public Documents folder, with a separate MediaPlayer, play/pause button, seek bar and
 * time labels for each source. onCreate wires the buttons and prepares the local player at once,
 * while the streaming player is only built when the listen-online button is pressed. Each player
 * has its own Handler and Runnable that refresh its seek bar and current time every second while
 * it plays. Downloads go through DownloadManager behind the storage-write permission, and a
 * receiver matched on the enqueued id re-prepares the local player once the file arrives.
 * Lifecycle methods pause both players, restore buttons hidden while the storage screen is open,
 * reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_9_part_3_english_activity_track_98 extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/uc?export=download&id=1iWtV03_rqvtFhsYp7bYX_S78AzR3Of9C";
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when listen-online is pressed so that onPrepared starts the streaming player; while it
     * is still true, the play/pause button must not call start, because the player has not
     * finished preparing.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;
    File file = new File("poly 9  English track 98.mp3");
    /**
     * Must resolve to the same path that startDownload writes to (the Documents folder plus the
     * name held in file); the local player, the exists checks and the download all rely on this
     * match.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
     /**
      * Seek targets in milliseconds, computed from the touched seek bar's percentage.
      */
     public int playPosition,PlayPosition_offline_int;
    private TextView file_name;
    String description = "";
    // ads
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;
    /**
     * Created while the activity is constructed on the main thread, so the posted updaters run on
     * the UI thread and may touch views and players.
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
        // full screen mode;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) { actionBar.hide(); }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        // Both player panels and the listen-downloaded button start hidden; only the download,
        // listen-online and storage buttons show until a source is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only becomes visible in the listen-online handler, which creates
                // mediaPlayer_online first, so the player is not null here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the stream is still preparing, calling start now would be invalid;
                    // onPrepared starts it instead, and only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the refresh only when the player is already playing;
                    // for a deferred start it does nothing and onPrepared begins the loop.
                    updateSeekBar();}}});
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    // Removing the pending updater stops the one-second refresh while paused; the
                    // else branch restarts it through updateSeekBar_offline.
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);}
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();}}});
        // start online point;
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Seek bar max is 100, so progress is a percentage; for a 245,000 ms track at
                // progress 40 this gives 245,000 / 100 = 2,450, times 40 = 98,000 ms. Integer
                // division drops any remainder below 100 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself after this listener
                // runs, so every touch event, including each move, seeks again.
                return false;}});
        // end online point;
        // start offline point;
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online seek bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;}});
        // end offline point;
        // download mp3 point;
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // Only has effect if the local player is already playing; otherwise nothing is
                // scheduled.
                updateSeekBar_offline();

Toast.makeText(sound_files_poly_9_part_3_english_activity_track_98.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {requestPermission();}}});
        // listen online point;
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh streaming player and starts asynchronous preparation; onPrepared
                // is delivered later on the main thread, so setting the flag on the next line
                // still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // Online_prepareMediaPlayer has just created a new, unstarted player, so isPlaying
                // is false and the else branch runs, showing the pause icon before sound begins.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();}
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);}});
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {offline_mp3_method();}});
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons are hidden before the storage screen opens; onPause shows
                // open_mp3_storage again when the screen is left.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the screen that lists stored mp3 files; this activity stays underneath and
                // gets onPause and later onRestart.
                Intent i = new Intent(sound_files_poly_9_part_3_english_activity_track_98.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
        // A maximum of 100 makes progress a percentage, which matches the 0 to 100 buffering
        // percent written to the secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String f = String.valueOf(file);
        file_name.setText(f);
        // Preparing the local player here means a copy downloaded earlier is ready to play; if the
        // file is missing, setup fails quietly and the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles local playback and switches the screen to the local player panel; called from the
     * listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();}
        else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();}
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the online controls' space in the layout, while the action buttons below
        // are removed with GONE.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    private void Offline_prepareMediaPlayer () {
        // The old player's updater is removed before release so a pending refresh never reads a
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Assigned before the try, so the field is not null after the first call even when setup
        // throws; onDestroy's unguarded release depends on this.
        mediaPlayer_offline = new MediaPlayer();
        // IllegalArgumentException and IllegalStateException are printed and ignored; an
        // IOException hides the listen-downloaded button because there is no playable local copy.
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText
                            (milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Right after preparation the player is not yet playing, so this call
                    // schedules nothing; the refresh starts when playback is started.
                    updateSeekBar_offline();}});
                    // end buffering;
                    // start buffering offline;
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the panel resets to zero, the listen button reappears, and the
                    // player is reset and then replaced by a newly prepared one so the next press
                    // plays from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();}});
            mediaPlayer_offline.prepareAsync();}
        catch (IllegalArgumentException e) {e.printStackTrace();}
        catch (IllegalStateException e) {e.printStackTrace();}
        catch (IOException e) {listen_current_downloaded_mp3.setVisibility(View.GONE);}}
        // end offline;
    // start online;
    private void Online_prepareMediaPlayer () {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The remote URL is streamed directly; buffering progress arrives through the listener
            // below as a percentage.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared as it is consumed, so a later preparation after
                    // completion does not auto-start.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText
                            (milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Starts the one-second refresh now that the player is playing, when the flag
                    // caused a start.
                    updateSeekBar();}});
            // start buffering;
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // end buffering offline;
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Resetting and rebuilding leaves a prepared, stopped player; the flag is
                    // false by now, so playback waits for the play/pause button.
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();}
        catch (IllegalArgumentException e) {e.printStackTrace();}
        catch (IllegalStateException e) {e.printStackTrace();}
        catch (IOException e) {}}
        // end online;
    private void updateSeekBar () {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division: at 98,000 ms of 245,000 ms, 98,000 / 245,000
            // = 0.4, times 100 gives progress 40, where plain int division would give 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition())
                    / mediaPlayer_online.getDuration() * 100f));
            // Rescheduled only while playing, so the loop ends by itself after a pause or
            // completion.
            handler.postDelayed(updater, 1000);}}

    private void updateSeekBar_offline () {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition())
                    / mediaPlayer_offline.getDuration() * 100f));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Each run re-posts itself through updateSeekBar, then writes the current time; together they
     * form the one-second refresh loop for the stream.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));}};

    /**
     * Same refresh loop for the local player, driven by handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));}};

    // start milliSecondToTime future;
    private String milliSecondToTimer (long milliSecond) {
        String timerString = "";
        String secondString;
        // Splits milliseconds into hours, minutes and seconds; 3,725,000 ms gives 1 hour, 2
        // minutes, 5 seconds and the text "1:2:05", while 65,000 ms gives "1:05". Hours appear
        // only when above zero and only seconds are padded to two digits.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {timerString = hours + ":";}
        if (seconds < 10) {secondString = "0" + seconds;}
        else {secondString = "" + seconds;}
        timerString = timerString + minutes + ":" + secondString;
        return timerString;}
    // end milliSecondToTime future;
    // start download point;
    public void startDownload(String ViewURL) {
        // Builds the request first, but it is only enqueued when no local copy exists yet.
        DownloadManager manager =
                (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility
                    (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // An existing copy is played directly instead of being downloaded again.
            if(offline_URL.exists()) {
         Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
        offline_mp3_method();}
            else{
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|
                DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                String.valueOf(file));
        // The returned id is kept so the completion receiver can ignore broadcasts about other
        // downloads.
        downloadId = manager.enqueue(request);
        // The receiver is registered only on this branch and API level; each enqueue registers it
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver
                    (onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}}}

    /**
     * Stays -1 until a download is enqueued; completion broadcasts whose id differs are ignored.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without an id yields -1, which matches only if nothing has been enqueued
            // yet.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the local player against the newly written file so the listen-downloaded
            // button can play it.
            Offline_prepareMediaPlayer();}};
    // end download point;
    @Override
    public void onBackPressed(){
        // Returns to the track list; CLEAR_TOP removes activities above that list if it is already
        // in the task, and finish closes this screen.
        Intent main = new Intent(sound_files_poly_9_part_3_english_activity_track_98.this,
                sound_poly_9_part_3_english_activity.class);
        // The stream is only paused here; releasing is left to onDestroy.
        if(mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();}}
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                finish();}

    // start writing to SD card paired with onRequestPermissionsResult();
    private boolean checkPermission() {
         // Only WRITE_EXTERNAL_STORAGE is checked, since the download writes into the public
         // Documents folder.
         return ContextCompat.checkSelfPermission(
                sound_files_poly_9_part_3_english_activity_track_98.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the request made by requestPermission is handled; a grant goes straight into
        // startDownload.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);}
            else {Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();}}}
    // end SD card paired with onRequestPermissionsResult();
    // ads Started;
    private void ads(){
        // The ad library is initialized before the banner is created and loaded into the
        // container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new com.facebook.ads.AdView(this,
                getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();}

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online comes back only if the stream was never started; once a streaming
            // player exists its own controls are used.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when a local copy exists to play.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // ads;
        if (adView != null) {adView.loadAd();}
    }

    @Override
    protected void onResume() {
        // A new banner is requested on every resume, including the first one right after onCreate.
        super.onResume();
        // ads start;
        if (adView != null) {adView.loadAd();}
        // ads end;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shows the storage button again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
            // Clearing the flag keeps a stream still preparing from starting after the screen is
            // left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
                }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so no refresh runs against
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: Offline_prepareMediaPlayer in onCreate always assigns this
        // field.
        mediaPlayer_offline.release();
        // ads;
        if (adView != null) {adView.destroy();}
}}
