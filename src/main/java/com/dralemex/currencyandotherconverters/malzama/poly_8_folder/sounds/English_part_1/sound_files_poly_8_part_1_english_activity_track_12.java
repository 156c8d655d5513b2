/*
 * Plays one mp3 track either streamed from a remote URL or from a copy downloaded into the public
 * Documents folder, with two independent players on one screen. Each player has its own
 * MediaPlayer, Handler, Runnable and 0–100 SeekBar, and the Runnable redraws progress and time
 * once a second while that player is playing. The online player is built and prepared only when
 * the listen-online button is pressed, and a flag lets its asynchronous prepare start playback;
 * the offline player is prepared in onCreate from the local path. Downloading goes through
 * DownloadManager after a storage permission check, and a broadcast receiver matching the enqueued
 * id re-prepares the offline player once the file arrives. Button visibility is switched
 * throughout so that only the controls of the current mode are shown, and a banner ad is loaded
 * into a container.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

public class sound_files_poly_8_part_1_english_activity_track_12 extends AppCompatActivity {

    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from pressing listen online until the online player's onPrepared runs. While it is set,
     * onPrepared starts playback and the play button skips calling start. onPause clears it so
     * that a prepare finishing later does not start audio.
     */
    private boolean start_online_when_prepared;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    private ProgressBar progressBar;
    /**
     * Last seek targets in milliseconds, computed from the 0–100 seek bars by the touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Current playback positions in milliseconds, refreshed on each updater run.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to decide whether to
     * retry the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
//-----------------------------------------------------------
private AdView adView;
    FrameLayout ad_view_container;
//------------------------------------------------------------
// download link of the mp3

    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

//-----------------------------------------------------------
    // name of the mp3 file
    File file = new File("poly 8 English track 12.mp3");
//-------------------------------------------------------------
    // local path of the downloaded mp3
    File offline_URL = new File(Environment.getExternalStorageDirectory()
            +"/Documents/"+ file);

    String description = "";

//-------------------------------------------
    private final Handler handler = new Handler();
    /**
     * Created together with the activity on the main thread, so updater_offline runs there and can
     * touch views. It is kept apart from the online handler's queue.
     */
    private final Handler handler_offline = new Handler();
    /**
     * One tick for the online player. updateSeekBar moves the bar and posts this Runnable again
     * only while playing, so the loop stops on its own after a pause or the end of the track. The
     * time label is then set to the current position.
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
     * Same tick for the offline player. Its loop also continues only as long as
     * updateSeekBar_offline finds mediaPlayer_offline playing.
     */
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout holds both the online and offline player controls plus the mode buttons.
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

        // Fullscreen without a status bar. getActionBar can return null, for example under an
        // AppCompat theme, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
//----------------------------------
        progressBar = findViewById(R.id.progressbar);
        // Starting state: every playback control and the listen-downloaded button are hidden, and
        // the download, listen-online and storage buttons keep the visibility set in the layout.
        // Each mode reveals its own controls later.
        progressBar.setVisibility(View.GONE); // set progressBar visibility gone

        imagePlayPause.setVisibility(View.GONE); // set play and pause button visibility gone
        imagePlayPause_offline.setVisibility(View.GONE); // set play and pause_offline button visibility gone

        textCurrentTime.setVisibility(View.GONE); // set Current Time visibility gone
        textCurrentTime_offline.setVisibility(View.GONE); // set Current Time visibility gone

        textTotalDuration.setVisibility(View.GONE); // set Total Duration visibility gone
        textTotalDuration_offline.setVisibility(View.GONE); // set Total Duration visibility gone

            playerSeekBar.setVisibility(View.GONE);// set playerSeekBar visibility gone
            PlayerSeekBar_offline.setVisibility(View.GONE);// set PlayerSeekBar_offline visibility gone

        listen_current_downloaded_mp3 .setVisibility(View.GONE); // set listen_current_downloaded_mp3 visibility gone

//----------------------------------
// put (imagePlayPause will work with seekBar)
// (it means play and pause button will work with seekBar)
        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausing removes the pending tick before pausing so the bar stops advancing. It
                // also brings the download and storage buttons back.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE); // set download_mp3_btn visibility visible
                    open_mp3_storage.setVisibility(View.VISIBLE); // set open_mp3_storage visibility visible

                } else {
                    // While the flag is still set the player is still preparing and onPrepared
                    // will start it, so start is not called here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);// set download_mp3_btn visibility gone
                    open_mp3_storage.setVisibility(View.GONE); // set open_mp3_storage_btn visibility gone

                    // Restarts the once-a-second loop. If playback has not begun yet this does
                    // nothing, and onPrepared's own updateSeekBar call starts the loop instead.
                    updateSeekBar();

                }

            }
        });

