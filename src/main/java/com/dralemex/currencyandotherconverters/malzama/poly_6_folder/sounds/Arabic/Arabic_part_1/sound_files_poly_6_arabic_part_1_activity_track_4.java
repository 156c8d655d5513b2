/*
 * Plays one audio track in one of two ways: streamed from a remote address, or from a copy saved
 * in the public Documents folder that the system DownloadManager can fetch. Each way has its own
 * MediaPlayer, seek bar, time labels, play/pause image, Handler and one-second Runnable, which
 * keeps the bar moving while that player plays. Buttons switch modes by showing and hiding the
 * matching controls. The download goes through a storage-permission check, and a broadcast
 * receiver re-prepares the saved-file player when that download finishes. Lifecycle methods pause
 * both players, restore hidden buttons, reload a banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_1;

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

/**
 * Runs on the main thread: both Handlers are built with the no-argument constructor while the
 * activity object is created, and both players are created from onCreate or click handlers, so the
 * Runnables and MediaPlayer callbacks all touch views from that thread.
 */
public class sound_files_poly_6_arabic_part_1_activity_track_4 extends AppCompatActivity {

 // online file contents=======
public SeekBar seekBar;
private ImageView imagePlayPause;
private SeekBar playerSeekBar;
private TextView textCurrentTime, textTotalDuration;
private MediaPlayer mediaPlayer_online;
/**
 * Set by listen_online while the streamed player is still preparing. The prepared callback starts
 * playback and clears it, the play/pause image skips start() while it is set, and onPause clears
 * it so a pending prepare does not start playback later.
 */
private boolean start_online_when_prepared;
private ProgressBar progressBar;
    /**
     * Millisecond position last sought to on the streamed player, derived from the seek bar
     * percent in the touch listener.
     */
    public int playPosition;
    /**
     * Holds the streamed player's current playback position in milliseconds, not its length;
     * refreshed on each updater tick.
     */
    public long currentDuration;
    Button listen_online, open_mp3_storage;

//========================= offline File ============================================
   public SeekBar seekBar_offline;
   /**
    * Saved-file counterpart of currentDuration: the playback position read on each updater_offline
    * tick.
    */
   public long CurrentDuration_offline;
    private TextView textCurrentTime_offline,textTotalDuration_offline;
    private ImageView imagePlayPause_offline;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Millisecond position last sought to on the saved-file player.
     */
    public int PlayPosition_offline_int;
	String ViewURL="https://drive.google.com/uc?export=download&id=1Uyx05raH60ytlW8JT0-JA9bERUz_EEj0";
	/**
	 * Relative File used for its name only: it becomes the on-screen title, the download's file
	 * name and the last segment of offline_URL, so those three stay in step when it changes.
	 */
	File file = new File("خالد والأوامر.mp3");
//==================================================================================

    File offline_URL = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description ="";
    private TextView file_name;

    /**
     * Sent with the storage permission request and compared in onRequestPermissionsResult to
     * recognise the answer.
     */
    private static final int  PERMISSION_REQUEST_CODE = 1;
    //=================================================================================
	private final Handler handler = new Handler();
	private final Handler handler_offline = new Handler();

