/*
 * Plays one audio track either streamed from a remote URL or from a copy saved under the public
 * Documents folder, and can fetch that copy with the system DownloadManager. Two MediaPlayer
 * instances, each with its own Handler, Runnable, seek bar, time labels and play/pause image, are
 * rebuilt by the two prepare methods, and every rebuild releases the old player and cancels its
 * pending updater first. While a player is playing, its update method and its Runnable post each
 * other once a second to move the seek bar and current-time label, and the chain stops by itself
 * when playback stops. Click handlers, the download receiver and the lifecycle methods switch
 * button visibility so that only the controls for the current mode show. A banner ad is loaded at
 * creation and reloaded on resume and restart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.sound_poly_12_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_12_arabic_activity_track_3 extends AppCompatActivity {
    private TextView textCurrentTime, textTotalDuration,textTotalDuration_offline, textCurrentTime_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set by the listen-online button right after a new online player is created, and cleared by
     * onPrepared, which then starts playback; while it is true the play button does not call start
     * itself, and onPause clears it so a preparation that finishes in the background does not
     * start sound.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    /**
     * Seek targets in milliseconds, computed by the touch listeners from the seek bar's 0 to 100
     * progress.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Hold the view passed to the touch listeners, which is the seek bar each listener is
     * registered on.
     */
    public SeekBar seekBar, seekBar_offline;
    /**
     * Used both as the streaming source of the online player and as the address that startDownload
     * fetches.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1usbbaiXwffOPHBMZ49aAXHn_4FSWCL_G";
    /**
     * Last read playback positions in milliseconds, refreshed by the updater runnables.
     */
    public long currentDuration, CurrentDuration_offline;

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Relative File holding only the track name; its string form serves as the screen title, as
     * the download file name and as the tail of offline_URL.
     */
    File file = new File("poly 12 arabic track 3.mp3");
    /**
     * Full path of the saved copy: external storage root, then /Documents/, then the track name.
     * startDownload saves to the same name in the public Documents directory, so exists() on this
     * path tells whether the download is already there.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;

    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private final static int PERMISSION_REQUEST_CODE =1;
    String description = "";
    /**
     * Handlers built with the no-argument constructor use the looper of the thread that creates
     * the activity, the UI thread, so the updaters may change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline= new Handler();
    /**
     * One tick of the online progress loop: updateSeekBar posts this runnable again one second
     * later only while the player is playing, so the loop ends when playback pauses or completes.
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
     * Same one-second loop for the offline player, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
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
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //Hide notification bar and action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar= findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls and the listen-to-downloaded button start hidden; the click handlers
        // below reveal the controls for the chosen mode.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // This image is made visible only by the listen-online button, right after the online
        // player is created, so mediaPlayer_online exists whenever it can be clicked.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first preparation is still pending, starting is left to
                    // onPrepared, because MediaPlayer does not allow start while it is preparing.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                   imagePlayPause.setImageResource(R.drawable.pause);
                    // Download and storage buttons are hidden while playing and shown again on
                    // pause.
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the one-second progress loop; it posts nothing if playback has not
                    // actually begun.
                    updateSeekBar();
                }

            }
        });
        // Shown only by offline_mp3_method, which runs once the saved file exists.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }

            }
        });
        // Runs on each touch event on the online seek bar; returning false leaves the event to the
        // SeekBar so its thumb still moves.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Progress is a percentage (max 100). Integer division comes first: a 200000 ms
                // track at progress 37 gives 2000 * 37 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds step as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        //download the mp3 method
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With write permission the download starts and every mode button is hidden,
                // whether startDownload enqueued a download or found the file already saved and
                // started playing it; without permission the system prompt appears and
                // onRequestPermissionsResult starts the download on grant.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts nothing unless the offline player is already playing, for example when
                    // startDownload found the file and started it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_12_arabic_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a fresh online player, releasing any previous one, before the
                // flag is set, so the onPrepared of this new player is the one that starts
                // playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The fresh player is not playing yet, so the else branch runs: the pause icon is
                // shown ahead of playback, and updateSeekBar posts nothing until onPrepared calls
                // it again.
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

                //Hide the other buttons
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);


            }
        });
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //play the downloaded mp3
            offline_mp3_method();

            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open the stored mp3 files screen
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_12_arabic_activity_track_3.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

        // Both seek bars use 0 to 100, so progress, buffering percentage and seek arithmetic share
        // one scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_title = String.valueOf(file);
        file_name.setText(file_title);
        // Prepares the saved copy at once if it exists; if not, the IOException path leaves the
        // listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player, hides the progress bar and switches the screen to offline mode:
     * offline controls shown, online controls made invisible, mode buttons hidden. Called by the
     * listen-downloaded button and by startDownload when the file already exists.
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

        //Show the offline player and hide the other controls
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
     * Replaces the offline player with a new one reading offline_URL and prepares it
     * asynchronously. Called from onCreate, after each completion and after a finished download,
     * so the player reflects whether the saved file exists at that moment.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            // The pending updater is removed before release so no tick reads a released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Assigned before the try, so mediaPlayer_offline is never null after onCreate, even when
        // the file is missing.
        mediaPlayer_offline=new MediaPlayer();
        // If the file does not exist yet, setDataSource throws IOException. That exception is
        // caught and hides the listen-to-downloaded button, and the player is never prepared.
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Total-duration label is filled once preparation ends; the following call
                    // starts the loop only if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // offline mp3 buffering
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // On completion the controls return to their idle state, the listen-downloaded
                    // button reappears, and a fresh player is prepared so the track can be played
                    // again from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException ee){
            ee.printStackTrace();
        }catch(IOException e){

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the online player with one streaming ViewURL and prepares it asynchronously; it is
     * called by the listen-online button and by the completion handler.
     */
    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online =new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Consumes the flag so only the preparation requested by the listen-online
                    // button starts playback; the re-preparation after completion runs with the
                    // flag already false and leaves the player idle.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //Online mp3 buffering
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffered percentage, 0 to 100, drawn as secondary progress on the same scale
                    // as the bar.
                    playerSeekBar.setSecondaryProgress(i);


                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Labels and icon are reset, then a fresh player is prepared without being
                    // started.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException ee){
            ee.printStackTrace();
        }catch(IOException e){

        }
    }

    /**
     * Progress is position over duration in percent, computed in float: 50000 of 200000 ms gives
     * 0.25 * 100 = 25. The one-second repost happens only while playing, which is what keeps or
     * ends the updater loop.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Offline twin of updateSeekBar, with the same percent formula and the same condition for
     * reposting.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
        /**
         * Formats milliseconds as [h:]m:ss: hours appear only when nonzero, minutes are not
         * padded, seconds are padded to two digits. For 3725000 ms, hour = 1, the remainder 125000
         * gives minute = 2 and second = 5, so the result is 1:2:05; 65000 ms gives 1:05.
         */
        private String milliSecondToTimer(long milliSecond){
            String timerLabel = "";
            String hourLabel = "";
            String minuteLabel = "";
            String secondLabel = "";
            int hour = (int) (milliSecond / (1000 * 60 * 60));
            int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
            int second = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);
            if (hour > 0) {
                hourLabel = hour + ":";
            }
            if (second < 10) {
                secondLabel = "0" + second ;
            } else {
                secondLabel = "" + second;
            }
            minuteLabel = minute + ":";

            timerLabel = hourLabel + minuteLabel + secondLabel;
            return timerLabel;
        }




    /**
     * If the saved copy already exists it is played instead. Otherwise the request saves to the
     * public Documents directory under the track name, the path offline_URL points to, over Wi-Fi
     * or mobile data, shows the progress bar, and registers a receiver for completion broadcasts.
     */
    public void startDownload(String url){

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
           offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts from other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // if working with api19 or newer
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Receives every download-complete broadcast; only the one carrying downloadId updates the
     * screen.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // The download button is hidden, and the storage and listen-downloaded buttons are
            // offered now that the file is saved.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();

            // Rebuilds the offline player so it opens the file that now exists.
            Offline_prepareMediaPlayer();


        }
    };
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        // Online playback is paused first so it does not keep sounding.
        Intent intent = new Intent(this, sound_poly_12_arabic_activity.class);
        // mediaPlayer_online is null when online listening was never chosen, hence the check.
        if ( mediaPlayer_online !=null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    private boolean checkPermission(){
        // Only write access to external storage is checked, and the download starts only when it
        // has been granted.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_12_arabic_activity_track_3.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the Audience Network SDK and adds one banner of height 50 to the container;
     * ad_view_container and adContainer refer to the same view.
     */
    private void ads () {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView view
        ad_view_container=findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // listen_online stays hidden once an online player has been created, because that
            // player's controls remain on screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // Ad is reloaded here, and again in onResume, which runs after every restart.
        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown again on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online !=null){
            // Clearing the flag keeps a preparation that completes after the pause from starting
            // sound.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline !=null){
            // The offline icon is reset to play whether or not the player was playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so no tick reads a released
        // player; mediaPlayer_offline needs no null check because onCreate always assigns it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null){
            adView.destroy();
        }
    }
}