//-------------------------------------------------------------------------------------
// put (imagePlayPause will work with seekBar_offline)
// (it means play and pause button will work with seekBar_offline)

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle for the downloaded file. The offline player is expected to be
                // prepared already, so start is called directly.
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

//-------------------------------------------------------------------------------------
// put (seekBar will work with imagePlayPause)
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the 0–100 bar to milliseconds by dividing the duration by 100 first. A
                // 250,000 ms track at progress 40 gives 2,500 × 40 = 100,000 ms. Returning false
                // lets the SeekBar still handle the touch itself.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

//-------------------------------------------------------------------------------------
// put (seekBar_offline will work with imagePlayPause_offline)
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping for the offline bar. A 180,000 ms track at progress 25 gives 1,800
                // × 25 = 45,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

//-------------------------------------------------------------------------------------
// put = (downloading button)
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission the system dialog is shown instead, and
                // onRequestPermissionsResult calls startDownload if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE); // set listen_online_btn visibility gone
                    open_mp3_storage.setVisibility(View.GONE); // set open_mp3_storage_btn visibility gone

                    download_mp3_btn.setVisibility(View.GONE); // set download_mp3_btn visibility gone
                    listen_current_downloaded_mp3.setVisibility(View.GONE); // set listen_current_downloaded_mp3 visibility gone

                    // This has an effect only if the offline player is already playing. Otherwise
                    // updateSeekBar_offline posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }
        });

//-------------------------------------------------------------------------------------
        // put = (listen online button)
        listen_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a fresh online player on each press. The prepare is asynchronous and its
                // callback is delivered later on this thread, so setting the flag right after
                // still happens before onPrepared reads it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing yet, so the else branch runs. The
                // pause icon is shown ahead of the playback that onPrepared will start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Switches to the online controls and hides the mode buttons. This leaves the play
                // button as the only way to pause or to get the download and storage buttons back.
                imagePlayPause.setVisibility(View.VISIBLE); // set imagePlayPause visibility visible
                textCurrentTime.setVisibility(View.VISIBLE); // set textCurrentTime visibility visible
                textTotalDuration.setVisibility(View.VISIBLE); // set textTotalDuration visibility visible
                playerSeekBar.setVisibility(View.VISIBLE); // set playerSeekBar visibility visible
                download_mp3_btn.setVisibility(View.GONE);// set download_mp3_btn visibility gone
                listen_online.setVisibility(View.GONE); // set listen_online_btn visibility gone
                open_mp3_storage.setVisibility(View.GONE); // set open_mp3_storage_btn visibility gone

                listen_current_downloaded_mp3.setVisibility(View.GONE); // set listen_current_downloaded_mp3 visibility gone

            }
        });

//-------------------------------------------------------------------------------------
// put (listen_current_downloaded_mp3 = plays the downloaded mp3 from storage)

        listen_current_downloaded_mp3 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the downloaded track and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });

//-------------------------------------------------------------------------------------
        // put = (show files)

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // INVISIBLE rather than GONE is used on purpose here. onRestart checks for
                    // listen_online being INVISIBLE to recognise a return from this screen and
                    // restore the buttons.
                    download_mp3_btn.setVisibility(View.INVISIBLE);// set download_mp3_btn visibility invisible
                    listen_online.setVisibility(View.INVISIBLE); // set listen_online_btn visibility invisible
                    open_mp3_storage.setVisibility(View.INVISIBLE); // set open_mp3_storage_btn visibility invisible
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE); // set listen_current_downloaded_mp3 visibility invisible


                // Opens Sd__card_mp3__Activity on top of this screen, so this activity is paused
                // and later restarted rather than finished.
                Intent i = new Intent(sound_files_poly_8_part_1_english_activity_track_12.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        //-------------------------------------------------------------------------------------
        playerSeekBar.setMax(100);
        // Both bars count 0–100 as a percentage. The seek mapping multiplies by this range, and
        // the progress updates scale to it, so changing it means changing both.
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on a File gives the path it was built from, which here is the bare file
        // name. That name is shown as the title.
        String fileNamee = String.valueOf(file);
        file_name.setText(fileNamee);

         // Prepares the offline player at startup so that a file downloaded earlier is ready to
         // play. If setting the data source throws an IOException, the listen-downloaded button
         // stays hidden.
         Offline_prepareMediaPlayer();

         // Loads the banner last, after every view reference above has been found.
         ads();
//-------------------------------------------------------------------------------------

    }

