/*
 * Plays one course audio track in a single screen, either streamed from a remote URL or from a
 * local copy that the system download manager saves into the public Documents folder. Each source
 * has its own MediaPlayer, seek bar, time labels and Handler, and a one-second Runnable loop keeps
 * the bar and current-time label in step while that player is playing. onCreate hides the player
 * controls, wires the buttons and prepares the local player at once, while the streaming player is
 * created only when the listen-online button is pressed. A storage-permission check sits in front
 * of the download, and a broadcast receiver matched on the download id shows the local-play button
 * and re-prepares the local player when the file arrives. A banner ad is added to a container and
 * reloaded on resume and restart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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
 * The UI changes views by toggling visibility rather than by swapping layouts, so which buttons
 * are VISIBLE, INVISIBLE or GONE also works as screen state that onRestart reads back.
 */
public class sound_files_poly_2_english_activity_track_21 extends AppCompatActivity {

    private ImageView imagePlayPause,imagePlayPause_offline;
    public SeekBar seekBar,seekBar_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from the listen-online click until the streaming player reports prepared; it tells
     * onPrepared to start playback and tells the play/pause button not to call start on a player
     * that is still preparing.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration,file_name,textCurrentTime_offline,textTotalDuration_offline;
    private ProgressBar progressBar;
    Button listen_online,open_mp3_storage,listen_current_downloaded_mp3,download_mp3_btn;

    /**
     * Seek targets in milliseconds, computed from the 0..100 seek-bar progress in the touch
     * listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    /**
     * Each player has its own Handler so that removing one player's pending updater never cancels
     * the other player's tick loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Streaming source for the online player and also the URL handed to the download manager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1h1wb_TTtNIUEUnW45JP0dhn9q_lvFpIl";
    /**
     * Only the bare name is used: it is the label text, the download file name and the last part
     * of the local path.
     */
    File file = new File("poly 2  English track 21.mp3");
    /**
     * Built to match where startDownload stores the file, Documents under external storage plus
     * the same name, so the local player and the exists checks read the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Echoed back in onRequestPermissionsResult to recognise the answer to this activity's storage
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    //Audience network
    private AdView adView;
    FrameLayout ad_view_container;

    //    ADS End

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //          Definations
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


        //         Hiding the status bar from the screen
        View decorView = getWindow().getDecorView();
        // Setting only the fullscreen flag hides the status bar; getActionBar returns the
        // framework action bar, which may be null under an AppCompat theme, hence the null check.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }


        //        Making images invisible before the progress bar finished
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // All player controls start hidden; a listen button must be pressed to reveal one player's
        // set of controls.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


//     Play and Pause ONLINE MP3 on play or pause button click
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing removes the pending updater first so no tick runs on a paused player,
                // and the download and storage buttons come back only while streaming is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true the player is preparing, and MediaPlayer does
                    // not allow start before preparation ends; onPrepared starts it instead, so
                    // this branch only swaps the icon.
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

//      Play and Pause OFFLINE MP3 on play or pause button click

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the streaming button, but without a preparation flag because the
                // local player is prepared as soon as it is created.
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


//        Seek bar for both online and offline MP3 files

//                Online SeekBar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps percent progress to milliseconds with integer division first, e.g. a 185000
                // ms track at progress 40 gives 1850 * 40 = 74000 ms, and returning false lets the
                // SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

//            offline SeekBar
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping for the local player, e.g. 240000 ms at
                // progress 25 seeks to 2400 * 25 = 60000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

//          On download button clicked
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission already granted the download starts and the choice buttons are
                // hidden; otherwise only the system prompt is shown and onRequestPermissionsResult
                // starts the download if the user agrees.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Starts the local tick loop only if startDownload found an existing file and
                    // began playing it; for a fresh download the player is not playing, so this
                    // does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_21.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        //when listen_online button clicked
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any earlier streaming player and builds a new one, so each press
                // restarts the stream from the beginning.
                Online_prepareMediaPlayer();
                // Set after prepareAsync is called, which still works because the prepared
                // callback is delivered later through the main thread's message loop, after this
                // click handler returns.
                start_online_when_prepared = true;

                // The player was just created, so it is not playing yet and the else branch runs:
                // it shows the pause icon, and updateSeekBar does nothing until onPrepared starts
                // playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }
                //Initialize and invisible buttons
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


        // Plays or pauses the local file through the same routine used when a download finds the
        // file already present.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });


        //        when open_mp3_storage button clicked
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, not GONE, is used here on purpose: onRestart checks listen_online for
                // INVISIBLE to know the user is coming back from the storage screen and should get
                // the buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_english_activity_track_21.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


//        Intitialize seekbars
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);



//        Convert file into String and set the string_nme file as a name of the MP3 file
        String string_nme = String.valueOf(file);
        file_name.setText(string_nme);

        // Prepared at start-up so that the local file, if it already exists, can play without
        // delay; if it does not, the IOException branch keeps the local-play button hidden.
        Offline_prepareMediaPlayer();

        ads();


    }


//    Functions


//      offline mp3 play method
    private void offline_mp3_method(){

        // Toggles local playback and then swaps the visible controls to the local set, hiding the
        // streaming controls and every choice button.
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
        //Initialize and invisible buttons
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




//        offline MP3 Prepare
    private void Offline_prepareMediaPlayer() {
        // Removing the pending updater before release keeps the tick loop from calling a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf of the File gives its absolute path under external storage.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is known only after preparation, so the total-time label is
                    // filled here.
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
            //Once completed automatically
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When playback ends the controls are reset, the local-play button is shown
                    // again, and a fresh player is built so that the next press can start from the
                    // beginning.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset returns the finished player to its idle state;
                    // Offline_prepareMediaPlayer then releases it and replaces the field with a
                    // new prepared player.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Asynchronous preparation returns at once; the listeners above fire later on the main
            // thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            // A source that cannot be opened hides the local-play button, so the user cannot try
            // to play a missing file.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }



//        ONLINE MP3 Prepare
    private void Online_prepareMediaPlayer() {
        // Same release-and-rebuild order as the local player, so each call leaves exactly one
        // streaming player assigned to the field.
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
                    // The flag is cleared before starting so that later prepares, such as the one
                    // after completion, do not auto-play unless the listen button set it again.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Filled only after preparation because getDuration has no value until then;
                    // updateSeekBar then starts the tick loop if playback began.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent goes straight into secondary progress because the
                    // bar's max is 100.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //        Once completed automatically
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // As with the local player, the finished player is reset and a new one is
                    // prepared; the flag is false by now, so the new stream waits for a press
                    // instead of starting.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background while the stream buffers, which is why start is
            // deferred to onPrepared.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            // Errors while setting the source are ignored
        }
    }

    //      playSeekBar Runnable
    private final Runnable updater = new Runnable() {
        // One tick: updateSeekBar moves the bar and posts this Runnable again a second later while
        // playing, then the current-time label is refreshed.
        @Override
        public void run() {
            updateSeekBar();
            // Stored in a field and formatted as minutes and seconds, e.g. 83000 ms shows 1:23.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

//    PlayerSeekbar_offline Runnable
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };



//          update the player seek bar_online
    private void updateSeekBar() {
        // The loop continues only while playing, so pausing or completion ends it without any
        // extra flag.
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division, e.g. 30000 / 120000 = 0.25, times 100 gives
            // progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }


//      update the player seek bar_offline
    private void updateSeekBar_offline() {
        // Same guard as the streaming loop: no tick is posted unless the local player is playing.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //Change the time of the MP3 into time format from Milliseconds; do not change
    private String milliSecondToTimer(long milliSecond) {
        // Hours appear only when non-zero, minutes are not padded and seconds always have two
        // digits, e.g. 65000 ms gives 1:05 and 3725000 ms gives 1:2:05.
        String timerString = "";
        String secondString;

        // Minutes and seconds come from the remainder after whole hours, so 3725000 ms leaves
        // 125000 ms, which is 2 minutes and 5 seconds.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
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


    //Download manager; saves the MP3 into the public Documents directory
    public void startDownload(String viewURL) {
        // The download manager runs the transfer outside this activity and posts a system
        // notification that stays once the download completes.
        DownloadManager down_manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy is played right away instead of being downloaded a second time.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_2_english_activity_track_21.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            // Starts local playback and shows the local controls.
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_english_activity_track_21.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Stores the file in the public Documents folder under the same name used to build
            // offline_URL, which is what lets the local player find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = down_manager.enqueue(request);

            // The receiver is registered only on this path, after a download was queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }


    /**
     * Starts at -1, the same default used when reading the broadcast extra, so a broadcast with no
     * id cannot match before a download has been queued.
     */
    private long downloadId = -1;

