/*
 * Plays one English audio track, either streamed from a remote URL or from a copy kept in the
 * shared Documents folder, and fetches that copy through DownloadManager. Two separate MediaPlayer
 * instances each have their own Handler and Runnable pair, which refreshes a 0–100 seek bar and a
 * time label once a second while that player is playing. The two prepare methods rebuild their
 * player and call themselves again on completion, so the track can be replayed. Button clicks move
 * the screen between states by switching view visibility, and onRestart treats listen_online being
 * INVISIBLE as the sign that the storage screen was opened. A download checks the permission,
 * enqueues the request, then waits for a receiver that matches downloadId and prepares the local
 * player again. A banner ad is loaded in onCreate and loaded again on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

public class sound_files_poly_2_part_2_english_activity_track_58 extends AppCompatActivity {

    // progress bar
    private ProgressBar progressBar;

    ///////////
    // URL FILES
    String ViewURL  = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Only a bare relative name, used both as the label shown on screen and as the file name
     * handed to DownloadManager.
     */
    File file = new File("poly 2  English track 58.mp3");
    /**
     * Builds the same Documents path and file name that startDownload gives to DownloadManager, so
     * offline_URL.exists() tells whether the track is already on disk, and the local player reads
     * from here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    ////////////


    /// GUI
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    private TextView file_name;
    /// Online mp3 variables
    private MediaPlayer mediaPlayer_online;
    /**
     * Set to true by the listen-online button right after a new online player is created, and
     * cleared either in onPrepared (which then starts playback) or in onPause. While it is true,
     * the play/pause icon must not call start() on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private TextView textCurrentTime, textTotalDuration;
    private ImageView imagePlayPause;


    /// OFFLINE MP3 variables
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private final Handler handler_offline = new Handler();
    /**
     * Together with updateSeekBar_offline this forms a one-second loop: each run re-posts itself
     * through updateSeekBar_offline for as long as the offline player is playing, and the loop
     * ends when playback stops or removeCallbacks is called.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    ////////////
    /// SEEKBAR
    public SeekBar seekBar;
    public long currentDuration;
    public int playPosition;
    private final Handler handler = new Handler();
    /**
     * The online counterpart of updater_offline: it re-posts itself every 1000 ms through
     * updateSeekBar while mediaPlayer_online is playing.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //////
    // PERMISSION REQUEST CODE
    private static final int PERMISSION_REQUEST_CODE = 1;

    //////////////
    //BANNER
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button)findViewById(R.id.download_mp3_btn);
        listen_online = (Button)findViewById(R.id.listen_online);
        open_mp3_storage = (Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);

        /// OFFLINE
        imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);
        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);
        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        playerSeekBar = (SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);

        //////////////////////////////////////////////////////////////////////
        // HIDE Status bar
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        // getActionBar returns the platform action bar, which can be null, so it is hidden only
        // when present.
        if (actionBar != null){
            actionBar.hide();
        }

        ///////////////////////////////////////////////////////////////////////
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        /// PROGRESS BAR
        progressBar.setVisibility(View.GONE);
        ///Online
        imagePlayPause.setVisibility(View.GONE);
        /// OFFLINE
        imagePlayPause_offline.setVisibility(View.GONE);
        // At start only the download, listen-online and open-storage buttons stay visible; the
        // player controls appear later through the listen handlers.
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // Play ImagePlayPause
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon is made visible only by the listen-online handler, which creates
                // mediaPlayer_online first, so the player exists whenever this click can happen.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // The download and storage buttons are offered only while online playback is
                    // paused, and are hidden again when it resumes.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the player is still preparing, start() is skipped here and onPrepared
                    // starts it instead.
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
        /////////////////
        // Play ImagePlayPause offline

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_offline is created in onCreate, so it exists before this icon can be
                // tapped.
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


        ///////////////////
        /// Change track position
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 progress to milliseconds by whole percent steps: with a 185000 ms
                // track, 185000/100 = 1850, and progress 40 gives 74000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false;
            }
        });
        /////////////////
        // Change track position offline

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, using integer division
                // of the duration by 100.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        /////////////////////////////////////////////////
        // Download button
        download_mp3_btn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                // Without the storage permission, the request goes to requestPermission, and a
                // later grant starts the download from onRequestPermissionsResult.
                if(checkPermission()){

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing, because
                    // updateSeekBar_offline checks isPlaying first.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_58.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else{

                    requestPermission();
                }

            }
        });

        ////////////////////////////////////////////////////
        // Listen online button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and starts an asynchronous prepare of a fresh
                // one, so the flag set next is already in place when onPrepared later runs on this
                // thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing, so normally the else branch runs: the
                // pause icon is shown, while the seek-bar loop actually begins in onPrepared.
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

        /////////////
        // Listen downloaded mp3 button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        ///////////////////
        // Open mp3 storage button
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE is used here rather than GONE because onRestart checks listen_online
                // for INVISIBLE to know it must show these buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_58.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });



        // A maximum of 100 makes progress a percentage, which matches the buffering percent and
        // the progress formulas in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file1_name = String.valueOf(file);
        // Shows the File's path string, which here is just the relative file name.
        file_name.setText(file1_name);

        /// Prepare Media Player
        Offline_prepareMediaPlayer();
        ////////////////////////////////////
        // Call BANNER METHOD
        ads();

    }
    /////////////////////////////////////////////////////////////
    // Offline method
    private void offline_mp3_method(){

        // Toggles offline playback, then switches the screen to the offline controls. The online
        // controls are made INVISIBLE so they keep their layout space, and the action buttons are
        // set to GONE. It is called from the listen-downloaded button and from startDownload when
        // the file already exists.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player is no longer playing at this point, so this call posts nothing and the
            // one-second loop stays stopped.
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

    //////
    /// Prepare media player offline
    private void Offline_prepareMediaPlayer() {

        // The pending updater is removed before release so that it never calls getCurrentPosition
        // on a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local path in offline_URL is the data source; any failure here skips
            // prepareAsync and is handled by the catch blocks below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // The duration is only available after preparation, so the total time label is
                    // filled in here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });
            ///////////////////////////////////////////////
            // SECONDARY PROGRESS FOR OFFLINE
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Set the secondary progress on the seek bar
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            /// STOP THE AUDIO IF REACHED THE END OFFLINE
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Seek Bar
                    PlayerSeekBar_offline.setProgress(0);
                    // Resets the offline controls to zero and offers the listen-downloaded button
                    // again so the track can be replayed.
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);


                    // mp is the same object as mediaPlayer_offline, so this call releases the
                    // reset player and prepares a new one from the same file, ready for the next
                    // play.
                    Offline_prepareMediaPlayer();


                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A data source that cannot be opened hides the button that would play it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /// Prepare media player online
    private void Online_prepareMediaPlayer() {

        // Stops the online one-second loop before releasing the old player, for the same reason as
        // in the offline version.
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

                    // Starts playback only on the path that requested it. The flag is cleared
                    // first, so a re-prepare after completion or after onPause leaves the player
                    // ready but stopped.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            /////
            // Secondary Progress
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Set the secondary progress on the seek bar
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            ///////
            /// ((STOP THE AUDIO IF REACHED THE END)) ONLINE
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Seek Bar
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // mp is mediaPlayer_online, so it is released here and replaced.
                    // start_online_when_prepared is already false, so the new player is prepared
                    // but does not start.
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
    // method definition section
    ///////////////////////////////////////////
    /// Update seekbar offline
    private void updateSeekBar_offline() {
        // Progress is the played share times 100, cast down to an int: 74000 ms of 185000 ms gives
        // 0.4 × 100 = 40. After setting it, the method re-posts the updater one second later.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    ///////////////////////////////////////////
    /// Update seekbar online
    private void updateSeekBar() {
        // Same calculation and one-second re-post as the offline version, applied to the online
        // player and its seek bar.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    ////////////////
    /// Time and duration code (convert millisecond to timer)
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        // Splits the milliseconds into hours, minutes within the hour and seconds within the
        // minute. For example, 3725000 ms gives hour 1, minute 2 and second 5.
        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minute = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // An hour part is added only when it is non-zero, so 65000 ms becomes "1:05" and 3725000
        // ms becomes "1:2:05".
        if (hour > 0) {
            timerString = hour + ":";
        }

        // Only the seconds get a leading zero; minutes are printed as they are.
        if (second < 10) {
            secondsString = "0" + second;
        } else {
            secondsString = "" + second;
        }

        timerString = timerString + minute + ":" + secondsString;
        return timerString;
    }
    /////////
    //DOWNLOAD METHOD
    public void startDownload(String url){

        // The Request is built before the existence check, but it is only enqueued when the file
        // is not yet on disk.
        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the track is already stored, it is played instead of downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // Offline method to play the mp3
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // The download may use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);
            // Saves into the public Documents folder under the same name, which is the path
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the completion receiver can ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only after a request is enqueued, and only
                // on API 19 and up. It reacts only to this request's download-complete broadcast.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a request has been enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The download-complete broadcast is system-wide, so any id other than the stored one
            // ends the method early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            /// OFFLINE
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is prepared again now that the file exists, because the player
            // built in onCreate may have failed to open it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    ///////////////////
    @Override
    public void onBackPressed(){
        // Goes back to the track list activity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing
        // instance of it from the back stack, and finish closes this screen.
        Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_58.this, sound_poly_2_part_2_english_activity.class);
        // Only the online player is paused here; the offline player is paused by onPause when the
        // screen is left.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //////
    //Permission
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_2_part_2_english_activity_track_58.this, WRITE_EXTERNAL_STORAGE);
        // Reports true only when WRITE_EXTERNAL_STORAGE is currently granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult tagged with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(sound_files_poly_2_part_2_english_activity_track_58.this, new String[]{
                WRITE_EXTERNAL_STORAGE
        }, PERMISSION_REQUEST_CODE);
    }


    ////////////////////////
    // Permissions Result Override Method
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which happens when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    // On a grant the download starts at once, so the user does not need to tap
                    // again.
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_58.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    ///////////////////
    // BANNER METHOD
    private void ads() {

        // Initializes the Audience Network SDK, then creates a 50-dp banner whose placement id
        // comes from a string resource, adds it to the container and requests an ad.
        AudienceNetworkAds.initialize( this);
        ad_view_container = (FrameLayout) findViewById (R.id.ad_view_container);

        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container


        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);



        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }
    ////////////////////////
    // ON Restart override method
    @Override

    protected void onRestart() {

        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // listen_online is INVISIBLE only after the open-storage click, so this branch
            // restores the buttons that the click hid.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only if no online player has been created yet;
            // otherwise it stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only when the downloaded file is present on
            // disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {

            // onResume runs after onRestart as well, so it also reloads the banner.
            adView.loadAd();

        }

    }
    ////////////////////////
    // ON Resume override method
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {

            adView.loadAd();

        }

    }
    /////////////////
    // The onPause() method of the Activity class is called when the user leaves the activity, but
    // it is still partially visible on the screen. Here it pauses the players.
    @Override
    protected void onPause() {
        // Pauses both players when the screen is left.
        super.onPause();
        // STOP MP3 ONLINE
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag stops a prepare that is still pending from starting playback while the
        // screen is away.
        if(mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play whether or not the player was playing, so it matches the
            // paused state when the screen comes back.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }

    }
    ///////////
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so neither runnable
        // touches a released player.
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);

        /// Release Media player
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is released here without a null check.
        mediaPlayer_offline.release();

        // Destroy Banner Ad

        if (adView != null) {

            // Destroying the AdView frees the banner's resources together with the activity.
            adView.destroy();

        }
    }



}
