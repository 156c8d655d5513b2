/*
 * Plays one mp3 track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and fetches that copy with the system DownloadManager. onCreate wires the
 * buttons to two independent MediaPlayers, each with its own seek bar, time labels, Handler and
 * Runnable that refresh progress once a second while playing. Streaming is built by
 * Online_prepareMediaPlayer and the start_online_when_prepared flag, so playback begins in
 * onPrepared. The offline player is prepared at startup, after each completion and after a
 * finished download. Button visibility is the state shared with onRestart, and the other lifecycle
 * callbacks pause and release the players and reload the banner ad.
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
 * All state lives in fields that the anonymous listeners read when they run, so the listeners act
 * on whichever MediaPlayer instance the prepare methods created last, not on one captured at
 * setup.
 */
public class sound_files_poly_3_english_activity_track_13 extends AppCompatActivity
{
    //Facebook Banner Ad
    private com.facebook.ads.AdView adView;
    /**
     * Looked up in ads() and filled there with the banner AdView.
     */
    FrameLayout ad_view_container;

    //Download / streaming URL of the mp3
    String ViewURL = "https://drive.google.com/uc?export=download&id=13VAeBFfPcA2iqAYbW-pWLGgWhSLScNwf";


    /**
     * Last online position in milliseconds, read by the updater Runnable to set the current-time
     * label.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Offline seek target in milliseconds, computed from the bar's 0–100 progress on each touch
     * event.
     */
    public int PlayPosition_offline_int;

    /**
     * Seek bar views handed to the touch listeners; their progress is a percent because both bars
     * get max 100 in onCreate.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public int playPosition;

    //******************************************************************************************************************************

    //Declaration of offline_file folder

    File file = new File("poly 3  English track 13.mp3");

    /**
     * Absolute path the offline player reads and the exists() checks test. It equals external
     * storage plus "/Documents/" plus the track name, which matches where startDownload saves the
     * file, so the two must change together.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    //******************************************************************************************************************************

    //Declaration of file description
    String description = "";

    //Storage permission request code

    private static final int PERMISSION_REQUEST_CODE = 1;

    //define object of MediaPlayer
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen-online tap until onPrepared consumes it. While true the player is still
     * preparing, so the play button must not call start() and onPrepared starts playback instead;
     * onPause clears it so a pending prepare does not start sound in the background.
     */
    private boolean start_online_when_prepared;

    //define object of MediaPlayer
    private MediaPlayer mediaPlayer_offline;

    //Define ImageView for play and pause

    private ImageView imagePlayPause;

    /**
     * Offline widgets have online twins; the progress and time text of each set come from that
     * set's own player and Runnable.
     */
    private ImageView imagePlayPause_offline;

    //DowmLoad Mp3
    Button listen_online, download_mp3_btn, open_mp3_storage;

    // Declaration of current offline downloaded mp3
    Button  listen_current_downloaded_mp3;


    //TextView for File name
    private TextView file_name;

    //Declare TextView for playing time

    private TextView textCurrentTime;

    private TextView textCurrentTime_offline;

    //Declare TextView for total duration

    private TextView textTotalDuration;

    private TextView textTotalDuration_offline;


    //Declare SeekBar for playing Music

    private SeekBar playerSeekBar;

    private SeekBar PlayerSeekBar_offline;

    //Declare Progress Bar

    private ProgressBar progressBar;

    //*********************************************************************

    //Declaring a handler for the seekbar
    private final Handler handler = new Handler();
    /**
     * Created while the activity is constructed on the main thread, so posted Runnables run there
     * and may touch views directly.
     */
    private final Handler handler_offline = new Handler();

    //****************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);

        //..........................................................................................................

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //**************************************************************************************************************

        //Full screen setup methods:::
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The window may have no framework action bar, hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //Progress bar Intialization
        progressBar = findViewById(R.id.progressbar);

        // The player controls start hidden and are shown once a listen path is chosen.
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later by the download receiver, by an offline completion, or by onRestart when the
        // file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //*******************************************************************************

