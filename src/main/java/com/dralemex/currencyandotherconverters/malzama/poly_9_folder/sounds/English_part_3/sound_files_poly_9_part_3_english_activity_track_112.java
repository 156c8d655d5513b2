/*
 * Plays one audio track either by streaming it from a fixed remote address or from a copy saved
 * under the public Documents folder, and can fetch that copy through the system DownloadManager.
 * Two parallel sets of state work side by side: an online MediaPlayer with its seek bar, time
 * labels, Handler and updater Runnable, and an offline set built the same way. Button clicks
 * decide which set is shown, and visibility changes keep the two from being on screen together.
 * Each player is rebuilt by its prepare method after completion. A completed download triggers the
 * receiver, which re-prepares the offline player on the new file. Lifecycle callbacks pause
 * playback, reload the banner ad and release players and pending updates.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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
 * One screen per track: the remote address, file name and back target are the parts tied to this
 * track.
 */
public class sound_files_poly_9_part_3_english_activity_track_112  extends AppCompatActivity  {

    /**
     * Remote source used both as the streaming data source and as the DownloadManager request
     * address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=16aq3FV-zrtyKMcTU6XWSrR4XwwMjvuG8";


    /**
     * Relative File holding only the display name; String.valueOf(file) yields that name, which is
     * shown on screen and used as the download target name.
     */
    File file = new File("poly 9  English track 95.mp3");


    /**
     * Absolute local path built once at construction: external storage root plus "/Documents/"
     * plus the name, the same place startDownload asks DownloadManager to write to.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);



    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online and cleared in onPrepared or onPause; while true the online player is
     * still preparing and start is left to onPrepared.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    public SeekBar seekBar;
    public SeekBar seekBar_offline;


    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;

    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    Button listen_current_downloaded_mp3;
    private ProgressBar progressBar;

    FrameLayout ad_view_container;
    private AdView adView;

    private TextView file_name;
    /**
     * Millisecond target computed from the offline seek bar on each touch.
     */
    public  int PlayPosition_offline_int;
    /**
     * Millisecond target computed from the online seek bar on each touch.
     */
    public int playPosition;

    private static final int PERMISSION_REQUEST_CODE = 1;

    public long currentDuration;
    public long CurrentDuration_offline;

    String description  = "";


