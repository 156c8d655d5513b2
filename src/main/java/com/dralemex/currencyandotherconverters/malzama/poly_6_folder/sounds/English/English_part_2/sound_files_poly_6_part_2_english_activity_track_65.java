/*
 * Plays one mp3 track either by streaming it from a remote URL or from a copy saved in the
 * device's public Documents folder, and can download that copy with the system DownloadManager.
 * onCreate wires the buttons and prepares the offline player at once, while the online player is
 * only built when listen_online is pressed. Each player has its own seek bar, time labels and
 * Handler, and a one-second Runnable loop moves the bar and clock only while that player is
 * playing. A download-complete receiver, the permission callback and the lifecycle methods pause,
 * re-prepare or release the players and switch which buttons are visible.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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
 * Screen for a single track; the two MediaPlayers, their Handlers and the button visibility are
 * the shared state that every listener below reads and changes.
 */
public class sound_files_poly_6_part_2_english_activity_track_65 extends AppCompatActivity {
    Button listen_current_downloaded_mp3, download_mp3_btn, open_mp3_storage,
            listen_online;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    private SeekBar PlayerSeekBar_offline, playerSeekBar;

    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline,
            textTotalDuration_offline, file_name;

    /**
     * Millisecond targets computed from the seek bars' 0–100 progress when the user touches them.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Last position read by the clock Runnables, shown in the current-time labels.
     */
    public long currentDuration, CurrentDuration_offline;

    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * True from a listen_online press until the online player's prepared callback starts playback;
     * while it is set the play/pause icon does not call start on a player still preparing, and
     * onPause clears it so a late preparation does not start sound.
     */
    private boolean start_online_when_prepared;

    public SeekBar seekBar, seekBar_offline;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Remote source used both for streaming and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Only a name: its string is the label text, the download's file name in the public Documents
     * folder, and the last part of offline_URL.
     */
    File file = new File("poly 6  English track 65.mp3");
    /**
     * Full path the offline player reads and startDownload checks for existence; it matches where
     * DownloadManager is told to save the file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * Both Handlers are created with the activity on the main thread, so the posted updater
     * Runnables run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Finds the views, hides every player control until a source is chosen, wires the listeners,
     * scales both seek bars to 0–100, shows the file name, prepares the offline player and loads
     * the banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name =(TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        //********************************************
        // To Hide Notification bar and Title bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //*********************************************

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The spinner and all player controls start hidden; listen_current_downloaded_mp3 appears
        // only after a completed download, an existing file found on restart, or the end of
        // offline playback.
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

        //********************************************************************
        // When music play
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending clock tick first so the loop stops; the download and
                // storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the first preparation is still running the player cannot be started,
                    // so only the icon changes and the prepared callback starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the one-second progress loop; it posts nothing if the player is not
                    // actually playing yet.
                    updateSeekBar();
                }
            }
        });
        //******************************
        //******************************************************
        // Offline play and stop

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        //***************************************************//

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0–100 progress to milliseconds: a 200000 ms track at progress 30 gives
                // (200000 / 100) * 30 = 60000. The integer division drops the remainder, so a
                // 12345 ms track at 30 gives 123 * 30 = 3690.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar itself, so the thumb still moves
                // and its progress updates.
                return false;
            }
        });

        //******************************
        //******************************************************
        // Offline seekBar

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same 0–100 to millisecond mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //***************************************************

        //********************************************************************
        /*
         * Download button: with storage permission the mp3 is downloaded
         * (or played from the device if it already exists there),
         * otherwise the permission is requested.
         */
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permission is checked on every press; when it is missing only the request is
                // made, and the download starts from onRequestPermissionsResult once granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_65.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh online player and begins asynchronous preparation; setting the
                // flag right after is enough because the prepared callback arrives later through
                // the main thread's message queue, not during this call.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created, so it is not playing and the else branch runs: the
                // pause icon is shown in advance and updateSeekBar posts nothing until onPrepared
                // has started playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);


                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }


                // Streaming controls replace all four source-choice buttons.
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        //****************  to open sd card files *******************

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for it on listen_online to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_65.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });
        //*******************************************************

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String x = String.valueOf(file);
        file_name.setText(x);

        // The offline player is prepared up front from the saved path, so a file already on the
        // device can be played without another preparation.
        Offline_prepareMediaPlayer();

        ads();
    }

    /********************************************************************/
    //*****  after pressing listen_current_downloaded_mp3 button the :