    /**
     * Calls updateSeekBar, which posts this Runnable again after 1000 ms only while the player is
     * playing. This forms a loop that ends on its own at the first tick after a pause or
     * completion; the time label is refreshed on each tick.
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
     * Same self-ending one-second loop as updater, for the saved-file player, its bar and its time
     * label.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    Button download_mp3_btn,listen_current_downloaded_mp3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up first because every listener and both prepare methods below read
        // these fields.
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView)findViewById( R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button)findViewById( R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button)findViewById( R.id.download_mp3_btn);
        listen_online = (Button)findViewById( R.id.listen_online);
        open_mp3_storage = (Button)findViewById( R.id.open_mp3_storage);


        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar and, when the framework action bar is present, that bar too.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        progressBar  = findViewById(R.id.progressbar);
        // Only the title and the mode buttons start visible; each mode's playback controls appear
        // once that mode is chosen.
        progressBar .setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later when a download completes, when a saved-file playback completes, or in
        // onRestart when the saved file exists.
        listen_current_downloaded_mp3 .setVisibility(View.GONE);

//============(Online), Start, Pause.

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing also drops the pending progress tick and shows the download and storage
                // buttons again; resuming hides them and restarts the tick loop.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else {
                    // While the stream is still preparing after listen_online, start() would come
                    // too early, so only the image changes and the prepared callback starts
                    // playback.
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


        //============(Offline), Start, Pause.

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()){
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

 //==============(Online Seekbar--------------)=======================

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                // The bar runs 0 to 100, so the target is one percent of the duration times the
                // progress. For a 200000 ms track at progress 30 this is 2000 * 30 = 60000 ms;
                // integer division drops remainders, so a 199999 ms track gives 1999 * 30 = 59970
                // ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                // Because this listener runs first, each seek uses the progress from before the
                // current event is applied.
                return false;
            }
        });
        //===========_________________________________________--------------)====================================================


        //==============(Offline Seekbar--------------)=======================

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar_offline = (SeekBar)v;
                // Same percent-to-milliseconds mapping as the streamed bar, applied to the saved
                // file's duration.
                PlayPosition_offline_int  = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        //===========_________________________________________--------------)====================================================

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without write permission the request is shown instead, and startDownload then
                // runs from onRequestPermissionsResult if the user grants it.
                if(checkPermission()){

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only when the saved-file player is already playing, since
                    // updateSeekBar_offline checks isPlaying before touching the bar.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_arabic_part_1_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {

                    requestPermission();
                }

        }});

//========"Listen" Mp3 file Online button, onClick Method========

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh streaming player is built on each press, and the flag is set after the
                // call. The prepared callback is delivered through the main thread's looper, so it
                // cannot run before this handler returns and it sees the flag.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The new player has not been started, so the else branch runs. Its updateSeekBar
                // call posts nothing yet; onPrepared starts the tick loop once playback begins.
                if (mediaPlayer_online.isPlaying()){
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



            // Mode buttons go GONE and give up their layout space, leaving only the streaming
            // controls.
            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
        }});



        //========"Listen to the current Mp3 file" downloaded file button, OnClick method ========

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();
            }
        });


        //========open mp3 storage button, OnClick method ========
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // tests listen_online for this value to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_arabic_part_1_activity_track_4.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


//=========================== Online File =====================
        playerSeekBar.setMax(100); // Set playerSeekBar Max fixed value
        PlayerSeekBar_offline.setMax(100); // Set PlayerSeekBar_offline Max fixed value

        // String.valueOf on a relative File returns the path it was built from, so the title is
        // the bare file name.
        String title = String.valueOf(file);
        file_name.setText(title); // File Name
  //================================= offline File =====================

        Offline_prepareMediaPlayer();

        // Runs last so the banner is added after the layout and controls are set up.
        ads();

    }

    /**
     * Toggles the saved-file player and switches the screen to its controls. Streaming controls
     * become INVISIBLE and keep their space, while the mode buttons go GONE. Called from the
     * saved-file button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After the pause, updateSeekBar_offline sees isPlaying false and posts nothing, so
            // the loop stays stopped.
            updateSeekBar_offline();
        }
        else {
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
     * Replaces the saved-file player with a new one prepared asynchronously on offline_URL. The
     * pending tick is removed before the old player is released, so the updater does not read a
     * released player. Called at startup, after a download completes and from the player's own
     * completion listener.
     */
    private void Offline_prepareMediaPlayer (){

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The path string from offline_URL is the source. An IOException from this step is
            // handled by hiding the saved-file button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only known after preparation, so the total label is filled
                    // here. The seek bar call posts nothing until playback is started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //=======================
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering arrives as a percent, matching the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //=======================

            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset() returns the finished player to its idle state. The call below then
                    // releases it and prepares a fresh one, so the file can be played again from
                    // the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

            //==============================
                    Offline_prepareMediaPlayer ();
            //==============================

                }

            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // With no readable source the saved-file button stays hidden, so playback cannot be
            // attempted on this player.
            listen_current_downloaded_mp3 .setVisibility(View.GONE);
        }

    }

    //----- Online mp3 file method-------

    private void Online_prepareMediaPlayer (){
        // Same replace-and-prepare scheme as Offline_prepareMediaPlayer, using the remote address.
        // Called from listen_online and after each completion. By the second call onPrepared has
        // cleared the flag, so the rebuilt player ends up prepared but stopped.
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
                    // The total is read after the optional start, and updateSeekBar then starts
                    // the one-second loop if playback began.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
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
                     // After the reset, the player is rebuilt so the stream can be played again
                     // with the play/pause image.
                     mp.reset();

                     Online_prepareMediaPlayer();
                 }
             });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }}

