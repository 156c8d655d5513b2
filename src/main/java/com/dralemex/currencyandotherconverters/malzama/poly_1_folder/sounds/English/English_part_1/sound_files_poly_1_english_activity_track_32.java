/*
 * Plays one audio track, either streamed from a remote address or from a copy saved in the public
 * Documents folder, and can download that copy through the system DownloadManager. onCreate wires
 * the buttons and prepares the offline player at once; the online player is only built when the
 * user taps listen online. The online and offline sides mirror each other, each with its own
 * MediaPlayer, Handler and updater Runnable. Each updater reposts itself every second while
 * playing, to move a 0–100 seek bar and a time label. A broadcast receiver matched on the enqueued
 * download id shows the offline controls and re-prepares the offline player once the file arrives,
 * and a banner ad is loaded at the end of onCreate and reloaded on resume and restart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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
 * Screen state lives mostly in view visibility: online controls, offline controls and four action
 * buttons are swapped between VISIBLE, INVISIBLE and GONE as the user streams, downloads or opens
 * storage.
 */
public class sound_files_poly_1_english_activity_track_32 extends AppCompatActivity {



    /**
     * listen_current_downloaded_mp3 starts hidden and is shown when a download completes, when
     * offline playback finishes, or on restart when the file exists; open_mp3_storage opens
     * Sd__card_mp3__Activity.
     */
    Button listen_current_downloaded_mp3 , open_mp3_storage ;


    ProgressBar progressBar ;



 // online additon
    private   MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button so onPrepared starts playback. While it is true the player
     * is still preparing, so the play button must not call start() itself; it is cleared in
     * onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause ;
    private TextView textCurrentTime , textTotalDuration ;
    private SeekBar playerSeekBar ;
    /**
     * Last online position in milliseconds, refreshed by updater every second.
     */
    public long currentDuration ;


    public   SeekBar seekBar ;
    /**
     * Online seek target in milliseconds, computed from the seek bar percentage in its touch
     * listener.
     */
    public int playPosition ;
    Button download_mp3_btn , listen_online ;
    FrameLayout ad_view_container ;


private TextView file_name ;
/**
 * Remote source used both as the streaming data source and as the download URI.
 */
String ViewURL="https://drive.google.com/uc?export=download&id=1gYHcL7kvvxpWapVpu656FlJukOjI0zxI";

/**
 * Used only for its name: String.valueOf returns the bare name, which is reused as the title text,
 * the download file name and the last segment of offline_URL, so all three point at the same file.
 */
File file = new File("poly 1 English track 32.mp3");

// offline data / to know weither mp3 file exist or not

File offline_URL = new File(Environment.getExternalStorageDirectory() + "/"
        + Environment.DIRECTORY_DOCUMENTS +"/" + file);

    // offline additon
    private SeekBar  PlayerSeekBar_offline ;
    /**
     * Created in onCreate and built again after each completion and each finished download; its
     * data source is offline_URL.
     */
    private  MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime_offline , textTotalDuration_offline ;
    public long CurrentDuration_offline ;
    public int PlayPosition_offline_int ;
    public SeekBar seekBar_offline ;

    private ImageView imagePlayPause_offline ;



    String description = "";



    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * updater Runnables they run may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();



    /**
     * Toggles offline playback and switches the visible control set to offline. It is called by
     * the listen-downloaded button and by startDownload when the file is already on storage.
     */
    private  void offline_mp3_method(){

        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            // The pending tick is removed before pausing so the bar stops moving; the
            // updateSeekBar_offline call after pause schedules nothing because isPlaying is then
            // false.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {

            // start() must come before updateSeekBar_offline, since that method only schedules the
            // next tick while the player reports playing.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);



        // Online controls are made INVISIBLE rather than GONE, so they keep their layout space.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);


        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);



    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or the lookups return null.
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = findViewById(R.id.file_name_online_offline_screen);


        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn  =    findViewById(R.id.download_mp3_btn);
        listen_online  =    findViewById(R.id.listen_online);


        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);

        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);


        textCurrentTime = findViewById(R.id.textCurrentTime);

        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);


        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);

        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

// hide the status bar



        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN );

        // hide actionbar
        ActionBar actionBar;
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        progressBar = findViewById(R.id.progressbar);


        // hide the player controls on first run, until the user picks online or offline playback
        progressBar.setVisibility(View.GONE );


            imagePlayPause.setVisibility(View.GONE);
            imagePlayPause_offline.setVisibility(View.GONE);
            textCurrentTime.setVisibility(View.GONE);
            textCurrentTime_offline.setVisibility(View.GONE);
            textTotalDuration.setVisibility(View.GONE);
            textTotalDuration_offline.setVisibility(View.GONE);
            playerSeekBar.setVisibility(View.GONE);
            PlayerSeekBar_offline.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);



            // Pausing online playback brings back the download and storage buttons; resuming hides
            // them again.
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
                        // Calling start() during asynchronous preparation is not a valid
                        // MediaPlayer state; onPrepared starts the player instead when this flag
                        // is set.
                        if (!start_online_when_prepared) {
                            mediaPlayer_online.start();
                        }
                        imagePlayPause.setImageResource(R.drawable.pause);
                        download_mp3_btn.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        // Schedules nothing while the player is still preparing; onPrepared calls
                        // updateSeekBar again once it is ready.
                        updateSeekBar();



                    }

                }
            });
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

