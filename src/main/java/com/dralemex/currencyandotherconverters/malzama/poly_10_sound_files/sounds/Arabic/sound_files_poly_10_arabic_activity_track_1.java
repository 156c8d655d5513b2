/*
 * Runs one audio track screen that plays an MP3 either streamed from a remote URL or from a copy
 * in the public Documents folder, and downloads that copy through the system DownloadManager. Two
 * MediaPlayer objects, each paired with its own Handler and Runnable, drive two sets of controls:
 * a play/pause image, a 0 to 100 seek bar, and current and total time labels. Button clicks mostly
 * switch which controls are visible. The online player is built only when streaming is chosen,
 * while the offline one is built at start and rebuilt after each completion or finished download.
 * A broadcast receiver matches the enqueued download id, and a banner ad is loaded at start and
 * again whenever the screen resumes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic;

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

public class sound_files_poly_10_arabic_activity_track_1 extends AppCompatActivity {

    Button listen_current_downloaded_mp3,download_mp3_btn,open_mp3_storage, listen_online;

    private TextView textCurrentTime,file_name,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;

    private ImageView imagePlayPause,imagePlayPause_offline;

    private ProgressBar progressBar;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when streaming is requested before the online player is prepared; onPrepared starts
     * playback only while it is true and then clears it, and the play button skips start() while
     * it is still set.
     */
    private boolean start_online_when_prepared;

    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    /**
     * Last playback position in milliseconds, as read by the updater runnables for the time
     * labels.
     */
    public long currentDuration,CurrentDuration_offline;

    /**
     * Last seek target in milliseconds, computed from a seek bar touch.
     */
    public int playPosition,PlayPosition_offline_int;

    public SeekBar seekBar,seekBar_offline;

    private AdView adView;

    FrameLayout ad_view_container;

    /**
     * Used both as the streaming data source and as the download URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1KP48GbATlJVGwKWwt7nQXri6UofziyiC";

    /**
     * Only the name of this relative File is used, as the label text and the download file name.
     */
    File file = new File ("poly 10 arabic track 1.mp3");

    /**
     * Must equal the download destination (public Documents directory plus the same name), because
     * the offline player reads from this path.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/Documents/" + file);

    String description = "";

    /**
     * Both handlers are created with the activity on the main thread, so their posted runnables
     * touch views on that thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Matched in onRequestPermissionsResult to retry the download once permission is granted.
     */
    private static  final int PERMISSION_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn = findViewById(R.id.download_mp3_btn);

        listen_online = findViewById(R.id.listen_online);

        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause =  findViewById(R.id.imagePlayPause);

        imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);

        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);

        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);

        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar for this window.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Every player control starts hidden; a listen or download choice later reveals one set.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The online player exists here because this image is only made visible after
                // listen_online has built it.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // Pausing the stream brings the download and storage buttons back; resuming
                    // hides them again.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the player is still preparing, start() would be invalid, so only the
                    // icon changes and onPrepared does the start.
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

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    // The offline player was built in onCreate, and this image only appears after
                    // offline_mp3_method runs.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0 to 100 progress to milliseconds, e.g. duration 200000 ms and progress
                // 30 give (200000/100)*30 = 60000; the integer division first drops the last two
                // digits of the duration.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still process the touch and move its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener () {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Download needs write access to external storage; without it the request is made
                // and onRequestPermissionsResult retries the download on grant.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_10_arabic_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a fresh player with prepareAsync; onPrepared arrives later on the main
                // thread, so setting the flag after this call still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing, so the else branch runs: it shows the
                // pause icon, and updateSeekBar posts nothing until onPrepared calls it after
                // starting.
                if (mediaPlayer_online.isPlaying()){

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
            public void onClick(View view) {

                // Toggles the downloaded copy, and switches the screen to the offline controls.
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_sd_mp3 = new Intent(sound_files_poly_10_arabic_activity_track_1.this, Sd__card_mp3__Activity.class);

                startActivity(open_sd_mp3);

            }
        });

        // A maximum of 100 makes progress a percentage, which both the touch handlers and the
        // updateSeekBar methods assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String filename = String.valueOf(file);
        file_name.setText(filename);

        // Prepared at start so an already downloaded file is ready to play; if the file is
        // missing, the IOException branch keeps the listen button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Plays or pauses the offline player, then shows the offline controls and hides the online
     * ones with INVISIBLE (keeping their layout space) and the action buttons with GONE.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()){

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
     * Releases any previous offline player and its pending updater, then builds a new one on
     * offline_URL and prepares it asynchronously.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The total duration is only known once preparation completes;
                    // updateSeekBar_offline does nothing here unless already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffered percentage 0 to 100 shown as secondary progress, matching the seek
                    // bar maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the controls reset to zero and the listen button reappears so
                    // the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);

                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    // Rebuilds the player from the same file, so the next start begins from the
                    // start of the track; the old player is released inside this call.
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException e){
            // the file may not have been downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the offline version but streaming from ViewURL, and it starts playback in
     * onPrepared when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Clearing the flag first makes the play button call start() itself from now
                    // on.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);

                    textTotalDuration.setText(R.string.zero);

                    mp.reset();

                    // Rebuilding after completion leaves start_online_when_prepared false, so the
                    // new player waits for the play button.
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException e){
        }
    }

    /**
     * Together with updateSeekBar forms a one-second loop: updateSeekBar moves the bar and posts
     * this runnable, which calls it again and refreshes the time label.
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
     * Posts the next tick only while playing, so the loop stops after a pause or completion;
     * progress e.g. 50000 ms of 200000 ms gives 0.25*100 = 25.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100));
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Offline counterpart of updater, using handler_offline and mediaPlayer_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * The float cast keeps the ratio from truncating to 0 before multiplying by 100.
     */
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, e.g. 3725000 gives hours 1, remainder 125000, minutes 2,
     * seconds 5, so "1:2:05"; 65000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString = "", secondString = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Hours appear only when nonzero, and minutes are never zero-padded.
        if (hours > 0){
            timerString = hours + ":";
        }

        // Seconds always take two digits, e.g. 5 becomes "05".
        if (seconds < 10){
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Id of the download enqueued by startDownload; -1 until one is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver sees every completed download on the device, so only the one enqueued
            // here goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists at offline_URL.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Plays the existing copy if the file is already there; otherwise it enqueues a download into
     * the public Documents directory and registers the completion receiver.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checking before enqueueing avoids downloading the same file name again.
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Same directory and name as offline_URL, so the offline player finds the finished
            // file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadManager.enqueue(request);

            // The receiver is registered each time a download is enqueued, and only on KitKat or
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    public void onBackPressed() {

        // Back always goes to the Arabic track list and pauses online playback first.
        Intent sound_arabic = new Intent(this, sound_files_poly_10_arabic_activity.class);

        if (mediaPlayer_online != null) {
            if(mediaPlayer_online.isPlaying()){

                mediaPlayer_online.pause();

            }
        }

        // CLEAR_TOP removes activities above the track list if it is already in the back stack,
        // and finish closes this screen.
        sound_arabic.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sound_arabic);
        finish();

    }

    /**
     * Returns true only when write access to external storage is currently granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty results array (a cancelled request) is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Initializes the ad SDK, adds a 50 dp high banner to the container and requests an ad; the
     * placement id comes from a string resource.
     */
    private void ads() {

        AudienceNetworkAds.initialize(sound_files_poly_10_arabic_activity_track_1.this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Facebook Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the Ad view to the Ad Container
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
            // A null online player means streaming was never started, so the listen button can be
            // offered again.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // onResume follows onRestart, so the banner is requested again there as well.
        if (adView != null) {
            adView.loadAd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new ad is requested each time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag keeps a player that is still preparing from starting in the
            // background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updater ticks are removed before the players are released, so none reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is released here as well.
        mediaPlayer_offline.release();

        // Facebook ad

        if (adView != null) {
            adView.destroy();
        }
    }
}