//-------------------------------------------------------------------------------------
// method of offline mp3
    private void offline_mp3_method() {

        // The download spinner is hidden because playback of the stored file replaces any wait
        // state.
        progressBar.setVisibility(View.INVISIBLE);// set progressBar visibility invisible

        // Pausing cancels the pending tick first. Starting calls updateSeekBar_offline, which
        // begins the once-a-second loop because the player is now playing.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();

            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player is paused by now, so this call posts nothing and leaves the loop stopped.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();

        }
        // Shows the offline controls. The online ones are made INVISIBLE so they keep their layout
        // space, and the mode buttons are removed with GONE.
        imagePlayPause_offline.setVisibility(View.VISIBLE); // set imagePlayPause_offline_btn visibility visible
        textCurrentTime_offline.setVisibility(View.VISIBLE); // set textCurrentTime_offline visibility visible
        textTotalDuration_offline.setVisibility(View.VISIBLE); // set textTotalDuration_offline visibility visible
        PlayerSeekBar_offline.setVisibility(View.VISIBLE); // set PlayerSeekBar_offline visibility visible

        imagePlayPause.setVisibility(View.INVISIBLE); // set imagePlayPause visibility invisible
        textCurrentTime.setVisibility(View.INVISIBLE); // set textCurrentTime visibility invisible
        textTotalDuration.setVisibility(View.INVISIBLE); // set textTotalDuration visibility invisible
        playerSeekBar.setVisibility(View.INVISIBLE); // set playerSeekBar visibility invisible

        download_mp3_btn.setVisibility(View.GONE); // set download_mp3_btn visibility gone
        listen_online.setVisibility(View.GONE); // set listen_online_btn visibility gone
        open_mp3_storage.setVisibility(View.GONE); // set open_mp3_storage_btn visibility gone
        listen_current_downloaded_mp3.setVisibility(View.GONE); // set listen_current_downloaded_mp3 visibility gone
    }
// end method offline mp3
//--------------------------------------------------------------------------------------
// method Offline_prepareMediaPlayer
    private void Offline_prepareMediaPlayer() {
        // An earlier player is released and its tick cancelled before it is replaced. Otherwise a
        // queued updater could call into a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // Plays on the music stream, so the media volume keys control it.
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The full path under the external storage Documents folder, which is the same place
            // startDownload saves to.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only valid after preparing, so the total time label and the
                    // first bar position are set here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //--------------------------------------------------------------------------------------
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percentage is also 0–100, so it fits the bar's maximum
                    // directly as the secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            //--------------------------------------------------------------------------------------

            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the offline controls to zero and shows the listen-downloaded button
                    // so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE); // set listen_current_downloaded_mp3 visibility visible

                    // After the reset, Offline_prepareMediaPlayer releases this player and
                    // prepares a new one from the same path. Pressing the button again then starts
                    // from the beginning.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE); // set progressBar visibility invisible
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once. The player becomes usable only when onPrepared fires.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Setting the data source failed, so the button for playing the stored file is kept
            // hidden.
            listen_current_downloaded_mp3 .setVisibility(View.GONE);
        }
    }
// end method Offline_prepareMediaPlayer
//--------------------------------------------------------------------------------------
// method Online_prepareMediaPlayer
    private void Online_prepareMediaPlayer() {
        // Cancels the online tick and releases any earlier online player before building a new
        // one. This means each press of listen online discards the previous stream.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the same URL that the download uses.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed here so that it starts playback at most once per
                    // prepare. Later play presses then call start themselves.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //---------------------------------------------------------------------------------------
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Shows how much of the stream has been buffered, as a percentage matching the
                    // bar's 0–100 range.
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            //--------------------------------------------------------------------------------------
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the online controls to zero at the end of the track.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // Resets and re-prepares a new online player. The flag is false at this point,
                    // so the new player stays paused until the play button is pressed.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Network preparation happens in the background. Duration, autostart and the first
            // tick all wait for onPrepared.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // errors while setting the data source are ignored
        }
    }
    // end method Online_prepareMediaPlayer
//--------------------------------------------------------------------------------------
// method updateSeekBar
    private void updateSeekBar() {
        // Casting to float avoids an integer division that would give 0. At 30,000 ms of 120,000
        // ms, 0.25 × 100 gives progress 25. The next tick is queued only while playing.
        if (mediaPlayer_online.isPlaying()) {
            float value = ((float) mediaPlayer_online.getCurrentPosition() / (float) mediaPlayer_online.getDuration()) * 100;
            playerSeekBar.setProgress((int) value);
            handler.postDelayed(updater, 1000);
        }
    }
