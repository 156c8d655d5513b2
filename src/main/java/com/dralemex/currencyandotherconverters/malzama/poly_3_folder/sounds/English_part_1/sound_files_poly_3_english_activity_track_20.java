/*
 * Plays one audio track, either streamed from a remote link or downloaded once into the public
 * Documents folder and played from there. Each mode has its own MediaPlayer, Handler and Runnable,
 * and its own play/pause icon, seek bar and time labels. The entry buttons change visibility so
 * that usually only one mode's controls are shown. Downloading goes through the system
 * DownloadManager after a storage-permission check. A broadcast receiver, matched on the queued
 * download id, rebuilds the offline player once the file arrives. The lifecycle callbacks pause
 * playback, bring back hidden buttons on restart and release both players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

/**
 * All state lives in instance fields shared by the anonymous listeners. The click, player, handler
 * and broadcast callbacks all run on the main thread, so these fields are read and written from
 * that one thread.
 */
public class sound_files_poly_3_english_activity_track_20 extends AppCompatActivity {

    /**
     * One remote source serves both as the streaming data source and as the download link.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Vwj0ie74_npPlcFtoC5d6Ou_USXvbwc5";
    /**
     * Relative File used only for its name: its string form is the title shown on screen and the
     * file name the download is saved under.
     */
    File file = new File("poly 3  English track 20.mp3");
    /**
     * Absolute path of the downloaded copy in external storage's Documents folder, built once when
     * the activity object is constructed. It matches the destination given to DownloadManager, so
     * exists() tells whether the track is already on the device.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);



    // Information Permission....
    private static final int PERMISSION_REQUEST_CODE = 1;

    // Facebook banner ad

    FrameLayout ad_view_container;
    /**
     * Banner created in ads(); the lifecycle methods check it for null before using it.
     */
    private AdView adView;

    // ** ONLINE MEDIA PLAYER ***

    private ProgressBar progressBar; // Loading data....
    private TextView textCurrentTime, textTotalDuration , file_name;
    private SeekBar playerSeekBar;
    /**
     * Replaced on every Online_prepareMediaPlayer call and null until the user first asks to
     * listen online, which onBackPressed, onRestart and onPause rely on.
     */
    private MediaPlayer mediaPlayer_online; // Play Online URL
    /**
     * Set when the user asks to stream. The prepared callback starts playback only while this is
     * true and then clears it. The play button skips start() while it is still pending, because
     * the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;
    public SeekBar seekBar; // Seek bar touched by the user (online)
    public int playPosition; // Position to seek to when the seek bar is touched (online)
    /**
     * Handler built on the thread that creates the activity; it reposts updater once a second
     * while the stream plays, and removeCallbacks on it stops that loop.
     */
    private final Handler handler = new Handler();

    // OFFLINE Media Player.... plays the downloaded file
    public long CurrentDuration_offline;
    /**
     * Millisecond target computed from the offline seek bar's percent on each touch.
     */
    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline ;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Prepared in onCreate from the download path, and prepared again after each completion and
     * after a finished download.
     */
    private MediaPlayer mediaPlayer_offline; // Play Offline
    private ImageView imagePlayPause_offline;

    private final Handler handler_offline = new Handler();
    /**
     * Last stream position read by updater, in milliseconds.
     */
    public long currentDuration; // Current position of the online playback

    // BUTTONS CLICKS
    Button download_mp3_btn , listen_current_downloaded_mp3 , open_mp3_storage, listen_online;

    // USER WARN.....
    String description = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // Initialization T.V , E.T & Buttons.....
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        // ONLINE DURATION
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        // Offline
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Our status bar automatically disappears......

        View decor = getWindow().getDecorView();
        // Hides the status bar for this window.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //
        ActionBar actionBar = getActionBar();
        // getActionBar returns the platform action bar, which the code checks for null before
        // hiding it.
        if (actionBar != null) { actionBar.hide(); }

        // ** PROGRESS BAR for Reading. information....
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Hide the player controls until the user picks online or offline playback
        imagePlayPause.setVisibility(View.GONE);
        // Both control sets start hidden; the listen-online and listen-to-download buttons decide
        // which set appears.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-to-download button only appears after a finished download, after a completed
        // offline play, or on restart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //////////////////////////////////////////