//---------- end Online method----------------

    private void updateSeekBar(){

        // Float division keeps the ratio from truncating to zero, so 45000 ms of a 180000 ms track
        // gives 0.25 * 100 = 25. Posting the updater only while playing is what ends the loop.
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/ mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);
        }
    }

    //---------- offline method ----------------

    private void updateSeekBar_offline(){

        // Same percent computation and self-ending loop, for the saved-file player.
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition()/ mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into whole hours, minutes within the hour and seconds within the minute,
     * and formats them as [h:]m:ss; only the seconds are zero-padded. For 3725000 ms this gives 1
     * h, a 125000 ms remainder, 2 min and 5 s, so 1:2:05. 65000 ms gives 1:05 and 0 gives 0:00.
     */
    private String milliSecondToTimer (long Dr_milliSeconds)
    {
        String timerString ="";
        String secondString ="";
        int hours = (int) (Dr_milliSeconds/(1000*60*60));
        int minutes = (int) (Dr_milliSeconds%(1000*60*60)) /(1000*60);
        int seconds = (int) ((Dr_milliSeconds% (1000*60*60)) % (1000*60) / 1000);

        if (hours > 0)
            timerString = (hours + ":");

        if (seconds < 10)
            secondString = "0" + seconds;
        else
            secondString = "" +seconds;

        timerString = timerString+ minutes +":"+secondString;

        return timerString;
    }



    //======================= Download Methode====Start===========================================
    public void startDownload (String view_url) {
       // The request is built before the existence check but enqueued only when there is no copy
       // at offline_URL; an existing copy is played directly instead.
       DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(view_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //==============================
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {
            //==============================

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder with the same name, which is the path
            // offline_URL holds.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // The receiver fires on the system's download-complete broadcast. It returns unless
                // the finished download is this screen's.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }




    /**
     * Stays -1 until a download is enqueued, then holds the id that onComplete matches against.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload. Once this screen's download ends it shows the storage and
     * saved-file buttons, hides the progress bar and download button, and re-prepares the
     * saved-file player.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3 .setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-preparing makes the player open the file that now exists at offline_URL.
            Offline_prepareMediaPlayer ();
        }
    };

   

 @Override
 public void onBackPressed() {

       // Opens the named list screen with CLEAR_TOP, which removes activities above an existing
       // instance of it, then finishes this one. Only the streamed player is paused here; onPause,
       // which follows, pauses both.
       Intent intent = new Intent(this, sound_poly_6_part_1_arabic_activity.class);

             if (mediaPlayer_online!=null){
            if(mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause(); // Pause Media Player if it played
            }
        } 

     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
     startActivity(intent);
     finish();

}

//==========  when a user clicks on the button download_mp3_btn, it checks for its permissions.

    private boolean checkPermission() {
        // True only while WRITE_EXTERNAL_STORAGE is granted at the time of the call.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult, tagged with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

//==========onRequestPermissionsResult. starts the download if the user allowed the permission, otherwise a message is shown.
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults means the request was interrupted, and it is handled like a
            // denial.
            if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //--------facebook Ads------------
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes the ads SDK, builds a 50dp banner for the placement id in the string resources,
     * adds it to the layout container and requests an ad. adView is kept for the reloads in
     * onRestart and onResume and for destroy.
     */
    private void ads() {

// start for every screen in app
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById( R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
// Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
// Add the ad view to ad view container
        adContainer.addView(adView);
        adView.loadAd();

    }
    //end for every screen app facebook ads
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The streaming button comes back only if no streaming player was ever created, since
            // listen_online always creates one. The saved-file button comes back only when the
            // file exists.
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
        // Requests a fresh ad each time the screen returns to the front; adView is null only
        // before ads() has run.
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the flag keeps a pending prepare from starting the stream after the screen is
        // left. Both players are paused and their images reset, so resuming needs a press; the
        // tick loops end at their next tick once isPlaying is false.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no Runnable runs against a
        // released player.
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