        /// ImageView play and Pause :::::::::::::::::::::::::::::::::

        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // This button becomes visible only after listen_online has created the player, so
                // the field is non-null here. Pausing also removes pending updater posts so the
                // time label stops ticking.
                if (mediaPlayer_online.isPlaying())
                {
                    //stopping handler from updating play pos
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // Calling start() before preparation finishes is an invalid MediaPlayer state,
                    // so while the flag is set only the icon changes and onPrepared will start
                    // playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-a-second refresh chain; it does nothing if the player is not
                    // yet playing.
                    updateSeekBar();
                }
            }
        });

        //**********************************************************************************************************************************************

        /// ImageView play and Pause for offline :::::::::::::::::::::::::::::::::

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The offline player is created in onCreate, so it is never null here.
                if (mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else
                {

                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        //**********************************************************************************************************************************************
        //seekBar working
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Duration is divided before it is multiplied, so a 245,678 ms track with progress
                // 50 seeks to 2,456 × 50 = 122,800 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar, which moves its thumb; this
                // listener runs on every touch event, moves included.
                return false;
            }
        });
        //**********************************************************************************************************************************************

        //seekBar working for offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //***************************************** Download Start ***************************************************************************************

        /// Download Button
        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Writing to the public Documents folder is done only once WRITE_EXTERNAL_STORAGE
                // is granted.
                if (checkPermission())
                {
                    // startDownload either plays an existing copy or queues a new download; in
                    // both cases the buttons are hidden here, and the receiver or onRestart shows
                    // them again.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else
                    {
                    // On grant, onRequestPermissionsResult calls startDownload directly, without
                    // the button hiding done above.
                    requestPermission();
                }
            }
        });

        //***************************************** Listen Online Methods Starts first time ***************************************************************************************

        // listen online button Methods:::
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Releases any earlier stream player and builds a new one, then sets the flag so
                // onPrepared starts it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the else branch runs. updateSeekBar
                // then finds it idle and returns, and the refresh loop really begins from
                // onPrepared.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {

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

        //***************************************** Listen Current downloaded mp3:Offline ***************************************************************************************

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Same toggle as the offline play button, plus the layout switch to the offline
                // controls.
                offline_mp3_method();
            }
        });

        //******************************************************************************************************************************************

        // Open mp3 storage button Methods:::
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to decide whether to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent
                        = new Intent(sound_files_poly_3_english_activity_track_13.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Progress is kept in percent, matching the ×100 in the update methods and the /100 in the
        // touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //File :::::::::

        String pdf_file = String.valueOf(file);
        // The file's string form is the bare name given to its constructor, shown as the track
        // title.
        file_name.setText(pdf_file);

        // Prepared at startup so a copy that is already downloaded can play when its button is
        // tapped; if the file is missing, the IOException branch keeps that button hidden.
        Offline_prepareMediaPlayer();

        //Call Ads
        ads();
    }

    //****************************************** End OnCreate ****************************************************************************

    //Offline Mp3 Method


    private void offline_mp3_method()
    {
        // Also reached from startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);

        // In the pause branch, updateSeekBar_offline finds the player stopped and posts nothing.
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

        // Online controls become INVISIBLE and keep their layout space, while the action buttons
        // become GONE. GONE on listen_online means onRestart's INVISIBLE check will not bring the
        // buttons back over the offline player.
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


    //******************************************************************************************************************************

    //Offline Mp3 Preparemediaplayer ************************************

    private void Offline_prepareMediaPlayer()
    {
        // Removes pending refreshes before releasing, so the Runnable never reads a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Assigned before the try block, so the field is non-null after the first call even if
        // setup throws.
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf yields the absolute path built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp)
                {

                    // The duration is known only after preparation, so the total label is set
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            //offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // Buffering percent uses the same 0–100 scale as the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {

                    // Resets the controls to a stopped state and offers the listen-downloaded
                    // button again for a replay.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset() then rebuild: the recursive call releases this instance and prepares
                    // a fresh player, so the track can be started again from the button.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fires later on the main thread's looper.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();

        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            // A data source that cannot be opened means no local copy is usable, so the listen
            // button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //******************************************************************************************************************************

    //Music play online PrepareMediaPlayer ************************************

    private void Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // A new instance for every call, because the completion handler resets the old one and it
        // cannot be restarted without a new data source.
        mediaPlayer_online = new MediaPlayer();

        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the same URL that startDownload fetches.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // Consumes the flag so later prepares, such as the one after completion, do
                    // not start on their own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Starts the refresh chain now that the player is playing.
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // Shows how much of the stream has buffered, as a percent of the bar.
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

                    // Completion rebuilds the player without starting it, so the play button's
                    // start() call works on a prepared instance.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Network preparation runs without blocking the UI; the controls stay usable
            // meanwhile.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();

        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }

    //***************************************** Music play method and seekBar :::::::::::::::::::

    //updating seek bar
    private void updateSeekBar() {
        // The loop stops by itself: once playback is paused or finished nothing is reposted.
        if(mediaPlayer_online.isPlaying())
        {
            // The float cast avoids integer division. Example: 61,000 ms of 244,000 ms gives 0.25
            // × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater calls back into this method after one second, forming the refresh loop.
            handler.postDelayed(updater,1000);

        }
    }

    //updating seek bar for offline
    private void updateSeekBar_offline()
    {
        if(mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // Same self-stopping one-second loop for the offline player.
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    //**************************************************************************************************************************************************
    //converting milliseconds to string format
    private String milliSecondToTimer(long fiMilliSeconds)
    {

        // Builds [h:]m:ss with the hour part only when it is non-zero and minutes unpadded.
        String finalTimerString = "";
        String secondsString = "";

        //Convert total duration into time
        int hours = (int) (fiMilliSeconds / (1000 * 60 * 60));
        // Example 3,725,000 ms: hours 1, remainder 125,000, minutes 2, seconds 5, giving "1:2:05".
        int minutes = (int) (fiMilliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((fiMilliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        //add hours if there

        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        //Prepending 0 to seconds if it is one digit
        if (seconds < 10) {

            // Only seconds get a leading zero, so 65,000 ms becomes "1:05" and 0 becomes "0:00".
            secondsString = "0" + seconds;

        } else {

            secondsString = "" + seconds;

        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    //******************************************************* Download Method (Link data "ViewURL" Declaration on top of Activity) ********************************************

    public void startDownload(String url)
    {

        // The Request is built up front, but it is only configured and queued when no local copy
        // exists.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played instead of being downloaded again.
        if (offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_3_english_activity_track_13.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            //***************************************Start************************************************

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_3_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Same directory and name as offline_URL, so the finished file lands where the offline
            // player and exists() look.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, "" + file);

            // The id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered at each enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

            //**********************************************End *****************************************************************************************
        }

    }

    //*********************************************************** Finishing Download ********************************************************************

    private long downloadId = -1;

    /**
     * Runs on completion broadcasts and reacts only to the id stored by startDownload.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Broadcasts for other downloads, or ones with no id extra (read as -1), end here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Re-prepares the offline player so it opens the file that now exists, and the
            // IOException branch no longer hides the button.
            Offline_prepareMediaPlayer();

            //************************************************************************************
        }
    };

    //************************************************* onBackpressed method *******************************************

    @Override
    public void onBackPressed()
    {

        // Returns to the track list activity instead of using the default back behaviour.
        Intent intent
                = new Intent(sound_files_poly_3_english_activity_track_13.this, sound_poly_3_part_1_english_activity.class);
        // The stream player exists only after listen_online was tapped.
        if (mediaPlayer_online != null)
        {
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }
        }

        // Opens the list activity explicitly.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP brings back an existing list activity and drops activities above it.
        startActivity(intent);
        // finish() leads to onPause and onDestroy, which pause and release both players.
        finish();
    }

    //.............................................. Download file permission ..............................................................

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_3_english_activity_track_13.this, WRITE_EXTERNAL_STORAGE);
        // True only when the storage write permission is already granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(sound_files_poly_3_english_activity_track_13.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only results for this activity's storage request are handled.
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // An interrupted request delivers an empty array, hence the length check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_3_english_activity_track_13.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //******************************************************************************************************************

    //Facebook Ad starting **************************************************************************************

    //Banner Ad Method
    private void ads()
    {
        //...............Initialization of Facebook ads………………………
        AudienceNetworkAds.initialize(sound_files_poly_3_english_activity_track_13.this);

        // Banner ad container
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // Banner of 50 dp height using the placement id from string resources.
        adView = new AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Looked up again by id; this is the same view as ad_view_container.
        adContainer.addView(adView);
        adView.loadAd();
    }

    //Facebook ads method end ********************************************************************************************************

    //restarting activity::::::::::::::::::::::::::::::::::

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores the buttons that the storage-screen handler marked INVISIBLE.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if no stream player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (adView != null)
        {
            // Reloads the banner whenever the activity returns to the foreground.
            adView.loadAd();
        }
    }

    //Pause the MediaPlayers when the activity is paused:::::::::::::::::::::::::::

    @Override
    protected void onPause()
    {
        super.onPause();
        // Lets the storage screen be opened again after returning.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            // Cancels a pending auto-start so a stream that finishes preparing in the background
            // stays silent.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null)
        {
            // The icon is reset even if the player was already paused, so it always shows play
            // after leaving.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    //Release Mediaplayer when activity destroyed::::::::::::::::::::::::::::::::::::

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops both refresh loops before the players are released, so no Runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is non-null here without a check.
        mediaPlayer_offline.release();

        if (adView != null)
        {
            adView.destroy();
        }
    }

    //MediaPlayer runnable class to update seek bar:::::::::::::::::::::::::::::::::

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run()
        {
            // Reposts itself only while playing; the label is then refreshed from the current
            // position.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //MediaPlayer runnable class to update seek bar:::::::::::::::::::::::::::::::::

    private final Runnable updater = new Runnable() {
        @Override
        public void run()
        {
            // Same pattern for the stream: reschedule while playing, then update the current-time
            // label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

}
