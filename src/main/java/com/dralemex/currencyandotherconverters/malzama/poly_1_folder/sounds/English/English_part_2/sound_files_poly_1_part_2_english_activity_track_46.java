/*
 * Plays one audio track in two ways: streamed from a remote link, or from a copy saved under the
 * public Documents folder, which the screen can also download. The online and offline sides each
 * own a MediaPlayer, a Handler, a self-reposting Runnable and a 0–100 seek bar, and their click
 * listeners swap which controls are visible. Both players are prepared asynchronously, and
 * completion resets and re-prepares them so the track can be replayed. A download registers a
 * broadcast receiver that matches the stored download id and then rebuilds the offline player from
 * the new file. Lifecycle callbacks pause playback, restore the buttons and reload or destroy the
 * banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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
 * The activity keeps all player and view state in fields, so the listeners created in onCreate and
 * the Runnables below all act on the same two players.
 */
public class sound_files_poly_1_part_2_english_activity_track_46 extends AppCompatActivity {
    //======================================================================================

    // direct download url
    String ViewURL = "https://drive.google.com/uc?export=download&id=1JLQLqqZpvrILWA-tWOHzAZKRtpd4m5ZE";
    /**
     * A relative name rather than a real location: its string form is shown as the title and also
     * used as the download file name.
     */
    File file = new File("poly 1 English track 46.mp3");
    /**
     * Absolute path of the local copy, formed as external storage root + "/" + Documents + "/" +
     * name; this is the same place the download request writes to, which is how the offline player
     * finds the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/"+ Environment.DIRECTORY_DOCUMENTS +"/"+file);


    /**
     * Of these four buttons only listen_current_downloaded_mp3 starts hidden; the others are shown
     * until a listener hides them.
     */
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    //---
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to listen online while the player is still preparing; onPrepared
     * starts playback only if it is true and then clears it, and the play/pause button checks it
     * to avoid calling start on an unprepared player.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    //---
    private SeekBar playerSeekBar;
    private TextView textCurrentTime,textTotalDuration;
    private ImageView imagePlayPause;
    private ProgressBar progressBar;


    //====  OFF LINE
    private TextView textCurrentTime_offline,textTotalDuration_offline;
    private ImageView imagePlayPause_offline;
    private SeekBar PlayerSeekBar_offline;
    //====






    //======== open play =================
    private TextView file_name;
    String description = "";


    /**
     * Target position in milliseconds computed by the online seek bar touch listener; kept in a
     * field but only used inside that listener.
     */
    public int playPosition;
    public SeekBar seekBar;
    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;




    //declare
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Last position read by the online updater, in milliseconds, before it is formatted for the
     * current-time label.
     */
    public long currentDuration;
    public long CurrentDuration_offline;



    //===============================================

    FrameLayout ad_view_container;
    /**
     * Banner created in ads(); the null checks in onRestart, onResume and onDestroy cover calls
     * made before it exists.
     */
    private AdView adView;
    // =================================================

    private static final int PERMISSION_REQUEST_CODE = 1;


