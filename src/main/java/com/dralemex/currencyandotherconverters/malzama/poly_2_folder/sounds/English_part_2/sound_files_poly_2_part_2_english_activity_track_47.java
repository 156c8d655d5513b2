/*
 * Plays one MP3 track either by streaming it from a fixed URL or from a copy downloaded into the
 * public Documents folder, and shows a banner ad under the controls. onCreate binds the views,
 * hides every player control, wires the buttons and prepares the offline player at once, while the
 * online player is built only when listen online is tapped. Each player has its own Handler and
 * Runnable pair that refresh a 0–100 seek bar and a time label once a second while playing, and
 * each completion listener rebuilds its player so the track can be replayed. Downloads go through
 * DownloadManager after a write-storage permission check, and a receiver matching the enqueued id
 * reveals the offline controls and re-prepares the offline player. Lifecycle methods pause
 * playback, restore buttons hidden by the storage screen, reload the ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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

public class sound_files_poly_2_part_2_english_activity_track_47 extends AppCompatActivity {

    /**
     * Last offline seek target in milliseconds, set by the offline seek bar's touch listener.
     */
    public int PlayPosition_offline_int;

    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    //this below string stores the URL of the online mp3
    String ViewURL = "https://drive.google.com/uc?export=download&id=1xN2jMkwLS-V2-a-kGTtWFBg2WSD5yuLo";


    private ProgressBar progressBar;
    private TextView file_name;
    /**
     * Relative File used only for its name: its string form is the label on screen, the
     * DownloadManager destination name and the tail of offline_URL.
     */
    File file = new File("poly 2  English track 47.mp3");
    /**
     * Absolute path of the downloaded copy in the Documents folder of external storage; its
     * existence decides whether startDownload skips the download and whether onRestart shows the
     * offline listen button, and it is the offline player's data source.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" +  file);
    String description = "";

    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    private SeekBar playerSeekBar ,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when listen online is tapped so onPrepared starts playback; cleared by onPrepared and
     * onPause. While it is true the play button does not call start on a player that is still
     * preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Online position in milliseconds, refreshed on each updater tick.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public int playPosition;
    FrameLayout ad_view_container;
    private AdView adView;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Once-a-second tick for the online player: updateSeekBar re-posts this Runnable only while
     * the player is playing, so the chain stops by itself after a pause, and removeCallbacks
     * cancels a tick already queued.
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
     * Same tick loop as updater but for the offline player and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields such as offline_URL are already set by now, since field initializers run when the
        // activity is constructed.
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
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Fullscreen flag hides the status bar; the framework action bar is hidden only when one
        // exists, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //Below code  for MediaPlayer
        imagePlayPause.setVisibility(View.GONE);
        // All player controls start hidden; listen online or listen downloaded reveal their own
        // set.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The offline listen button stays hidden until a download completes, the mp3 already
        // exists on a download tap, or onRestart finds the file.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        //this below button deals with play button
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the queued tick first so the seek bar and time label stop
                // updating.
                if(mediaPlayer_online.isPlaying()){
                    //below code line stop mediaPlayer if it is playing
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the new player is still preparing, calling start is invalid for
                    // MediaPlayer, so onPrepared starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the tick loop; it only schedules a tick if the player reports that it
                    // is playing.
                    updateSeekBar();

                }
            }
        });

        //Below code is for  play and pause icon
        imagePlayPause_offline.setOnClickListener            (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline toggle: pause cancels the queued tick, play restarts the loop through
                // updateSeekBar_offline.
                if  (mediaPlayer_offline.isPlaying()){
                    //below code line stop mediaPlayer if it is playing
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

        //below for on SeekBar Setup
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 progress to milliseconds, with duration divided by 100 first in
                // integer math: a 185,432 ms track gives 1,854 per step, so progress 40 seeks to
                // 74,160 ms. The progress read here is the value before the SeekBar handles this
                // event, because onTouch runs first and returning false passes the event on.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //Below code is for seekBar offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //Below code is for clicking at download_mp3_btn button

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission the download is requested later:
                // onRequestPermissionsResult calls startDownload when it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_47.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }
            }
        });

        //below code listen online button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds and asynchronously prepares a new online player. onPrepared
                // starts it.
                Online_prepareMediaPlayer ();
                // Setting the flag after prepareAsync is still in time: onPrepared is delivered
                // through the main thread's looper, so it cannot run before this click handler
                // returns.
                start_online_when_prepared = true;
                // The player built just above is not playing yet, so the else branch runs, and
                // updateSeekBar schedules nothing until onPrepared starts playback and calls it
                // again.
                if  (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                    // Shows the online controls and removes all four buttons from the layout.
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

        //below code listen offline button

        listen_current_downloaded_mp3.setOnClickListener            (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline playback and swaps the visible controls to the offline set.
                offline_mp3_method();
            }
        });


        //Below code for opening the SD card

        open_mp3_storage.setOnClickListener            (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this value to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_47.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //SeekBar Setup
        playerSeekBar.setMax(100);
        // Both bars use a 0–100 scale, matching the percentage written by the update methods and
        // read by the seek math.
        PlayerSeekBar_offline.setMax(100);


        //below code sets file name
        String fileName = String.valueOf(file);
        // The shown name is the string form of file, the bare name it was built from.
        file_name.setText(fileName);
        // The offline player is prepared even before any download; if setDataSource throws an
        // IOException, the catch hides the offline listen button.
        Offline_prepareMediaPlayer ();

        // Starts the ad SDK and loads the banner into its container.
        ads();

    }

    //below method work for listen button(offline)

    private void offline_mp3_method() {
        // Called from the listen-downloaded button and from startDownload when the file already
        // exists. After toggling, the offline controls are shown, the online ones become INVISIBLE
        // and all four buttons are removed.
        progressBar.setVisibility(View.INVISIBLE);
        // below code toggles the offline player between playing and paused
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this schedules no tick.
            updateSeekBar_offline();

        }
        else {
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


    //The below code is for Offline mp3 Playback
    private void Offline_prepareMediaPlayer () {
        // Cancels the pending tick before releasing so updater_offline never calls a released
        // player. Called from onCreate, the completion listener and the download receiver.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // below code for playback audio type
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // below code for reading the downloaded MP3 file
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Only fills in the total duration; playback starts later from a button tap.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Below code will get the Total Duration
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // below code lines for buffering bar for offline mp3
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is 0–100, matching the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // below code lines will reset the button and player state once it complete playback
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the bar and labels to zero and shows the offline listen button so
                    // playback can start again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // mp is this same player; after reset it is released and replaced by the next
                    // call, which builds and prepares a fresh one.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer ();

                }

            });
            // below code to prepare the mediaPlayer asynchronously
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            // Argument or state errors only print a stack trace, leaving the new player
            // unprepared.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException, such as an unreadable file, hides the offline listen button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //End of offline MP3 code

    //Online Mp3 Code for playback
    private void Online_prepareMediaPlayer () {
        // Cancels the pending tick and releases the previous player, so each listen-online tap and
        // each completion starts from a new MediaPlayer.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            // below code for playback audio type
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // below code for reading the MP3 file from the online URL
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // below line of code start the mediaPlayer as soon as it is prepared
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // the below code will get the Total Duration
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //below code lines for buffering bar for online mp3
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // below code lines reset the button and player state once the mediaplayer completed playback
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clears the bar and labels, shows the play icon, then rebuilds the player so
                    // it can be played again.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer ();
                }

            });
            // below code to prepare the mediaPlayer asynchronously
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            // Errors while setting up only print a stack trace; an IOException is ignored and the
            // player stays unprepared.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {}
    }


    //update seekBar for online Mp3

    private void updateSeekBar() {

        // Progress is position over duration times 100 in float, then truncated: 45,000 ms of
        // 180,000 ms gives 0.25 × 100 = 25.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()/
                    mediaPlayer_online.getDuration()) * 100));
            // One tick per call; updater calls back here, so the loop keeps going only while
            // isPlaying stays true.
            handler.postDelayed(updater,1000);


        }

    }
     // Update_seekBar for offline Mp3
    private void updateSeekBar_offline() {

        // Same percent computation and one-second re-post for the offline player.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()/
                    mediaPlayer_offline.getDuration())* 100));
            handler_offline.postDelayed(updater_offline,1000);

        }

    }

       //The below code line change milliSecond into Hour:Minute:Second

    private String milliSecondToTimer (long milliSecond) {
        // Produces H:M:SS, M:SS when under an hour; only seconds are zero-padded. For 3,725,000
        // ms: hours 1, remainder 125,000, minutes 2, seconds 5, giving "1:2:05"; 65,000 ms gives
        // "1:05".
        String timerString = "";
        String secondString = "";

        // Hour Minute and Second from the millisecond value
        int hours = (int) (milliSecond / (1000* 60* 60));
        // The cast applies to the remainder before dividing; the remainder is below 3,600,000 so
        // it fits in an int.
        int minutes = (int) (milliSecond % (1000 *60*60))/ ( 1000 * 60);
        int second = (int) (milliSecond % (1000 *60*60))% ( 1000 * 60)/1000;

        // hours are only shown when there is at least one
        if (hours > 0) {
            timerString = hours + ":";

        }
        if (second < 10) {
            secondString = "0" + second;

        }
        else {
            secondString= "" + second;

        }
            timerString = timerString + minutes +":" + secondString;
        return timerString;
    }

    //below code start download mp3 from URL
    @SuppressLint("MissingPermission")
    public void startDownload(String URLstring) {
        // The request is built on every call but only enqueued when the file is missing.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(URLstring);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //below code checks if the file already exist
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist , Toast.LENGTH_SHORT).show();
            //below line of code will works when mp3 file is downloaded
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_part_2_english_activity_track_47.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is Documents/<name> in public external storage, the same place
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = mgr.enqueue(request);

            // The completion receiver is registered after each enqueue.
            if( Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete, new IntentFilter(
                          DownloadManager.ACTION_DOWNLOAD_COMPLETE));
              }

        }

    }

    /**
     * Holds the id of the latest enqueued download, compared in onComplete.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Swaps the download state for the offline one: spinner and download button go,
            // storage and listen-downloaded buttons appear.
            Toast.makeText( ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, so it is prepared from the new
            // data.
            Offline_prepareMediaPlayer ();

        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list with CLEAR_TOP and finishes this screen; only the online
        // player is paused here, and onPause pauses the offline one.
        Intent intent = new Intent (this, sound_poly_2_part_2_english_activity.class);
        if (mediaPlayer_online != null){
            if  (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        
    }

    /**
     * True only when write access to external storage is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    /**
     * On grant the download starts directly, without the visibility changes the download button
     * applies; a denial or empty result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, builds a 50-dp banner with the placement id from resources, adds it
     * to the container and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // below code Instantiate an AdView object.
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        // Add the ad view to your activity layout
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);


        // Request an ad
        adView.loadAd();
    }

    //Below code reloads the ad
    @Override
    protected void onRestart() {
        // Runs when returning from another screen, such as the storage screen, before onResume.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if no online player was ever built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline listen button reappears only when the downloaded file exists.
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

        // Requests a fresh ad each time the screen comes to the front.
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag means a prepare that finishes while paused will not start the
            // stream.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset to play whether or not the player was playing.
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline != null){
            // Offline player is paused the same way, with its icon reset first.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued ticks first so no updater runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Needs no null check once onCreate has run, since Offline_prepareMediaPlayer always
        // assigns a new player before its try block.
        mediaPlayer_offline.release();

        // The banner is destroyed along with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }
}