// to make seekbar progress when user drags it during playing
            playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    seekBar = (SeekBar) view;
                    // The bar runs 0–100 (setMax below), so position = duration/100 × progress;
                    // e.g. 245,000 ms and progress 40 give 2450 × 40 = 98,000 ms, and the integer
                    // division drops up to 99 ms of the duration.
                    playPosition = (mediaPlayer_online.getDuration()/100)* seekBar.getProgress();
                                        mediaPlayer_online.seekTo(playPosition);


                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));


                    // Returning false lets the SeekBar's own touch handling still run, so its
                    // thumb follows the finger.
                    return false;
                }


            });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline =  (SeekBar) view;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);



                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));


                return false;
            }


        });



            download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // check the permission every time before downloading
                    if (checkPermission()){
                        // startDownload itself checks whether the file already exists and then
                        // plays it instead of enqueuing a second copy.
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);

                        // hide the listen current downloaded mp3 button while downloading

                        listen_current_downloaded_mp3.setVisibility(View.GONE);


                        // This only has an effect if the offline player is already playing;
                        // otherwise it schedules nothing.
                        updateSeekBar_offline();


                        Toast.makeText(sound_files_poly_1_english_activity_track_32.this, R.string.please_waite , Toast.LENGTH_LONG).show();



                    }
                    else {
                        requestPermission();
                    }
                }
            });

        // Streams the track by building a fresh online player on every tap.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // prepareAsync inside returns at once and onPrepared runs later on the main
                // thread, so the flag set on the next line is already true when onPrepared checks
                // it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not yet playing, so the else branch normally runs: it
                // shows the pause icon, and the seek bar waits for onPrepared.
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                offline_mp3_method();

            }
        });
        // The four buttons are set INVISIBLE here, and onRestart uses listen_online being
        // INVISIBLE to tell that the user is returning from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);



                Intent i = new Intent(sound_files_poly_1_english_activity_track_32.this ,Sd__card_mp3__Activity.class);


                startActivity(i);



            }
        });



// Both bars work in percent, matching the /100 and *100 conversions and the buffering percent
// passed to setSecondaryProgress.
playerSeekBar.setMax(100);
PlayerSeekBar_offline.setMax(100);



    // show the name of the mp3 file
        String file_name_input = String.valueOf(file);
        file_name.setText(file_name_input);


    // prepare offline mediaplayer on begining - no need to wait for download or anything

