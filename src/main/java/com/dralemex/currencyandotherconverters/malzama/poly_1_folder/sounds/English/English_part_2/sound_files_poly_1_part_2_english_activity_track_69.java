/*
 * Plays one mp3 track in two ways: streaming it from a fixed URL through one MediaPlayer, or
 * playing a copy saved in the public Documents folder through a second MediaPlayer. Each player
 * has its own Handler and Runnable that refresh a 0–100 seek bar and the elapsed-time text once a
 * second while it plays. Downloading goes through DownloadManager after a storage-permission
 * check, and a BroadcastReceiver matched to the enqueued id then reveals the offline controls and
 * rebuilds the offline player. Button visibility is the main shared state: each click handler
 * hides or shows the others so only one mode's controls are visible. onCreate builds the offline
 * player before any offline click can run, while the online player exists only after "listen
 * online" is tapped.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

//==============================================================================================================================

public class sound_files_poly_1_part_2_english_activity_track_69 extends AppCompatActivity {

    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage,listen_online;
    private TextView textCurrentTime, textTotalDuration, file_name,textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set true by the listen-online click while the new player is still preparing; onPrepared
     * starts playback and clears it, the play/pause click skips start() while it is still true,
     * and onPause clears it so a prepare finishing later does not start playback.
     */
    private boolean start_online_when_prepared;
   /**
    * Last seek target in milliseconds, derived from the online seek bar's percentage.
    */
   public int playPosition;
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    public int PlayPosition_offline_int;
    /**
     * Matched in onRequestPermissionsResult so that a granted request goes straight on to the
     * download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_DRIVE_FILE_ID";
    /**
     * Relative File used only for its name: String.valueOf(file) gives that name as the title
     * shown on screen, as the download's file name, and as the tail of offline_URL.
     */
    File file = new File("poly 1 English track 69.mp3"); //file title
    /**
     * External storage root plus "/Documents/" plus the name, which is where startDownload saves
     * to through DIRECTORY_DOCUMENTS. The existence checks and the offline data source all read
     * this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Created while the activity is constructed on the main thread, so posted updaters run on that
     * thread and can change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    FrameLayout ad_view_container;
    /**
     * Null until ads() runs, which is why onResume, onRestart and onDestroy check it.
     */
    private AdView adView;

//======================================================================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name =  findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =  findViewById(R.id .listen_current_downloaded_mp3_btn);
        download_mp3_btn =  findViewById(R.id.download_mp3_btn);
        listen_online =  findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);//online
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);//offline
        textCurrentTime = findViewById(R.id.textCurrentTime);//online
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);//offline
        textTotalDuration = findViewById(R.id.textTotalDuration);//online
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);//offline
        playerSeekBar = findViewById(R.id.playerSeekBar);//online
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);//offline

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        // getActionBar can return null under an AppCompat theme, so the hide is guarded.
        if (null != actionBar)
            actionBar.hide();

//-------------------------------------------------------------------------------------------------

        progressBar = findViewById(R.id.progressbar);
        // Starting state: only the listen-online, download and open-storage buttons are visible,
        // and the player controls stay hidden until a mode is chosen.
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