// end method updateSeekBar
//--------------------------------------------------------------------------------------
// method updateSeekBar_offline
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same calculation for the offline bar. At 45,000 ms of 180,000 ms it gives progress
            // 25.
            float value_offline = ((float) mediaPlayer_offline.getCurrentPosition() / (float) mediaPlayer_offline.getDuration()) * 100;
            PlayerSeekBar_offline.setProgress((int) value_offline);
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
// end method updateSeekBar_offline
//--------------------------------------------------------------------------------------
// method milliSecondToTimer

    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Splits the milliseconds into hours, minutes within the hour and seconds within the
        // minute. 3,725,000 ms gives 1 h, 125,000 ms left, so 2 min and 5 s.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Hours appear only when greater than zero, and only seconds are zero-padded. So 3,725,000
        // ms gives "1:2:05" and 65,000 ms gives "1:05".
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

// end method milliSecondToTimer
//--------------------------------------------------------------------------------------

// method startDownload

    public void startDownload(String ViewURL) {

        // The request shows a system notification both while downloading and after it completes.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already on disk, nothing is downloaded and the stored copy is toggled
        // straight away.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE); // set progressBar visibility visible
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name used to build
            // offline_URL, so the offline player finds the file at that path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that the receiver can recognise this download among every
            // completion broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download is enqueued. The filter matches
                // every DownloadManager completion broadcast, and the download id in the intent is
                // compared.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Holds -1 until startDownload enqueues a request, then the id of the most recent download.
     */
    private long downloadId = -1;

// end method startDownload
//--------------------------------------------------------------------------------------
// method onComplete BroadcastReceiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for any other download are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Switches to the state where the downloaded file is available to play or to view in
            // storage.
            download_mp3_btn.setVisibility(View.INVISIBLE); // set download_mp3_btn visibility invisible
            progressBar.setVisibility(View.INVISIBLE); // set progressBar visibility invisible
            open_mp3_storage.setVisibility(View.VISIBLE); // set open_mp3_storage_btn visibility visible
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE); // set listen_current_downloaded_mp3 visibility visible

            // Has an effect only if the offline player is playing. It runs before that player is
            // replaced by the call below.
            updateSeekBar_offline();
            // The file now exists, so a new offline player is prepared from it.
            Offline_prepareMediaPlayer();

        }

    };
// end method onComplete BroadcastReceiver
//--------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // CLEAR_TOP closes any activities above an existing
        // sound_files_poly_8_part_1_english_activity in the task. finish then removes this screen.
        Intent i = new Intent(sound_files_poly_8_part_1_english_activity_track_12.this,
                sound_files_poly_8_part_1_english_activity.class);
        // The online player may never have been created, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

//--------------------------------------------------------------------------------------

    private boolean checkPermission() {
        // Downloads are saved to shared external storage, so write permission is checked first.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;

    }
//--------------------------------------------------------------------------------------

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

//--------------------------------------------------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request made by requestPermission is handled. An empty grantResults, as when
        // the dialog is dismissed, falls to the toast asking for permission.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

//--------------------------------------------------------------------------------------
private void ads() {
    // The Audience Network SDK is initialised before the banner is created. The banner uses the
    // placement id from the string resources and a height of 50.
    AudienceNetworkAds.initialize(this);
    // This following code for banner
    ad_view_container = findViewById(R.id.ad_view_container);

    adView = new AdView(sound_files_poly_8_part_1_english_activity_track_12.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
    // Add the ad view to your activity layout
    FrameLayout adContainer = findViewById(R.id.ad_view_container);
    adContainer.addView(adView);
    // Request an ad
    adView.loadAd();


}
//--------------------------------------------------------------------------------------

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online is shown again only if no online player was ever created. Once
            // listening online has started, it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a fresh banner ad each time the screen comes back from being stopped.
        if (adView != null) {
            adView.loadAd();

        }
    }
//--------------------------------------------------------------------------------------

    @Override
    protected void onResume() {
        // Also requests a fresh ad on every resume, including the first one right after onCreate.
        super.onResume();
        if (adView != null) {
            adView.loadAd();

        }
    }
//--------------------------------------------------------------------------------------

    @Override
    protected void onPause() {
        super.onPause();
        // Makes the storage button visible again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare still in progress from starting audio while the
            // screen is away.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The icon is set to play first, then the offline player is paused if it is running.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }
//--------------------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no queued updater can call
        // into a released MediaPlayer.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here without a check.
        mediaPlayer_offline.release();

                if (adView != null) {
                    // Frees the banner ad view when the screen is destroyed.
                    adView.destroy();

                }
//--------------------------------------------------------------------------------------
    }
}
