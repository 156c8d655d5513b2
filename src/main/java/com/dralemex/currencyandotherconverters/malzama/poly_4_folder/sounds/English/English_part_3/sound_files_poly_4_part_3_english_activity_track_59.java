/*
 * Plays one audio track either by streaming it from a fixed remote URL or from a copy saved in the
 * device's Documents folder, and lets the user save that copy through the system DownloadManager.
 * onCreate wires the buttons, hides the player controls and prepares the offline player at once,
 * while the online player is built only when the listen-online button is pressed. Each player has
 * its own MediaPlayer, Handler and Runnable that refresh a 0–100 seek bar and a time label once
 * per second while playing. A finished download arrives through a BroadcastReceiver matched
 * against the stored download ID, which then rebuilds the offline player. Lifecycle methods pause
 * playback, show hidden buttons again and load or destroy a banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_3;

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
 * Button visibility is the main state here: which buttons are shown, hidden or INVISIBLE tells
 * which mode (online, offline, downloading, storage screen) the user is in.
 */
public class sound_files_poly_4_part_3_english_activity_track_59 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to resume the
     * download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button listen_current_downloaded_mp3,open_mp3_storage,listen_online, download_mp3_btn;
    private TextView file_name;
    /**
     * The same remote source is used for streaming and as the download URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1X4_DwsK4GAYv8K3sxVYFkWUNkOlOowzQ";
    /**
     * A relative File that only carries the track's name; its string form is shown as the title
     * and used as the download's destination name.
     */
    File file = new File("poly 4  English track 59.mp3");
    //SD Card: Environment.getExternalStorageDirectory() + "/Documents/" + file
   File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
   String description = "";
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button after preparation starts; onPrepared starts playback only
     * while it is true and then clears it.
     */
    private boolean start_online_when_prepared;
    /**
     * Both Handlers bind to the looper of the thread that constructs the activity, the main
     * thread, so their Runnables may update views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Last seek targets in milliseconds, written by the two seek bar touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Last positions read by the updater Runnables, in milliseconds.
     */
    public long currentDuration, CurrentDuration_offline;
    private ProgressBar progressBar;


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
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline= findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= findViewById(R.id.PlayerSeekBar_offline);

        //full screen start
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which is null when the window has none,
        // hence the check.
        ActionBar actionBar = getActionBar();
        if(actionBar !=null){
            actionBar.hide();
        }
        //full screen end

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden; only later click handlers, the download receiver,
        // completion listeners or onRestart show them.
        imagePlayPause.setVisibility(View.GONE);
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
            public void onClick(View v) {
                // This button stays hidden until the listen-online button has built
                // mediaPlayer_online, so the player exists here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true the asynchronous prepare has not finished and
                    // onPrepared will start playback itself, so start() is skipped on the
                    // unprepared player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the updater only while playing, so after start()
                    // this begins the one-second refresh loop.
                    updateSeekBar();
                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is shown only through offline_mp3_method, after the offline player
                // was prepared in onCreate or after a download.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a percent, so the duration is cut into hundredths: a 245000 ms track
                // at progress 40 gives (245000 / 100) * 40 = 98000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar, so its thumb still follows the
                // finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds step as the online bar, applied to the local file's
                // duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving needs storage write permission; without it the request is made and
                // onRequestPermissionsResult starts the download once granted.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This has an effect only if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_3_english_activity_track_59.this,  R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh player is built on each press and any previous one released; preparation
                // runs in the background, so the new player is not playing and the else branch
                // below is the one taken.
                Online_prepareMediaPlayer();
                // onPrepared is delivered later through the main thread's message loop, so setting
                // the flag after the prepare call still takes effect.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Playback has not started yet, so this schedules nothing; onPrepared calls
                    // updateSeekBar again right after start().
                    updateSeekBar();
                }
               
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);


                // Hiding this button means the online player is built once per visit, unless
                // onRestart shows the button again.
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3 .setVisibility(View.GONE);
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
                // tests listen_online for INVISIBLE to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3 .setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_3_english_activity_track_59.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Seek bars work in percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        // The File was built from a bare name, so its string form is just that name.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // Prepared up front so a saved copy can play at once; when the file is missing, the
        // IOException branch hides the listen button.
        Offline_prepareMediaPlayer();
        //ads start
        ads();
         //ads Stop



    }



    /**
     * Toggles offline playback and swaps the screen to the offline controls, hiding the online
     * ones and the action buttons; called by the listen button and by startDownload when a copy
     * already exists.
     */
    private void offline_mp3_method(){
         progressBar.setVisibility(View.INVISIBLE);
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    // After pause, updateSeekBar_offline sees the player is not playing and
                    // schedules nothing, so the refresh loop stays stopped.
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
                listen_current_downloaded_mp3 .setVisibility(View.GONE);

    }



    /**
     * Pending refreshes are cancelled and the old player released before a new one is made, so
     * only one offline player and one update loop exist at a time.
     */
    private void Offline_prepareMediaPlayer(){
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
                    // Only the total time is filled in; playback waits for the user to press play.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffer percent shares the bar's 0–100 scale, so it can be shown directly as
                    // secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
               @Override
               public void onCompletion(MediaPlayer mp) {
                   PlayerSeekBar_offline.setProgress(0);
                   imagePlayPause_offline.setImageResource(R.drawable.play);
                   textCurrentTime_offline.setText(R.string.zero);
                   textTotalDuration_offline.setText(R.string.zero);
                   listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                  

                   // After reset, Offline_prepareMediaPlayer releases this same instance and
                   // prepares a new one, so the next press plays the track from the start.
                   mp.reset();
                   progressBar.setVisibility(View.INVISIBLE);
                   Offline_prepareMediaPlayer();

               }
            });
            // Preparation is asynchronous; onPrepared fills in the total time when it finishes.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // data source not readable; player stays unprepared
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the streaming player the same way as the offline one, releasing any previous instance
     * and its pending refreshes first.
     */
    private void Online_prepareMediaPlayer(){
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
                    // Clearing the flag first means a later rebuild, such as the one after
                    // completion, does not start playing by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            //buffer
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            } );
            // buffer stop

            //OnCompletionListener
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                  
                    // The rebuilt player is prepared with the flag false, so it waits for the
                    // play/pause button, whose else branch then calls start().
                    Online_prepareMediaPlayer();
                   

                }
            });
            // The network stream is prepared in the background; the seek bar's secondary progress
            // follows the buffering updates.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // data source not readable; player stays unprepared
        }
    }

    /**
     * Each run calls updateSeekBar first, which posts this Runnable again after 1000 ms only while
     * playing, so the loop stops once playback pauses or ends.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * The float cast avoids integer division: 30000 ms played of 120000 ms gives 0.25 * 100 = 25,
     * where int division would give 0.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into h:m:ss, with hours shown only when nonzero: 3725000 ms gives 1
     * hour, 2 minutes, 5 seconds, so "1:2:05", and 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there.
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit.
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Stays -1 until startDownload queues a download and stores the ID the DownloadManager
     * returns.
     */
    private long downloadId = -1;

    /**
     * While registered it gets every DownloadManager completion broadcast; those for other
     * downloads are skipped by comparing IDs.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished , Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // This refresh acts only if the offline player is already playing.
            updateSeekBar_offline();
            // Rebuilding makes the offline player read the newly written file instead of the state
            // from before it existed.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * When a saved copy already exists it is played instead of being downloaded again; otherwise
     * the request is queued and the completion receiver registered.
     */
    public void startDownload(String url) {
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist , Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite , Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The file is saved under the public Documents directory with the same name that
            // offline_URL is built from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        //queue the download; its progress shows in the notification bar
       downloadId = dm.enqueue(request);
            // The receiver is registered only after a download has been queued, so completion
            // broadcasts are handled only for this screen's downloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Goes back to the track list screen; CLEAR_TOP removes screens above an existing instance
        // of it, and finish() closes this one.
        Intent intent = new Intent(sound_files_poly_4_part_3_english_activity_track_59.this, sound_poly_4_part_3_english_activity.class);
        //pause online playback when going back
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_4_part_3_english_activity_track_59.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_4_part_3_english_activity_track_59.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is cancelled, so the length is checked
                // before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //PERMISSION GRANTED
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please , Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    private void ads() {
        // The ad SDK is initialized before the banner view is created.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        
            // A 50 dp banner whose placement ID comes from a string resource.
            adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            ad_view_container = findViewById(R.id.ad_view_container);

            // Add the ad view to your activity layout
            ad_view_container.addView(adView);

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
            // The online button returns only while no online player exists; once one exists, the
            // play/pause button controls it.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

       
            if (adView != null) {
                // Returning from another screen loads a fresh banner.
                adView.loadAd();
            } 

    }

    @Override

    protected void onResume() {
        super.onResume();
      
            if (adView != null) {
                // A new ad is requested each time the screen comes back to the foreground.
                adView.loadAd();
            } 

    }

   
        @Override
        protected void onPause() {
            super.onPause();
            // The storage button is shown again whenever the screen leaves the foreground.
            open_mp3_storage.setVisibility(View.VISIBLE);
            if (mediaPlayer_online != null) {
                // Clearing the flag keeps a prepare that finishes while the screen is in the
                // background from starting playback.
                start_online_when_prepared = false;
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }
                // The icon is reset to play so it matches the paused state when the user comes
                // back.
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
        // Callbacks are removed before the players are released, so no queued updater queries a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
       
            if (adView != null) {
                // The banner view is destroyed along with the activity.
                adView.destroy();
            } 
    }



}