    //     After download complete; Broadcast receiver receive the information that the download has been completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Download-complete broadcasts cover every download in the system, so only the one
            // whose id matches the queued download is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The player built in onCreate could not open the file before it existed, so a new
            // player is prepared now that the download has finished.
            Offline_prepareMediaPlayer();

        }



    };


    //When back button clicked from this activity enter that activity screen
    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings the track-list screen back by removing activities above it, and finish
        // closes this one; only the streaming player is paused here because onPause also pauses
        // the local one.
        Intent i = new Intent(this, sound_poly_2_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

//    requested permission
    private boolean checkPermission() {
        // Compares the current grant state of the storage permission with PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_2_english_activity_track_21.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_2_english_activity_track_21.this,
                new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty results array means the request was cancelled, which is treated like a
            // denial and shows a hint toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_2_english_activity_track_21.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }



    private void ads(){
        // The ad SDK is initialized before the banner is built; the placement id comes from a
        // string resource.
        AudienceNetworkAds.initialize(this);

         ad_view_container = findViewById(R.id.ad_view_container);
        // A 50-dp-high banner is added to the container in the layout and starts loading at once.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // The local-play button is shown only if the downloaded file now exists on disk.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the activity comes back from being stopped.
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the banner each time the activity returns to the foreground.
        if (adView!=null){
            adView.loadAd();
        }

    }
        @Override
    protected void onPause() {
        super.onPause();
//        if it detects mediaplyer is not empty then pause the MediaPlyer

            open_mp3_storage.setVisibility(View.VISIBLE);
            if (mediaPlayer_online != null) {
                // Clearing the flag stops a stream that is still preparing from starting on its
                // own while the activity is in the background.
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
        // Pending ticks are removed before the players are released so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        //        If application on close button pressed then close the MediaPlayer
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always assigns a local player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        if (adView!=null){
            adView.destroy();
        }
    }


}