    /**
     * Binds views, hides every player control, wires the listeners, then prepares the offline
     * player from the local file and loads the ad; the offline prepare runs here so an existing
     * download can be played at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // Views are looked up once here; every listener and lifecycle method later relies on these
        // fields being non-null.
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        progressBar = findViewById(R.id.progressbar);
        //---
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        //---
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        //---
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        //----
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //----
        View decorView = getWindow().getDecorView();
        // Full-screen flag plus hiding the framework action bar; getActionBar can return null
        // under an AppCompat theme, hence the check.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // =============
        progressBar.setVisibility(View.GONE);
        //----
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        //---
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        //---
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        //----
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        //----
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // The online toggle is only made visible after listen_online has created
        // mediaPlayer_online, so the player is not null when this runs.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Pausing removes the pending updater first so the seek bar loop stops, and
                // re-shows the download and storage buttons that are hidden during playback.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }

                else {
                    // While the flag is still true the player is preparing; starting it now would
                    // be an invalid state call, so only the icon and buttons change and onPrepared
                    // starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                    //---
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                }
            }
        });

        //---------------------------------------

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            // Offline play/pause toggle; unlike the online one it starts directly, because this
            // control is only shown after offline_mp3_method has run against a prepared player.
            @Override
            public void onClick(View view) {


                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }

                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });



        //============ SEEK START ==============================================================
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            // Returning false lets the SeekBar handle the touch itself, so its thumb still moves;
            // this listener only moves the player to match.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a percentage of the 0–100 range, so with a 185000 ms track and
                // progress 40 this computes (185000 / 100) * 40 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //============ SEEK END ==============================================================


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Storage permission must be granted before enqueueing; otherwise the request is
                // made and onRequestPermissionsResult starts the download on approval.
                if (checkPermission()) {
                    // Permission granted already
                    startDownload(ViewURL);
                    //----
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    //----
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_46.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermission(); // Code for permission
                }

            }
        });

        // Each press builds a fresh online player, so any earlier online player is released and
        // its updater cancelled inside Online_prepareMediaPlayer.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // prepareAsync is called inside this method, and the flag is set right after it;
                // the prepared callback arrives later on the main thread, so it still sees the
                // flag as true.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is never playing, so in practice the else branch
                // runs: it shows the pause icon, and updateSeekBar does nothing until onPrepared
                // calls it again after start.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //----
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                //---
                textTotalDuration.setVisibility(View.VISIBLE);
                //----
                playerSeekBar.setVisibility(View.VISIBLE);
                //-----
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);


            }
        });


        // Toggles playback of the downloaded copy and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });



        // The buttons are made INVISIBLE rather than GONE so onRestart can tell that this storage
        // screen was opened and restore them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_46.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars work in percent: 0–100 also matches the percent values that buffering updates
        // put into secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The File's string form is the relative name given at construction, so the title shows
        // just the file name.
        String name = String.valueOf(file);
        file_name.setText(name);
        // If the local file is missing, setDataSource throws IOException and the listen-downloaded
        // button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }//end on create

    /**
     * Toggles the offline player and then makes the offline controls visible and the online ones
     * invisible, so only one set of controls shows at a time.
     */
    private void offline_mp3_method() {


        progressBar.setVisibility(View.INVISIBLE);
        // Pausing cancels the pending updater before pause so the one-second loop stops; the
        // following updateSeekBar_offline call does nothing because the player is no longer
        // playing.
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }
        else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        //----
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        //---
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        //----
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        //----
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //----
        imagePlayPause.setVisibility(View.INVISIBLE);
        //--
        textCurrentTime.setVisibility(View.INVISIBLE);
        //---
        textTotalDuration.setVisibility(View.INVISIBLE);
        //---
        playerSeekBar.setVisibility(View.INVISIBLE);

