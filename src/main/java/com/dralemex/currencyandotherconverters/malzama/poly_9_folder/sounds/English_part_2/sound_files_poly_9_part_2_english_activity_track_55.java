/*
 * Plays one English audio track either by streaming it from a remote URL or from a copy saved in
 * the public Documents folder, and fetches that copy through the system DownloadManager. Two
 * MediaPlayer instances run side by side. Each has its own seek bar, time labels, play/pause image
 * and Handler-driven one-second updater. onCreate wires the views and prepares the local player,
 * while the listen-online button prepares the streaming one. Buttons are switched between VISIBLE,
 * GONE and INVISIBLE to move the screen between its menu and player states, and onRestart reads
 * the INVISIBLE state to restore the menu.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

public class sound_files_poly_9_part_2_english_activity_track_55 extends AppCompatActivity {

    //bottom_menu
    Button open_mp3_storage;
    Button download_mp3_btn;
    Button listen_online;
    Button listen_current_downloaded_mp3;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    //direct download url of the mp3 file
    String ViewURL = "https://drive.google.com/uc?export=download&id=17qnYVqZexSlj6PmzkpvHXTTpyGBrBjo_";

    /**
     * Only the name is used: its String form is shown as the title text, appended to the Documents
     * path and given as the download's destination name, so those three always refer to the same
     * file.
     */
    File file = new File("poly 9  English track 55.mp3"); //used for name

    /**
     * Built once when the activity object is created and points at the file the DownloadManager
     * request writes into the public Documents directory; exists() on it decides between playing
     * and downloading.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file); //used for offline play/files

    String description = "";

    private AdView adView;
    FrameLayout ad_view_container;


    //******** Seekbar *********
    //**************************
    public SeekBar seekBar;
    //MediaPlayers
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true by the listen-online click just after prepareAsync starts. onPrepared starts
     * playback only while it is still true and then clears it. The play/pause click skips start()
     * while it is true because the player is not prepared yet. onPause clears it so a preparation
     * finishing in the background stays silent.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    //ImageView
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    //TextView
    private TextView file_name;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    //SeekBar
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    //Handler
    private final Handler handler = new Handler();
    /**
     * Each player has its own Handler, so pausing one removes only that player's pending updater.
     */
    private final Handler handler_offline = new Handler();
    //Progress_Bar
    private ProgressBar progressBar;
    //variable
    public long  currentDuration;
    public long  CurrentDuration_offline;
    /**
     * Target position in milliseconds computed from the touched online seek bar.
     */
    public int playPosition;
    public int PlayPosition_offline_int;



    /**
     * Finds the views and hides every player control so only the menu buttons show. It then
     * installs the click and touch listeners, fixes both seek bars to a 0–100 range, and starts
     * preparing the local player and the banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //****************View IDs *******************

        //bottom_menu_btn
        //buttons
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        //ImageView
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        //TextView
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        //SeekBar
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        //*****************************************************************

        // del title space
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // del title bar 2
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //Horizontal ProgressBar
        progressBar = findViewById(R.id.progressbar);
        // The progress bar is shown only while a download is running.
        progressBar.setVisibility(View.GONE);

        //hide elements
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // This button appears only after a finished download, after local playback completes, or
        // on restart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // onlineMusic
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This image becomes visible only after the listen-online click has created
                // mediaPlayer_online, so the player exists by the time it can be tapped.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // While paused, the download and storage buttons come back; while playing they
                    // stay hidden.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first preparation is pending, the onPrepared callback does the
                    // starting, so only the icon and updater are set here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts the one-second updater only if the player is already playing; if it is
                    // still preparing, onPrepared calls updateSeekBar itself.
                    updateSeekBar();
                }
            }
        });

        // offlineMusic
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    // Removing the pending updater before pausing stops the one-second loop;
                    // resuming calls updateSeekBar_offline to post it again.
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


        //  Online_playerSeekBar.OnTouchListener
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0–100 progress back to milliseconds with integer division: for a
                // 185,050 ms track at progress 50, 185,050 / 100 = 1,850 and 1,850 × 50 = 92,500
                // ms. Returning false lets the SeekBar still handle the touch itself.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // offline_playerSeekbar.OnTouchListener
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same mapping as the online bar, applied to the local player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


//********************************************************************************
        //Download
        //files-
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage write permission the system dialog is shown instead, and the
                // download starts from onRequestPermissionsResult once the permission is granted.
                if (checkPermission()) {
                    // If the file already exists, startDownload plays it rather than downloading
                    // it again.
                    startDownload(ViewURL);
                    //SeekBar
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This reschedules the updater only if the local player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_55.this,

                            R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        //Online Music Play btn
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each click releases any earlier streaming player and builds a new one, so
                // streaming restarts from the beginning. The flag is set after prepareAsync
                // returns and still takes effect, because onPrepared is delivered later on the
                // main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing yet, so the else branch sets the pause
                // icon ahead of playback.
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

        //Play Current Downloaded Mp3 btn
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        //******************* btn New Design *****************
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this state to restore the menu.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_55.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //*************************************************************
        // setMax 100% //Online SeekBar
        playerSeekBar.setMax(100);

        // setMax 100%// offline SeekBar
        PlayerSeekBar_offline.setMax(100);

        //setText of file_name_textview
        String file_name_string = String.valueOf(file);
        // String.valueOf on the File gives its path, which here is just the bare file name.
        file_name.setText(file_name_string);

        //offline player is ready to play
        Offline_prepareMediaPlayer();
        // The local player is prepared right away so that a downloaded copy, if one exists, is
        // ready when its button is tapped.
        ads();
    }
    //**********************************

    //Play/pause the downloaded mp3 and show the offline player controls
    private void offline_mp3_method() {
        // Works as a toggle: it pauses when playing and starts otherwise. It also swaps the screen
        // to the offline controls, making the online controls INVISIBLE and every menu button
        // GONE.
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

    //**********************************
    //Prepare the player for the downloaded file
    private void Offline_prepareMediaPlayer() {
        // The old player and its pending updater are released first, so each call leaves exactly
        // one local player; the completion listener relies on this to rebuild after playback ends.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the absolute path of the Documents copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is known only once the player is prepared, so the total label
                    // is filled in here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            //setOnBufferingUpdateListener

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffered percentage shares the 0–100 scale of the bar, so it goes
                    // straight into the secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When the track ends, the labels reset and the listen button reappears. A new
                    // player is then prepared, so the next tap plays from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous; until onPrepared fires, start() and getDuration() on
            // this player cannot be used.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setting up the data source hides the listen-downloaded button,
            // while the other two exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //**********************************
    //-- Play From Internet Online
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the same remote URL that is handed to DownloadManager.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only if the listen-online click asked for it and onPause has not
                    // cleared that request since.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            //********************

            //setOnBufferingUpdateListener
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffered percentage of the stream, drawn as the seek bar's secondary
                    // progress.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // MediaPlayer setOnCompletion Listener
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset and rebuild let the play/pause image restart the track. The flag is
                    // already false by now, so the new player waits for a tap instead of starting
                    // on its own.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            //ignored
        }
    }

    //**** Online Seekbar ****
    //updates every second while playing
    private void updateSeekBar() {
        // Forms a self-repeating loop with the updater. While playing, progress is set to the
        // position as a percentage and the updater is posted for one second later, which calls
        // this method again. Once playback stops, no new post is made. For 90,000 ms of 180,000
        // ms, 90,000 / 180,000 × 100 = 50; the float cast keeps the division from truncating to 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // Each run also refreshes the elapsed-time label, including one final run after
            // playback stops, because the playing check lives inside updateSeekBar.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // **** Offline Seekbar ****
    //updates every second while playing
    private void updateSeekBar_offline() {
        // Same loop as the online one, driven by handler_offline and updater_offline.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //**** Online & Offline time text (h:m:ss) ****
    private String milliSecondToTimer(long milliSecond) {
        // Formats as [h:]m:ss: hours appear only when non-zero and minutes are not padded. For
        // 3,725,000 ms, hours = 1 and the remainder of 125,000 gives 2 minutes and 5 seconds, so
        // the result is 1:2:05; 65,000 ms gives 1:05.
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString += hours + ":";
        }
        // Seconds below 10 get a leading zero, so 5 s shows as 05.
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        timerString += minute + ":" + secondString;
        return timerString;
    }

    //*******************
    //********** Download New ************
    public void startDownload(String url) {
        // The request is built before the existence check but enqueued only when the file is
        // missing; an existing copy is played directly instead.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Both mobile data and Wi-Fi are allowed for the transfer.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI
            );
            //*****************************

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file)
            );

            // get download service and enqueue file
            downloadId = downloadManager.enqueue(request);
            // The id returned by enqueue is stored so the receiver can recognise this download;
            // the receiver is registered after each enqueue, and only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the last enqueued download. It is -1 until then, which is also the default the
     * receiver uses when a broadcast carries no id.
     */
    private long downloadId = -1;

    //Download finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast is sent for every DownloadManager download, so any id that
            // differs from this activity's last request is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // A new local player is prepared because the one from onCreate was built before the
            // file existed.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list activity: CLEAR_TOP reuses an existing instance by clearing
        // the activities above it, and finish() closes this one. Only the streaming player is
        // paused here; onPause and onDestroy handle the rest.
        Intent intent = new Intent(this, sound_files_poly_9_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, matching the permission requested below.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, which occurs when the request is interrupted, is treated like
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //*************************

    //Ads Create
    private void ads() {
        // The Audience Network SDK is initialised before the banner is created. The banner is
        // added to ad_view_container and loaded once here, then reloaded in onRestart and
        // onResume.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        //Start Ads
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        //ENd Ads
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if streaming was never started; once a streaming
            // player exists, the button stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is restored only when the Documents copy is actually
            // present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        //******* facebook ***********
        if (adView != null){
            adView.loadAd();
        }
        //*******************

    }

    //START
    @Override
    protected void onResume() {
        super.onResume();

        //  ******* facebook ***********
        if (adView != null){
            // Runs on every return to the foreground, including the first start right after
            // onCreate has loaded the banner.
            adView.loadAd();
        }
        //********************
    }

    //STOP
    @Override
    protected void onPause() {
        super.onPause();

        // Pausing keeps each player's position. Clearing the flag cancels a pending auto-start, so
        // a streaming player that finishes preparing while the activity is hidden stays silent.
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            open_mp3_storage.setVisibility(View.VISIBLE);
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
        //********************
    }

    //*** Destroy ****
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no later run reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        //MediaPlayers
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is always created in onCreate, so unlike the streaming one it has no
        // null check.
        mediaPlayer_offline.release();

        //******* facebook ***********
        if (adView != null){
            adView.destroy();
        }
    }
}