//file will be played from the storage in the the device
    //************************************************************************************

    private void offline_mp3_method() {
        // Toggles the offline player and swaps the screen to its controls; it needs a prepared
        // offline player, which onCreate, the download receiver and the completion listener each
        // set up.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();

            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this posts nothing, since the player is no longer playing.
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

        // Online controls become INVISIBLE so their space stays in the layout.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //****************************************************************************
    //******* Offline file
    //****************************************************************************

    private void Offline_prepareMediaPlayer() {

        // Replaces any earlier offline player: its pending clock tick is dropped and it is
        // released before a new one is pointed at offline_URL and prepared asynchronously, so one
        // offline player at a time holds the file.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // offline_URL is passed as a path string; File.toString gives the path it was built
            // from.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Total time is shown only once preparation has read the file's duration.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent becomes the bar's secondary progress, matching its 0–100
                    // scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end the labels and bar reset, the listen-downloaded button returns,
                    // and the player is rebuilt so the track can be played again from the start.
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
            // prepareAsync returns at once; onPrepared above runs when the file is ready.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // If setting up the data source fails with an IOException, the listen-downloaded
            // button is kept hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    private void Online_prepareMediaPlayer() {

        // Same release-and-rebuild pattern as the offline player, streaming from ViewURL; it runs
        // on each listen_online press and again at the end of the track.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // The flag is cleared before start so the play/pause icon starts and
                        // pauses the player directly from now on.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Called after start, so the player is playing and the one-second loop begins
                    // here.
                    updateSeekBar();
                }
            });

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

                    // Reset then rebuild leaves a new player preparing with the flag false, so it
                    // waits for the play icon instead of starting by itself.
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

    /*******************************************************************************************
     *********************   Online update Seek bar ***************************************
     ******************************************************************************************/
    private void updateSeekBar() {

        // One tick of the progress loop: the bar gets position over duration as a percent, e.g.
        // 60000 of 200000 ms gives (int)(0.3 * 100) = 30, and updater is posted one second later.
        // When the player is not playing nothing is posted, which is what ends the loop.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /*******************************************************************************************
     *********************      Offline update Seek bar    ***************************************
     ******************************************************************************************/

    private void updateSeekBar_offline() {

        // Offline counterpart of updateSeekBar, driving PlayerSeekBar_offline through
        // updater_offline.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /*****************************************************************
     * This below update method is for TextView clock
     *****************************************************************/

    private final Runnable updater = new Runnable() {
        // Each run schedules the next tick through updateSeekBar and then writes the current time,
        // so the clock refreshes once a second while playing.
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    /**
     * Offline clock tick, the same shape as updater.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, with hours only when nonzero and minutes unpadded. For
     * 3725000 ms: hours = 3725000 / 3600000 = 1, the remainder 125000 gives minutes = 125000 /
     * 60000 = 2 and seconds = 5000 / 1000 = 5, so the result is "1:2:05"; 65000 ms gives "1:05"
     * and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timerString = "";

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);

        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        timerString += minutes + ":";

        // Seconds below 10 get a leading zero, so 5 becomes "05".
        if (seconds < 10) {
            timerString += "0" + seconds;
        } else {
            timerString += seconds + "";
        }

        return timerString;
    }

    /**
     * Id of the last enqueued download; the receiver ignores completion broadcasts carrying any
     * other id.
     */
    private long downloadId = -1;

    /*****************************************************************
     * This below bloc is used for to download files from google drive
     *****************************************************************/
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts carry the finished download's id; only the one enqueued by
            // startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // The player is rebuilt after the file is written so it reads the new copy; the
            // earlier one may have been set up before the file existed.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Builds the download request first, but enqueues it only when the target file is absent; an
     * existing copy is played instead through offline_mp3_method.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification is shown while downloading and stays once it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Downloads may use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            // Saves into the public Documents folder under the same name offline_URL ends with, so
            // the offline player and the exists check find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only after a download is queued, and only on API 19 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /******************************************************************
     * Override onBackPressed() to go back to the track list screen
     ****************************************************************/

    public void onBackPressed() {
        // Returns to the track list: FLAG_ACTIVITY_CLEAR_TOP reuses an existing list activity and
        // removes screens above it, and finish ends this one. Only the online player is paused
        // here; onPause and onDestroy handle the rest.
        Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_65.this, sound_poly_6_part_2_english_activity.class);

        if (mediaPlayer_online != null)
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Permission to download files
    private boolean checkPermission() {
        // Storage write permission is required before any download is queued.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as refused; on approval the download starts
                // right away, without the button hiding done by the download button's path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }


    }

    // to ads configuration
    private void ads() {

        // The ad library is initialized before the banner is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // A 50dp-high banner with the id from resources is added to the container and loaded;
        // onRestart and onResume load it again.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if no online player was ever built; once streaming has
            // been set up it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // listen_current_downloaded_mp3 returns only when the saved file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
            adView.loadAd();
    }

    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        // Pauses both players and shows play icons so nothing sounds while the screen is away;
        // open_mp3_storage is made visible again.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that is still preparing from starting on its own
            // when onPrepared arrives.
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
        // Pending clock ticks are removed before releasing, so no Runnable reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here: onCreate always assigns the offline player before any of
        // its setup can fail.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
