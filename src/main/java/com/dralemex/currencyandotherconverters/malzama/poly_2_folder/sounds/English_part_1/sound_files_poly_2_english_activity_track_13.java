/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and lets the user download that copy through the system DownloadManager. Two
 * MediaPlayer instances run side by side, each with its own seek bar, time labels, play/pause
 * icon, Handler and Runnable that refreshes the UI once a second while that player plays. onCreate
 * wires every button and prepares the local player at once, while the streamed player is created
 * only when listen_online is pressed. A download finishes in a BroadcastReceiver that matches the
 * stored download id and then re-prepares the local player on the new file. Lifecycle callbacks
 * pause the players, restore hidden buttons and reload the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
 * Most view fields come in pairs, one for the streamed player and one with an _offline suffix for
 * the local file, and the handlers show one set while hiding the other.
 */
public class sound_files_poly_2_english_activity_track_13 extends AppCompatActivity {
    private TextView file_name;
    private TextView textCurrentTime_offline;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private ProgressBar progressBar;
    private AdView adView;
    Button listen_online,
            download_mp3_btn,
            listen_current_downloaded_mp3,
            open_mp3_storage;
    ///////////////////////////////////////Banner /////////////////////////////////////////////////////////
    FrameLayout ad_view_container;///////////Showing Ads View Label
    /**
     * The same URL serves as the streaming data source in Online_prepareMediaPlayer and as the
     * download source in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1y6XARBcrBU6HNFEe7yIJmoAEtkSXlXzJ";
   ////////////////////////////////////////////////////////////////////////////file_name////////////////
   File file = new File("poly 2  English track 13.mp3");
    /**
     * offline_URL is computed once when the activity object is built, joining the external storage
     * root, "/Documents/" and the file name. startDownload saves into the public Documents
     * directory under the same name, so the downloaded file lands where the local player reads.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
   /////////////////////////////////////////////////Progreessive seekbar online////////////////////
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Seek targets in milliseconds, computed in the touch listeners and read only right after they
     * are set.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * mediaPlayer_online stays null until listen_online is first pressed. mediaPlayer_offline is
     * created in onCreate and replaced on every re-prepare, so it is non-null from then on.
     */
    private MediaPlayer mediaPlayer_online , mediaPlayer_offline;
    /**
     * Set when listen_online asks for playback before the async prepare has finished. onPrepared
     * then starts the player and clears it, and onPause clears it so a prepare that finishes in
     * the background does not start playback.
     */
    private boolean start_online_when_prepared;
    String description = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
/////////////////File name///////////////////////////////////////////////////////////////////////////
        file_name = findViewById(R.id.file_name_online_offline_screen);
/////////////Finding  Button//////////////////////////
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
////////////////////finding media player controler /////////////////////////
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        /////////textCurrentTime///////////////////////
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

////////////////textTotalDuration///////////////////////////////
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
/////////////////////SeekBar//////////////////////////////////////
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
       //////////Full Screen//////////////////
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//////Hide the status bar
        if(getActionBar() != null)
        { getActionBar().hide();/////hide Title Brand
        }
        progressBar = findViewById(R.id.progressbar);
      /////////////hiding player controls////////////////////////
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // All playback controls and the local-play button start hidden, and each button handler
        // reveals only the controls for the mode it enters.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
//////////////////////////////////////////////////////////Image Play Pause Button/////////////////////
    //////////////////////Online/////////////////
        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // mediaPlayer_online must exist here; the icon is made visible only by the
                // listen_online handler, which creates the player first.
                if(mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the flag is still set the player has not finished preparing, so
                    // start() is left to onPrepared and only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar posts updater every second while playing, and updater calls
                    // updateSeekBar again, so this one call keeps the bar and time label moving
                    // until playback stops.
                    updateSeekBar();
                }

            }
        });
        ////////////////Offline Play Pause///////////////////

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(mediaPlayer_offline.isPlaying())
                { handler_offline.removeCallbacks(updater_offline);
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
/////////////////////////////////////////////////Set On Touch Listener Online/////////////////////////////////////////////
        //////////////Online/////////////////////////////

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar = (SeekBar) v;
                // Maps the 0–100 progress to milliseconds in whole steps of one hundredth of the
                // duration. A 200,000 ms track gives 2,000 ms per step, so progress 25 seeks to
                // 50,000 ms. Returning false lets the SeekBar process the touch as usual.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }

        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the streamed bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });
        ////////////////////////Download Button///////////////////////////
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving to shared storage needs WRITE_EXTERNAL_STORAGE. Without it the permission
                // is requested, and onRequestPermissionsResult starts the download once it is
                // granted.
                if (checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the local player is already playing, because
                    // updateSeekBar_offline only acts while playback runs.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else
                {
                    requestPermission();
                }
            }
        });
        //////////////////////Download button Completed/////////////////////
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier streamed player and builds a new one whose
                // prepareAsync returns at once. Setting the flag on the next line still comes
                // before onPrepared, which is delivered later through the main thread's looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing yet, so the else branch runs. It shows
                // the pause icon and calls updateSeekBar, which does nothing until onPrepared
                // starts playback and calls it again.
                if(mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }
                // Shows the online controls and hides all four mode buttons. Download and storage
                // buttons return when the user pauses with the icon.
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
            public void onClick(View v)
            {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is used because onRestart checks listen_online for
                // INVISIBLE to know the storage screen was opened and the buttons should come
                // back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
/////////////////Open new Activity//////////////////////////////
                Intent open_folder = new Intent(sound_files_poly_2_english_activity_track_13.this,Sd__card_mp3__Activity.class);
                startActivity(open_folder);
            }
        });
        // Both seek bars use a 0–100 scale, which matches the percent math in the touch listeners
        // and update methods and the buffering percent drawn as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
