/*
 * Plays one fixed MP3 track in a full-screen activity, either streamed from a remote URL or from a
 * copy stored in the public Documents folder, and can download that copy through the system
 * DownloadManager. Clicks on the buttons switch which set of controls is visible, build or drive
 * one of two MediaPlayer instances, and start a one-second Handler loop that moves the matching
 * seek bar and time label. Both seek bars run from 0 to 100 as a percentage of the track. The
 * download finishes in a broadcast receiver that rebuilds the offline player, and lifecycle
 * callbacks pause, release and reload players and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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
 * The online and offline halves mirror each other: each has its own player, Handler, Runnable,
 * seek bar and time labels, and the two halves share no playback state.
 */
public class sound_files_poly_3_part_4_english_activity_track_86 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so the
     * download restarts only for this request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    // Buttons
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    //Media attributes for online and offline
    public int playPosition;
    /**
     * Last position in milliseconds read by the online updater, shown as text in textCurrentTime.
     */
    public long currentDuration;
    /**
     * Seek target in milliseconds computed from the offline seek bar's percentage.
     */
    public int PlayPosition_offline_int;
    /**
     * Last position in milliseconds read by the offline updater.
     */
    public long CurrentDuration_offline;
    // file details (url in online) and name for offline downloaded file
    String ViewURL = "https://drive.google.com/uc?export=download&id=1jN-UA0frqOdvWTYJXWEy-Dx6A81YWnGf";
    /**
     * A relative File used only for its name: String.valueOf gives the bare file name, which is
     * shown on screen and passed to DownloadManager as the destination name.
     */
    File file = new File("poly 3  English track 86" + ".mp3");
    /**
     * Absolute path where the downloaded copy is expected. It combines the external storage root,
     * "/Documents/" and the same name that startDownload places in the public Documents directory,
     * so exists() on it tells whether the track is already stored.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    //media players
    private MediaPlayer mediaPlayer_online;
    /**
     * True while a streamed track is still preparing and should start by itself. onPrepared clears
     * it as it starts playback, the play button skips start() while it is set, and onPause clears
     * it so a stream that finishes preparing in the background stays silent.
     */
    private boolean start_online_when_prepared;
    /**
     * Created in onCreate through Offline_prepareMediaPlayer and replaced on each completion or
     * finished download, so it is non-null for the whole life of the activity.
     */
    private MediaPlayer mediaPlayer_offline;
    private TextView file_name;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    /**
     * Holds the last online seek bar that was touched, as cast in its touch listener.
     */
    public SeekBar seekBar;
    private ProgressBar progressBar;
    /**
     * Created during field initialisation on the UI thread, so updater runs on that thread and may
     * touch views.
     */
    private final Handler handler = new Handler();
    private ImageView imagePlayPause;
    // For offline views
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    /**
     * Separate from handler so that removing the offline updater never cancels the online one.
     */
    private final Handler handler_offline = new Handler();
    // banner ads
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Each run calls updateSeekBar, which posts this Runnable again one second later while the
     * player is playing. That gives a once-per-second loop that stops by itself on pause or
     * completion, or when removeCallbacks cancels the pending post.
     */
    private final Runnable updater = new Runnable() {

        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline twin of updater: it reposts itself through updateSeekBar_offline only while
     * mediaPlayer_offline is playing.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Binds the views, hides every playback control until a mode is chosen, wires all listeners,
     * sets both seek bars to a 0–100 range, and prepares the offline player at once so a stored
     * copy can play without further setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

        // full screen

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides the status bar for this window.
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // progress bar for the download, hidden at start
        progressBar = findViewById(R.id.progressbar);
        // Shown only while startDownload waits for DownloadManager, and hidden again by the
        // receiver or by offline playback.
        progressBar.setVisibility(View.GONE);

        // make description and play button hidden while no click the listen online or current downloaded to be listen
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Stays hidden until a download completes, the offline player completes, or onRestart
        // finds the file already on storage.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // Start for online

    /*
    Play button for online screen
     */
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is non-null here because this button only becomes visible in
                // the listen_online handler, which builds the player first.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, start() is left to onPrepared, since
                    // starting a player that is not yet prepared is an illegal state.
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
/*
Play button for offline or downloaded
 */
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
//*****************************************************************************************
//Start media player for online and offline for listen by seekbar
//*****************************************************************************************

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            // Maps the bar's 0–100 progress to milliseconds, dividing the duration by 100 first in
            // integer arithmetic. For example, a 245,678 ms track gives 2,456 per step, so
            // progress 50 seeks to 122,800 ms. The current time label is then refreshed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /*
                This seekedbar as online
                 */
                seekBar = (SeekBar) v;
                // calculating process number
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                // above line get mp3 play song and divid by 100 and multiply it by process percent number.
                mediaPlayer_online.seekTo(playPosition);
                // show the current time
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // touch itself and moves its thumb.
                return false;
            }

        });



    /*
    Start for offline seek editor
     */
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same percentage-to-milliseconds mapping as the online bar, applied to the stored
                // file's player.
                seekBar_offline = (SeekBar) v;
                // calculating process number
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                // above line get mp3 play song and divid by 100 and multiply it by process percent number.
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                // show the current time
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                // Not consuming the event lets the SeekBar keep its normal drag behaviour.
                return false;
            }
        });

        //****************************************************************************************
        // Download button: checks the storage permission first
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the storage permission granted, the download starts now. Otherwise the
                // system dialog is shown, and onRequestPermissionsResult calls startDownload if
                // the user grants it.
                if (checkPermission()) {//check if has permition or not, if all right go to startDownload()
                    // Start the background downloading
                    startDownload(ViewURL);
                    // make all buttons hidden or invisible
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing, in which case it
                    // restarts the progress loop.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_86.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        //*******************************************************************************************
// Start for online button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is rebuilt on each press, and the flag is set afterwards.
                // prepareAsync reports back through the UI thread's queue, so onPrepared cannot
                // run before the flag is set and will start playback itself.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // make play button to be working
                if (mediaPlayer_online.isPlaying()) {
                    // A newly built player is not playing yet, so the normal path is the else
                    // branch: it shows the pause icon and leaves playback to onPrepared.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // make play and seekbars views visible for online
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                // The online mode hides all four action buttons. The play button's pause branch
                // brings back only download and storage.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
// End for online button
//****************************************************************************************
// Start to offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
//*********************************************************************************************
//* open storage button
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the storage browser screen. The buttons are made INVISIBLE rather than
                // GONE, and onRestart uses that state as the sign that they should be shown again
                // on return.
                Intent ii = new Intent(sound_files_poly_3_part_4_english_activity_track_86.this,
                        Sd__card_mp3__Activity.class);
                startActivity(ii);
            }
        });
        //*******************************************************************************************
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows only the file name, because file holds a relative path with no directory.
        file_name.setText(String.valueOf(file));

        // Prepared at startup so the offline button can play a stored copy at once. If no file is
        // at offline_URL, the IOException branch keeps that button hidden.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles offline playback and switches the screen into offline mode. It is called by the
     * offline button and by startDownload when the file already exists, and relies on
     * mediaPlayer_offline having been prepared earlier.
     */
    private void offline_mp3_method() {// offline mp3 method.

        // Clears the download spinner, which startDownload may have shown.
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
        // make play and seekbars views visible for offline
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // The online controls become INVISIBLE, not GONE, so they keep their layout space while
        // the offline controls are in use.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    // prepearing method
    private void Offline_prepareMediaPlayer() {
// Create a mediaplayer to play the downloaded file
        if (mediaPlayer_offline != null) {
            // Any previous offline player has its pending updater cancelled and is released before
            // a new one replaces it, so no stale Runnable reads a released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Built fresh each time, because a released or completed player cannot be reused from this
        // point without reinitialising it.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the absolute file path as the data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Once prepared, the total length is known and shown. The seek bar loop only
                    // continues if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percentage is drawn as the bar's secondary progress, on the same
                    // 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the UI returns to the start state and the offline button is
                    // shown again so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Rebuilds the player from the same file. The reset one is released by the
                    // rebuild, and the new one is prepared so it is ready for the next press.
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background, and no start or seek is valid until onPrepared
            // fires.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException while setting the source, such as when nothing is stored yet, hides
            // the offline button so an unprepared player cannot be started from it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a streaming player for ViewURL, releasing any earlier one and cancelling its updater
     * first. Playback starts in onPrepared when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL, so preparation and buffering depend on the
            // network.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starting once and clearing the flag means later prepares, such as the
                    // rebuild after completion, do not auto-play.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start(); // this line to make the media playing automatically while the file url selected
                    }
                    // The total time label is filled only after preparation, because getDuration
                    // has no valid value before that.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Shows how much of the stream has buffered, as a percentage, behind the play
                    // position.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // This method to listen to the song while end to play from beginngin
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Resets and then rebuilds the online player, so a new stream is prepared but
                    // not started, because the flag was already cleared.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();

                }
            });
            // Returns at once. Completion, errors and start are all driven by the listeners above.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Sets the online bar to the current percentage and schedules the next update one second
     * later. When the player is not playing, it does nothing, which ends the updater loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from truncating to zero. For example, 30,000 ms of
            // 120,000 ms gives 0.25 × 100 = progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000); // 1000 meaning the handler after 1 seconds
        }
    }

    /**
     * Offline counterpart of updateSeekBar, with the same percentage and one-second rescheduling
     * rule.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // The ratio is computed in float and then truncated. For example, 59,900 of 120,000 ms
            // gives 49.9, which becomes 49.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // this method make the seekbar showing time while relate to total duration, for offline and online
    private String milliSecondToTimer(long milliSeconds) {
        // Turns milliseconds into "h:m:ss", or "m:ss" when under an hour. Seconds are padded to
        // two digits, but minutes and hours are not.
        String timerString = "";
        String secondString;
        // Example: 3,725,000 ms gives hours 1, minutes 2 and seconds 5, producing "1:2:05". 65,000
        // ms gives "1:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Padding to two digits turns 5 seconds into "05", so "1:5" never appears.
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;

    }

    //***********************************************************************************************
// start download file

    public void startDownload(String url) {

        // Checks for an existing copy first. If one exists, it plays that copy instead of
        // downloading. Otherwise it enqueues a DownloadManager request and registers the
        // completion receiver.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // show the download notification, also after it completes
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The existing copy at offline_URL is reused and goes straight to offline playback, with
        // no second download.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            // The spinner stays visible until the receiver or offline playback hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(this.getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name that offline_URL
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so the receiver can ignore completions of other downloads.
            downloadId = manager.enqueue(request);
            // allow the download manager to download what your file you declared
            // to register the download Broadcast
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on API 19 and above. On older devices,
                // completion never reaches it.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    //***********************************************************************************************
    // Broadcast receiver for the finished download

    private long downloadId = -1;

    /**
     * Runs on each broadcast that a download has completed and acts only on the one this activity
     * enqueued. It then shows the stored-file controls and prepares the new file for playback.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // downloadId starts at -1 and is set by enqueue. Any broadcast whose id differs is
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Prepared the file directory that have been downloaded. Call this method without
            // click the listen to current mp3 file
            // this beow line make download button invisible
            download_mp3_btn.setVisibility(View.INVISIBLE);
            // The spinner goes away, and the storage and offline buttons come back now that the
            // file exists.
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Recreates the offline player on the freshly written file. The player built in
            // onCreate had no file to open.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Pauses a streamed track, then goes to the parent list screen. FLAG_ACTIVITY_CLEAR_TOP
     * removes the screens above it, and finish() closes this screen.
     */
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent ii = new Intent(this,
                sound_poly_3_part_4_english_activity.class);
        // The online player is null until listen_online is pressed, so it is checked before use.
        if (mediaPlayer_online != null)
        {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ii);
        finish();


    }

    /**
     * Returns true only when write access to external storage is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The result arrives asynchronously in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * On a grant for this request code, the download starts. A denial, or an empty result from a
     * cancelled dialog, only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Initialises the ad SDK, adds a 50 dp banner to the container and requests its first ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);// facebook ads
        ad_view_container = findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    //facebook ads
    @Override
    protected void onRestart() {
        // Runs when returning from another screen such as the storage browser. It reloads the
        // banner and restores the buttons that the storage button hid.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // listen_online is INVISIBLE only after the storage button was pressed, so this block
            // runs only on return from that screen.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen button comes back only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline button is shown only when the stored file is actually present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Requests a fresh banner ad each time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players when the screen leaves the foreground and shows the play icons. It also
     * shows the storage button again.
     */
    @Override
    protected void onPause() {

        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting while the
            // screen is hidden.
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

    /**
     * Stops both updater loops before releasing the players, so no queued Runnable touches a
     * released MediaPlayer. It then destroys the banner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, because onCreate always assigns mediaPlayer_offline before
        // anything can throw.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
