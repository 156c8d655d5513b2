/*
 * Streams one audio track from a remote address or plays a downloaded copy from the shared
 * Documents folder, with a separate MediaPlayer, seek bar, time labels and play/pause icon for
 * each mode. onCreate wires the buttons and prepares the offline player at once, while the online
 * player is only built when "listen online" is pressed. Each player has its own Handler and
 * Runnable pair that reschedule each other every second while playback runs. Downloads go through
 * the system DownloadManager, and a broadcast receiver matched to the stored download id
 * re-prepares the offline player when the file arrives. Lifecycle callbacks pause both players and
 * stop their update loops before release.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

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
 * Screen for one fixed track; the stream address, the file name and the back target are held in
 * fields and in onBackPressed.
 */
public class sound_files_poly_5_part_2_english_activity_track_49 extends AppCompatActivity {

    //***********************************
    //declaration for facebook banner ad
    private AdView adView;
    /**
     * Holder for the banner view; ads() looks it up again into a local variable and adds the
     * banner to that.
     */
    FrameLayout ad_view_container;

    //*************************************
    //declaration online listening variable
    private ImageView imagePlayPause;
    private TextView textCurrentTime, file_name, textTotalDuration;
    private ProgressBar progressBar;
    public SeekBar seekBar;
    /**
     * Last online playback position in milliseconds, written by the updater on each tick.
     */
    public long currentDuration;
    private SeekBar playerSeekBar;

    //*************************************
    //declaration offline listening variable
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    public SeekBar seekBar_offline;
    /**
     * Offline seek target in milliseconds, computed from the seek bar's 0..100 progress.
     */
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;

    //**********************************
    private SeekBar PlayerSeekBar_offline;
    //***************************
    //buttons,progress bar and some internet varible
    Button download_mp3_btn;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both places
     * must use this same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1hnnWTB2SS3cFOMOOYNoUgZ0bCrcnQGpQ";
    /**
     * A relative File holding only the track's file name; String.valueOf(file) yields that name,
     * which is used as the download file name and as the title text.
     */
    File file=new File("poly 5 English track 49.mp3");
    /**
     * Must resolve to the same place DownloadManager writes to (the public Documents directory
     * plus the file name), otherwise the offline player and the exists() checks look for a file
     * that never appears.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button listen_online,listen_current_downloaded_mp3,open_mp3_storage;
    String description = "";

    //******************************
    //many variable
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True while an online prepare is pending and playback should begin as soon as it finishes;
     * onPrepared consumes it and onPause clears it.
     */
    private boolean start_online_when_prepared;
    public int playPosition;
    /**
     * Both handlers are created on the UI thread, so the posted updaters run there and may touch
     * views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

                file_name=(TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=(Button)findViewById(R.id.download_mp3_btn);
        listen_online=(Button)findViewById(R.id.listen_online);
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);

        imagePlayPause=(ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=(ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=(TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=(TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=(TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=(TextView)findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=(SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=(SeekBar)findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar for this window.
        View decorView=getWindow().getDecorView();
        int uioptions=View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uioptions);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar = getActionBar();
        if(actionBar!=null)
        {
            actionBar.hide();
        }


        /*reset data*/
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        // Every player control starts hidden; only the download, listen-online and storage buttons
        // show until the user picks a mode.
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