        // ** ONLINE AUDIO STREAMING PLAY ** play / pause
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is hidden until listen_online has created the stream player, so
                // mediaPlayer_online is set by the time this runs.
                if (mediaPlayer_online.isPlaying()){
                    // Stops the once-a-second refresh before pausing so the position label stops
                    // moving.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    // While paused, the download and storage buttons come back so the user can
                    // switch to them.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare is still pending, starting is left to the prepared callback;
                    // calling start() on a player that is still preparing is not allowed by
                    // MediaPlayer.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the refresh loop; it only posts again if the player is actually
                    // playing.
                    updateSeekBar();
                }
            }
        });

        //////////////////////////////////////////////

        // ** OFFLINE AUDIO PLAY ** play / pause
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the downloaded file; this player was already prepared from
                // onCreate or after the download finished.
                if (mediaPlayer_offline.isPlaying()){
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

        //////////////////////

        // SEEK BAR ... ( Online Audio Streaming & Offline) seeks to the touched percentage of the track

        // For auditing 00 ---- minutes : seconds
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar's max is 100, so progress is a percent, and the duration is divided
                // first in integer math. For example, a 250,000 ms track gives 2,500 ms per step,
                // so progress 40 seeks to 100,000 ms. Returning false leaves the touch to the
                // SeekBar's own handling, so dragging still moves the thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // For Offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping for the offline player: a 180,000 ms file
                // at progress 50 seeks to 90,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //////////////////////

        // ** DOWNLOAD LINK --> AUDIO FILE MP3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CHECK PERMISSION
                if (checkPermission()){// Start Download for (PERMISSION_GRANTED)
                    // With permission already held, the download starts, or offline playback if
                    // the file is already there, and the choice buttons hide. Without permission,
                    // the request's result callback starts the download instead.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    // USER WARNINNG.....
                    Toast.makeText(sound_files_poly_3_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // if Not Permission granted --> Initialization Request Permissiion.
                }

            }
        });

        ///////////////

        // To play the audio stream online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new stream player replaces any previous one and starts preparing in the
                // background. The flag is set right after; the prepared callback comes later on
                // this same thread, sees it and starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // Condition ( If audio was playing on your device or not )
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // More Visible..... If you click to listen online.
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                // GONE AFTER CLICK (SEE)
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        ////////

        // To play the audio file on your device.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the offline player and swaps its controls in.
                offline_mp3_method();
            }
        });

        ///////

        // Open Button To Open the MP3 storage screen
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hide the buttons before leaving this screen
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Go to the MP3 storage screen
                Intent intent = new Intent(sound_files_poly_3_english_activity_track_20.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        ////////

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Set automatically name file....
        String file_nameString = String.valueOf(file);
        file_name.setText(file_nameString);


        // Prepares the downloaded file straight away so it can start without delay. If setting the
        // source throws an IOException, the catch branch hides the offline listen button.
        Offline_prepareMediaPlayer();

        // ** Find our main block ads......
        ads();
    }

    // method play or pause
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        // Make Play & Pause Offline Audio.....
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

        // Remove
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // All four entry buttons go; the offline completion listener and onRestart bring some of
        // them back.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    /**
     * Any previous player is released and its pending refresh removed first, so a queued Runnable
     * never reads a released player.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Source is the absolute download path.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));



            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only known once prepared, so the total label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is the buffered share, shown as secondary progress on the 0–100 bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Return Original Settings
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // After a full play the user can replay the downloaded file.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset returns the player to idle. The call below then releases it and builds
                    // a fresh prepared one, so play works again.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    // To play the sound again
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparing finishes in the background and ends in the prepared callback above.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e){
            e.printStackTrace();

        } catch (IllegalStateException e){
            e.printStackTrace();

        } catch (IOException e){

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // ONLINE AUDIO STREAMING PREPARE....... & Play.....
    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote link.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts only if the listen button asked for it. After a re-prepare from
                    // completion the flag is already false, so the stream waits for the play
                    // button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total length in the m:ss form built by milliSecondToTimer.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffered share of the stream, shown as secondary progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Return Original Settings
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // To play the sound again
                    mp.reset();
                    // Replaces the finished player with a freshly prepared one from the start of
                    // the stream, so the play button works again.
                    Online_prepareMediaPlayer();
                }
            });
            // Completion of this background prepare arrives in the prepared callback above.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e){
            e.printStackTrace();

        } catch (IllegalStateException e){
            e.printStackTrace();

        } catch (IOException e){

        }
    }

    // Seek bar progress of the online stream, refreshed every second while playing
    private void updateSeekBar(){
        // Reschedules itself through updater only while playing, so a pause or completion ends the
        // loop on its own. The float cast keeps the ratio from truncating to 0: at 30,000 ms of
        // 120,000 ms the ratio 0.25 gives progress 25.
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() /mediaPlayer_online.getDuration())* 100));
            handler.postDelayed(updater, 1000);
        }
    }

    // Offline
    private void updateSeekBar_offline(){
        // Same loop for the offline player: at 45,000 ms of 180,000 ms it sets progress 25.
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() /mediaPlayer_offline.getDuration())* 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Updates the online seek bar and current time
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar queues the next run a second later while playing; then the time label
            // is refreshed from the current position.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // Offline
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same refresh for the offline player and its own label.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // time

    private String milliSecondToTimer(long milliSecond
    ){
        // Left empty so that hours are omitted for anything under one hour.
        String timerString = "";
        String secondString;

        // Convert total duration into time
        int hours = (int) (milliSecond /(1000* 60* 60));
        // Hours come first; minutes and seconds come from the remainder. For example, 3,725,000 ms
        // gives 1 hour with 125,000 ms left, so 2 minutes and 5 seconds, shown as "1:2:05". 65,000
        // ms gives "1:05" and 0 gives "0:00"; only the seconds are zero-padded.
        int minutes = (int)(milliSecond %( 1000* 60* 60))/(1000*60);
        int seconds = (int)((milliSecond %(1000* 60* 60))% (1000*60) / 1000);
        // Add hours if. There
        if( hours > 0)
        {
            timerString = hours+":";
        }
        // Pads single-digit seconds to two places.
        if (seconds < 10){
            secondString = "0"+seconds;
        }else
        {
            secondString = ""+seconds;
        }
        timerString = timerString+minutes+":"+secondString;
        return timerString;
    }



    // Download Code.....
    public void startDownload(String link){
        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(link);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows a notification during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

       // An existing copy at the expected path is played instead of being downloaded again.
       if (offline_URL.exists()){
           Toast.makeText(this, R.string.mp3_exist , Toast.LENGTH_SHORT).show();


           // Turns on a media player
           offline_mp3_method();
        }
       else
           {

            // The progress bar stays up until the completion receiver hides it.
            progressBar.setVisibility(View.VISIBLE);

            // If Not Found Make Progress bar Visible And Download.............

            // A short notice to wait
            Toast.makeText(sound_files_poly_3_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            // Description shown by the Download Manager while downloading the file
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Download data to this folder and save it on your device.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // Start the download
            downloadId = downloadManager.enqueue(request);

            // Notice Message to read... (After Completion Order)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Listens for DownloadManager's completion broadcast; the receiver checks its id
            // against the one returned by enqueue.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
    }

    /**
     * Id of the queued download; -1 until enqueue returns one.
     */
    private long downloadId = -1;

    // BroadcastReceiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for other downloads carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // When the download completes, notify the user

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Some changes in Visibility .......

            download_mp3_btn.setVisibility(View.INVISIBLE);
            // Hides the progress indicator shown while downloading.
            progressBar.setVisibility(View.INVISIBLE);
            // Make user hear it
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Playback of the new file becomes available.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Prepare the downloaded audio for playback
           updateSeekBar_offline();
            // The offline player is rebuilt on the file that now exists, so the listen-to-download
            // button can play it. The updateSeekBar_offline call before it posts only if the old
            // player is playing.
            Offline_prepareMediaPlayer();

        }
    };

    // Back
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_3_english_activity_track_20.this, sound_poly_3_part_1_english_activity.class);

        // The null check covers the case where the stream was never opened. The offline player is
        // paused by onPause when the screen leaves.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        // With CLEAR_TOP, if the parent screen is already in the task, the screens above it are
        // removed and it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    ///////////////////////////// PERMISSION -->

    private boolean checkPermission(){
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Granted only on an exact PERMISSION_GRANTED result.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission (){
        // The user's answer arrives in onRequestPermissionsResult under the same request code.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult){
        if (requestCode == PERMISSION_REQUEST_CODE){
            // The result array is empty when the request is interrupted, so only an explicit grant
            // of the first permission starts the download.
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    // Facebook Ads
    private void ads(){
        // Show Ads..........................

        // Initialize the Audience Network SDK
        AudienceNetworkAds. initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // 50 dp banner built with the placement id kept in string resources.
        adView = new AdView(this,getString(R.string.facebook_banner) , AdSize.BANNER_HEIGHT_50);

        FrameLayout ad_view_container = findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);

        // Loads the banner once it is in the layout.
        adView.loadAd();

    }
    @Override
    protected void onRestart(){
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online comes back only if no stream player has been created yet. Otherwise
            // the stream controls remain the way back to playback.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline listen button returns only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Asks for a fresh banner whenever the screen returns.
        if (adView  != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView  != null){
            // Also reloads the banner on every resume, including the first one right after
            // onCreate.
            adView.loadAd();
        }
    }

    // Pause all playback when the screen goes to the background
    @Override
    protected void onPause(){
        super.onPause();

        // The storage button is shown again so it is available when the user comes back.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background when its prepared callback arrives.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset to play so it matches the paused player.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    // Release the players and the ad on destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh runnables are removed before the players are released, so none of them
        // runs afterwards.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView  != null){
            // Frees the banner's resources.
            adView.destroy();;
        }
    }

}
