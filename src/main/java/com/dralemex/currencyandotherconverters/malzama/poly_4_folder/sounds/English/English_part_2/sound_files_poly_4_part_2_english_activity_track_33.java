/*
 * Plays one fixed audio track, either streamed from a remote URL or from a copy saved in the
 * public Documents folder, and can fetch that copy through the system download manager. It uses
 * two independent MediaPlayer instances, online and offline. Each is paired with a Handler and a
 * Runnable that redraw a 0–100 seek bar and the elapsed time once per second while it plays.
 * Button clicks switch which controls are visible and drive preparation, play and pause, and
 * completion listeners rebuild each player so the track can be replayed. Downloads need storage
 * write permission, and a broadcast receiver matched on the enqueued download id re-prepares the
 * offline player once the file arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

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

public class sound_files_poly_4_part_2_english_activity_track_33 extends AppCompatActivity {

    /**
     * Remote address used both as the streaming data source and as the URI of the download
     * request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1yVmgvhMMvj_OFgZQQOZA3Elm83p07MkR";

   /**
    * Relative File used only for its name: its string form is shown in the title view, used as the
    * download file name and appended to the offline path.
    */
   File file = new File("poly 4  English track 33.mp3");


   /**
    * Absolute path of the downloaded copy. It must match the destination set in startDownload (the
    * public Documents folder plus the same name), or the offline player and the exists() checks
    * will not find the file.
    */
   File offline_URL = new File((Environment.getExternalStorageDirectory()) + ("/Documents/") + file);

    /**
     * Matched in onRequestPermissionsResult to recognise the reply to the storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    Button download_mp3_btn,open_mp3_storage,listen_current_downloaded_mp3,listen_online;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from the listen-online click until the online player reports prepared. While it is true
     * the play button must not call start, because the player may still be preparing; onPrepared
     * starts playback itself. onPause clears it so a late prepare does not start sound while the
     * screen is away.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private TextView textCurrentTime,textTotalDuration,file_name,textCurrentTime_offline,textTotalDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * Last offline position in milliseconds, read by updater_offline.
     */
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    String description = "";
    /**
     * Both handlers use the looper of the thread that builds the activity, so the updaters run on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar,seekBar_offline;
    /**
     * Millisecond target of the last touch on the online seek bar, derived from the bar's 0–100
     * progress.
     */
    public int playPosition;
    public long currentDuration;
    private MediaPlayer mediaPlayer_offline;

    /**
     * Runs one second after each updateSeekBar call and calls it again, forming a loop that lasts
     * only while the online player is playing. Removing its callbacks before pause or release ends
     * the loop.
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
     * Same one-second loop for the offline player. It must be removed before that player is
     * released, or getCurrentPosition would run on a released player.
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
     * Banner created in ads(); it is null until then, hence the null checks in the lifecycle
     * methods.
     */
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //Hide Android statusbar
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions =  View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar too if there is one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden; the listen buttons decide which set of controls
        // appears.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown again by the offline completion listener, by the download receiver, and by
        // onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // This button becomes visible only after listen_online has created mediaPlayer_online, so
        // the player is assumed non-null here.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check if mediaplayer is playing and pause or play
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While preparation is still pending the flag is true, and onPrepared will
                    // start playback; only the icon and the buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the one-second update loop. It does nothing if the player is not
                    // actually playing yet.
                    updateSeekBar();
                }
            }
        });


        // Calls start directly, because this player was prepared in onCreate, after the last
        // completion, or after a download finished.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check if mediaplayer is playing and pause or play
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



        // Seeks on every touch event of a drag (down, move and up), not only on release.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              seekBar =(SeekBar) v;
              // Maps 0–100 progress to milliseconds, with the integer division done first. For
              // example, a duration of 245678 ms at progress 40 gives 2456 * 40 = 98240 ms.
              playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
              mediaPlayer_online.seekTo(playPosition);
              textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
              // Returning false lets the SeekBar handle the touch as well, so its thumb still
              // moves.
              return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline =(SeekBar) v;
                // Same mapping for the offline track: 180000 ms at progress 25 gives 1800 * 25 =
                // 45000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission the request dialog is shown; if it is granted, the
                // download starts from onRequestPermissionsResult instead.
                if (checkPermission()) {
                   startDownload(ViewURL);
                   listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                   download_mp3_btn.setVisibility(View.GONE);
                   listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only reschedules the offline loop if that player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_33.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh online player on every click, releasing any previous one and its
                // update loop.
                Online_prepareMediaPlayer();
                // Set after prepareAsync returns. The prepared callback is delivered later through
                // this thread's looper, so it still sees the flag.
                start_online_when_prepared = true;
                // A player that was just created and is still preparing is not playing, so the
                // else branch normally runs and the pause icon appears before the sound does.
                if (mediaPlayer_online.isPlaying()) {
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for that state on listen_online to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_33.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //mediaplayer seekbar max value
        playerSeekBar.setMax(100);
        // Both bars use 0–100, so progress means percent of the track; the seek and update
        // arithmetic depend on that range.
        PlayerSeekBar_offline.setMax(100);

        String file_N = String.valueOf(file);
        file_name.setText(file_N);
        // Prepares the offline player at start-up from whatever file is already on disk.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to the offline controls, hiding the
     * online controls and the four action buttons. Called by the listen-downloaded button, and by
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        // Hides the download spinner in case it was still showing.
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
     * Builds a fresh offline player on the downloaded file path and prepares it asynchronously.
     * The old player is released first and its update loop removed, so no queued runnable refers
     * to a released player.
     */
    private void Offline_prepareMediaPlayer() {
        //Mediaplayer
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        // setDataSource throws IOException when the file is absent, as before any download; that
        // branch keeps the listen-downloaded button hidden.
        try {
            //set mediaplayer audio stream type
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //set mediaplayer data source / downloaded file path
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total length is only known after preparation, so it is shown here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent maps straight onto the 0–100 bar as secondary
                    // progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the display and the finished player, then replaces it with a newly
                    // prepared one through the recursive call, so the next press can start the
                    // track again.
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
            //prepare async to prepare mediaplayer for playback
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // file not downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the offline version, but the data source is the remote URL, so preparation
     * waits on the network.
     */
    private void Online_prepareMediaPlayer() {
        //Mediaplayer
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            //set mediaplayer audio stream type
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //set mediaplayer data source / online url
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clears the flag before starting, so the player rebuilt after completion
                    // waits for the play button instead of starting on its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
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
            //prepare async to prepare mediaplayer for playback
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Progress is position divided by duration as a float, times 100, then truncated; for example,
     * 30000 of 120000 ms gives 25. It then queues updater, which calls back here one second later.
     */
    private void updateSeekBar() {
        //while playing, update seekbar progress and schedule the next update
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        //while playing, update seekbar progress and schedule the next update
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with seconds padded to two digits but minutes and hours
     * not padded. For example, 65000 gives "1:05" and 3725000 gives "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Takes the remainder after whole hours and divides it into minutes: for 3725000 that is
        // 125000 / 60000 = 2.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
     * If the file is already on disk, plays the local copy. Otherwise enqueues a download into the
     * public Documents folder under the same name that offline_URL uses, and registers onComplete
     * to hear when it ends.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows a notification while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

       if (offline_URL.exists()){
         Toast.makeText(this,R.string.mp3_exist , Toast.LENGTH_SHORT).show();
           // Skips the download and starts or pauses the existing copy.
           offline_mp3_method();
       } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(this.getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Kept so that onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only on KitKat or newer; below that, onComplete never
            // runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Holds -1 until enqueue stores the id of the pending download.
     */
    private long downloadId = -1;

    /**
     * On a matching completion it swaps the spinner for the storage and listen buttons and
     * re-prepares the offline player, which can now open the saved file. It is registered again
     * for each download that gets enqueued.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the track list screen. CLEAR_TOP drops any screens above it if it is
        // already in the back stack, and finish closes this one.
        Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_33.this, sound_poly_4_part_2_english_activity.class);
        // Only pauses here; the players are released in onDestroy.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, since the download writes into shared external storage.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the dialog is dismissed, is treated as refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted.
                    startDownload(ViewURL);
                } else {
                    // User refused to grant permission.
                    Toast.makeText(this, R.string.allow_please,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the ad SDK, creates a banner of fixed 50 dp height using the placement id from
     * resources, adds it to the container and starts loading it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
         // Same container as ad_view_container, looked up a second time.
         FrameLayout flParams = findViewById(R.id.ad_view_container);
        flParams.addView(adView);

        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Reached only when listen_online is INVISIBLE, a state set solely by the storage
            // button's click, so this restores the buttons after returning from that screen.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if the online player was never created;
            // once streaming has started it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Reloads the banner whenever the screen comes back; onResume also reloads it on every
            // resume.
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
        // The storage button is shown on pause, so it is visible when the user returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cancels a pending autostart, so a stream that finishes preparing while the screen is
            // away stays silent.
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
        // The update loops are removed before release so that no queued runnable touches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, because onCreate always creates the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