        //*******************************************************************************
        //play button online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes Online_prepareMediaPlayer has already run; the button is only made
                // visible by the listen-online handler, which creates the player first.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else
                {
                    // While a prepare is still pending, starting here would come too early;
                    // onPrepared will start playback and clear the flag instead.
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
        //*******************************************************************************
        //play button offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline player is created in onCreate, so it is never null here, though it
                // may still be unprepared if the file was missing.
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
        });

        //****************************************************************************************
        //seek bar online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar=(SeekBar)v;
                // Progress is a percentage, so the duration is divided into 100 steps before
                // scaling; with a 185000 ms track each step is 1850 ms and progress 40 seeks to
                // 74000 ms. Returning false lets the SeekBar still handle the touch and move its
                // thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //****************************************************************************************
        //seek bar offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline=(SeekBar)v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //******************************************************************************
        //download button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission the download is deferred to onRequestPermissionsResult,
                // which calls startDownload itself once permission is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);


                    // Only reschedules the progress loop if the offline player happens to be
                    // playing; otherwise nothing is posted.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_49.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else
                {
                    requestPermission();

                }
            }
        });
        //******************************************************************************
        //listen online btn
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and builds a new one, then sets the flag so
                // onPrepared starts playback once streaming is ready.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not yet playing, so the else branch normally runs: it
                // shows the pause icon, and updateSeekBar posts nothing until onPrepared starts
                // playback and calls it again.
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

        //******************************************************************************
        //listen offline btn
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        //******************************************************************************
        //open mp3 storage btn
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, not GONE, marks that the storage screen was opened; onRestart checks
                // listen_online for exactly this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Opens the separate storage browsing screen on top of this one.
                Intent intent=new Intent(sound_files_poly_5_part_2_english_activity_track_49.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        //******************************************************************************
        playerSeekBar.setMax(100);
        // Both bars use a 0..100 scale, matching the percentage math in the touch listeners and
        // updateSeekBar methods and the buffering percent written to secondary progress.
        PlayerSeekBar_offline.setMax(100);
        // Shows the bare file name as the screen title.
        String str=String.valueOf(file);
        file_name.setText(str);
        // Prepares the offline player straight away so a file that already exists can be played
        // without downloading.
        Offline_prepareMediaPlayer();
        ads();
    }



    //*********************************************************************
    //offline file openeration method
    private void offline_mp3_method()
    {
        // Toggles offline playback and switches the screen to the offline controls; called from
        // the listen button and from startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);
        // The updater is removed before pausing so the once-a-second loop stops along with
        // playback.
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



        // Online controls become INVISIBLE rather than GONE, so they keep their layout space while
        // the offline controls are shown.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    //**************************************************************************
    //offline prepare estimate method
    private void Offline_prepareMediaPlayer()
    {
        // Stops the pending updater before release so it cannot call into a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // The field is assigned before anything can throw, so mediaPlayer_offline is non-null
        // after the first call; onDestroy relies on this.
        mediaPlayer_offline=new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Plays from the absolute path in offline_URL; when setDataSource fails with an
            // IOException, the catch below keeps the offline listen button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total time label can only be filled once preparation has produced a
                    // duration.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For a local file this is the buffered percentage, drawn on the same 0..100
                    // scale as the progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //for the offline listener slider autometically reset it
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Resets the bar and both time labels and shows the listen button again so the
                    // track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // After reset the player must be prepared again; Offline_prepareMediaPlayer
                    // releases it and builds a fresh one on the same path.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();

                }
            });
            // Preparation runs asynchronously; playback and duration are only valid after
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file leaves only the download route visible.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    //*********************************************************************
    //online prepare estimate method
    private void Online_prepareMediaPlayer()
    {
        // Clears the update loop and releases the previous stream so each press of listen-online
        // starts from a single fresh player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote address, so preparation depends on the network and
            // can take a while.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts only when listen-online requested it; the flag is cleared first so a
                    // later re-prepare after completion does not auto-start.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Fills the total time label and starts the progress loop now that the
                    // duration is known.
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
            //for the online listen slider autometically reset it
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Rebuilds the online player after completion; start_online_when_prepared is
                    // false by then, so the new player waits for the play button.
                    Online_prepareMediaPlayer();

                }
            });
            // Returns at once; onPrepared fires later on the UI thread.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }
    //*******************************************************************
    //seek bar method
    //*******************************************************************************
    //seek bar update online
    private void updateSeekBar()
    {
        // The loop stops by itself once playback pauses or ends, because nothing is reposted while
        // the player is not playing.
        if (mediaPlayer_online.isPlaying())
        {
            // Float division keeps the fraction: 30000 ms of 120000 ms gives 0.25, times 100 gives
            // progress 25.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            // The updater calls back into this method, giving a one-second refresh cycle until
            // playback stops.
            handler.postDelayed(updater,1000);
        }
    }
    //******************************************************************************
    //seek bar update offline
    private void updateSeekBar_offline()
    {
        if (mediaPlayer_offline.isPlaying())
        {
            // Same percentage calculation as the online bar, using the offline player.
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    //*************************************************************************
    //runnable update thread online
    private final Runnable updater=new Runnable() {
        @Override
        public void run() {
            // Reschedules first, then refreshes the current-time label from the player's position.
            updateSeekBar();
            // Cached position in milliseconds, formatted for the label on the next line.
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //*************************************************************************
    //runnable update thread offline
    private final Runnable updater_offline=new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //*******************************************************************************
    //timer method
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString="";
        String secondString="";

        // Splits milliseconds into hours, the remaining minutes and the remaining seconds; 3725000
        // ms gives 1 hour, 2 minutes and 5 seconds.
        int hours=(int)(milliSecond/(1000*60*60));
        int minutes=(int)(milliSecond%(1000*60*60))/(1000*60);
        int seconds=(int)((milliSecond%(1000*60*60)%(1000*60))/1000);
        // The hour part appears only for tracks of an hour or more; otherwise the string starts at
        // minutes.
        if (hours>0)
        {
            timerString=hours+":";
        }
        // Only seconds are zero-padded; 65000 ms gives "1:05" and 3725000 ms gives "1:2:05".
        if (seconds<10)
        {
            secondString= "0"+seconds;
        }
        else
        {
            secondString=""+seconds;
        }

        // Minutes are appended without padding before the padded seconds.
        timerString=timerString+minutes+":"+secondString;
        return timerString;
    }
    //**************************************
    //download manager
    public void startDownload(String URL) {

        // Create request for android download manager
        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        // The request is built before the exists() check, but it is only enqueued when the file is
        // missing.
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps a system notification visible while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);


        // If the file is already on storage, it is played at once instead of being downloaded
        // again.
        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination folder and file name must match offline_URL, which the offline
            // player and the exists() checks read.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue file at the download service
            downloadId = downloadManager.enqueue(request);
            // The receiver is only registered on KITKAT and newer, so on older versions the
            // completion handling below never runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }

    }

    /**
     * Id of the last enqueued download; -1 until enqueue runs, and the receiver ignores every
     * broadcast whose id differs.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for other downloads arrive here too; the id check drops them.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();


            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Calls updateSeekBar_offline first, then rebuilds the offline player on the now
            // existing file so the listen button shown above can play it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    //************************************************************************
    //back button method
    @Override
    public void onBackPressed() {

        // Returns to the track list; CLEAR_TOP reuses that screen if it is already in the back
        // stack instead of stacking a new copy.
        Intent intent=new Intent(this, sound_poly_5_part_2_english_activity.class);
        if (mediaPlayer_online!=null)
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }
        // finish() after startActivity removes this screen, and onDestroy then releases the
        // players.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }
    //*********************************************
    //request for runtime permission
    private boolean checkPermission()
    {
        // Only WRITE_EXTERNAL_STORAGE is checked, the same permission requested in
        // requestPermission.
        int result=ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result== PackageManager.PERMISSION_GRANTED)
        {
            return  true;
        }
        else
        {
            return false;
        }
    }

    private void requestPermission()
    {
        // The answer arrives asynchronously in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:

                // An empty result array means the request was cancelled and is treated like a
                // denial.
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
                {
                    startDownload(ViewURL);
                }
                else
                {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //**************************************************
    //ads portion
    private void ads()
    {
        // Initializes the ad SDK before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        // The banner placement id is read from a string resource; the banner is 50 dp high.
        adView=new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer=(FrameLayout) findViewById(R.id.ad_view_container);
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
            // The online button returns only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline listen button is restored only if the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Loads a fresh banner whenever the screen comes back into view.
        if (adView!=null)
            adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onRestart, so returning from another screen loads the banner
        // twice.
        if (adView!=null)
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null)
        {
            // Clearing the flag stops a pending online prepare from starting playback while the
            // screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null)
        {
            // Shows the play icon because playback is paused here and will not resume until the
            // user presses play.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both update loops are removed before release so no pending Runnable calls into a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online!=null)
            mediaPlayer_online.release();
        // No null check is needed here: onCreate always builds the offline player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        if (adView!=null)
            adView.destroy();
    }
}