Offline_prepareMediaPlayer();
// Runs last, after all views and listeners are in place.
ads();

}

    /**
     * Any earlier player is released first, and its pending updater removed, so no queued tick
     * reaches a released player. The new player is then prepared asynchronously and shows the
     * total duration once ready.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When the file is not there yet, setDataSource throws and the IOException below
            // only hides the listen-to-downloaded button, so this player is never prepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Only after preparation is the duration known, so the total-time label is
                    // filled in here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();


                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener( new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }

            });
            // On finish the bar and both time labels are reset and the listen button is shown
            // again. The finished player is then replaced by a freshly prepared one, so the next
            // play starts from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    // Offline_prepareMediaPlayer releases this same player right after, because it
                    // is still held in mediaPlayer_offline.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();



                }
            });
            // Returns immediately; until onPrepared runs, isPlaying stays false, so no seek-bar
            // ticks are scheduled.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the streaming player the same way as the offline one, with ViewURL as the source.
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

                    // The flag is consumed here, so the re-preparation triggered by onCompletion
                    // does not start playback on its own; after a track ends it waits for the play
                    // button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();


                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener( new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(final MediaPlayer mediaPlayer) {


                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);


                    // The completed player is reset, then released and replaced by the call below,
                    // leaving the controls ready for a new play from zero.
                    mediaPlayer.reset();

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



        // moves the seekbar to the playback position and schedules the next update while playing
    private void updateSeekBar(){
        // Progress = position / duration × 100 in float, then truncated: 98,000 / 245,000 = 0.4
        // gives 40. Integer division would give 0 for any position short of the end. The updater
        // calls this method again, so the one-second loop stops by itself once the player stops
        // playing, or when removeCallbacks drops the pending post.
        if(mediaPlayer_online.isPlaying()){
        playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()/
                mediaPlayer_online.getDuration())*100));

        handler.postDelayed(updater, 1000);
    }

    }


    // moves the seekbar to the playback position and schedules the next update while playing
    private void updateSeekBar_offline(){
        // Same percent calculation and one-second loop as updateSeekBar, for the offline player.
        if(mediaPlayer_offline.isPlaying()){

        PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()/
                mediaPlayer_offline.getDuration())*100));
        handler_offline.postDelayed(updater_offline, 1000);
    }

    }


    /**
     * Formats milliseconds as [h:]m:ss: hours appear only when above zero, minutes are not padded,
     * and seconds always have two digits. For example 98,000 ms gives "1:38", 0 gives "0:00", and
     * 3,725,000 ms gives hours 1, remainder 125,000, minutes 2, seconds 5, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond){

        String timerString = "";
        String hourString="";
        String secondString = "";
        int hours ;
        int minutes ;
        int seconds;



        hours = (int) (milliSecond / (1000*60*60));
        // The cast applies to the remainder before dividing; the remainder is below 3,600,000, so
        // it fits in an int.
        minutes = (int)(milliSecond % ( 1000*60*60 ) ) / ( 1000*60 );
        seconds = (int) ((milliSecond % ( 1000*60*60 ) ) % ( 1000*60 ) / 1000);


        if(hours > 0){
            hourString = hours + ":";
        }
        if(seconds < 10){
            secondString = "0" + seconds;

        }else{
            secondString = "" + seconds;
        }
        timerString = hourString + minutes + ":" + secondString;
        return timerString ;
    }

    /**
     * Each tick first queues the next tick through updateSeekBar, then writes the current position
     * to the time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();


            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();


            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };



    /**
     * -1 until enqueue returns an id. The receiver compares the broadcast's EXTRA_DOWNLOAD_ID
     * (defaulting to -1) with it and ignores completions of other downloads.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload only after enqueue has set downloadId.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
           if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
               return;
           }


           Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

           // The download button is hidden and the storage and listen-downloaded buttons shown,
           // since the file now exists.
           download_mp3_btn.setVisibility(View.INVISIBLE);
           progressBar.setVisibility(View.INVISIBLE);
           open_mp3_storage.setVisibility(View.VISIBLE);
           listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

           updateSeekBar_offline();

            // prepare the downloaded file for playback

            Offline_prepareMediaPlayer();

        }
    };



    /**
     * If the target file already exists, it toggles offline playback and enqueues nothing.
     * Otherwise it shows the progress bar and enqueues a download into Documents under the same
     * name as offline_URL, so the player finds it when the completion receiver re-prepares it.
     */
    public void startDownload(String url) {

        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);


        // The system notification stays visible while downloading and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_1_english_activity_track_32.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{

            // show the user progressbar informing the downlaod is still in progress
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_english_activity_track_32.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = mgr.enqueue(request);

            // The completion receiver is registered only on KitKat and newer.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                sound_files_poly_1_english_activity_track_32.this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }

    }


    // to make the button go to the previous activity
@Override
public void onBackPressed() {

    // Back returns to the parent screen, clearing the screens above it, and finishes this one.
    Intent i = new Intent(sound_files_poly_1_english_activity_track_32.this ,
            sound_poly_1_part_1_english_activity.class);

    // The online player is only paused here; leaving the screen also runs onPause, which pauses
    // the offline player.
    if( mediaPlayer_online != null) {

        if(mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
   }

// CLEAR_TOP reuses an existing parent screen in the back stack and removes the screens above it,
// instead of stacking a new copy.
i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(i);
finish();

}



    /**
     * Only the storage write permission is checked before each download attempt.
     */
    private boolean checkPermission(){

        int result = ContextCompat.checkSelfPermission(this , WRITE_EXTERNAL_STORAGE );

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The result arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only one permission is requested, so the first result decides. An empty result array
            // counts as refused and shows the allow-please toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant the download is retried at once, so the user does not have to tap the
                // button again.
                startDownload(ViewURL);

            } else {
                Toast.makeText(sound_files_poly_1_english_activity_track_32.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Matched in onRequestPermissionsResult to recognise this screen's own permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;



    private void ads(){
        // The ads SDK is initialised before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // The placement id comes from string resources, and the banner is 50 dp high.
        adView = new AdView(sound_files_poly_1_english_activity_track_32.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // ad_view_container and adContainer refer to the same layout view; the banner is added to
        // it and then loaded.
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen online is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }


    /**
     * Null until ads() runs at the end of onCreate, which is why each use checks it.
     */
    private AdView adView ;


@Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }



    /**
     * Both players are paused when the screen leaves the foreground, and both icons are set back
     * to play.
     */
    @Override
    protected void onPause() {

        super.onPause();



        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!= null){
            // Clearing the flag keeps an online player that is still preparing from starting once
            // preparation finishes while the screen is paused.
            start_online_when_prepared = false;
            // No removeCallbacks is needed here; the updater runs once more, sees the player not
            // playing, and stops rescheduling.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }


        if(mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }


    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pending ticks are removed before the players are released, so no Runnable reaches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because onCreate always assigns this player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
