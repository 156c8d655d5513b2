/*
 * Plays one audio track in two ways: streamed from a remote address, or from a copy downloaded
 * into the public Documents folder. It also shows download progress and offers a separate screen
 * for browsing saved tracks. onCreate hides both players and prepares the offline player at once,
 * so its fields are never null afterwards; the online player is only built when the listen-online
 * button is pressed. Each player has its own Handler and Runnable, which refresh its percent seek
 * bar and time label once a second while it plays. A DownloadManager broadcast tells the screen
 * when the download is done, and it then rebuilds the offline player.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

/**
 * The screen's state lives in fields shared by the click listeners, the MediaPlayer callbacks and
 * the lifecycle methods, so a change to one visibility or player step can affect the others.
 */
public class sound_files_poly_7_part_2_english_activity_track_133 extends AppCompatActivity {

    //declare global variables//**** set your ViewURL address and save as a file
    String ViewURL = "https://drive.google.com/uc?export=download&id=1HXpmDtkpNSA1ykjxeVs983y-_iVzlyq7";

    /**
     * Only the name of this relative File is used. It becomes the displayed title, the download's
     * destination name and the last part of offline_URL, so renaming it changes all three
     * together.
     */
    File file = new File("poly 7 English track 133.mp3");//**** name your saved file
    /**
     * The absolute path the offline player reads from and the path startDownload checks for an
     * existing copy. It should name the same place the download is written to: the Documents
     * folder plus the file name.
     */
    File offline_URL =  new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    //-----------------------------------------------------------------------------------------------//
    //enter the file description here
    String description = "";
    //-----------------------------------------------------------------------------------------------//
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen-online press until the fresh online player has been prepared and started.
     * While it is set, the play/pause button must not call start, because the player is still
     * preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    public SeekBar seekBar, seekBar_offline ;
    private TextView file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Each player has its own handler, so removing one player's pending updates never cancels the
     * other's.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    /**
     * One tick of the online progress loop. updateSeekBar moves the bar and posts this runnable
     * again after 1000 ms only while playing, so the loop ends by itself on pause or completion.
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
     * Offline counterpart of updater, driven by updateSeekBar_offline in the same self-reposting
     * way.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //*************************************************** Facebook Ads ************************************************//
    private AdView adView;
    //*****************************************************************************************************************//
    //*****************************************************************************************************************//


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or those lookups would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //************************************************ Initialize Objects *************************************//
        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        // Initializing the components
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        //hide navigation bar & hide title bar
        View decorView = getWindow().getDecorView();
        // Asks the system to hide the navigation bar for this window; the action bar is hidden too
        // when one exists.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //initialize progress bar and hide it
        progressBar = findViewById(R.id.progressbar);
        // The progress bar is only shown while a download is queued and is hidden again when it
        // finishes.
        progressBar.setVisibility(View.GONE);

        //hide online and offline players until needed
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // The listen-downloaded button stays hidden until a download completes or a playback ends;
        // onRestart can also reveal it when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);



