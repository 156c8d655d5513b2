/*
 * Plays one MP3 track either by streaming it from a remote URL or from a copy downloaded into the
 * public Documents folder, with a separate MediaPlayer, Handler, SeekBar and pair of time labels
 * for each source. onCreate binds the views, hides the player controls, wires the buttons and
 * prepares the offline player at once, while the online player is built only when listen_online is
 * clicked. While a player is playing, a Runnable reposts itself every second to move its seek bar
 * and time label. Downloads go through the system DownloadManager, and a receiver matched on the
 * enqueued id rebuilds the offline player once the file arrives. Lifecycle callbacks pause both
 * players, restore the buttons, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_4;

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

public class sound_files_poly_5_part_4_english_activity_track_76  extends AppCompatActivity {
    Button open_mp3_storage, listen_current_downloaded_mp3, download_mp3_btn, listen_online;
    /**
     * The same URL is the streaming source for the online player and the source that startDownload
     * hands to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1t0y8guws-rHyB8tFP6sXycXbb-1r9ZEM";
    /**
     * The no-argument Handler binds to the thread that creates the activity, the main thread, so
     * the posted updater runs on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online right after a fresh player is created. onPrepared starts playback when
     * it is true and then clears it. imagePlayPause skips start() while it is true, because
     * calling start() before prepareAsync completes is not a valid MediaPlayer state. onPause
     * clears it so that a prepare which finishes in the background does not start audio.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * A relative File used only as a name: String.valueOf(file) gives "poly 5 English track
     * 76.mp3", which becomes the on-screen label and the download's file name.
     */
    File file = new File("poly 5 English track 76.mp3");
    /**
     * Joins the external storage root, "/Documents/" and the name. This is the same place that
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) writes to, so the offline player
     * reads exactly the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    String description = "";
    private final Handler handler_offline = new Handler();
    //fb ads//
    private AdView adView;
    FrameLayout ad_view_container;
    //fb ads//


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // add the main layout elements id
        file_name =(TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);// this line hides the status bar/
        ActionBar actionBar = getActionBar();//// this line will hide ActionBar/
        if(actionBar != null){
            actionBar.hide();
        }


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.GONE);
        // hide all the main layout elements
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Shown later by the download receiver, by offline completion, or by onRestart when the
        // file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // play and pause the online player action here
        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // imagePlayPause becomes visible only in the listen_online handler, which creates
                // mediaPlayer_online first, so the player is non-null whenever this click can
                // happen.
                if(mediaPlayer_online.isPlaying()){
                    // Removing the pending updater stops the one-second loop, so the time label
                    // freezes at the pause point.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);


                }else {
                    // While a freshly created stream is still preparing, the start is left to
                    // onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar reposts only while the player is playing. When the start was
                    // deferred, this call does nothing, and onPrepared starts the loop instead.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // Progress runs 0..100 because of setMax(100) below. Returning false lets the SeekBar
        // itself handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The duration is divided before it is multiplied, so it is truncated first. For
                // example, a duration of 123456 ms at progress 50 gives 1234 * 50 = 61700 ms. A
                // duration of 200000 ms at progress 25 gives 2000 * 25 = 50000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;

            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // The same percent-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //start here the main action for the download_mp3_btn
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE is needed for the Documents destination. Without it, the
                // request is made and onRequestPermissionsResult starts the download once it is
                // granted.
                if(checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This does nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_4_english_activity_track_76.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        //start here the main action for live streaming
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click releases any previous online player and builds a new one that starts
                // preparing asynchronously.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call still works. onPrepared is delivered
                // through the main thread's looper, so it cannot run before this click handler
                // returns.
                start_online_when_prepared = true;
                // A player created a moment ago is never playing, so the else branch runs. It
                // shows the pause icon, and updateSeekBar does nothing until onPrepared starts
                // playback.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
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

        //start here the main action listen_current_downloaded_mp3 btn
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        //start opening of sd card folder when click in open storage button
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden before leaving for the storage browser. onPause shows
                // open_mp3_storage again when the screen is left, and onRestart shows them on
                // return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_76.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // add max the seek bar by 100//
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // file name for the main layout//
        String file_name_text =  String.valueOf(file);
        file_name.setText(file_name_text);
        // The offline player is prepared up front, so the listen button can play at once if the
        // file is already on disk.
        Offline_prepareMediaPlayer();

// facebook ad here...//
ads();
    }

    /**
     * Toggles the offline player between play and pause, then switches the screen to offline mode.
     * The offline controls are shown, the online controls become INVISIBLE (keeping their layout
     * space), and the action buttons become GONE. It is reached from the listen button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // In this branch the player has just paused, so this call posts nothing.
            updateSeekBar_offline();
        }else {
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

    private void Offline_prepareMediaPlayer(){

        // The pending tick is removed and the old native player is released before the field is
        // replaced, so no tick and no second player outlive the swap.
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
                public void onPrepared(MediaPlayer mp) {
                    // The duration can only be read once preparation has finished, so the total
                    // label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            //offline start from here/
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    // For a local file the percent also lands on the 0..100 secondary progress of
                    // the offline bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            ///offline start from here
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The player is reset, and Offline_prepareMediaPlayer then releases this same
                    // object and prepares a new one, so the track can be played again from the
                    // start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // prepareAsync returns at once. The prepared listener above then fills in the duration
            // and seek bar.
            mediaPlayer_offline.prepareAsync();

        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (IOException e){
            // When the data source cannot be opened, the listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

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
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The stream's duration is known only after prepare, so the total label is set
                    // here rather than in the click handler.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();

                }
            });
            //online////
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {
                    // The buffering percent shows how much of the stream has arrived, as the bar's
                    // secondary progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                                    textCurrentTime.setText(R.string.zero);
                                    textTotalDuration.setText(R.string.zero);
                    // As with the offline player, completion resets and then rebuilds the online
                    // player, so a replay streams from the start.
                    mp.reset();
                                    Online_prepareMediaPlayer();

                }
            });
            // Asynchronous preparation keeps the network fetch off the UI thread. The listeners
            // above carry on from here.
            mediaPlayer_online.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (IOException e){
        }
    }

    /**
     * Progress is position / duration * 100. For example, 45000 of 180000 ms gives 0.25 * 100 =
     * 25. The float cast keeps the division from truncating to 0. The updater is reposted only
     * while playing, so the loop ends by itself after a pause or completion.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()
            ) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * The offline twin of updateSeekBar, using the same percent formula, its own handler and its
     * own updater.
     */
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()
            ) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * Each tick first calls updateSeekBar, which moves the bar and reposts this Runnable, then
     * refreshes the time label. Pause, re-prepare and onDestroy remove it from the handler.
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
     * Reposted through updateSeekBar_offline and removed on offline pause, re-prepare and destroy.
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
     * Splits milliseconds into hours, minutes and seconds. For example, 3725000 ms gives hours 1,
     * a remainder of 125000, minutes 2 and seconds 5, so "1:2:05". 65000 ms gives "1:05". Only the
     * seconds are zero-padded, and hours appear only when non-zero.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The cast applies to the remainder, which is below 3600000, so it fits in an int.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) /1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (second < 10) {
            secondString = "0"+second;
        }else {
            secondString = "" + second;
        }
        timerString = timerString+minutes+":"+secondString;
        return timerString;
    }

    /**
     * The parameter shadows the field of the same name. The request is built first but is enqueued
     * only when the file is absent.
     */
    public void startDownload(String ViewURL){
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file is played through offline_mp3_method rather than being downloaded
        // again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_part_4_english_activity_track_76.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents folder plus the track name, the same path as
            // offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file)   );
            // The id is kept so that the receiver can ignore completion broadcasts from other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on API level 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id of the most recent enqueue, or -1 before any.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE fires for every download in the system, so only this
            // activity's id proceeds.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt because the preparation made in onCreate ran before
            // the file existed.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Only the online player is paused here. onPause pauses both.
        Intent intent = new Intent(this, sound_poly_5_part_4_english_activity.class);
        if (mediaPlayer_online != null) {
            if(mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are removed and it is brought forward. finish then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Returns true only when storage write permission is already granted.
        int result = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the permission dialog is interrupted, so the
                // length is checked before the first result is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Initializes the ad SDK, builds a 50dp-high banner from the unit id in resources, adds it to
     * the container and requests an ad.
     */
    private void ads() {
        // initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The field and the local adCotainer below look up the same container view.
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container

        FrameLayout adCotainer = findViewById (R.id.ad_view_container);
        // Add the banner ad to the ad container
        adCotainer.addView(adView);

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
            // Live listening is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button reappears only when the downloaded file is actually on
            // disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A fresh ad is requested on return to the screen.
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // reload the banner ad
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that finishes preparing while the screen is hidden
            // from starting.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset to play so that it matches the paused state when the user comes
            // back.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Once a player stops playing, its updater posts nothing further at its next tick, so
            // the loop ends by itself.
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending ticks are removed before the players are released, so no tick can query a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Offline_prepareMediaPlayer always assigns mediaPlayer_offline before its try block, and
        // onCreate calls it, so this player is non-null here.
        mediaPlayer_offline.release();
        if(adView != null){
            // Destroying the banner releases the ad view's resources together with the activity.
            adView.destroy();
        }
    }

}
