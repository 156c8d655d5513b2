/*
 * Plays one audio track either streamed from a URL or from a copy downloaded into the public
 * Documents folder, each through its own MediaPlayer, Handler and Runnable. onCreate finds the
 * views, hides every playback control, wires the buttons, prepares the offline player and loads a
 * banner ad. While a player is playing, its seek bar and time label refresh once a second:
 * updateSeekBar posts the updater, and the updater calls updateSeekBar again, until playback
 * stops. A download passes through a permission check and DownloadManager, and a receiver for the
 * matching download id then prepares the offline player again. Completion listeners reset each
 * player and prepare a fresh one so the track can be replayed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Every callback here (clicks, MediaPlayer listeners, Handler ticks, the download receiver) runs
 * on the main thread, so the fields below are shared without locking.
 */
public class sound_files_poly_5_english_activity_track_8 extends AppCompatActivity {

    private AdView adView;
    FrameLayout ad_view_container;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button after a new player starts preparing and cleared by
     * onPrepared, which then starts playback; while it is true the play button skips start()
     * because the player is not prepared yet; onPause also clears it so a prepare that finishes in
     * the background does not start audio.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView textTotalDuration,textTotalDuration_offline;
    private TextView file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private TextView textCurrentTime,textCurrentTime_offline;
    /**
     * Seek targets in milliseconds, derived from the 0 to 100 seek bar progress in the touch
     * listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    public long currentDuration,CurrentDuration_offline;
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;


    private static final int PERMISSION_REQUEST_CODE = 1;
    private  ProgressBar progressBar;

    String ViewURL = "https://drive.google.com/uc?export=download&id=13uuNixFub8ko4uCLRF9OQ0-8YgbcFGIK";
    /**
     * Holds only a relative name; String.valueOf(file) gives that name as the screen title and as
     * the download's file name, and it also builds offline_URL.
     */
    File file = new File("poly 5 English track 8.mp3");
    /**
     * Absolute path of the downloaded copy, built when the activity is constructed; it matches
     * where startDownload asks DownloadManager to write (public Documents directory plus the same
     * name), so the offline player and the existence checks find the download.
     */
    File offline_URL = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description="";

    /**
     * Both handlers are built with no Looper argument, so they bind to the thread constructing the
     * activity, the main thread, and the runnables may touch views.
     */
    private final Handler handler  = new Handler();
    private final Handler handler_offline  = new Handler();