    /**
     * Both Handlers are created on the main thread, so the updaters they post run there and may
     * touch views directly.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) { // onCreate method definition.
        super.onCreate(savedInstanceState);
        // All later findViewById calls depend on this layout being set first.
        setContentView(R.layout.sound_files_main_screen_activity); // set layout.
        //--------------------------------------------------------------------------------
        // Links variables to their XML attributes.
        file_name  = findViewById(R.id.file_name_online_offline_screen);


        listen_current_downloaded_mp3  = findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn  = findViewById(R.id.download_mp3_btn);
        listen_online  = findViewById(R.id.listen_online);
        open_mp3_storage  = findViewById(R.id.open_mp3_storage);

        imagePlayPause  = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        //--------------------------------------------------------------------------------
        // This code is used to hide the status bar
        getWindow().
                getDecorView().
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // This code is used to hide the app bar with the toolbar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden; only the three action buttons stay visible until one
        // of them is used.
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);


        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Stays hidden until a download finishes, playback completes or onRestart finds the file
        // on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //--------------------------------------------------------------------------------
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the player is running, you can click it to pause.
                if(mediaPlayer_online.isPlaying()){
                    // Removing the pending updater stops the once-a-second refresh chain so it
                    // does not keep moving the bar while paused.
                    handler.removeCallbacks(updater); // stop the player timer.
                    mediaPlayer_online.pause(); // pause the player.
                    imagePlayPause.setImageResource(R.drawable.play); // play icon when the player is stopped.
                    // Download and storage buttons are offered only while online playback is
                    // paused.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else{
                    // If the stream is still preparing, start is skipped here because onPrepared
                    // will start it; calling start before preparation ends would put the player in
                    // an error state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);  // pause icon while the player is playing.
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh chain; it only posts again if the player reports it is
                    // playing.
                    updateSeekBar();
                }
            }
        });
        //----------------------------------------------------------------------------------------------------------------------------------------------

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the player is running, you can click it to pause.
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline); // stop the player timer.
                    mediaPlayer_offline.pause(); // pause the player.
                    imagePlayPause_offline.setImageResource(R.drawable.play); // play icon when the player is stopped.
                }else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);  // pause icon while the player is playing.
                    // Calling updateSeekBar_offline after start re-arms the refresh chain that the
                    // pause branch removed.
                    updateSeekBar_offline();
                }
            }
        });
        //----------------------------------------------------------------------------------------------------------------------------------------------

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() { //  Anonymous Inner class.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Kept in a field only as a reference to the touched bar.
                seekBar = (SeekBar) v;  // the touched SeekBar.

                //  duration of the player in bars. seekBar.getProgress() is the current SeekBar position.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                // jump to player changed.
                mediaPlayer_online.seekTo(playPosition);
                // set the timer for the current player display.
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the event as well, so its thumb still
                // moves with the finger.
                return false; // let the SeekBar handle the touch too.
            }
        });
        //----------------------------------------------------------------------------------------------------------------------------------------------

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() { //  Anonymous Inner class.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;  // the touched SeekBar.

                //  duration of the player in bars. seekBar.getProgress() is the current SeekBar position.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                // jump to player changed.
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                // set the timer for the current player display.
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false; // let the SeekBar handle the touch too.
            }
        });
        //----------------------------------------------------------------------------------------------------------------------------------------------


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE is checked first; without it the permission dialog is
                // shown and onRequestPermissionsResult starts the download on approval.
                if (checkPermission()) {
                    // startDownload either plays an existing local copy or enqueues a new
                    // download; the buttons below are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_112.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        //--------------------------------------------------------------------------------
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and starts asynchronous preparation of a
                // fresh one on the remote address.
                Online_prepareMediaPlayer();
                // Set after the prepare call, which only queues preparation; onPrepared reads the
                // flag later and starts playback.
                start_online_when_prepared = true;

                // If the player is running, you can click it to pause.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater); // stop the player timer.
                    mediaPlayer_online.pause(); // pause the player.
                    imagePlayPause.setImageResource(R.drawable.play); // play icon when the player is stopped.
                }
                else{
                    imagePlayPause.setImageResource(R.drawable.pause);  // pause icon while the player is playing.
                    // The refresh chain does not start here because the player is not playing yet;
                    // onPrepared calls updateSeekBar again after start.
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                // Only the online controls remain, so the user cannot start the offline player or
                // a download while streaming.
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        //--------------------------------------------------------------------------------

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }

        });
        //--------------------------------------------------------------------------------
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // start the screen in Activity.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
               // Opens the activity used to browse stored mp3 files; playback here is paused by
               // onPause when it takes over.
               Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_112.this , Sd__card_mp3__Activity.class);
                // start the screen.
               startActivity(intent);
            }

        });
        //--------------------------------------------------------------------------------
        playerSeekBar.setMax(100); // Sets the bar upper limit.
        // Both bars use a 0 to 100 range, matching the percent values from updateSeekBar and from
        // buffering updates.
        PlayerSeekBar_offline.setMax(100); // Sets the bar upper limit.

        String fileName = String.valueOf(file);

        file_name.setText(fileName);

       // Prepared at startup so a local copy that already exists is ready to play; if no file
       // exists yet, setDataSource fails and the listen button stays hidden.
       Offline_prepareMediaPlayer();

        // Banner setup runs last, after the rest of the screen is wired.
        ads();
    }
    //--------------------------------------------------------------------------------

    private void offline_mp3_method() {
        // The download progress bar is hidden because this path plays the local file.
        progressBar.setVisibility(View.INVISIBLE);

        // If the player is running, you can click it to pause.
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline); // stop the player timer.
            mediaPlayer_offline.pause(); // pause the player.
            imagePlayPause_offline.setImageResource(R.drawable.play); // play icon when the player is stopped.
            // Called after pause, this re-check finds the player stopped and posts nothing, so the
            // refresh chain stays stopped.
            updateSeekBar_offline();
        }else{
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);  // pause icon while the player is playing.
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Online controls are made invisible so only the offline player is on screen.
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
     * Replaces mediaPlayer_offline with a new instance on every call, from onCreate, from the
     * download receiver and after playback completes. Any IOException from setDataSource hides
     * the listen-to-downloaded button, and the player then stays unprepared.
     */
    private void Offline_prepareMediaPlayer() {

        //media Player Class
        if (mediaPlayer_offline != null) {
            // Pending updates are removed before release so the updater never queries a released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer(); // Creates the object, using the new keyword.
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local path string is the data source; a missing file fails here and falls to the
            // IOException branch.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) { // after processing.
                    // set max duration the same as player duration.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Posts nothing until playback starts, because updateSeekBar_offline only
                    // reschedules while the player is playing.
                    updateSeekBar_offline(); // Call the upSeekBar.
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // percent is 0 to 100, the same range as the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    // Both labels show the zero string until the rebuilt player reports its
                    // duration again.
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // The listen button returns so the finished track can be played again from the
                    // start.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The completed player is reset, then released inside
                    // Offline_prepareMediaPlayer, which creates and prepares a new one for replay.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();  // music prepare in background.
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //--------------------------------------------------------------------------------
    private void Online_prepareMediaPlayer() {

        //media Player Class
        if (mediaPlayer_online != null) {
            // Same order as the offline version: stop the updater, then release the old player
            // before replacing it.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer(); // Creates the object, using the new keyword.
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streaming source; preparation happens in the background via prepareAsync below.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) { // after processing.
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared before start so a later onPrepared from a rebuilt player does
                        // not start playback again by itself.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // set max duration the same as player duration.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    // Starts the refresh chain if playback just began, or does nothing if the
                    // stream was only prepared.
                    updateSeekBar(); // Call the upSeekBar.

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Shows how much of the stream is buffered, in the same 0 to 100 scale as the
                    // play position.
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
                    // After reset the player is rebuilt and prepared again;
                    // start_online_when_prepared is false here, so the new stream waits for the
                    // play button.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();  // music prepare in background.
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    //--------------------------------------------------------------------------------

    private final Runnable updater = new Runnable() { // Anonymous Inner class.
        // Each run re-arms itself through updateSeekBar, so the chain lasts exactly as long as the
        // player reports it is playing.
        @Override
        public void run() {
            updateSeekBar();
            // shows player duration, for a period of one second.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //--------------------------------------------------------------------------------

    private final Runnable updater_offline = new Runnable() { // Anonymous Inner class.
        @Override
        public void run() {
            // Same self-rescheduling pattern as the online updater, driven by handler_offline.
            updateSeekBar_offline();
            // shows player duration, for a period of one second.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //--------------------------------------------------------------------------------

    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying()){
            // the current position of the SeekBar.
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            // Posts updater one second later; updater calls this method again, forming the loop.
            handler.postDelayed(updater,1000);  // allocates the update time to a period of 1 second.
        }
    }
    //--------------------------------------------------------------------------------

    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying()){
            // the current position of the SeekBar.
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            // Reposting updater_offline each second keeps the offline display current until
            // playback stops.
            handler_offline.postDelayed(updater_offline,1000);  // allocates the update time to a period of 1 second.
        }
    }
    //--------------------------------------------------------------------------------

    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;
        // Splits milliseconds into hours, minutes left within the hour, and seconds left within
        // the minute.
        int hours = (int)( milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60))/(1000*60);
        int seconds = (int) ((milliSecond % (1000*60*60)) % (1000*60) / 1000);
        if (hours > 0) {
            // The hour field appears only when there is at least one full hour.
            timerString = hours + ":";

        }
        // Only seconds are padded to two digits; minutes are not. Trace: 3725000 ms gives 1 hour,
        // 2 minutes, 5 seconds, so "1:2:05"; 65000 ms gives "1:05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else secondString = "" + seconds;
        timerString = timerString + minutes + ":" + secondString;
        return timerString;

    }
    //--------------------------------------------------------------------------------

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Check if file exists on the sdcard
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }

        else {
            // The progress bar stays visible until the completion receiver or offline playback
            // hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        // Writes to the public Documents folder under the same name that offline_URL points to, so
        // the offline player can open the result.
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

        // get download service and enqueue file
        downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered for every enqueued download on KITKAT and later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    //--------------------------------------------------------------------------------

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other download ids are ignored; the -1 default covers an intent
            // without the extra.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Refresh call made before the player is replaced; the fresh player is not playing, so
            // nothing is posted.
            updateSeekBar_offline();
            // Rebuilds the offline player on the file that now exists, so the listen button can
            // play it.
            Offline_prepareMediaPlayer();
        }
    };
    //--------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Go to the previous screen in Activity.
        Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_112.this , sound_poly_9_part_3_english_activity.class);
        // Only the online player is paused here; onPause also pauses the offline one while this
        // activity finishes.
        if(mediaPlayer_online!= null)
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        // start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP returns to an existing instance of the track list screen instead of stacking a
        // new one.
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_9_part_3_english_activity_track_112.this, WRITE_EXTERNAL_STORAGE);
        // Result is true only when the storage write permission is granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(sound_files_poly_9_part_3_english_activity_track_112.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as a refusal and shows the allow-please message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // startDownload handles the existing-file and new-download cases by itself.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_112.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Initialises the Facebook Audience Network SDK, builds a 50-pixel-high banner from the
     * placement id in string resources, adds it to the layout container and requests an ad.
     */
    private void ads() {

        // Initialize the Facebook Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // build ads
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }
    //--------------------------------------------------------------------------------
    @Override
    protected void onRestart() { // onRestart method definition.
        // Runs when coming back from the storage screen or any other activity that covered this
        // one.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if no online player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button comes back only if a local copy exists at the expected path.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A new ad request on each restart.
            adView.loadAd();
        }
    }
    //--------------------------------------------------------------------------------
    @Override
    protected void onResume() { // onResume method definition.
        super.onResume();
        if (adView != null) {
            // A new ad request on each resume as well, so a restart followed by resume requests
            // twice.
            adView.loadAd();
        }
    }
    //--------------------------------------------------------------------------------
    @Override protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null){
            // Clearing the flag stops a stream that finishes preparing in the background from
            // starting while the screen is away.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The play icon is set whether or not the player was playing, so the button matches
            // the paused state on return.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!= null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    //--------------------------------------------------------------------------------
    @Override protected void onDestroy() {
        super.onDestroy();
        // Pending updates are removed before the players are released so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release(); // release player.
        }
        // Released without a null check; onCreate always creates this player before the activity
        // can be destroyed.
        mediaPlayer_offline.release(); // release player.
        if (adView != null) {
            // Destroying the banner frees the ad view along with the activity.
            adView.destroy();
        }
    }
}
