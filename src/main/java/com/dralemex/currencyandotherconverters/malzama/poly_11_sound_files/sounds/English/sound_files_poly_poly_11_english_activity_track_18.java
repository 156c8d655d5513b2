/*
 * Plays one English audio track either by streaming it from a remote address or from a local copy
 * in the public Documents folder, and can fetch that copy through the system DownloadManager. Two
 * separate MediaPlayer instances, online and offline, each drive their own 0–100 seek bar, time
 * labels and play/pause image, and a Handler reposts an updater Runnable every second while that
 * player plays. onCreate wires every button and prepares the offline player at once, while the
 * online player is built only when the listen-online button is pressed. A finished download is
 * matched by its enqueued id in a BroadcastReceiver, which rebuilds the offline player. Lifecycle
 * callbacks pause both players, restore buttons hidden for the storage screen, and release the
 * players and the ad view.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_18 extends AppCompatActivity {

    /**
     * listen_current_downloaded_mp3 plays the local copy; it starts hidden and is shown only after
     * a download finishes, after offline playback completes, or in onRestart when the file exists.
     */
    private TextView  file_name; Button listen_current_downloaded_mp3;
    private ImageView imagePlayPause , imagePlayPause_offline;
    private TextView  textCurrentTime , textTotalDuration , textCurrentTime_offline, textTotalDuration_offline;
    private ProgressBar   progressBar;
    private  SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * PlayPosition_offline_int holds the last offline seek target in milliseconds; each player
     * field is replaced by a new instance every time its prepare method runs.
     */
    public int PlayPosition_offline_int; private MediaPlayer mediaPlayer, mediaPlayer_offline;
    /**
     * Set by the listen-online button so onPrepared starts playback, and cleared there and in
     * onPause; while it is true the play/pause image does not call start itself, leaving the
     * pending start to onPrepared.
     */
    private boolean start_online_when_prepared;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Same address is used for streaming in Online_prepareMediaPlayer and as the DownloadManager
     * source in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1PFEn4BqzIryDGxxcEL2C1HKsX7bmrRCX";

    /**
     * Relative File used only for its name: it is shown on screen, appended to the storage path
     * and passed as the download file name.
     */
    File file = new File("poly 11 English track 18.mp3");
    /**
     * Concatenation uses the File's string form, so this resolves to that name inside the external
     * Documents folder; it must stay equal to the destination set in startDownload, because
     * existence checks and the offline data source read this path.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    /**
     * Both Handlers are created while the activity is constructed on the main thread, so the
     * updater Runnables they post run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler(),
    handler_offline = new Handler(); public long currentDuration,CurrentDuration_offline; Button download_mp3_btn,listen_online,open_mp3_storage;

    /**
     * playPosition is the last online seek target in milliseconds, written by the playerSeekBar
     * touch listener.
     */
    public int playPosition;
    public SeekBar seekBar, seekBar_offline;
    /**
     * adView is created and attached in ads() and reloaded in onRestart and onResume.
     */
    private AdView adView; FrameLayout ad_view_container;




    // Sets up the player screen for this track
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3= (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online=(Button) findViewById(R.id.listen_online);
        open_mp3_storage =(Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=(ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //action bar hide
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }

        // progressbar setup
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // imageview set to invisible on Start
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        // textview set to invisible on Start
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        //seekbar setter
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


       // Online listen
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Removing the updater before pausing stops the once-a-second loop; the download
                // and storage buttons come back only while paused.
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // When a start is already pending from the listen-online button, start is
                    // skipped here so it is not called before preparation finishes.
                    if (!start_online_when_prepared) {
                        mediaPlayer.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar reposts the updater only while the player reports playing, so
                    // a still-preparing player leaves the bar idle until onPrepared calls it
                    // again.
                    updateSeekBar();
                }
            }
        });

       // Offline listen
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Unlike the online image, there is no pending-start flag here: the offline player
                // is prepared in onCreate and rebuilt after completion or download.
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


        //online listen seek action
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener runs for every touch event and returns false so the SeekBar still
                // handles the drag; because the listener is called before the SeekBar's own touch
                // handling, the progress read here is the value before this event.
                seekBar = (SeekBar) v;
                // Integer division happens first, e.g. duration 245,099 ms / 100 = 2450, times
                // progress 40 = 98,000 ms, shown as 1:38.
                playPosition =  mediaPlayer.getDuration()/100 * seekBar.getProgress();
                mediaPlayer.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer.getCurrentPosition()));
                return false;
            }
        });


        //offline listen seek action
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int=  mediaPlayer_offline.getDuration()/100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });



        //Open start download

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check if we have been granted permission for WRITE_EXTERNAL_STORAGE
                if (checkPermission()) {
                    // startDownload either plays an existing local copy or enqueues the download;
                    // the buttons below are hidden in both cases.
                    startDownload (ViewURL);


                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only when the offline player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_18.this, R.string.please_waite , Toast.LENGTH_LONG).show();
                }else{
                    requestPermission();
                }
            }
        });



        //listen_online

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Each call builds a new online player. Playback starts from onPrepared once
                // the stream is ready.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync is enough because onPrepared is delivered
                // later on the main looper, after this click handler returns.
                start_online_when_prepared = true;
                // The player was just created and is still preparing, so isPlaying is false and
                // the image switches to pause ahead of the start in onPrepared.
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // imageview set to visible
                imagePlayPause.setVisibility(View.VISIBLE);

                // textview set to visible
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);

                //seekbar to visible
                playerSeekBar.setVisibility(View.VISIBLE);

                //download btn gone
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);

                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });





        //listen_current_downloaded_mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Toggles the local player and swaps the visible controls from online to offline.
                offline_mp3_method ();
            }
        });




        //Back to directory

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){


                // INVISIBLE rather than GONE acts as a marker: onRestart checks listen_online for
                // INVISIBLE to know the user returned from the storage screen and shows the
                // buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i = new Intent(sound_files_poly_poly_11_english_activity_track_18.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });



        // Seek bars count in percent




        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);



        // Set the name of file as text
        file_name.setText(String.valueOf(file));


        //Prepare offline file
        Offline_prepareMediaPlayer();

        //Advertisement Banner

        ads();

    }

    private void offline_mp3_method (){
        // progressbar setup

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
        // imageview set to visible


        imagePlayPause_offline.setVisibility(View.VISIBLE);

        // textview set to visible
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);

        // for seekbar_offline visible
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);



        // hide online imagePlayPause
        imagePlayPause.setVisibility(View.INVISIBLE);

        // hide online textview
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);

        // hide online seekbar
        playerSeekBar.setVisibility(View.INVISIBLE);


        //download btn gone
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }




    /**
     * Rebuilds the local player from the Documents path; any pending updater is removed before the
     * old player is released so the Runnable does not query a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        this.mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // for offline listen
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    //offline set player duration to timer
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            // setting the progress bar values for offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    // The buffering percent is shown as the bar's secondary progress, on the same
                    // 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            // On completion the controls are reset to zero, the listen-downloaded button is shown,
            // and the player is rebuilt so the next tap plays from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) { // offline

                    //set seekbar zero
                    PlayerSeekBar_offline.setProgress(0);

                    //ImagePlay pause image set to play
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    // set current & total time zero
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    //set download btn visible
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset is called on the finished player before Offline_prepareMediaPlayer
                    // releases it and assigns a new one.
                    mp.reset();

                    //reset downloading progress bar must invisible
                    progressBar.setVisibility(View.INVISIBLE);

                    //recall offline file which is finished
                    Offline_prepareMediaPlayer();

                }
            });
            // Preparation is asynchronous; the listener set above fills in the duration when it
            // finishes.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException illegalArgExc) {
            illegalArgExc.printStackTrace();
        } catch (IllegalStateException illegalStateExc) {
            illegalStateExc.printStackTrace();
        } catch (IOException iOEx) {
            // An IOException while opening the local path hides the listen-downloaded button; the
            // two other exception types are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same rebuild pattern as the offline method, but the data source is the remote address and
     * preparation can take as long as the network needs.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer != null) {
            handler.removeCallbacks(updater);
            mediaPlayer.release();
        }
        this.mediaPlayer = new MediaPlayer();

        try {
             mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
             mediaPlayer.setDataSource(ViewURL);

            // for online listen
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    // The flag is consumed once, so a player rebuilt after completion prepares
                    // without starting and waits for a tap on the play image, which then calls
                    // start because the flag is false.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer.start();
                    }
                    // Total duration label is refreshed on every prepare, including the rebuild
                    // after completion.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer.getDuration()));
                    updateSeekBar();
                }
            });

            // setting the progress bar values for online
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) { // online
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Resets the finished player and builds a fresh one, which leaves
                    // listen_online hidden and the play image ready to start again.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // An IOException from setDataSource is silently ignored below, leaving the new player
            // unprepared.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException illegalArgExc) {
            illegalArgExc.printStackTrace();
        } catch (IllegalStateException illegalStateExc) {
            illegalStateExc.printStackTrace();
        } catch (IOException iOEx) {}
    }

    // Runnable is setter method for update SeekBar ...
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();

            currentDuration = mediaPlayer.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    //SeckBar Adjuster method for online
    private void updateSeekBar() {
        if (mediaPlayer.isPlaying()) {
            // Float division keeps the fraction, e.g. 98,000 / 245,000 = 0.4, times 100 gives
            // progress 40; integer division would give 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100));
            // One-second delay sets how often both the bar and the time label move.
            handler.postDelayed(updater, 1000);
        }
    }
    //SeckBar Adjuster method for offline
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }




    /**
     * Offline counterpart of updater, posted on handler_offline and stopped the same way.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    // Input time in milliseconds
    // Output time as [h:]m:ss

    private String milliSecondToTimer(long milliSeconds) {
        // Declare hours, minutes, seconds
        int hours, minutes, seconds;

        // Example 3,725,000 ms: hours 1, remainder 125,000 gives minutes 2 and seconds 5, so the
        // result is "1:2:05"; minutes are not zero-padded, while seconds always have two digits.
        hours = (int) (milliSeconds / (1000 * 60 * 60));
        minutes = (int) ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        seconds = (int) (((milliSeconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        StringBuilder timer = new StringBuilder();
        if (hours > 0) {
            timer.append(hours).append(":");
        }
        timer.append(minutes).append(":");

        // display seconds in two digits
        if (seconds < 10) {
            timer.append("0").append(seconds);
        } else {
            timer.append(seconds);
        }
        return timer.toString();



    }
    // Downloads the track into Documents, or plays it if it is already there
    public void startDownload(String urlString) {
        // The request is built before the existence check but is enqueued only when the local file
        // is missing.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(urlString);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing local copy is played through offline_mp3_method instead of being downloaded
        // again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT ).show();
            offline_mp3_method ();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the same name, which is exactly the
            // path offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete ignores completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered each time a download is enqueued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed(){
        // Only the online player is paused here; the offline player is paused by onPause as the
        // activity leaves the screen.
        Intent i = new Intent(this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer !=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
        }

        // CLEAR_TOP brings back an existing instance of the list activity above which this screen
        // was started, and finish closes this one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
    // Method which is checking permission
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    // Method which is requesting permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    // Checking the permission is granted or not
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After permission is granted, download the file

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Written by startDownload with the id returned by enqueue.
     */
    private long downloadId = -1;

    // BroadcastReceiver is getting downloading completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            //any actions we want to perform on download complete
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // download finished than btn gone
            download_mp3_btn.setVisibility(View.INVISIBLE);
            // Shows the play-downloaded and storage buttons and hides the download controls now
            // that the file exists.
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player so it reads the newly written file; the
            // updateSeekBar_offline call before it acts on the previous player.
            Offline_prepareMediaPlayer();



        }
    };
    private void ads() {
        // Initialises the Audience Network SDK, then builds a 50-dp banner whose placement id
        // comes from a string resource and loads it into the container.
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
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
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button is shown only when the local file exists on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Loads a new ad each time the activity restarts; onResume also loads one.
            adView.loadAd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }

    }



    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible whenever the activity is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer != null) {
            // Clearing the flag keeps a preparation still running in the background from starting
            // playback when it finishes.
            start_online_when_prepared = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline !=null){
            // The offline image is reset to play whenever the offline player exists, even if it
            // was already paused.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the players are released so a queued updater cannot read a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        //release MediaPlayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }


}