    /**
     * A one-second tick for the online player: updateSeekBar reposts this runnable only while
     * playing, so the loop ends by itself after a pause or completion.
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
     * Same tick for the offline player, driven by updateSeekBar_offline.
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
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name =  findViewById(R.id.file_name_online_offline_screen);


        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline= findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =findViewById(R.id.PlayerSeekBar_offline);



        // Hides the status bar for this window.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);


        // The platform action bar can be null under an AppCompat theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // Every playback control starts hidden; the online ones are shown only by the
        // listen-online button, which also creates mediaPlayer_online, so imagePlayPause and
        // playerSeekBar cannot be tapped while that player is null.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);


        //*************************************************
        // button control for online file and offline File
        //*************************************************

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending tick so the seek bar freezes, and brings back the
                // download and storage buttons, which playing hides.
                if (mediaPlayer_online.isPlaying()) {
                    //Stop the player
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    //Play the player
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

        // Toggles the offline player, which onCreate has already created, so no null check is
        // needed.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    //Stop the player
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    //Play the player
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        //**********
        //slide bar
        //**********
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps progress 0 to 100 onto the track; e.g. duration 180000 ms and progress 25
                // give 1800 * 25 = 45000 ms, shown as "0:45". Returning false lets the SeekBar
                // still handle the touch and move its thumb.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) *seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) *seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });



        //****************************
        //*****download
        //***************************

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage permission a request is shown instead;
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    //permission granted
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing; otherwise
                    // nothing is scheduled.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_english_activity_track_8.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    //permission not granted
                    requestPermission();
                }
            }
        });


        //*********************************
        //***********Listen online
        //*********************************
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each click releases any earlier online player and builds a new one. The flag is
                // set right after because prepareAsync reports on the main thread only after this
                // handler returns, so onPrepared always sees it set.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created and is not playing yet, so the else branch runs: it
                // shows the pause icon, and its updateSeekBar call schedules nothing; the tick
                // loop is started from onPrepared instead.
                if (mediaPlayer_online.isPlaying()) {
                    //Stop the player
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    //Play the player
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


        //*********************************
        //***********Listen offline
        //*********************************
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the downloaded copy and swaps the online controls for the offline ones.
                offline_mp3_method();


            }
        });


        //**********************************************
        //***********open the storage to find the file
        //**********************************************
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE is used here and nowhere else for listen_online, and onRestart relies
                // on it to know that the storage screen was opened and to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_5_english_activity_track_8.this, Sd__card_mp3__Activity.class);
                startActivity(i);

            }
        });


        //*************************
        //********slide bar
        //**************************

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //***********************
        // title of the Activity
        //***********************
        String PdfName = String.valueOf(file);
        file_name.setText(PdfName);



        // Prepared at start so the offline buttons never find a null player; if the file is not
        // there yet, the player is prepared again once the download finishes.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Called from the listen-downloaded button and from startDownload when the file already
     * exists; it starts or pauses the offline player, shows its controls and hides the online
     * controls and all four action buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            //stop the player
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            //play the player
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
     * Builds a new offline player for offline_URL. Any earlier one is released only after its
     * pending tick is removed, so that tick cannot read a released player.
     */
    private void Offline_prepareMediaPlayer(){

        //Try to load audio from storage

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            //Use AudioManager.STREAM_MUSIC to play audio from SDcard
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // Listeners are attached before prepareAsync so the prepared callback cannot be
            // missed; it shows the total length and starts the tick loop if playback has already
            // begun.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //display total duration
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                } });
            // At the end the UI is zeroed and the listen-downloaded button reappears; the
            // recursive call releases this player and prepares a fresh one, so the next tap can
            // replay from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If setDataSource throws an IOException, the listen-downloaded button stays hidden
            // and the player stays unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Builds and prepares a new streaming player for ViewURL in the same order as the offline one:
     * remove the pending tick, release, create, attach listeners, prepareAsync.
     */
    private void Online_prepareMediaPlayer(){

        //Try to load audio from Online URL
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            //Use AudioManager.STREAM_MUSIC to play audio from the URL
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is consumed once, so the player prepared again after completion
                    // waits for the play button instead of starting by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    //display total duration
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Prepares a new streaming player so the track can be played again; the flag
                    // is false by now, so it does not start on its own.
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


    /**
     * The float cast avoids integer division, which would give 0 until the end; e.g. position
     * 45000 and duration 180000 give 0.25 * 100 = 25. The delayed post hands control to updater,
     * which calls back here.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler .postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline .postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; only seconds get a leading zero, and
     * hours appear only when non-zero. E.g. 3725000 ms gives 1 h, 125000 ms left, so 2 min and 5
     * s, shown as "1:2:05"; 45000 ms gives "0:45".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If the file already exists, nothing is enqueued and the local copy is played. Otherwise the
     * request writes to the public Documents directory under the name that offline_URL points to,
     * and its id is kept for the receiver.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);


        // Compares with true, so this branch runs only when the file is already on disk.
        if (offline_URL.exists()==true) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }

        else{

        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        // Both Wi-Fi and mobile data may carry the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
        downloadId = downloadManager.enqueue(request);
        // On versions below KitKat no receiver is registered, so the completion steps in
        // onComplete do not run there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        }


    }

    /**
     * Holds -1 until the first enqueue and is then replaced by the id that DownloadManager
     * returns.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every download, so any other id is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished , Toast.LENGTH_LONG).show();
                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                updateSeekBar_offline();
                // Prepares the offline player again now that the file exists, since the one built
                // in onCreate may have failed for lack of a file.
                Offline_prepareMediaPlayer();

        }
    };

    /**
     * Goes back to the part-1 list activity; CLEAR_TOP removes the activities above an existing
     * instance of it, and finish() closes this one. The offline player is paused by onPause.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(sound_files_poly_5_english_activity_track_8.this, sound_poly_5_part_1_english_activity.class);

        if ((mediaPlayer_online != null) && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }


        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    //******************************
    //**create permission method
    //*************************


    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, the permission the download and the Documents
        // file rely on here.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return  result==PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is cancelled, which is treated as a
                // refusal.
                if (grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }






    //********************************
    // create facebook ads
    //**********************************

    private void ads(){
        // Initializes the Audience Network SDK, builds a 50 dp banner with the placement id from
        // resources, adds it to the container and starts loading; ad_view_container and
        // adContainer are the same view.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }



    //******************************
    //call the banner to appear
    //******************************

    @Override
    protected void onRestart() {
        // Runs when the user comes back from another screen, such as the storage browser.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if no streaming player has been created
            // yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the download exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The ad is loaded again whenever the activity restarts or resumes.
        if (adView!=null){
            adView.loadAd();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null){
            adView.loadAd();
        }
    }


    @Override
    protected void onPause() {
        // Keeps the storage button usable after leaving, and clears the auto-start flag so a
        // stream that finishes preparing in the background stays silent.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            // Both players are paused and their icons set to play; once playback has stopped, the
            // next tick schedules nothing more.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending ticks are removed before the players are released, so no tick can run
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView!=null){
            adView.destroy();
        }
    }
}
