/*
 * Plays one audio track in two ways: by streaming it from a remote URL, or from a copy kept in the
 * public Documents folder, which a download button can fetch. onCreate wires the buttons and seek
 * bars and prepares the offline player at once; the online player is built only when listen online
 * is pressed. Each player has its own Handler and Runnable that move its seek bar and time label
 * once a second while it plays, and each player rebuilds itself when playback completes. A
 * broadcast receiver that matches the stored download id reveals the offline controls and prepares
 * the offline player again. Lifecycle methods pause the players, restore the buttons after the
 * storage screen, reload the banner and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.Arabic.Arabic_part_1;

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
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.sound_files_poly_5_arabic_main_activity;

import java.io.File;
import java.io.IOException;

/**
 * Button visibility is the main state the click handlers share, and the visibility values
 * themselves carry meaning: INVISIBLE on listen_online marks a return from the storage screen,
 * which onRestart checks for.
 */
public class sound_files_poly_5_arabic_part_1_activity_track_2 extends AppCompatActivity {
    private TextView file_name;     //file name

    //---------------------------(Listen Online)----------------------------
    public SeekBar seekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so that onPrepared starts the stream once it is ready. It is cleared
     * there or in onPause. While it is true, the play/pause click leaves starting to onPrepared.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    /**
     * Created during construction on the main thread, so the updater runnable it posts runs on the
     * UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Last position, in milliseconds, read by the online updater.
     */
    public long currentDuration;


    //---------------(Listen and store mp3)---------------------
    Button download_mp3_btn;    //download mp3 button
    /**
     * The same URL is the streaming data source and the download source.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=1arIc3D5x4_pdzx41tSvaGSpXNDRtjaNs";

    //---------different files for same mp3 file------------------
    File file = new File("poly 5 arabic track 2.mp3");                           //file name
    /**
     * Must point at the same place DownloadManager writes to, which is public DIRECTORY_DOCUMENTS
     * plus the same name. exists() on this path decides whether to download, and the path is the
     * offline player's data source. It is computed when the activity is constructed, before
     * onCreate.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);   //file path in mobile storage
    String description = "";

    //------------mini function--------------------
    private ProgressBar progressBar;    //progress bar
    Button listen_current_downloaded_mp3;   //listen offline button
    Button listen_online;                   //listen online button
    Button open_mp3_storage;                //open storage button

    //---------------------listen mp3 (storage)---------------------
    private MediaPlayer mediaPlayer_offline;
    private SeekBar PlayerSeekBar_offline;
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Last offline position, in milliseconds, read by updater_offline.
     */
    public long CurrentDuration_offline;



    FrameLayout ad_view_container;      //adView


    //for r-w external storage
    private static final int PERMISSION_REQUEST_CODE = 1;

    //ads view
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        //------------------(Main screen)-------------------------
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        //----------------(Listen online)-----------------
        imagePlayPause = findViewById(R.id.imagePlayPause);
        //----------------(Listen mp3 (storage))-----------------------------
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        //-------------(Listen online)--------------
        textCurrentTime = findViewById(R.id.textCurrentTime);
        //-------------(Listen mp3 (storage))-------------------------------
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        //-------------(Listen online)--------------
        textTotalDuration = findViewById(R.id.textTotalDuration);
        //-------------(Listen mp3 (storage))-------------------------------
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        //----------------(Listen online)-----------------
        playerSeekBar = findViewById(R.id.playerSeekBar);
        //-----------------(Listen mp3 (storage))------------------------
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // The fullscreen flag hides the status bar. The framework action bar is hidden too when
        // one is present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //progressbar
        progressBar = findViewById(R.id.progressbar);