//-----------------------------------------------------------------------------------------------------

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is not null here because this button becomes visible only
                // after the listen-online click has created the player.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the once-a-second refresh while the track
                    // is paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is still preparing, so starting is
                    // left to the prepared listener.
                    if (!start_online_when_prepared) { mediaPlayer_online.start(); } //start  listing to MP3
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts the updater only if the player is already playing; otherwise the loop
                    // begins from onPrepared.
                    updateSeekBar();

                }
            }

        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start(); //start  listing to MP3
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        //-------------------------------------------------------------------------------------------------------------------------

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() { //online
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Percentage to milliseconds, with the duration divided first: for 200000 ms at
                // progress 25, 2000 * 25 = 50000 ms; for 12345 ms at progress 100, 123 * 100 =
                // 12300 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the event itself and move its thumb; the
                // seek repeats on every touch event of a drag.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {//offline
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds step as the online bar, using the offline
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

//==========================================================================================================
//----------------------------------------------------------------------------------------------------------

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission, the request is made and onRequestPermissionsResult
                // starts the download if it is granted.
                if (checkPermission()) {
                    // Either plays the existing file right away or enqueues a download, depending
                    // on whether offline_URL exists.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Schedules a refresh only if the offline player is currently playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_69.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
//-------------------------------------------------------------------------------------------------------

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new player each time; the button is then hidden, and only onRestart can
                // show it again, and only while no online player exists.
                Online_prepareMediaPlayer();
                // prepareAsync returns at once and onPrepared is delivered later through the main
                // looper, after this handler returns, so setting the flag after the call still
                // takes effect.
                start_online_when_prepared = true;

                // The player was just created, so it is not playing and the else branch runs: the
                // pause icon is shown, and updateSeekBar posts nothing until playback begins.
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
                //---
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });


//-------------------------------------------------------------------------------------------------------------------------
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline playback and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });

        //-------------------------------------------------------------------------------------------------

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is what onRestart tests on listen_online to know it
                // should restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_69.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
//==============================================================================================================================
        playerSeekBar.setMax(100); //online
        PlayerSeekBar_offline.setMax(100); //offline

        String filename = String.valueOf(file);
        file_name.setText(filename);

        // Prepared up front so the offline clicks and onDestroy always find a player; if the file
        // is not there, the IOException path hides the listen-to-downloaded button.
        Offline_prepareMediaPlayer();
        ads();
    }

//===========================================================================================================================
    private void offline_mp3_method() {

        // Hides the download spinner once offline playback is chosen.
        progressBar.setVisibility(View.INVISIBLE);

        // Toggles playback: pausing cancels the pending refresh, and starting restarts the refresh
        // loop.
        if (mediaPlayer_offline.isPlaying()) { //ตรวจสอบว่า mediaPlayer playing อณุ่
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();// Stops the player from playing the media and gives a pause.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();

        } else {
            mediaPlayer_offline.start(); //start  listing to MP3
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }


        //----------------------------------------------------------------------------------------------------

        imagePlayPause_offline.setVisibility(View.VISIBLE);//offline
        textCurrentTime_offline.setVisibility(View.VISIBLE);//offline
        textTotalDuration_offline.setVisibility(View.VISIBLE);//offline
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);//offline

        //---
        imagePlayPause.setVisibility(View.INVISIBLE);//online

        textCurrentTime.setVisibility(View.INVISIBLE);//online
        textTotalDuration.setVisibility(View.INVISIBLE);//online
        playerSeekBar.setVisibility(View.INVISIBLE);//online
        //----


        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

//----------------------------------------------------------------------------------------------------------------

    //offline mp3---------------------------------------------------------------------------------------------------------
    private void Offline_prepareMediaPlayer() {

        // Drops the pending refresh before the release so the updater never reads a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the path cannot be opened, the IOException below is caught with no output; it
            // hides the listen-to-downloaded button, and prepareAsync is never reached.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is known only after preparing, so the total time is filled in
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Posts the updater only if playback has already begun; preparing alone does
                    // not start the player.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) { //shows buffering on the seek bar
                    // The buffering percentage is 0–100, matching the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Resets the offline display, then rebuilds a fresh prepared player so the
                    // track can be played again from the start.
                    PlayerSeekBar_offline.setProgress(0);//offline
                    imagePlayPause_offline.setImageResource(R.drawable.play);//offline
                    textCurrentTime_offline.setText(R.string.zero);//offline
                    textTotalDuration_offline.setText(R.string.zero);//offline
                    // Lets the user replay the downloaded file.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    player.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

//online mp3--------------------------------------------------------------------------------------------------------
    private void Online_prepareMediaPlayer() {

        // A fresh player is created on every call. The previous instance is released first.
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
                    // The flag is consumed once, so a player rebuilt after completion does not
                    // start by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total time is shown once the stream's duration is known.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) { //shows buffering on the seek bar
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // On completion the online display is reset to zero and the player is rebuilt,
                    // with the flag false so it waits for a play click.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    player.reset();
                    Online_prepareMediaPlayer();
                }

            });
            // Preparation runs in the background; the listeners above finish the setup.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
