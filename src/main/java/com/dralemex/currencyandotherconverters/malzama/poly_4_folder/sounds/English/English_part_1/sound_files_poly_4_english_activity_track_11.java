/*
 * Plays one fixed MP3 track, either streamed from a remote URL or read from a copy under the
 * public Documents folder, and can fetch that copy through the system DownloadManager. Two
 * MediaPlayer instances run side by side. Each has its own play/pause icon, seek bar, time labels,
 * Handler and Runnable, which refresh the bar once a second while playing. Buttons move the screen
 * between streaming, downloading, offline playback and a storage-browser screen by switching view
 * visibility. The offline player is prepared in onCreate and again after a download completes,
 * while the online player is created only when the listen-online button is pressed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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
 * Both seek bars use a 0..100 scale, set near the end of onCreate, so every progress value in this
 * class is a percentage of the track's duration rather than a time in milliseconds.
 */
public class sound_files_poly_4_english_activity_track_11 extends AppCompatActivity {

    /**
     * The online player is null until the listen-online button is pressed. The offline player is
     * assigned in onCreate before any of its own calls can fail, so it is never null after
     * onCreate returns.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when streaming is requested, and read by the online onPrepared callback to start
     * playback once preparation ends. It also stops the play/pause click from calling start() on a
     * player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView  textTotalDuration,file_name,textCurrentTime,textTotalDuration_offline,textCurrentTime_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Only the pathname string of this File is used: as the on-screen title, as the download's
     * file name and as the last segment of offline_URL. Because all three share one name, the
     * download lands exactly where the offline player reads.
     */
    File file = new File("poly 4  English track 11.mp3");
   String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Built when the activity is constructed, so it always points at Documents/<name> on primary
     * external storage. exists() on it decides whether to download or to play straight away.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    public SeekBar seekBar,seekBar_offline;
    /**
     * Seek targets in milliseconds, derived from touch progress. They are kept only as the last
     * value sent to seekTo().
     */
    public int playPosition, PlayPosition_offline_int;
    private  ProgressBar progressBar;
    /**
     * Last playback position in milliseconds written to the time labels by the updater Runnables.
     */
    public long currentDuration, CurrentDuration_offline;
    String description = "";
    /**
     * Both handlers bind to the looper of the thread that constructs the activity, which is the
     * main thread. Their Runnables can therefore update views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    /**
     * Echoed back in onRequestPermissionsResult, where it identifies this screen's storage
     * permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    //===========================Audience Network ads======================================
    private AdView adView;
    FrameLayout ad_view_container;
    //======================end ads========================================


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // Views are looked up once here and kept in fields, because listeners, player callbacks
        // and lifecycle methods all touch them later.
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        imagePlayPause =  (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =  (ImageView)findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);

        playerSeekBar  = (SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline  = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);

//====================fullscreen=====================================================
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if( actionBar!=null ) {
            actionBar.hide();
        }
//============================end fullscreen=========================================

        progressBar = findViewById(R.id.progressbar);
        // The progress bar is shown only while a download runs. It is hidden again by the
        // completion receiver, by offline playback and by the offline completion listener.
        progressBar.setVisibility(View.GONE);
        //====================GONE==========================================================
        imagePlayPause.setVisibility(View.GONE);
        // All playback controls start hidden. Only the download, listen-online and open-storage
        // buttons are visible until the user picks a mode.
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
            public void onClick(View view) {
                // Assumes the online player exists, which holds once listen-online has been
                // pressed, since that is what makes this icon visible.
                if (mediaPlayer_online.isPlaying()) {
                    // The ticker is cancelled before pausing so that no queued update reads the
                    // position after the pause.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player has not finished preparing, and
                    // start() on an unprepared MediaPlayer is an illegal state. onPrepared starts
                    // it instead, and this click only flips the icon.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the once-a-second ticker. It posts only if the player is actually
                    // playing, so calling it during preparation does nothing.
                    updateSeekBar();

                }  }  });


        //============================Offline  Method of      imagePlayPause_offline===================================
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the online icon, but without the preparation guard, because the
                // offline player begins preparing in onCreate.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }  }  });
        //=========================end Offline Method of    imagePlayPause_offline ===================================


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar)view;
                // The duration is split into 100 slices with integer division, then multiplied by
                // the bar's 0..100 progress. For example, a 185000 ms track with the bar at 40
                // gives 1850 * 40 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100)* seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar, so the thumb still moves. This
                // handler runs on every touch event (down, move and up) and seeks each time.
                return false;  }  });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar)view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;  }  });



        //=======================================Download MP3==========================================================
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Needs write access to external storage before DownloadManager is asked to save
                // into the public Documents folder.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if offline audio is already playing, in which case it
                    // re-arms the offline ticker. Otherwise it returns without posting.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_4_english_activity_track_11.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    // Performing action is allowed
                } else {
                    // The download continues from onRequestPermissionsResult if the user grants
                    // access. This click itself does nothing more.
                    requestPermission();
                    // Permission is missing and must be requested.

                } }   });
        //==========================END========Download MP3====================================================================


        //=================================Online MP3 to Listen=========================================================
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh player is built on every press, and any earlier online player is
                // released. prepareAsync() inside returns before preparation ends.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call still comes in time: onPrepared is
                // delivered later through the main looper, after this click handler has returned.
                start_online_when_prepared = true;
                // A freshly created player is never playing, so in practice the else branch runs.
                // It shows the pause icon in advance, and updateSeekBar posts nothing until
                // onPrepared has started playback.
                if (mediaPlayer_online.isPlaying()) {
                    // Remove the update process from the message queue
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();                }
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                // While streaming, the mode buttons are removed. The icon click puts the download
                // and storage buttons back when playback is paused.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE); }  });
        //====================================END======Online MP3 to Listen======================================================


        //=================Offline Listen to current downloaded mp3 method================================================
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }  });
        //==============END===Offline Listen to current downloaded mp3 method================================================


        //===========================path to open mp3 from storage=============================================================
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            // INVISIBLE, unlike the GONE used elsewhere, marks that the storage screen was opened.
            // onRestart checks listen_online for exactly this value to decide whether to restore
            // the buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

             Intent offline_mp3 = new Intent(sound_files_poly_4_english_activity_track_11.this, Sd__card_mp3__Activity.class);
            startActivity(offline_mp3);
            } });
        //===========================END=====path to open mp3 from storage=============================================================

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on a File returns its pathname, which here is just the track's file name.
        String file_name_online_offline_screen_String = String.valueOf(file);
        file_name.setText(file_name_online_offline_screen_String);
        // Prepares the local copy straight away. If the file is absent, setDataSource fails, the
        // IOException branch keeps the listen-downloaded button hidden, and the player stays
        // unprepared until a download completes.
        Offline_prepareMediaPlayer();
        ads();
    }//=======================END=====OnCreate========================================================


//=============================================offline mp3 Method===================================================

    private void offline_mp3_method(){

        // INVISIBLE hides the download spinner but keeps its layout space, so the controls below
        // do not shift.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this call finds it not playing and posts nothing. The
            // ticker stays stopped.
            updateSeekBar_offline();
        } else {
            // Called from the listen-downloaded button, which appears only after the offline
            // IOException path has been avoided or a download has finished. It is also called from
            // startDownload when the file already exists.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Online controls are made INVISIBLE rather than GONE, so the offline row keeps the same
        // position on screen.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
    //==================================END=============offline mp3 Method===================================================


//++++++++++++++++++++++++++++++++OFFLINE+++++++++++++METHOD++++++++++++++++++++++++++++++++++++++++++++
    private void Offline_prepareMediaPlayer() {
        // Re-preparation runs from onCreate, from the completion listener and from the download
        // receiver. The old ticker is removed first so that it cannot read a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The player reads the absolute path of the local copy. Throws IOException when that
            // file cannot be opened, which the last catch handles.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // The duration label is filled here because getDuration() is only valid once
                    // prepared. The seek bar call posts nothing unless playback has already
                    // started.
                    updateSeekBar_offline();
                }  });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent is 0..100, the same scale as the bar, so it can be
                    // used as secondary progress unchanged.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On reaching the end, the bar and labels are reset and the listen button is
                    // shown again. A new player is then prepared, so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset() is called on the callback's player, which is then released inside
                    // Offline_prepareMediaPlayer before the field is replaced.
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
        } catch (IOException ignored) {
            // A missing or unreadable local file is expected before any download, so the only
            // reaction is to keep the listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        } }
 //+++++++++++++++++++++++++++++++END++METHOD++++++++++++++++++++++++++++++++++++++++++++

//++++++++++++++++++++++++++++++ONLINE++++++++++++MEDIA++PLAYER++++++++++++++++++++++++++++++++++++++++++++
    private void Online_prepareMediaPlayer() {
        // Any previous stream is stopped and freed first, because each press of listen-online or
        // each completion builds a new player.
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
                    // The flag is cleared before start() so that later preparations, such as the
                    // one after completion, only load the track and do not begin playing.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Filled after start(), because getDuration() is meaningful only in the
                    // prepared state.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }});
                mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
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
                        // The replacement player prepares with the flag already false, so after a
                        // track ends the stream is loaded again but waits for the play icon.
                        Online_prepareMediaPlayer();
                    }
                });
                // prepareAsync() buffers the network stream off the main thread, and the listeners
                // above are attached before it so none of its callbacks are missed.
                mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {   e.printStackTrace();
        } catch (IllegalStateException e) {      e.printStackTrace();
        } catch (IOException ignored) { }
    }//+++++++++++++++++++++++++++++++END++ONLINE++++++++++MEDIA++PLAYER++++++++++++++++++++++++++++++++++++++++++++

     //==============================updateSeekBar ONLINE=====OFFLINE=======================================

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the division fractional. For example, 30000 of 120000 ms gives
            // 0.25 * 100 = 25, where integer division would always give 0 until the end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The call re-posts itself through the updater each second while playing. Once
            // playback stops, the next tick posts nothing and the chain ends.
            handler.postDelayed(updater, 1000);
        } }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage and self-scheduling logic as updateSeekBar, applied to the offline
            // player and its own handler.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000); } }
    //==============================updateSeekBar ONLINE=====OFFLINE=======================================

    // ======================================================Runnable Online====================================================================
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // The bar is updated and the next tick scheduled before the time label is refreshed
            // from the current position.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration)); }  };
    // ======================================================END Runnable====================================================================


    // ======================================================Runnable Offline================================================================
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Offline counterpart of updater, which keeps the offline label and bar in step with
            // mediaPlayer_offline.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline)); }  };
    //=======================================================END Runnable==========================================================

    //==========================Converts milliseconds into [hours:]minutes:seconds========================================
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        // The hours take whole multiples of 3600000 ms, and the remainder is split into minutes
        // and seconds. For example, 3725000 ms gives 1, 2 and 5, shown as "1:2:05".
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // The hour part appears only when it is non-zero. So 65000 ms is shown as "1:05", and
        // minutes are never zero-padded.
        if (hours > 0) {            timerString = hours + ":";  }
         // Seconds are padded to two digits, so 7 seconds is shown as "07".
         if (seconds < 10) { timerString = timerString + minutes + ":" + "0" + seconds;
        } else { timerString = timerString + minutes + ":" + seconds; }
        return timerString;  }
    //----------------------======================END==========Converter====================================================

    //--------------------------------------Download MP3=--------------------------------------------------------
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  // this will be visible in notification
        // If the local copy already exists, no download is enqueued. The copy is played instead,
        // and the request built above is discarded.
        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_4_english_activity_track_11.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_english_activity_track_11.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)); // to set the description of the download in the notification
            // The download may use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);  // to allow only download with wifi and data
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));   // to set the sdcard Directorey location to save file
            // The id returned by enqueue is stored so that the receiver can ignore completions of
            // other downloads. A receiver is registered on each enqueue when the API level is at
            // least KITKAT.
            downloadId = downloadManager.enqueue(request); if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {  // use for noifying after download complete
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)); }  }  }  //------------------------------------End Dawnload MP3=--------------------------------------------------------

    /**
     * Holds -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    //----------------Download complete receiver===-------------------------------------------------------------------------------
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download. Only the one whose id
            // matches downloadId updates this screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Prepares the offline player again now that the file exists. The earlier attempt in
            // onCreate failed if the file was absent, so this is what makes the listen-downloaded
            // button usable.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }};  //----------------------------END------Download complete receiver===-------------------------------------------------------------------------------

    //============================ back pressed stop media player=====mediaPlayer_online========================
    @Override
    public void onBackPressed() {
        Intent showPolyAndPart1Songs_return = new Intent(sound_files_poly_4_english_activity_track_11.this, sound_poly_4_part_1_english_activity.class);
        // Only the online player is paused here. The offline player is paused in onPause, which
        // runs as this activity finishes.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        showPolyAndPart1Songs_return.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(showPolyAndPart1Songs_return);
        finish();  }
    //============================END=== back pressed stop media player=====mediaPlayer_online========================

    //----------------Permission=StartDownload============================================
    private boolean checkPermission() {
        // Only checks the current grant and never prompts. The prompt lives in requestPermission.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED; }

    private void requestPermission() {
        // Request for storage write permission.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE); }

    // Receive callback after user allow or deny permission
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was cancelled, which is treated as a denial.
            // A grant starts the download directly, without the UI changes made by the download
            // button.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }}}
    //----------------END===Permission=StartDownload============================================

    //=================================================ads===============================================================
    private void ads() {
        // The ad SDK is initialised before the banner view is created and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        // The placement id comes from a string resource, and a 50dp-high banner is requested.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
         adView.loadAd(); }
    //==============================================END=========ads===============================================================
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if no online player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only when the local copy is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {            adView.loadAd();       }  }
    @Override
    protected void onResume() {
        // The banner is reloaded each time the screen returns to the foreground.
        super.onResume(); if (adView != null) {            adView.loadAd();      }  }
    @Override
    protected void onPause() {
        // The open-storage button is made visible again each time the screen leaves the
        // foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        super.onPause();    if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting by itself
            // after the user has left the screen.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);}
             if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            } }
      }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release, so no updater calls getCurrentPosition() on a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, because onCreate always assigns the offline player.
        mediaPlayer_offline.release();
        // Destroy the AdView.
        if (adView != null) {            adView.destroy();   }
    }
}