        //------------(default gone)------------
        progressBar.setVisibility(View.GONE);
        // All player controls start hidden. The listen-offline button appears only after a
        // download completes, after a completed offline playback, or on restart when the file
        // exists.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // -------------(Listen online)-----------------
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is null until listen_online is clicked. This icon stays
                // hidden until then, so a click here always finds a player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // Pausing brings back the download and storage buttons; resuming hides them
                    // again.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a preparation is pending, start is left to onPrepared, so the player
                    // is not started before it is prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This only schedules the next tick if the player is already playing.
                    // Otherwise onPrepared begins the ticks.
                    updateSeekBar();
                }
            }
        });
        //------------(Listen mp3 (storage))-----------------
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline player exists from onCreate onward, so no null check is made here.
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



        //-----------------------(Listen online)---------------------------
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps percent progress to milliseconds. The duration is divided first, in
                // integers. For example, a duration of 200,000 and progress 30 give 2,000 * 30 =
                // 60,000 ms. A duration of 12,345 gives 123 per step, dropping the remainder. The
                // method returns false so the SeekBar still handles the touch and moves its thumb.
                // It runs on every touch event, so dragging seeks many times.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //------------------(Listen mp3 (storage))--------------
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar. A duration of 90,000 and
                // progress 50 give 900 * 50 = 45,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        //-------------------------(download and store mp3)---------------------------------
        //downlaod mp3 button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without write permission a request is made instead. When the request is granted,
                // onRequestPermissionsResult starts the download itself.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    //button
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is currently playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_arabic_part_1_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });

   //-----------------------(Listen mp3 (online))---------------------------------
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is built on every click and is still preparing when the check below
                // runs. So it is not playing, and the else branch is taken. onPrepared starts
                // playback and sets the total time.
                Online_prepareMediaPlayer();
                // prepareAsync has only queued the work, and its callback arrives later on this
                // thread's looper. So setting the flag after building the player still takes
                // effect in onPrepared.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // A no-op at this point because the player is not playing yet. The first real
                    // tick comes from onPrepared after start.
                    updateSeekBar();
                }

                //image
                imagePlayPause.setVisibility(View.VISIBLE);
                //text
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                //seekbar
                playerSeekBar.setVisibility(View.VISIBLE);
                //buttons
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);



            }
        });

        //----------------(Listen mp3 (offline))----------------------------------
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the offline player and swaps the visible controls over to it.
                offline_mp3_method();
            }
        });

        //-------------(open storage mp3 screen)----------
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE, not GONE, is deliberate here. onRestart tests listen_online for
                // INVISIBLE to know the user is coming back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_5_arabic_part_1_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });



        //---------max progress---------------
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Convert the File instance to a String.
        String running_file_name_string = String.valueOf(file);
        file_name.setText(running_file_name_string);
        // Prepared at start from offline_URL. If the file is not there yet, the IOException branch
        // keeps the listen-offline button gone.
        Offline_prepareMediaPlayer();

        //ads here
        ads();
    }

    /**
     * Toggles offline playback, then shows the offline controls and hides the online ones. The
     * online views become INVISIBLE and keep their layout space; the buttons become GONE. It is
     * called from the listen-offline button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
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

        //image
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        //text
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        //seekbar
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //------------(hide online player)------------
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        //buttons
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);

        open_mp3_storage.setVisibility(View.GONE);
        download_mp3_btn.setVisibility(View.GONE);
    }


    //---------------------listen mp3 (storage)---------------------
    private void Offline_prepareMediaPlayer() {
        // Pending ticks are removed before release, so no queued updater calls into a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A fresh player is made for each preparation. The completion listener calls this method
        // again, so a newly prepared player is ready for replay.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The full path string of the stored copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only the total time is set here. updateSeekBar_offline does nothing unless
                    // the player is already playing, so offline playback waits for a user click.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //----------------(Listen mp3 (storage)-------------------
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent goes straight into secondary progress on the same
                    // 0–100 scale as the bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //-------------(Listen mp3 (storage))----------------
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the labels and bar to zero and shows the listen button again so the
                    // track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    //----------------------listen mp3 button--------------
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // mp is the current mediaPlayer_offline. It is reset, and then
                    // Offline_prepareMediaPlayer releases it and builds and prepares a new one.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fires later on this thread's looper.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the data source cannot be read, the listen-offline button stays hidden and
            // mediaPlayer_offline remains an unprepared player.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //-----------------updates the offline seek bar and current time--------------
    private final Runnable updater_offline = new Runnable() {
        // updateSeekBar_offline reposts this runnable every 1000 ms only while playing, so the
        // loop stops by itself after a pause or completion. The time label is updated on every
        // run.
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    //-----------------(Listen mp3 (Online))------------------
    private void Online_prepareMediaPlayer() {
        // Same teardown as the offline player: stop the ticks, then release, before replacing the
        // player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL; the file on disk is not used.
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
                    // Runs on every preparation, including the silent re-preparation after
                    // completion. It then sets the total time again.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //--------------------------(Listen mp3 (Online)---------------------
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //------------Listen mp3 (Online)---------------
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Same reset-and-rebuild as the offline player. The start flag is false by
                    // now, so the new player stays paused until play is clicked.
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

    //--------------------------(Listen mp3 (Online)-----------------
    private final Runnable updater = new Runnable() {
        // Each run reposts itself through updateSeekBar while playing, then writes the current
        // position into the time label.
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    //---------------------------(Listen mp3 (online))---------------
    public int playPosition;

    //---------------------------(PlayerSeekBar_offline)----------------------
    public int PlayPosition_offline_int;

    //------------------------(Listen mp3 (online))----------------------
    private void updateSeekBar() {
        // The float division keeps the fraction. Position 45,000 of duration 180,000 gives 0.25 *
        // 100 = 25. Integer division would give 0. The next tick is posted 1000 ms later.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }
    //------------------(Listen mp3 (offline))----------------------
    private void updateSeekBar_offline() {
        // Same percent calculation and one-second repost as the online bar, only while the offline
        // player is playing.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3,725,000 becomes hour 1,
     * minute 2, second 5, giving "1:2:05". The hour part appears only when it is above zero. Only
     * seconds get a leading zero, so 65,000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";

        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hour > 0) {
            timerString = hour + ":";
        }

        if (second < 10)
            timerString += minute + ":0" + second;
        else
            timerString += minute + ":" + second;

        return timerString;
    }


    //----------------------(function to download mp3)-------------------------
    public void startDownload(String ViewURL) {
        //set download manager
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The request is built before the existence check but is enqueued only when no local copy
        // is found.
        Uri uri_here = Uri.parse(ViewURL);
        DownloadManager.Request request_here = new DownloadManager.Request(uri_here);
        request_here.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //--------------(constraints)------------------
        if (offline_URL.exists()) {
            //-------------if your device already has downloaded this mp3------------
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            //the msg to disply to notification
            request_here.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request_here.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to public Documents under the same name, which is where offline_URL points.
            request_here.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore other downloads.
            downloadId = downloadManager.enqueue(request_here);

            //getting notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //register the download complete broadcast receiver
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    //when the download complete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            //-------------button-------------
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // No-op unless offline playback is running. The offline player was prepared in
            // onCreate, possibly before the file existed, so it is rebuilt next to read the new
            // file.
            updateSeekBar_offline();


            // ----------------(Listen mp3 (storage))---------------
            Offline_prepareMediaPlayer();
        }
    };


    //-----------------------------back btn--------------------------------------------
    //back button
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, sound_files_poly_5_arabic_main_activity.class);  //passing tracks screen
        // A null check is needed because the online player exists only after listen online has
        // been clicked.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(intent); finish(); //passing tracks screen
    }


    //-----------------------(function to write on external storage )---------------------
    private boolean checkPermission() {
        // True only when write access to external storage is already granted.
        return ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as from an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //---------------------------(ads)----------------------------
    private void ads() {
        // The SDK is initialised before the banner is created. The banner uses the placement id
        // from a string resource, is 50 dp high, and is added to the container before loading.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }


    //--------------------------------------(ads)-----------------------------------------
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online returns only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline button reappears if the file exists now, for example when a download
            // finished while the storage screen was open.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on each restart and resume.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView is set in onCreate, which runs before the first onResume.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players are paused whenever the screen leaves the foreground. The storage button is
        // shown again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // The flag is cleared so a preparation that finishes while the screen is paused does
            // not start the stream.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline player is paused too, and its icon is reset to play.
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
        // Ticks are removed before release so no queued runnable reaches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so unlike the online one it needs no null
        // check.
        mediaPlayer_offline.release();
        if (adView != null) {
            // The banner is destroyed along with the activity.
            adView.destroy();
        }
    }
}
