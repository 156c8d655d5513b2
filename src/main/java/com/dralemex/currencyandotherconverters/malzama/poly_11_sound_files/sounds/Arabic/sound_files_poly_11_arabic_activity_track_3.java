/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * shared Documents folder, and can fetch that copy through the system DownloadManager. onCreate
 * binds the views, hides every player control and builds the offline player. The stream player is
 * built only when the listen-online button is pressed. Each player has its own Handler and
 * Runnable pair that refreshes its seek bar and time label once a second while it plays, and each
 * player rebuilds itself when playback completes. When a download finishes, a broadcast receiver
 * checks the stored download id, shows the offline buttons and rebuilds the offline player on the
 * new file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.sound_poly_11_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_11_arabic_activity_track_3 extends AppCompatActivity {

 //##################################################################################################################
//############################################ Start MP3 variables ########################################################
//##################################################################################################################
    private ImageView imagePlayPause; //which is drawable image hoe look like play or pause
    private ImageView imagePlayPause_offline; //which is drawable image hoe look like play or pause offline
    /**
     * Holds the online seek bar last touched; the touch listener assigns it before reading its
     * progress.
     */
    public SeekBar seekBar; //the seek bar
    public SeekBar seekBar_offline;

    private TextView textCurrentTime; //the value of current position like 1.22 ...
    private TextView textTotalDuration;// the value of total duration like 5.48 ..
    private TextView textCurrentTime_offline; //the value of current position like 1.22 ...
    private TextView textTotalDuration_offline;// the value of total duration like 5.48 ..
    private TextView file_name;

    private MediaPlayer mediaPlayer_online; //the name of mediaPlayer_online
    /**
     * Set to true right after listen_online builds a new stream player, so that onPrepared starts
     * playback. While it is true, the play/pause button does not call start itself, because a
     * MediaPlayer may only start once it is prepared. onPrepared and onPause clear it.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline; //the name of mediaPlayer_offline
    private ProgressBar progressBar; // shown while the mp3 is downloading
    private SeekBar playerSeekBar; //seek bar for online mp3
    private SeekBar PlayerSeekBar_offline; //seek bar for offline mp3
    /**
     * Millisecond target of the last online seek, computed from the seek bar's 0..100 progress.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    /**
     * Holds the online player's current position in milliseconds, refreshed on each updater tick.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Their visibility switches the screen between the choice of source and the online or offline
     * player controls.
     */
    Button download_mp3_btn,listen_current_downloaded_mp3, listen_online,open_mp3_storage;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;





    /**
     * Used both as the streaming source and as the URI handed to the DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Only the name of this relative File is used: String.valueOf gives the label text and the
     * file name the download is saved under.
     */
    File file = new File("poly 11 arabic track 3.mp3");
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/" + file);
    String description = "";



    /**
     * Created during activity construction on the main thread, so both handlers post to the main
     * looper and their runnables may touch views.
     */
    private final Handler handler =new Handler(); //this is for online mediaplayer
    private final Handler handler_offline =new Handler(); //this is for offline mediaplayer
    /**
     * Runs one refresh tick. updateSeekBar posts this runnable again only while the player is
     * playing, so the loop stops by itself after a pause; removeCallbacks drops a tick that is
     * already pending.
     */
    private final Runnable updater =new Runnable() { //handler for online mediaplayer
        @Override
        public void run() {
            updateSeekBar();
            currentDuration= mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline twin of updater, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline=new Runnable() { //handler for offline mediaplayer
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline =mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //################################################ In APP DOWNLOADER ##########################

    private long downloadId = -1;

    /**
     * Registered in startDownload only after a download has been enqueued.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {


        // Reacts to the ACTION_DOWNLOAD_COMPLETE broadcast for this download, received after
        // registration. It then builds a new offline player on the freshly written file, because
        // the one from onCreate had no file to open.
        public void onReceive(Context ctxt, Intent intent) {
            // downloadId keeps -1 until enqueue returns an id, and a broadcast with no id extra
            // also yields -1. Completion broadcasts for any other download fail this check and are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Leaves the download button and progress bar hidden, and offers the storage screen
            // and the listen-downloaded button instead.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Releases the previous offline player and cancels its pending tick before preparing a
            // new one on the downloaded file.
            Offline_prepareMediaPlayer();






        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name= findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =findViewById(R.id.download_mp3_btn);
        listen_online= findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);
        imagePlayPause =findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar =findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =findViewById(R.id.PlayerSeekBar_offline);
        //################### hide status bar and Action Bar #############################################
        View decorView = getWindow().getDecorView();
// Hide the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The null check covers themes that provide no framework action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
//######### hide offline play and pause and text current ,text duration , and seek bar  ##################
        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden, so only the choice buttons remain: stream, download,
        // or open storage.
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
            public void onClick(View v) {
                // This button is shown only after listen_online has built mediaPlayer_online.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // A paused stream offers download and storage again; the other branch hides
                    // them while playing.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }
                else
                {
                    // While a fresh player is still preparing, starting is left to onPrepared, and
                    // only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-per-second refresh loop, which continues only if the player
                    // is actually playing.
                    updateSeekBar();
                }
            }
        }

        );
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline playback in the same way, cancelling the pending tick on pause.
                if (mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        }
        );
        // Runs for every touch event (down, move, up) before the SeekBar handles that event, so
        // the progress read here is the value from before the event. Progress 0..100 maps to
        // (duration/100)*progress milliseconds: a duration of 300000 ms and progress 40 give
        // 3000*40 = 120000 ms, shown as 2:00. Returning false lets the SeekBar process the event
        // and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() { //how seek bar work it have many states like touch stop movement ..etc
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                playPosition=(mediaPlayer_online.getDuration()/100)* seekBar.getProgress(); // it describes time like 0:10 second or 1:55 min ...etc
                mediaPlayer_online.seekTo(playPosition); // this mean current position equal blue point in seek bar when the blue point at exact position
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));//show text current time in all screen screen like 0:10,0:55,1:15 ...etc

                return false;
            }
        });

        // Same percentage-to-milliseconds seek as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() { //how seek bar work it have many states like touch stop movement ..etc
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress(); // it describes time like 0:10 second or 1:55 min ...etc
                mediaPlayer_offline.seekTo(PlayPosition_offline_int); // this mean current position equal blue point in seek bar when the blue point at exact position
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));// show text current time in all screen screen like 0:10,0:55,1:15 ...etc
                return false;
            }
        });
//############## start inApp Downloader ##########################################################################
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the permission granted, the download starts at once. Otherwise the system
                // dialog is shown, and onRequestPermissionsResult starts the download if the user
                // allows it.
                if (checkPermission()){
                    // startDownload may find the file already present and switch to offline
                    // playback instead of downloading.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                Toast.makeText(sound_files_poly_11_arabic_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();}
                else
                    requestPermission();


            }
        });



//###################### start open online player (stream) ####################################
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier stream player and builds a new one. onPrepared
                // arrives later on the main thread, so setting the flag after this call still
                // takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A newly created player is not playing yet, so the else branch runs. It shows the
                // pause icon, and updateSeekBar does nothing until playback starts.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else
                {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                }
                // Switches to the online player screen by showing its controls and hiding all
                // choice buttons.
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
            public void onClick(View v) {
                // Starts or pauses the offline player and switches to the offline controls.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() { //this listener opens the screen with the stored mp3 files
            @Override
            public void onClick(View v) {
                // The buttons are hidden before leaving; onRestart shows them again when the user
                // returns from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_11_arabic_activity_track_3.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

      //############################# seek bars, file name, offline player and ads #######################################################################################
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        final String p_file_name = String.valueOf(file);
        // The label shows the track's file name.
        file_name.setText(p_file_name);
        // The offline player is prepared up front so the listen-downloaded button has a ready
        // player. An IOException while setting the source keeps that button hidden.
        Offline_prepareMediaPlayer();
        // Loads the banner ad into its container.
        ads();
        //##################################################################################################################################





    }

    /**
     * Called from the listen-downloaded button and from startDownload when the file already
     * exists. It toggles offline playback and then shows only the offline controls.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }
        else
        {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // The online controls become INVISIBLE, keeping their layout space, while the choice
        // buttons become GONE.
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
     * Used at start-up, after a download completes and after each offline playback completes. The
     * pending tick is cancelled and the old player released before a new one replaces the field.
     */
    private void Offline_prepareMediaPlayer()
    {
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

                    // The duration label is set only here, because getDuration is meaningful only
                    // once preparation completes.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();



                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() //how much we download from internet
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered percentage is drawn as secondary progress on the same 0..100
                    // scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //reset at end of mp3 play offline
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // At the end of the track, the bar, icon and labels are reset, and the
                    // listen-downloaded button is shown again. The player is then reset and
                    // rebuilt, so the track can play again from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }

            });
            // Returns at once; onPrepared fires later when the source is ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // Without a usable source, the listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Called on each listen_online press and again after each stream completion. It cancels the
     * pending tick and releases the old player first.
     */
    private void Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online= new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed once, so only the first preparation after a
                    // listen_online press auto-starts.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() //how much we download from internet
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  //reset at end of mp3 play
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // By now the flag is false, so the rebuilt stream player is prepared but not
                    // started.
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

        }
    }
    // control seek bar
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

                // Position over duration, computed in float: 90000 ms of 300000 ms gives 0.3 × 100
                // = 30. Posting updater after 1000 ms leads back here, which keeps the loop
                // running while playback lasts.
                playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100f));  // %
                handler.postDelayed(updater,1000);
        }

    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

                // Same percentage and one-second repost for the offline player.
                PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100f));  // %
                handler_offline.postDelayed(updater_offline,1000);

        }

    }
    //end control seek bar
    private String milliSecondToTimer (long milliseconds){
        // Formats milliseconds as [h:]m:ss with only the seconds zero-padded. 65000 gives 0:01:05
        // → "1:05", and 3725000 gives hours 1, minutes 2, seconds 5 → "1:2:05".
        String timerString="";
        String secondsString="";
        //convert total duration into time
        int hours =(int)(milliseconds/(1000*60*60));
        int minutes = (int)( milliseconds%(1000*60*60) )/(1000*60); //3660000 %(diveded by) 3600000 will equals 60000 then /60000 equal 1 min
        int seconds =(int)(milliseconds %(1000*60*60)%(1000*60)/1000);
        //add hours if there
        if (hours>0){
            timerString=hours+":";
        }
        //prepending a zero if seconds is less than 10
        if (seconds<10){
            secondsString="0"+seconds; //00 35
        }
        else{
            secondsString=""+seconds;   //19
        }
        timerString=timerString+minutes+":"+secondsString; //1:33  (00|01|02|03) when 00 seconds
        return timerString;
    }
