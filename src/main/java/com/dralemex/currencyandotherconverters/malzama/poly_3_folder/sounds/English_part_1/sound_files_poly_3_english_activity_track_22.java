package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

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

public class sound_files_poly_3_english_activity_track_22 extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 1;
    File file = new File("poly 3  English track 22.mp3");
    /**
     * This must name the same path that startDownload writes to, the public Documents folder plus
     * the name in file. The existence check and the offline player both read this path, so
     * changing one name without the other breaks both.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String ViewURL = "https://drive.google.com/uc?export=download&id=1__AXBHRZv6pKBfYbEOrPlCeOGFGz__dx";
    Button listen_online, open_mp3_storage;
    Button listen_current_downloaded_mp3, download_mp3_btn;
    public SeekBar seekBar, seekBar_offline;
    public int playPosition, PlayPosition_offline_int;
    public long CurrentDuration_offline, currentDuration;
    String description = "";
    FrameLayout ad_view_container;
    private AdView adView;
    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);//set layout sound_files_main_screen_activity
        file_name = findViewById(R.id.file_name_online_offline_screen);//define variable
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);//define variable
        download_mp3_btn = findViewById(R.id.download_mp3_btn);//define variable
        listen_online = findViewById(R.id.listen_online);//define variable
        open_mp3_storage = findViewById(R.id.open_mp3_storage);//define variable
        imagePlayPause = findViewById(R.id.imagePlayPause);//define variable
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);//define variable
        textCurrentTime = findViewById(R.id.textCurrentTime);//define variable
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);//define variable
        textTotalDuration = findViewById(R.id.textTotalDuration);//define variable
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);//define variable
        playerSeekBar = findViewById(R.id.playerSeekBar);//define variable
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);//define variable

        // This hides the status bar for a full screen view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//Full Screen App
        ActionBar actionBar = getActionBar();//hide action bar
        if (actionBar != null) {
            actionBar.hide();//hide action bar
        }

        progressBar = findViewById(R.id.progressbar);//define variable
        progressBar.setVisibility(View.GONE);//hide progressBar
        imagePlayPause.setVisibility(View.GONE);//hide imagePlayPause
        imagePlayPause_offline.setVisibility(View.GONE);//hide imagePlayPause_offline
        textCurrentTime.setVisibility(View.GONE);//hide textCurrentTime
        textCurrentTime_offline.setVisibility(View.GONE);//hide textCurrentTime_offline
        textTotalDuration.setVisibility(View.GONE);//hide textTotalDuration
        textTotalDuration_offline.setVisibility(View.GONE);//hide textTotalDuration_offline
        playerSeekBar.setVisibility(View.GONE);//hide playerSeekBar
        PlayerSeekBar_offline.setVisibility(View.GONE);//hide PlayerSeekBar_offline
        listen_current_downloaded_mp3.setVisibility(View.GONE);//hide listen_current_downloaded_mp3

        imagePlayPause.setOnClickListener(new View.OnClickListener() {//start onClick listener for online player
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {//if media online player is running
                    // The pending tick is removed before pausing so no update fires after the
                    // pause. The tick would not reschedule itself anyway, because the player is no
                    // longer playing.
                    handler.removeCallbacks(updater);//stop the seek bar updates
                    mediaPlayer_online.pause();//pause the running media online player
                    imagePlayPause.setImageResource(R.drawable.play);//show the play icon
                    // While the online track is paused, the download and storage buttons come
                    // back. While it plays, they are hidden.
                    download_mp3_btn.setVisibility(View.VISIBLE);//set visibility this button
                    open_mp3_storage.setVisibility(View.VISIBLE);//set visibility this button
                } else {//if media online player is not running
                    if (!start_online_when_prepared) { mediaPlayer_online.start(); }//start the media online player
                    imagePlayPause.setImageResource(R.drawable.pause);//show the pause icon
                    download_mp3_btn.setVisibility(View.GONE);//set visibility this button
                    open_mp3_storage.setVisibility(View.GONE);//set visibility this button
                    updateSeekBar();//run seek bar
                }
            }
        });//end onClick listener for online player

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {//start onClick listener for offline player
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {//if media offline player is running
                    // Removing the pending tick first means no update runs after the pause.
                    handler_offline.removeCallbacks(updater_offline);//stop the seek bar updates
                    mediaPlayer_offline.pause();//pause the running media offline player
                    imagePlayPause_offline.setImageResource(R.drawable.play);//show the play icon
                } else {//if media offline player is not running
                    mediaPlayer_offline.start();//start the media offline player
                    imagePlayPause_offline.setImageResource(R.drawable.pause);//show the pause icon
                    updateSeekBar_offline();//run seek bar
                }
            }
        });//end onClick listener for offline player

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {//start seek bar
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;//passing the seek bar
                // The duration is divided by 100 before multiplying, so each of the 100 seek steps
                // is a whole number of milliseconds. For example, 245,678 ms gives 2,456 ms per
                // step, so progress 50 seeks to 122,800 ms and progress 100 to 245,600 ms.
                // Returning false lets the SeekBar still handle the touch itself, so the thumb
                // keeps moving.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();//Define play position
                mediaPlayer_online.seekTo(playPosition);//seek the player to the chosen position
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));//set current time
                return false;
            }
        });//end seek bar

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {//start seek bar
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;//passing the seek bar
                // Same step math as the online bar. The duration is cut to 100 whole-millisecond
                // steps first, then multiplied by the touched progress, which ranges from 0 to
                // 100.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();//Define play position
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);//seek the player to the chosen position
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));//set current time
                return false;
            }
        });//end seek bar

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {//button on click listener for download mp3 from your google drive
            @Override
            public void onClick(View v) {
                // The download writes to external storage, so it runs only with
                // WRITE_EXTERNAL_STORAGE. Otherwise the permission is requested and the download
                // starts from onRequestPermissionsResult once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);//calling startDownload method
                    listen_online.setVisibility(View.GONE);//hide listen_online button
                    open_mp3_storage.setVisibility(View.GONE);//hide open_mp3_storage button
                    download_mp3_btn.setVisibility(View.GONE);//hide download_mp3_btn button
                    listen_current_downloaded_mp3.setVisibility(View.GONE);//hide listen_current_downloaded_mp3 button
                    updateSeekBar_offline();//run seek bar
                    Toast.makeText(sound_files_poly_3_english_activity_track_22.this, R.string.please_waite, Toast.LENGTH_LONG).show();//toast to please wait
                } else {
                    requestPermission();//requesting to allow permission
                }
            }
        });//end button on click listener for download mp3 from your google drive

        listen_online.setOnClickListener(new View.OnClickListener() {//button on click listener for listening mp3 online
            @Override
            public void onClick(View v) {
                // A new online player is created on every tap of this button. The buttons below
                // are then hidden so it cannot be tapped again while this screen shows the online
                // player.
                Online_prepareMediaPlayer();//calling this method
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {//if media player is running
                    handler.removeCallbacks(updater);//stop the seek bar updates
                    mediaPlayer_online.pause();//pause the media player
                    imagePlayPause.setImageResource(R.drawable.play);//show the play icon
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);//show the pause icon
                    updateSeekBar();//run seek bar
                }
                imagePlayPause.setVisibility(View.VISIBLE);//show imagePlayPause button
                textCurrentTime.setVisibility(View.VISIBLE);//show textCurrentTime
                textTotalDuration.setVisibility(View.VISIBLE);//show textTotalDuration
                playerSeekBar.setVisibility(View.VISIBLE);//show playerSeekBar
                download_mp3_btn.setVisibility(View.GONE);//hide download_mp3_btn
                listen_online.setVisibility(View.GONE);//hide listen_online
                open_mp3_storage.setVisibility(View.GONE);//hide open_mp3_storage
                listen_current_downloaded_mp3.setVisibility(View.GONE);//hide listen_current_downloaded_mp3
            }
        });//end button on click listener for listening mp3 online

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {//start on click listener for offline media player
            @Override
            public void onClick(View v) {
                offline_mp3_method();//run offline music method
            }
        });//end on click listener for offline media player

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {//button on click listener
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);//hide download_mp3_btn
                listen_online.setVisibility(View.INVISIBLE);//hide listen_online
                open_mp3_storage.setVisibility(View.INVISIBLE);//hide open_mp3_storage
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);//hide listen_current_downloaded_mp3
                Intent intent = new Intent(sound_files_poly_3_english_activity_track_22.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });//end button on click listener

        // Both bars use 0 to 100, so progress acts as a percent. The seek math in the touch
        // listeners and the progress math in the update methods both depend on this maximum.
        playerSeekBar.setMax(100);//set max seek bar
        PlayerSeekBar_offline.setMax(100);//set max seek bar

        // The File is built from a bare name, so its string form is just that name, and that name
        // is shown as the title.
        String set_file_in_text_view = String.valueOf(file);//converting file to string
        file_name.setText(set_file_in_text_view);//set set_file_in_text_view
        // The offline player is prepared at startup so an already downloaded file can play without
        // downloading again.
        Offline_prepareMediaPlayer();//calling this method
        ads();//calling this method
    }//end void onCreate

    private void offline_mp3_method() {//start void
        // Playing the downloaded file shows the offline controls and hides the online ones and the
        // action buttons, so only one player's controls are visible at a time.
        progressBar.setVisibility(View.INVISIBLE);//hide progress Bar
        if (mediaPlayer_offline.isPlaying()) {//if media player is running
            handler_offline.removeCallbacks(updater_offline);//stop the seek bar updates
            mediaPlayer_offline.pause();//pause the media player
            imagePlayPause_offline.setImageResource(R.drawable.play);//show the play icon
            updateSeekBar_offline();//run seek bar
        } else {
            mediaPlayer_offline.start();//start media player
            imagePlayPause_offline.setImageResource(R.drawable.pause);//show the pause icon
            updateSeekBar_offline();//run seek bar
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);//show imagePlayPause button
        textCurrentTime_offline.setVisibility(View.VISIBLE);//show textCurrentTime
        textTotalDuration_offline.setVisibility(View.VISIBLE);//show textTotalDuration
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);//show playerSeekBar
        imagePlayPause.setVisibility(View.INVISIBLE);//hide online button
        textCurrentTime.setVisibility(View.INVISIBLE);//hide online button
        textTotalDuration.setVisibility(View.INVISIBLE);//hide online button
        playerSeekBar.setVisibility(View.INVISIBLE);//hide online button
        download_mp3_btn.setVisibility(View.GONE);//hide download_mp3_btn
        listen_online.setVisibility(View.GONE);//hide listen_online
        open_mp3_storage.setVisibility(View.GONE);//hide open_mp3_storage
        listen_current_downloaded_mp3.setVisibility(View.GONE);//hide listen_current_downloaded_mp3
    }//end void

    /**
     * Each call replaces mediaPlayer_offline with a fresh instance pointed at offline_URL.
     * Preparation is asynchronous, so duration and seek values are only set once onPrepared runs.
     */
    private void Offline_prepareMediaPlayer() {//start void
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();//set new MediaPlayer
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);//setting audio stream
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));//setting audio file source
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//on prepared listener
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total time is read only in onPrepared, because getDuration has no valid
                    // value before the player is prepared.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));//set total time
                    updateSeekBar_offline();//run seek bar
                }
            });//end on prepared listener
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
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
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();//prepare player asynchronously
        }//end Runtime try
        catch (IllegalArgumentException e) {//Exception try
            e.printStackTrace();//print if any error
        }//end Exception try
        catch (IllegalStateException e) {//Exception try
            e.printStackTrace();//print if any error
        }//end Exception try
        catch (IOException e) {//Exception try
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }//end Exception try
    }//end void

    /**
     * Each call creates a new online player streaming ViewURL. Playback is started from onPrepared
     * once enough data has arrived.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();//set new MediaPlayer
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);//setting audio stream
            mediaPlayer_online.setDataSource(ViewURL);//setting audio file source
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//on prepared listener
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here, after asynchronous preparation of the stream has
                    // finished.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();//start player
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));//set total time
                    updateSeekBar();//run seek bar
                }
            });//end on prepared listener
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
            mediaPlayer_online.prepareAsync();//prepare player asynchronously
        }//end Runtime try
        catch (IllegalArgumentException e) {//Exception try
            e.printStackTrace();//print if any error
        }//end Exception try
        catch (IllegalStateException e) {//Exception try
            e.printStackTrace();//print if any error
        }//end Exception try
        catch (IOException e) {//Exception try
        }//end Exception try
    }//end void

    private void updateSeekBar() {//start void
        if (mediaPlayer_online.isPlaying()) {//if media online player is running
            // The float cast keeps the division from being done in integers, which would give 0
            // until the very end. For example, 61,000 of 245,000 ms is 0.249, shown as progress 24
            // on the 0 to 100 scale.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));//receive runing time of the player
            // This call and the updater Runnable call each other once a second, but only while the
            // player is playing. Pausing ends the loop without removing anything, since the next
            // tick finds isPlaying false and posts nothing.
            handler.postDelayed(updater, 1000);//run seek bar listener after every 1 second
        }//End if condition
    }//End void

    private void updateSeekBar_offline() {//start void
        if (mediaPlayer_offline.isPlaying()) {//if media offline player is running
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));//receive runing time of the player
            // Same one-second self-rescheduling loop as the online bar, driven by updater_offline.
            // It stops by itself once the offline player is not playing.
            handler_offline.postDelayed(updater_offline, 1000);//run seek bar listener after every 1 second
        }//End if condition
    }//End void

    private String milliSecondToTimer(long milliSecond) {//this method is for full player time
        // Worked example: 3,725,000 ms gives hour 1, minute 2, second 5, shown as "1:2:05". Only
        // seconds get a leading zero, and the hour part is left out when it is 0, so 65,000 ms
        // shows as "1:05".
        int hour = (int) (milliSecond / (1000 * 60 * 60));//receive milli second
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);//receive milli second
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000;//receive milli second
        String timerString = "";//store here
        if (hour > 0) {
            timerString = hour + ":";//check if hour more then 0 then show it
        }//end if
        if (second < 10) {//if second less then 10 just set 0 as before
            timerString = timerString + minute + ":" + "0" + second;//set it
        }//end if
        else {//otherwise show the second as it is
            timerString = timerString + minute + ":" + second;//set it
        }// end else
        return timerString;//return info
    }//end method

    public void startDownload(String mp3URL) {//here a global method
        DownloadManager manager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);//define variable
        Uri uri = Uri.parse(mp3URL);//get/receive info from the ViewURL
        DownloadManager.Request request = new DownloadManager.Request(uri);//get/receive info from uri info
        // The status bar notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//create a notification on status bar when downloading mp3 file completed
        // When the file is already on storage, nothing is enqueued and no receiver is registered.
        // The local copy is played instead.
        if (offline_URL.exists()) {//check the mp3 already exist from the folder
            Toast.makeText(sound_files_poly_3_english_activity_track_22.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();//show the toast
            offline_mp3_method();//play download mp3 from the folder offline
        } else {//if does not exist
            progressBar.setVisibility(View.VISIBLE);//show progress bar when downloading mp3
            Toast.makeText(sound_files_poly_3_english_activity_track_22.this, R.string.please_waite, Toast.LENGTH_LONG).show();//toating to wait for download
            request.setDescription(getString(R.string.description));//set the description when downloading file
            // Both Wi-Fi and mobile data are allowed, so the download is not held back waiting for
            // one network type.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);//check Wi-Fi or mobile data both network exist to use this for downloading file
            // The destination name is the same File string used to build offline_URL, so the
            // finished download lands where the offline player and the exists() check look for it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));//location to select where to download the file which folder
            downloadId = manager.enqueue(request);//manager in the queue
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//SDK version is more then Build.VERSION_CODES.KITKAT then do it the task
                // The receiver is registered only when a download was actually enqueued. Its
                // onReceive then re-prepares the offline player on the new file.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));//on complete download receiver file
            }// end if condition for Build.VERSION

        }//end else condition
    }//end global void method

    private final Runnable updater = new Runnable() {//start void
        @Override
        public void run() {
            updateSeekBar();//calling seek bar method
            currentDuration = mediaPlayer_online.getCurrentPosition();//get running time
            textCurrentTime.setText(milliSecondToTimer(currentDuration));//set running time to textCurrentTime
        }
    };//end void

    private final Runnable updater_offline = new Runnable() {//start void
        @Override
        public void run() {
            updateSeekBar_offline();//calling seek bar method
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();//get running time
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));//set running time to textCurrentTime
        }
    };//end void

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_3_english_activity_track_22.this, sound_poly_3_part_1_english_activity.class);//define intent
        // The online player is null until the user first chooses to listen online, hence the
        // check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {//if running then
            mediaPlayer_online.pause();//pause running media player
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(intent); finish();//start activity
    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {//start broadcast receiver
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // This runs when the download manager broadcasts that a download has finished. It
            // swaps the download button for the buttons that play and browse stored files.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();//Toast after finish downloading file
            download_mp3_btn.setVisibility(View.INVISIBLE);//hide download_mp3_btn
            progressBar.setVisibility(View.INVISIBLE);//hide progress Bar
            open_mp3_storage.setVisibility(View.VISIBLE);//show open_mp3_storage button
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);//show listen_current_downloaded_mp3 button
            updateSeekBar_offline();//run seek bar after download complete
            // A new offline player is built here because the one from onCreate was set up before
            // this download wrote the file. The old instance is replaced, not reused.
            Offline_prepareMediaPlayer();//prepare offline media player after download is complete
        }//end onReceive void
    };//end broadcast receiver

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {//onRequestPermissionsResult
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the permission request is interrupted, so its
                // length is checked before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);//calling startDownload method
                } else {
                    Toast.makeText(sound_files_poly_3_english_activity_track_22.this, R.string.allow_please, Toast.LENGTH_SHORT).show();//toast if not permission to external storage
                }
                break;
        }
    }//end onRequestPermissionsResult

    private void requestPermission() {
        // This request code must match the case handled in onRequestPermissionsResult, or the
        // result is ignored and the download never starts.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }//Permission requesting

    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(sound_files_poly_3_english_activity_track_22.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }//Permission Checking

    private void ads() {
        // The ad SDK is initialised before the banner view is created. The placement id comes from
        // a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // A 50 dp tall banner is used.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // The banner is added to ad_view_container, the same container found on the line above.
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // adView is only set once ads() has run at the end of onCreate.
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
        // Only an online player that has been created is paused. The offline player always exists
        // from onCreate onward.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is released here without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