////////////////////Show File Name/////////////////////////////
        String File_name = String.valueOf(file);
        // String.valueOf(file) returns the name the File was built with, so the label shows the
        // plain track name.
        file_name.setText(File_name);
        // The local player is prepared at once even if nothing has been downloaded. If the file
        // cannot be opened, the IOException branch keeps the local-play button hidden.
        Offline_prepareMediaPlayer();
        /////////Method Calling///////
        ads();
    }
    ///////////////////Offline Method Calling///////////////
    private void offline_mp3_method() {
        //////////Offline///////////////////////
        progressBar.setVisibility(View.INVISIBLE);
        // Works as a toggle: a press while playing pauses, otherwise it starts. In both cases
        // updateSeekBar_offline runs, and while paused it posts nothing.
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
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        /////////////Online///////////////
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
////////////////////////////////Offline sound file prepare////////////////////////////////////////////////
    private void Offline_prepareMediaPlayer()
    {
        // Pending UI refreshes are cancelled before release, so updater_offline never queries a
        // released player. The new instance then replaces the field.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Passes the path string of offline_URL. An IOException from opening it is handled in
            // the last catch below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only valid once the player is prepared, so the total-time
                    // label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After completion the player is reset and then replaced by calling this
                    // method again. The next press of the local-play button, made visible above,
                    // therefore plays from the beginning.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once, and the player may only be started after onPrepared
            // has run.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException means the file could not be opened, so the button for playing it
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try { mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback only if a press of listen_online is waiting, then clears the
                    // flag so the play/pause icon handler calls start() itself from now on.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Once playback has started, this call begins the once-per-second refresh loop
                    // for the streamed track.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is how much of the stream has buffered, drawn as secondary progress
                    // on the same 0–100 scale.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            ////////////Media Player On Completion///////////////////////////
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The rebuilt player prepares but does not start, because the flag is false at
                    // this point.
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

    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying())
        { playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            // Re-posts updater one second later only while playing. Once the player is paused or
            // finished this branch is skipped and the chain stops.
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying())
        { PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, adding hours only when nonzero and never zero-padding
     * minutes. For example, 3,725,000 ms is 1 hour, 2 minutes and 5 seconds, giving "1:2:05", and
     * 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        int hours = (int)(milliSeconds / (1000 * 60 * 60));
        int minute = (int)(milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int)((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if(hours > 0)
        {
            timerString = hours + ":";
        }
        if(seconds < 10)
        {
            timerString += minute + ":" + "0" + seconds;
        }
        else {
            timerString += minute + ":" + seconds;
        }
        return timerString;
    }

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so posted
     * runnables run on the main thread and may touch views.
     */
    private final Handler handler = new Handler();

    /**
     * Each run refreshes the bar, which schedules the next run if the player is still playing,
     * then writes the current position to the time label.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Handler handler_offline = new Handler();

    /**
     * Offline twin of updater, driven by handler_offline and updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //////////////////////////Method for Start Download/////////////////////
    public void startDownload(String downloadurl){
        DownloadManager manager;
        manager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadurl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file already exists, the download is skipped and local playback starts directly;
        // the request built above is then not enqueued.
        if (offline_URL.exists())
        { Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the same name that offline_URL
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = manager.enqueue(request);
            // The completion receiver is registered only on API 19 and above, each time a download
            // is enqueued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)); } }
    }
/////////////////////////////////OnBackPressed()//////////////////////////
    @Override
    public void onBackPressed()
    { Intent Back_intent = new Intent(sound_files_poly_2_english_activity_track_13.this,sound_poly_2_part_1_english_activity.class);

        // Pauses only the online player.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP returns to an existing instance of the track list activity and removes any
        // activities above it, and finish() closes this one.
        Back_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(Back_intent);
        finish();
    }

    /**
     * -1 marks that nothing has been enqueued yet.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts carrying any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The local player was prepared in onCreate, possibly before the file existed, so it
            // is rebuilt now that the file is on disk. The updateSeekBar_offline call before it
            // does nothing unless the old local player is playing.
            Offline_prepareMediaPlayer();
        }
    };
    //////////////////////////Check Permission////////////////////////////////

    private boolean checkPermission() {
        // Returns true only when the runtime check reports PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_2_english_activity_track_13.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private static final int PERMISSION_REQUEST_CODE = 1;
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_2_english_activity_track_13.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as from a cancelled request, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    // Only the download is started here; the button hiding done in the download
                    // click handler does not run on this path.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_2_english_activity_track_13.this, R.string.allow_please,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //////////////Banner Audience Facebook Ads Started//////////////////////////////
    private void ads() {

        // Initializes the Audience Network SDK before the banner is created. The AdView is added
        // to the container and loaded, and onResume and onRestart load it again.
        AudienceNetworkAds.initialize(this);

        ad_view_container =  findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();
    }
    //////////////Audience Facebook Banner Ads Completed//////////////////////////////
//////////////////////////////ads behavior//////////////////////////////////////////////////////////////////
    protected void onRestart()
    {
        super.onRestart();//////////////Advertisment Part///////////////
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Once a streamed player exists, listen_online stays hidden, since the online controls
            // already drive that player.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-play button comes back only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if ( adView != null )
        {
            adView.loadAd();
        }
    }

    @Override//////Banner ad Start//////////
    protected void onResume() {
        super.onResume();

        if (adView != null) { adView.loadAd(); } }/////////////Ads/////////////////////////
    @Override
    protected void onPause()
    { super.onPause();
        // The storage button is shown whenever the activity pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null )
        { start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null )
        {  imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override////////Banner ad Stop//////////
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending refresh runnables are removed first, so neither one fires against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();//////stop when destroy also///
        }
        // No null check is needed here, because onCreate always assigns mediaPlayer_offline before
        // its try block, where any exception could be thrown.
        mediaPlayer_offline.release();//////stop when destroy also///
        if (adView != null) //////////Facebook banner part///////////
        {
            adView.destroy(); }
    }

}