        // All four action buttons are hidden while the offline controls are in use; the completion
        // listener re-shows the listen-downloaded button.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


    }

    /**
     * Prepares asynchronously from the local file path. Errors are printed, or for an
     * IOException hide the listen-to-downloaded button, so the player may stay unprepared if
     * the file is absent.
     */
    private void Offline_prepareMediaPlayer() {
        // Releasing the old player and removing its updater first keeps only one offline player
        // alive and stops the Runnable from touching a released instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A new instance is assigned before setDataSource, so even when the file is absent the
        // field holds a non-null, unprepared player.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path string is the absolute Documents location built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // The duration label can only be filled after preparation, since getDuration needs a
            // prepared player.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //for check download offline file is complete.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Percent (0–100) goes straight into the bar's secondary progress because the
                    // bar's max is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the labels and bar are reset and the player is reset and
            // rebuilt, leaving a freshly prepared player for the next play.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset puts the finished player in its idle state before
                    // Offline_prepareMediaPlayer releases it and creates the replacement.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();


                }
            });
            // Preparation is asynchronous, so no call that needs a prepared player should run
            // until onPrepared fires.
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            // An IOException means the local file could not be opened, so the option to play the
            // downloaded copy is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }




    //==== online ===
    private void Online_prepareMediaPlayer() {
        // Same release-then-recreate order as the offline side, so repeated presses of
        // listen_online leave a single online player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            // Starts the stream only when a listen request is pending; onPause clears the flag, so
            // a prepare that finishes while the screen is in the background does not begin
            // playing.
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Clearing the flag before start means a later play/pause press calls start
                    // itself instead of waiting for a prepare that has already happened.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //for check download online file is complete.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffered percent shows how much of the stream is loaded, in the same 0–100
                    // scale as the seek bar.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Resets the labels and bar and prepares a new player from the same link, so the user
            // can stream the track again.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The player passed to the callback is reset before the rebuild releases it.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            // ignored
        }
    }




    /**
     * Sets progress and reposts the updater one second later, but only while playing; once
     * playback stops the chain ends by itself until another caller restarts it.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()){
            // Casting to float before dividing avoids integer division: position 30000 ms of
            // 120000 ms gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }

    //===== offline ============
    private void updateSeekBar_offline() {
        // Offline counterpart of updateSeekBar with the same one-second self-reposting loop
        // through updater_offline.
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }




    /**
     * Formats milliseconds as m:ss, or h:m:ss when at least one hour; only seconds are
     * zero-padded, so 65000 gives "1:05" and 3723000 gives "1:2:03".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        // Each unit is taken from the remainder of the larger unit: hours = ms / 3600000, minutes
        // = (ms % 3600000) / 60000, seconds = remainder % 60000 / 1000.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // The hours part and its colon are added only when hours is positive.
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        }
        else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    //======== seek bar updaters ================================================================

    private final Runnable updater = new Runnable() {
        // Each run moves the bar, schedules the next run through updateSeekBar, and then refreshes
        // the elapsed-time label.
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline version of the loop; removing it from handler_offline is how pause, re-prepare and
     * onDestroy stop the updates.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };






    /**
     * If the local copy already exists it is played instead of being downloaded again; otherwise
     * the request is enqueued and a receiver is registered for completion.
     */
    public void startDownload(String link) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri_link = Uri.parse(link);

        // Create a request to download the file
        DownloadManager.Request request = new DownloadManager.Request(uri_link);
        // Show the notification during the download and after it completes
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Save the file to a specific location in the device's storage
        if (offline_URL.exists()) {

            // With an existing copy the method toggles the offline player directly, which relies
            // on the onCreate prepare having found the file.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            // The progress bar stays visible until the completion receiver or the offline
            // completion listener hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents directory under the plain file name, the same path
            // that offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Start the download
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id returned by enqueue so the receiver ignores completion broadcasts for other
     * downloads.
     */
    private long downloadId = -1;

    /**
     * Runs when the system reports a finished download; a matching id shows the offline options
     * and rebuilds the offline player from the file that now exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without the id extra yields -1 here and is compared in the same way as
            // any other id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // This call has an effect only if the old offline player is playing; the next line
            // then releases that player and prepares one from the new file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the track list with CLEAR_TOP, so an existing instance of that activity is
     * brought forward instead of stacking a new one, and then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_46.this, sound_poly_1_part_2_english_activity.class);
        // The null check covers the case where listen_online was never pressed.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }




    /**
     * Checks only the storage write permission; the result decides whether the download button
     * enqueues at once or asks first.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(sound_files_poly_1_part_2_english_activity_track_46.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_1_part_2_english_activity_track_46.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Responds only to the request code used in requestPermission; other codes fall through the
     * switch with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which can occur when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // User has allowed the permission, do next code
                    startDownload(ViewURL);
                } else {
                    // User has not allowed the permission
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_46.this,  R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Initializes the ad SDK, builds a 50dp banner from the placement id in resources, attaches it
     * to the container view and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        // Create an ad view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the ad container in your layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to the container
        adContainer.addView(adView);

        // Request the ad
        adView.loadAd();
    }

    //==============






    @Override
    protected void onRestart() {
        // Coming back from the storage screen reuses the INVISIBLE marker set by open_mp3_storage;
        // flows that used GONE are left unchanged.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listening online is offered again only when no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null){
            adView.loadAd();
        }
    }

    /**
     * The banner is reloaded on every resume, including the first one right after onCreate loaded
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null){
            adView.loadAd();
        }

    }

    /**
     * Pauses both players when the screen leaves the foreground and sets both icons to play, so
     * the icon matches the paused state when the user comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a prepare still in progress from starting the stream after
            // the user has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }



    /**
     * Cancels both updater loops before releasing the players, so no queued Runnable calls a
     * released MediaPlayer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing callbacks is done for both handlers even if the matching player was never
        // started, since removing a Runnable that isn't queued has no effect.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null){
            adView.destroy();
        }
    }
    //======================
}