//------------------------------------------------------------------------------------------------------------------------
    private void updateSeekBar() {//online
        if (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction: position 30000 of 120000 gives 0.25 * 100 = 25.
            // Integer division would give 0 for any position before the end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The updater calls back into this method, so the loop keeps reposting itself only
            // while the player is playing.
            handler.postDelayed(updater, 1000);//delayMillis 1000 millis-----1 second
        }
    }
//------------------------------------------------------------------------------------------------------------------------

    private void updateSeekBar_offline() {//offline
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage computation as the online bar, for the offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);//delayMillis 1000 millis-----1 second
        }
    }
//-------------------------------------------------------------------------------------------------------------------------

    private String milliSecondToTimer(long milliseconds) { //in milliseconds

        // Splits milliseconds into parts: 3725000 gives hrs 1, mns 2, scs 5 and the text "1:2:05";
        // 65000 gives "1:05"; 0 gives "0:00". Only seconds are zero-padded, and hours appear only
        // when above zero.
        int hrs = (int) (milliseconds / (1000 * 60 * 60));
        int mns = (int) ((milliseconds % (1000 * 60 * 60)) / (1000 * 60));//mns minutes
        int scs = (int) (((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000));//scs seconds
        String timerString = "";
        String secondsString;

        if (hrs > 0) {
            timerString = hrs + ":";
        }

        if (scs < 10) {
            secondsString = "0" + scs;// put a 0 before single digit seconds
        } else {
            secondsString = "" + scs;
        }

        timerString = timerString + mns + ":" + secondsString;
        return timerString;
    }

    //==============================================================================================

    private final Runnable updater = new Runnable() { //online
        // Calls updateSeekBar first, which reposts this runnable while playing, then refreshes the
        // elapsed time; the text is updated even on the last tick after playback stops.
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //--------------------------------------------------------------------------------------------------
    private final Runnable updater_offline = new Runnable() { //offline
        // Offline counterpart of updater, driven by handler_offline.
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //=================================================================================================

    public void startDownload(String ViewURL) {
        // DownloadManager performs the transfer outside this activity and shows a notification
        // when it completes.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Url = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(Download_Url);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

// Check if the file already exists in the documents folder
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents folder using the same name, so the finished file is
            // at offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a download is enqueued; onComplete filters
                // by id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so anything other than
            // this id is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Hides the download button and spinner and offers storage and offline playback now
            // that the file exists.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // Rebuilds the offline player so it opens the newly written file; the player built in
            // onCreate may have failed to open it.
            Offline_prepareMediaPlayer();
        }
    };

    //===============================================================================================================
    @Override
    public void onBackPressed(){
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_69.this, sound_poly_1_part_2_english_activity.class);
        // Only the online player is paused here; the offline one is paused in onPause, which runs
        // as this activity finishes.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //===============================================================================================================
    //Permission to download mp3
    private boolean checkPermission() {
        // Downloads and the listen actions gated behind this check depend on this single storage
        // permission.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty if the request was interrupted, hence the length check
                // before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    // On denial, only a message is shown and no download starts.
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
//===============================================================================================================

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            // Requests a new banner each time the screen comes back to the foreground.
            adView.loadAd();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button is shown only if the saved file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Storage access is offered again whenever the screen goes to the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) { //online
            // Clears the flag so a prepare finishing while the activity is paused does not start
            // playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) { //offline
            // The play icon is shown even when nothing was playing, so the icon matches the paused
            // player on return.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so none runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player always exists after onCreate, so it is released without a check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }


    //===============================================================================================================
    private void ads() {
        // The ad SDK is initialized before the banner is created.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource; the banner is 50 dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adsContainer = findViewById(R.id.ad_view_container);
        // The banner is attached to the layout's container before the first load.
        adsContainer.addView(adView);
        adView.loadAd();
    }
}