//######################################################### Start In app Downloader #########################################################

    public void startDownload(String url) {
        // The request is built before the existence check but is enqueued only when the file is
        // missing.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing copy is played offline at once, and nothing is downloaded.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_11_arabic_activity_track_3.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            // The progress bar stays visible until the completion receiver hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(String.valueOf(getString(R.string.description)));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The returned id is what the receiver compares against the broadcast's
            // EXTRA_DOWNLOAD_ID.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after each enqueue, and only on KitKat and later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }



        }

    }

    //end In app Downloader

    @Override
    public void onBackPressed() {


        // Only the online player is paused here. onPause covers both players.
        final Intent intent = new Intent(sound_files_poly_11_arabic_activity_track_3.this, sound_poly_11_arabic_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP brings an existing instance of the list activity to the front and removes
        // activities above it; finish then ends this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, since the download writes to the shared
        // Documents folder.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, counts as denied.
            boolean accept = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (accept) {
                // This path starts the download directly, without the button visibility changes
                // the download button makes.
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_11_arabic_activity_track_3.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

            }
        }
    }
    //##################################################################################################################
//######################################## Start Facebook Ad Netowrk ########################################
//##################################################################################################################
private AdView adView;
    FrameLayout  ad_view_container;
    private void ads(){
        // Initialises the ad SDK, creates a 50dp-high banner with the placement id from the string
        // resources, adds it to its container and requests an ad.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container

        FrameLayout adContainer= (FrameLayout) findViewById(R.id.ad_view_container);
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
            // Listen online is offered again only if no stream player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // request ads on restart
        if (adView != null) {
            // onResume also runs after every onRestart, so it too requests an ad.
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Request an ad on resume
        if (adView != null) {
            // Requests a fresh banner each time the activity returns to the foreground.
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible whenever the activity pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null ) {

            // Clearing the flag stops a stream that is still preparing from starting by itself
            // after the user leaves.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null)
        {
            // Pausing shows the play icon on the offline button, so the control matches the
            // stopped player on return.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so that no refresh runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player exists only after listening online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is assigned in onCreate before any failure point, so it needs no null
        // check.
        mediaPlayer_offline.release();
        if (adView != null) {
            // Destroys the banner view along with the activity.
            adView.destroy();
        }
    }
}
