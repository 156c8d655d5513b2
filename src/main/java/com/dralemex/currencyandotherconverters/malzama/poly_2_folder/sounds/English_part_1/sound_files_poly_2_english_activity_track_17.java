/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and can download that copy through the system DownloadManager. onCreate wires
 * the buttons and prepares the local player at once, while the streaming player is built only when
 * the listen-online button is pressed. Each player has its own Handler and Runnable that redraw a
 * 0–100 seek bar and the elapsed time once a second while it plays, and each completion listener
 * rebuilds its player so it is ready again. A download-complete broadcast, matched by the enqueued
 * id, re-prepares the local player and reveals its listen button. Lifecycle callbacks pause both
 * players, restore the buttons after the storage screen, and release the players and the banner.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

public class    sound_files_poly_2_english_activity_track_17 extends AppCompatActivity {

     /**
      * Two separate players: the offline one reads offline_URL and is created in onCreate, while
      * the online one streams ViewURL and stays null until listen_online is pressed, so lifecycle
      * code touching it checks for null first.
      */
     private  MediaPlayer mediaPlayer_offline, mediaPlayer_online;
     /**
      * Set by the listen-online click right after the online player is built. onPrepared starts
      * playback and clears it, and while it is still true the play icon does not call start,
      * because the player is not prepared yet. onPause clears it so a stream that finishes
      * preparing in the background does not start playing.
      */
     private boolean start_online_when_prepared;
     private SeekBar playerSeekBar, PlayerSeekBar_offline;
     private ImageView imagePlayPause, imagePlayPause_offline;
     private TextView textCurrentTime,textTotalDuration,file_name,textCurrentTime_offline, textTotalDuration_offline;
     /**
      * Millisecond positions: the current ones are read by the updater Runnables, the play ones
      * are computed from a 0–100 seek bar in the touch listeners.
      */
     public long currentDuration, CurrentDuration_offline; public int playPosition,PlayPosition_offline_int;
     /**
      * Both handlers are created while the activity is built on the main thread, so the Runnables
      * they post run where views may be touched.
      */
     private final Handler handler = new Handler(), handler_offline = new Handler();
     public SeekBar seekBar, seekBar_offline;
     private ProgressBar progressBar;
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Remote address used both as the streaming source and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1fd3Jr8NI6K5zcTTthQvLAdwYRNHBFIug";
    /**
     * Relative file used only for its name: it is shown as the track title and passed as the file
     * name of the download destination.
     */
    File file = new File("poly 2  English track 17.mp3");
    /**
     * Where the downloaded copy is expected, the Documents folder at the root of external storage
     * plus the track name; exists() on it decides whether startDownload downloads or plays.
     */
    File offline_URL = new File( Environment.getExternalStorageDirectory() + "/Documents/"+file);
    String description = "";
    Button download_mp3_btn,listen_online,open_mp3_storage, listen_current_downloaded_mp3 ;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online   = findViewById(R.id.listen_online);
        open_mp3_storage   = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline  = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline  = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

// Hides the status bar so the player screen is full-screen.
getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // All player controls start hidden and appear only once a source is chosen, either
        // listening online or playing the downloaded copy.
        progressBar = findViewById(R.id.progressbar);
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

