/*
 * Plays one mp3 track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and fetches that copy through the system DownloadManager. onCreate wires the
 * buttons to two independent MediaPlayer instances, each with its own seek bar, time labels and
 * Handler that re-posts a Runnable every second while playing to refresh progress. The offline
 * player is prepared at startup from a fixed path, while the online player is created only when
 * the listen-online button is pressed. A receiver registered after a download is queued
 * re-prepares the offline player when that download ends, and lifecycle callbacks pause playback
 * and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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

public  class sound_files_poly_4_part_4_english_activity_track_97 extends AppCompatActivity {

    /**
     * Remote address used both as the online player's data source and as the download request URI,
     * so changing it affects streaming and downloading alike.
     */
    String  ViewURL="https://drive.google.com/uc?export=download&id=1CnpRxPQFa3YOLYPjqnqbH0G3EVIHqh-H";
    Button listen_online,download_mp3_btn , listen_current_downloaded_mp3,open_mp3_storage;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Relative File used only for its name: String.valueOf gives the bare name, which becomes the
     * on-screen title, the last part of offline_URL and the download's file name in Documents, so
     * these three stay equal and the offline player finds the downloaded copy.
     */
    File file = new File("poly 4  English track 97.mp3");
    /**
     * Absolute path built once at construction by joining the external storage root, "/Documents/"
     * and the file name; the offline player reads it, and startDownload and onRestart test it with
     * exists().
     */
    File offline_URL  = new File(Environment.getExternalStorageDirectory() +"/Documents/" +file);
    FrameLayout ad_view_container;
    String description= "" ;
    private AdView adView;

    //media players
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    private SeekBar  playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online right after a fresh online player is built and cleared in onPrepared
     * when playback starts, so a play tap during preparation does not call start() itself; onPause
     * also clears it so a preparation finishing in the background does not start sound.
     */
    private boolean start_online_when_prepared;
    public  SeekBar seekBar  ,seekBar_offline;
    /**
     * Millisecond positions written by the updater runnables and the seek-bar touch listeners.
     */
    public  long currentDuration ,CurrentDuration_offline;
    public  int playPosition ,PlayPosition_offline_int;
    private TextView file_name;
    private ProgressBar progressBar;
    /**
     * Each handler carries only its own updater, so removeCallbacks on one never stops the other
     * player's refresh loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @SuppressLint({"ClickableViewAccessibility", "WrongViewCast", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause =findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline= findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= findViewById(R.id.PlayerSeekBar_offline);

        //full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionbar= getActionBar();
        if (actionbar != null) {
            actionbar.hide();
        }
        //HIDE SHOW COMPONENTS
        progressBar =findViewById(R.id.progressbar);
        // All player controls start hidden; listen_online or offline_mp3_method shows them, and
        // the listen-downloaded button appears only after a finished download, the end of offline
        // playback, or onRestart finding the file.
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


        // Toggle for the online player; mediaPlayer_online exists here because this icon is only
        // made visible by listen_online after Online_prepareMediaPlayer. While preparation is
        // pending the flag is true, so a tap only swaps the icon and leaves start() to onPrepared.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pending updater is removed before pausing so the one-second loop stops; the
                // download and storage buttons reappear only while paused.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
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

        // Same toggle for the downloaded copy; no pending-start flag is needed because the offline
        // player is prepared in onCreate.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        //FOR MEADIA PLAYER_ONLINE

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Maps the bar's 0 to 100 progress to milliseconds; duration/100 is integer
                // division, so for a 245,678 ms track it gives 2,456 and progress 50 seeks to
                // 122,800 ms. Every touch event seeks, and returning false leaves the event to the
                // SeekBar so its thumb still moves.
                seekBar = (SeekBar)view;
                playPosition =(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //FOR MEADIA PLAYER_OFFLINE

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar)view;
                // Same progress-to-milliseconds mapping for the offline player's bar.
                PlayPosition_offline_int =(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Downloads only when write permission is already granted; otherwise the request result
        // callback starts the download once the user grants it.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updateSeekBar_offline posts a refresh only if the offline player is already
                    // playing, so here it does nothing otherwise.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_97.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else
                {
                    requestPermission(); // Code for permission
                }

            }
        });

        // Each press builds a new online player, releasing any earlier one, then sets the flag so
        // onPrepared starts playback.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // This checks the player just created, which is not playing yet, so the else
                // branch runs: it shows the pause icon, and updateSeekBar posts nothing until
                // onPrepared calls it again after start().
                if (mediaPlayer_online.isPlaying()){
                handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // listen_online hides itself here, and onRestart re-shows it only while
                // mediaPlayer_online is null, so after a first press it stays hidden for this
                // activity instance.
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
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the layout space and also marks, for onRestart,
                // that the storage screen was opened.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent move = new Intent(sound_files_poly_4_part_4_english_activity_track_97.this, Sd__card_mp3__Activity.class);
                startActivity(move);
            }
        });

        //Seekbar max
        playerSeekBar.setMax(100);
        // Both bars use a 0 to 100 scale, matching the percentage written by the seek-bar updaters
        // and the buffering percent used as secondary progress.
        PlayerSeekBar_offline.setMax(100);
        String str = String.valueOf(file);
        file_name.setText(str);
        // The offline player is prepared at startup whether or not the file exists; if
        // setDataSource throws IOException, the listen-downloaded button is kept hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    //OFFLINE MEADIA PLAYER METHOD
    private void offline_mp3_method() {
        // Called from the listen-downloaded button and from startDownload when the file already
        // exists.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        // Offline controls become visible, online controls INVISIBLE so they keep their space, and
        // the choice buttons GONE.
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

    //Offline Meadiaplayer
    private void Offline_prepareMediaPlayer() {
        // Drops the old instance's pending updater and releases it before replacing it; also
        // reached from onCompletion and the download receiver to reload the file.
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
                    // Duration is only valid after preparation, so the total label is filled here;
                    // the seek-bar update posts nothing unless playback already started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            // for offline media meadia
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percentLoaded) {
                    // The reported percent is 0 to 100, matching the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percentLoaded);
                }
            });
            // At the end of playback the labels are set to the zero string, the listen button is
            // shown, and the player is reset and then replaced by a freshly prepared one so the
            // next play starts from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
            // prepareAsync returns at once; onPrepared runs later on completion of preparation.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An unreadable or absent copy leaves the listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    //ONLINE MEDIAPLAYER
    private void Online_prepareMediaPlayer() {
        // Same replace-and-release step as the offline player, run on every listen-online press
        // and after completion.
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
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //Set buffering update listener
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percentLoaded) {
                    playerSeekBar.setSecondaryProgress(percentLoaded);
                }
            });
            // Unlike listen_online, completion does not set the flag, so the re-prepared player
            // stays paused until the icon is tapped.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    private void updateSeekBar() {
        // Converts position to a percent with float division, e.g. 61,000 of 244,000 ms gives
        // 0.25, so progress 25. It re-posts only while playing, so the loop ends by itself on
        // pause or completion.
        if (mediaPlayer_online.isPlaying()){
           playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
           handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline() {
        // Same percent computation and one-second re-post for the offline player.
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Reschedules the next tick first, then writes the current position label, forming a
            // chain of one-second ticks.
            updateSeekBar();
            currentDuration =    mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Same tick for the offline player.
            updateSeekBar_offline();
            CurrentDuration_offline =   mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //for customize time to work on current seekbar
    private String milliSecondToTimer(long milisecond){
        // Hours appear only when nonzero, minutes are not padded and seconds are padded to two
        // digits: 3,725,000 ms gives 1 h, 2 min, 5 s, so "1:2:05", and 65,000 ms gives "1:05".
        String timerString;
        String secondString;
        int hours = (int) (milisecond/(1000*60*60));
        int minutes = (int)(milisecond%(1000*60*60))/(1000*60);
        int seconds = (int)((milisecond%(1000*60*60))%(1000*60)/1000);
        if (hours>0){
            timerString = hours + ":";

        }else{
            timerString = "";
        }
        if (seconds<10){
            secondString = "0" + seconds;
        }else {
            secondString ="" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    //download manager
    public void startDownload(String url) {
        // The request is built before the exists check; if the copy is already there nothing is
        // queued and playback of the copy is toggled instead.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri =  Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is Documents plus the same file name, matching offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS ,String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // The receiver is registered only after a download has been queued, and only on
                // API 19 and above. It reacts only to this request's download-complete broadcast.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Holds -1 until the first download is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts without a matching id, including those whose extra is missing, are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores the buttons and re-prepares the offline player so it reads the finished
            // file rather than the state prepared in onCreate.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    //backpress Activity
    @Override
    public void onBackPressed() {
        // Back returns explicitly to the track list with CLEAR_TOP, pausing the online player
        // first, then finishes this screen.
        Intent move= new Intent(sound_files_poly_4_part_4_english_activity_track_97.this, sound_poly_4_part_4_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        move.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(move);
        finish();
    }

    //Permission Downlod
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this,WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading the first entry.
                if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }else
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    //Facebook banner ad
    private void ads() {
        // Initializes the ad SDK, then adds a banner 50 dp high into the container and loads it;
        // ad_view_container and adContainer refer to the same view.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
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
            // The online button returns only if no online player was ever created; the
            // listen-downloaded button returns only if the file exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is reloaded on each restart and resume once ads() has run.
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
        // The storage button is shown again whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a preparation that finishes in the background from starting
            // playback.
            start_online_when_prepared = false;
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
        // Pending updaters are removed before release so no tick touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is non-null here and released
        // unconditionally.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