        //*********************************************** Listening available on your device **************************//
        //-----------------------------------------------------------------------------------------------//
        //play  ||pause online sound
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play/pause for the online player. Pausing also cancels the pending tick, and it
                // brings back the download and storage buttons, which stay hidden while the stream
                // plays.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    //----------------------------------------------------//
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);
                    //----------------------------------------------------//
                } else {
                    // While start_online_when_prepared is true the player is still preparing, and
                    // onPrepared will start it. Skipping start here keeps it from being called on
                    // an unprepared player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    //----------------------------------------------------//
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);
                    //----------------------------------------------------//
                    updateSeekBar();

                }
            }
        });
        //-----------------------------------------------------------------------------------------------//
        //play  ||pause offline sound
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play/pause for the offline player. Pausing removes the pending tick; resuming
                // restarts the loop through updateSeekBar_offline.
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
        //-----------------------------------------------------------------------------------------------//
        //seekbar online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent iv) {
                // Keeps the touched bar in the seekBar field, then converts its 0–100 progress
                // into milliseconds. Because the listener runs before the bar handles the event,
                // the progress read is the value it had before this touch.
                seekBar = (SeekBar) v;
                // The integer division happens first. For example, a 185,000 ms track gives 1850
                // per percent, so progress 40 seeks to 74,000 ms.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);
                //--------------------------------------------------------------------------//
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //-----------------------------------------------------------------------------------------------//
        //seekbar offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent iv) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-millisecond conversion as the online bar, applied to the offline
                // player's duration.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                //--------------------------------------------------------------------------//
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //*********************************************** End of Listening available on your device ************************//


        //***************************************************** Start downloading files to external storage ****************//
        //Start download button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download is only started once write-to-external-storage is granted.
                // Otherwise the permission dialog is shown, and onRequestPermissionsResult starts
                // the download if access is allowed.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only has an effect if the offline player is already playing; otherwise
                    // updateSeekBar_offline returns without posting anything.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_133.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }


            }
        });
        //***************************************************** End of downloading files to external storage ****************//

        //***************************************************** Listen online ****************//
        //add listen online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //call online method
                Online_prepareMediaPlayer();
                // The flag is set after Online_prepareMediaPlayer returns. prepareAsync reports
                // back through a later callback, so onPrepared still sees the flag and starts
                // playback.
                start_online_when_prepared = true;

                // Right after a rebuild the new player is not playing, so the else branch normally
                // runs. It shows the pause icon ahead of the start that onPrepared will perform.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    //----------------------------------------------------//
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    //----------------------------------------------------//
                    imagePlayPause.setImageResource(R.drawable.pause);

                    // The player is not playing yet, so this posts nothing; onPrepared calls
                    // updateSeekBar again to begin the ticks.
                    updateSeekBar();

                }

                //--------------------------------------------------------------------------//
                //play online visibility mode
                imagePlayPause.setVisibility(View.VISIBLE);
                //----------------------------------------------------//
                textCurrentTime.setVisibility(View.VISIBLE);
                //----------------------------------------------------//
                textTotalDuration.setVisibility(View.VISIBLE);
                //----------------------------------------------------//
                playerSeekBar.setVisibility(View.VISIBLE);
                //--------------------------------------------------------------------------//

                //set visibility to gone
                download_mp3_btn.setVisibility(View.GONE);
                // Once streaming starts, the listen-online button stays hidden. onRestart only
                // brings it back when no online player exists yet.
                listen_online.setVisibility(View.GONE);

                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }

        });
        //***************************************************** End of Listen online ****************//

        //***************************************************** listen current downloaded mp3 ****************//

        //current downloaded mp3 Button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //call offline method
                offline_mp3_method();

            }
        });
        //***************************************************** end of  listen current downloaded mp3 ****************//

        //************************************  opening mp3 files in your sdcard ****************//
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hide main screen buttons ( online and offline)
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);

                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Hiding the main buttons with INVISIBLE rather than GONE lets onRestart tell that
                // the storage screen was opened, by checking listen_online.
                Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_133.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //***************************** End of opening mp3 files in your sdcard ****************//

        //seek bars work in percent
        playerSeekBar.setMax(100);
        // Both bars use 0–100 as a percentage of the track. The buffering callbacks rely on this,
        // since they pass a percent straight to setSecondaryProgress.
        PlayerSeekBar_offline.setMax(100);
        //----------------------------------------------------------------------------------------------------//
        String online_set_file = String.valueOf(file);
        // Shows the plain file name, because file was built from a bare name and not a path.
        file_name.setText(online_set_file);
        //----------------------------------------------------------------------------------------------------//
        //prepare offline mp3 method
        Offline_prepareMediaPlayer();
        //----------------------------------------------------------------------------------------------------//

        //-----------------------------------------------------------------------------------------------//
        //call advertisement
        ads();

    }
    //end of onCreate

    private void offline_mp3_method() {
        // Toggles offline playback and switches the screen into offline mode. It shows the offline
        // controls, makes the online controls invisible, and removes the main buttons from the
        // layout.
        progressBar.setVisibility(View.INVISIBLE);

        // In both branches updateSeekBar_offline is called, but it only posts a tick when the
        // player ends up playing, so after a pause it just leaves the bar where it was.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);

            mediaPlayer_offline.pause();
            //--------------------------------------------------------------//
            imagePlayPause_offline.setImageResource(R.drawable.play);
            //--------------------------------------------------------------//
            updateSeekBar_offline();
        } else {
            // This assumes the offline player has been prepared. Reaching this method through
            // startDownload or the listen-downloaded button happens only after the file exists.
            mediaPlayer_offline.start();
            //--------------------------------------------------------------//
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            //--------------------------------------------------------------//

            updateSeekBar_offline();
        }

        //turn visibility to visible for offline player
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //----------------------------------------------------------------------------------//
        //hide online player and main screen buttons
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
     * Builds a fresh offline player for offline_URL and starts asynchronous preparation. It is
     * called from onCreate, after each offline playback completes, and when a download finishes.
     */
    private void Offline_prepareMediaPlayer() {
        // Pending ticks are removed before releasing, so the offline runnable never calls a
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // The field gets its new player before the try block. Even when the data source fails,
        // mediaPlayer_offline is non-null, which onDestroy relies on.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //******************************************************************//
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            //******************************************************************//

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is known only after preparation, so the total-time label is filled
                    // here rather than when the player is built.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //--------------------------------------------------------------------------------------------//
            //listening offline mode
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent maps straight onto the secondary progress because the
                    // bar's maximum is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //*****************************************************************************************************//
            //listening offline mod
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Playback ended: the bar, icon and both time labels reset, and the
                    // listen-downloaded button appears so the track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    //---------------------------------------------------------------------------------------------------//
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    //---------------------------------------------------------------------------------------------------//

                    mp.reset();

                    // A completed player is reset and then replaced by a newly prepared one, so
                    // the next start works on a prepared player.
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Preparation runs in the background; onPrepared then fills the duration.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setDataSource, such as when the file is not there yet, keeps the
            // listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new streaming player for ViewURL each time listening online is requested, and
     * releases any earlier one first. Its prepared callback starts playback when
     * start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // Any previous online player is released, and the online updater is cancelled before that
        // release.
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //******************************************************************//
            mediaPlayer_online.setDataSource(ViewURL);
            //******************************************************************//

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared before starting, so later play/pause presses go back to
                    // calling start and pause directly.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The online total is set only once preparation finishes; until then the label
                    // keeps whatever text it had.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //--------------------------------------------------------------------------------------------//
            //listening online mode
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Shows how much of the stream has buffered, as a percent on the secondary
                    // track of the 0–100 bar.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //*****************************************************************************************************//
            //listening online mode
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the stream the controls reset and the player is rebuilt. The
                    // flag is false by then, so the new player prepares without starting.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Rebuilding releases the player that just completed and prepares a new one
                    // for the same address.
                    Online_prepareMediaPlayer();
                }
            });
            // Asynchronous preparation keeps the UI thread free while the stream connects;
            // playback can begin only in onPrepared.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //-----------------------------------------------------------------------------------------------//
    //online sound
    private void updateSeekBar() {
        // Does nothing unless the online player is playing. When it is playing, it sets the bar
        // and schedules updater, which calls back here, so there is one tick per second.
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction. For example, at 30,000 ms of a 120,000 ms track,
            // 0.25 × 100 gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    //-----------------------------------------------------------------------------------------------//
    //offline sound
    private void updateSeekBar_offline() {
        // Offline twin of updateSeekBar. It only reschedules updater_offline while that player
        // plays.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when nonzero, minutes are not
     * zero-padded, and seconds always have two digits.
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timerString = "";
        String secondsString;

        // Worked example: 3,725,000 ms gives 1 hour, then 125,000 ms left gives 2 minutes, then
        // 5,000 ms gives 5 seconds, so the result is "1:2:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        // Seconds are padded to two digits, so 65,000 ms becomes "1:05" rather than "1:5".
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;

    }
    //-----------------------------------------------------------------------------------------------//
    //***************************************** Downloading mp3 files***************************
    //-----------------------------------------------------------------------------------------------//
    public void startDownload(String URL) {
        // Queues the download through the system download service. When the file already exists,
        // it plays that copy instead of downloading.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        //********************************************************//
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file at offline_URL skips the download entirely and toggles offline playback
        // on the player prepared earlier.
        if (offline_URL.exists()) {

            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_133.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            //start progress bar
            progressBar.setVisibility(View.VISIBLE);
            //--------------------------------------------------------------------------------------//
            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_133.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            //*****************************************************************************************//
            request.setDescription(getString(R.string.description));
            //*****************************************************************************************//

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);

            // Writes into the public Documents directory under the same name used to build
            // offline_URL. Once the download finishes, that is where Offline_prepareMediaPlayer
            // looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so the completion receiver can ignore broadcasts about other
            // downloads.
            downloadId = manager.enqueue(request);

            //--------------------------------------------------------------------------------------//
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on KitKat and later. On older releases the
                // offline options are not revealed by a completion broadcast.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    //-----------------------------------------------------------------------------------------------//
    //-----------------------------------------------------------------------------------------------//
    //on BackPressed button
    @Override
    public void onBackPressed() {
        // Back returns to sound_poly_7_part_2_english_activity. CLEAR_TOP drops the activities
        // above it if it is already in the stack, and finish closes this screen.
        Intent intent = new Intent(this, sound_poly_7_part_2_english_activity.class);

        // The null check matters because the online player exists only after listening online was
        // started.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //-----------------------------------------------------------------------------------------------//
    //Check storage write permission
    //-----------------------------------------------------------------------------------------------//
    private static final int PERMISSION_REQUEST_CODE = 1;


    //-----------------------------------------------------------------------------------------------//
    private boolean checkPermission() {
        // Only write access to external storage is checked, since the download target is the
        // public Documents directory.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    //-----------------------------------------------------------------------------------------------//

    private void requestPermission() {

        // The dialog's outcome comes back in onRequestPermissionsResult, tagged with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //-----------------------------------------------------------------------------------------------//
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as denied, which can happen when the request
                // is interrupted. On a grant only startDownload runs, and the main buttons keep
                // their current visibility.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //-----------------------------------------------------------------------------------------------//
    //After the download finished, show the offline options
    //-----------------------------------------------------------------------------------------------//

    private long downloadId = -1;

    /**
     * Reacts to the download service's completion broadcast. It works only for the download whose
     * id was stored by startDownload.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the extra's default and the initial downloadId are -1, so ids from other
            // downloads are filtered out here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            //set listen downloaded mp3 to visible
            download_mp3_btn.setVisibility(View.INVISIBLE);

            // Once the file is on disk, the progress bar hides and the storage and
            // listen-downloaded buttons appear.
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it reads the newly written file. The one built in
            // onCreate failed or was empty if the file was missing then.
            Offline_prepareMediaPlayer();
        }
    };
    //***********************************************************************************************//
    //***************************************************** Facebook Ads ************************************************//
    //-----------------------------------------------------------------------------------------------//
    //call advertisement
    //facebook ads
    FrameLayout ad_view_container;

    /**
     * Initializes the ad library, then creates a 50-dp banner with the id from resources and adds
     * it to ad_view_container before loading it. The adView field it sets is what the lifecycle
     * methods reload and destroy.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    //***************************************************** Facebook Ads Ended ----------------------------------------------**********************//
    //**********************************************************************************************************//
    //*********************************************finish application******************************************************//

    @Override
    protected void onRestart() {
        // Coming back from the storage screen, listen_online is still INVISIBLE, which is the sign
        // for restoring the main buttons.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // The download and storage buttons always come back here; whether each listen button
            // returns depends on the state checked next.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online returns only if no online player has been built, so an existing stream
            // is not rebuilt.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the downloaded file is actually on
            // disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded whenever the screen returns; the null check covers the case where
        // ads() has not created it.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        // Each resume also reloads the banner. After a restart this follows the load in onRestart,
        // so the banner loads twice.
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // The storage button becomes visible on every pause, whatever mode the screen was in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // The flag is cleared so an online player still preparing will not start on its own
            // after the screen is left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            //----------------------------------------------------//

            imagePlayPause.setImageResource(R.drawable.play);

        }
        // Both players are paused and their icons set to play. Their pending ticks stop by
        // themselves because updateSeekBar only reposts while playing.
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
        // Pending ticks are removed before the players are released, so no runnable touches a
        // released player after the screen is gone.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: onCreate always creates the offline player, even when its data
        // source fails.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