        // Play/pause for the stream. Pausing also shows the download and storage buttons again,
        // and resuming hides them and restarts the once-per-second updater.
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mediaPlayer_online.isPlaying())
                {
                    // Drops the pending tick so the bar and elapsed time freeze at once.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else  {
                        // While preparation is still pending the player cannot be started;
                        // onPrepared will start it, so only the icon and buttons change here.
                        if (!start_online_when_prepared) {
                            mediaPlayer_online.start();
                        }

                        imagePlayPause.setImageResource(R.drawable.pause);
                        download_mp3_btn.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        // Starts the tick loop; it posts again only if the player reports playing,
                        // so a call before onPrepared draws nothing.
                        updateSeekBar();
                    }
                }

    });
        // The same toggle for the local copy, which was prepared in onCreate or again after a
        // download or a completed playback.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
                {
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

        // On each touch event the bar's percent is turned into a millisecond position. Duration is
        // divided by 100 before multiplying, so a 185,432 ms track at 40 percent gives 1,854 × 40
        // = 74,160 ms, with the remainder of the division dropped.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
                {
                    seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
               mediaPlayer_online.seekTo(playPosition);
               textCurrentTime.setText( milliSecondToTimer( mediaPlayer_online.getCurrentPosition()));
                // The listener runs before the SeekBar's own touch handling, so the progress read
                // above is the value before this event moves the thumb; returning false lets the
                // bar then process the event.
                return  false;
                }
        });

       PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
                {
                    seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds formula as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText( milliSecondToTimer( mediaPlayer_offline.getCurrentPosition()));
                return  false;
                }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without write permission the system dialog is shown instead, and
                // onRequestPermissionsResult calls startDownload if it is granted.
                if (checkPermission()) {
                    // startDownload plays the file at once if it already exists and otherwise
                    // enqueues it; the buttons below are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_2_english_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }
        });
        //----listen_online button-----------
      listen_online.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
              // Building a fresh online player releases any earlier one. Setting the flag after
              // this call still works because onPrepared is delivered later on this thread, after
              // the click handler returns.
              Online_prepareMediaPlayer();
              start_online_when_prepared = true;
              // A just-created player is not yet prepared and never reports playing, so this takes
              // the else branch and shows the pause icon ahead of the actual start.
              if (mediaPlayer_online.isPlaying())
              {
                  handler.removeCallbacks(updater);
                  mediaPlayer_online.pause();
                  imagePlayPause.setImageResource(R.drawable.play);
              }
              else  {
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
      //----listen_current_downloaded_mp3_btn button-----------
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles the local player and swaps the visible controls to the offline set.
                offline_mp3_method();

            }
        });


        //----open_mp3_storage button-----------
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // INVISIBLE rather than GONE: onRestart checks listen_online for INVISIBLE to know
                // the storage screen was opened and to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent myIntent = new Intent(sound_files_poly_2_english_activity_track_17.this, Sd__card_mp3__Activity.class);
                startActivity(myIntent);
            }
        });

        // Both bars work in percent, which the updaters and the touch listeners rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_name_String = String.valueOf(file);
        file_name.setText(file_name_String);
        // The local player is prepared eagerly; if setDataSource fails with an IOException, the
        // listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }
    //--- offline_mp3_method----
    private void offline_mp3_method()
    {
        // Hides the download spinner, toggles the local player, then shows the offline controls
        // and hides the online controls and the source buttons.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }
        else  {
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
     * Releases any existing local player and builds a new one for offline_URL, preparing it
     * asynchronously. The pending tick is removed first so updater_offline never runs against the
     * released instance.
     */
    private void Offline_prepareMediaPlayer()
{
    if (mediaPlayer_offline != null) {
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.release();
    }
    mediaPlayer_offline = new MediaPlayer();

    try
    {
        mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
        mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
                {
                    // Duration is only valid once the player is prepared, so the total time is set
                    // here; the seek bar call does nothing unless the player is already playing.
                    textTotalDuration_offline.setText( milliSecondToTimer( mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
        });
        mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // percent runs from 0 to 100, matching the bar maximum set in onCreate.
                PlayerSeekBar_offline.setSecondaryProgress(percent);

            }
        });
        mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // The UI is reset to zero and the player rebuilt, because reset() returns it to
                // the idle state where start would fail until it is prepared again.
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
        mediaPlayer_offline.prepareAsync();
    }
    catch (IllegalArgumentException e)
    {
        e.printStackTrace();
    }
    catch (IllegalStateException e)
    {
        e.printStackTrace();
    }
    catch (IOException e)
    {

        // A failed data source leaves the player unprepared, so the button that would start it
        // stays hidden.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
}
    /**
     * Same build sequence for the stream. onPrepared starts playback only when a listen-online
     * press asked for it; after a completion, the rebuilt player waits for the play icon.
     */
    private void Online_prepareMediaPlayer() {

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
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total time is shown as m:ss or h:m:ss via milliSecondToTimer.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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

    /**
     * Tick for the stream: updateSeekBar redraws the bar and reposts this Runnable one second
     * later while playing, then the elapsed time is refreshed. On pause the loop ends because
     * updateSeekBar stops reposting.
     */
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText( milliSecondToTimer( currentDuration));
        }
    };
    /**
     * Same once-per-second loop for the local player, driven by updateSeekBar_offline and
     * handler_offline.
     */
    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText( milliSecondToTimer( CurrentDuration_offline));
        }
    };

    private void updateSeekBar()
    {
            if (mediaPlayer_online.isPlaying())
            {
                // Position over duration is computed in float so it is not truncated to 0 before
                // scaling: 30,000 ms of 120,000 ms gives 0.25 × 100 = 25.
                playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
                handler.postDelayed(updater,1000);
            }

    }
    private void updateSeekBar_offline()
    {
        if (mediaPlayer_offline.isPlaying())
        {
            // Same float percentage as the online bar, e.g. 90,000 ms of 180,000 ms gives 50.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }


    }


    // Formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSecond)
{
    String timerString = "";
    String secondString ;
    // 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 1:2:05; the hour part is added
    // only when non-zero, and minutes are not padded.
    int hours = (int)( milliSecond/(1000*60*60));
    int minutes = (int)(milliSecond %(1000*60*60)/(1000*60));
    int seconds = (int) ((milliSecond % (1000*60*60)) % (1000*60)/1000);

    if (hours > 0)
    {
        timerString = hours + ":";
    }
    // Only seconds are zero-padded, so 65,000 ms becomes 1:05 and 9,000 ms becomes 0:09.
    if(seconds < 10)
    {
        secondString = "0" + seconds;
    }
    else
        {
        secondString = "" + seconds;
    }
    timerString = timerString + minutes + ":" + secondString;
    return  timerString;
}

    /**
     * Builds the request before checking for an existing file. If the file is already at
     * offline_URL, it is played and the request is dropped. Otherwise it is saved to the public
     * Documents folder under the track name over Wi-Fi or mobile data, and its id is kept so
     * onComplete can ignore other downloads.
     */
    public void startDownload(String downloadURL)
    {
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_2_english_activity_track_17.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
            {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_english_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                downloadId = dm.enqueue(request);

                // Completion is reported by a system broadcast, which onComplete filters by
                // downloadId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }

    }

    /**
     * Stays -1 until a download is enqueued. EXTRA_DOWNLOAD_ID also defaults to -1, but the
     * receiver is registered only after enqueue has stored a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context ctxt, Intent intent)
            {
                // Other apps' and earlier downloads also raise this broadcast, so only the id
                // stored by startDownload is handled.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                updateSeekBar_offline();
                // Rebuilding the local player makes it read the newly written file, which may have
                // been missing when onCreate first prepared it.
                Offline_prepareMediaPlayer();
            }
    };

    @Override
    public void onBackPressed()
    {
        // Returns to the track list after pausing the stream. CLEAR_TOP clears any activities
        // above an existing list instance instead of stacking a new copy; the local player is
        // paused by onPause.
        Intent myIntent = new Intent(this, sound_poly_2_part_1_english_activity.class);
        if ( mediaPlayer_online != null)
        {
            if ( mediaPlayer_online .isPlaying())
            {
                mediaPlayer_online.pause();
            }
        }
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, since the download is saved to the public
        // Documents folder.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is examined because this request asks for a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

            }
        }
    }


    private void ads() {

        // Initialises the ad SDK and adds a 50-high banner to the container. adView is kept in a
        // field so onResume, onRestart and onDestroy can reload or destroy it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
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
            // The listen-online button returns only if no stream has been built yet, since once
            // one exists the play icon controls it.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Local playback is offered only when the downloaded file is actually present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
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
        // Runs on every pause, including when the storage screen opens, so the storage button is
        // already shown when the user returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            // Clearing the flag keeps a stream that is still preparing from starting in onPrepared
            // while the screen is away.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending ticks are removed before release so no Runnable reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
