/*
 * Plays one audio track either streamed from a remote address or from a local copy in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. Each source has
 * its own MediaPlayer, Handler, Runnable, seek bar, time labels and play/pause image. Its prepare
 * method rebuilds that player, releasing the previous one, and prepares it asynchronously. While a
 * player is playing, its update method and its Runnable call each other once per second to move
 * the seek bar and the time label. Button clicks and lifecycle callbacks switch views between the
 * choice buttons and the player controls, and pause or release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_13 extends AppCompatActivity {
    /**
     * Choice buttons; their visibility, set across many handlers, signals which state the screen
     * is in.
     */
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online;
    Button open_mp3_storage;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline;
    /**
     * Each player has its own handler, so removing one progress loop never cancels the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private ProgressBar progressBar;
    /**
     * Last seek target in milliseconds for the online player, computed from the seek bar's 0 to
     * 100 scale.
     */
    public int playPosition;
    public long currentDuration;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    public int PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    public long CurrentDuration_offline  ;
    private TextView textTotalDuration_offline;
    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set after a stream is requested and cleared by onPrepared or onPause; while true, a tap on
     * play leaves the start to onPrepared instead of starting an unprepared player.
     */
    private boolean start_online_when_prepared;

    /**
     * Remote source, used both for streaming and as the download URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=" + "1ekd6OU4QG17MJqe5Kp7V-tWbW7G9zdjj";
    /**
     * Relative name only; it is the file name shown on screen and the download's destination name.
     */
    File file = new File("poly 12  English track 13.mp3");
    /**
     * The download goes to the public Documents directory under the same name, so a finished
     * download lands at this path, which the offline player reads.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * One tick of the online progress loop: updateSeekBar reposts this Runnable after 1000 ms only
     * while playing, so the loop stops once playback pauses or ends.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // Stored in a field and formatted for the label, for example 65000 ms shows as 1:05.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }

    };
    /**
     * Same loop as updater, for the offline player and its own handler and views.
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
     * Finds the views, hides all player controls so only the choice buttons show, wires the
     * listeners, sets both seek bars to a 0 to 100 scale and prepares the offline player at once
     * so a saved file is ready to play.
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

        // Hides the status bar; the action bar is hidden only when getActionBar returns one.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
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

        // Toggles the online player; the choice buttons show while paused and hide while playing.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This image is visible only after listen_online was tapped, which builds
                // mediaPlayer_online first.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {

                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-per-second progress loop that pausing removed.
                    updateSeekBar();
                }

            }
        });
        // Toggles the local player with the same pause and resume steps, without touching the
        // choice buttons.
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
        // Maps the touched progress to a time in integer steps: a 185000 ms track at progress 40
        // gives 185000 / 100 = 1850, then 1850 * 40 = 74000 ms.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping as the online bar, applied to the offline player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });

        // Without storage permission the click only asks for it, and a grant then starts the
        // download from onRequestPermissionsResult.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkPermission()) {
                    // If the file already exists, startDownload plays it instead of downloading.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the local player is already playing; otherwise it
                    // posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });
        // Requests a fresh stream and shows the online controls in place of the choice buttons.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new, unprepared player, so the branch below always takes the else path:
                // it shows the pause icon, and its updateSeekBar call does nothing until
                // onPrepared starts playback.
                Online_prepareMediaPlayer();
                // Set after prepareAsync is called, but the prepared callback is delivered later
                // on this thread's Looper, so onPrepared still sees true and starts playback.
                start_online_when_prepared = true;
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
        // Shows the local player controls and toggles playback via offline_mp3_method.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // Hides the choice buttons with INVISIBLE rather than GONE; onRestart tests listen_online
        // for INVISIBLE to know the user is coming back from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_13.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent; the touch handlers and update methods convert between percent
        // and milliseconds.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_info = String.valueOf(file);
        file_name.setText(file_info);
        // Done at start-up so a file already on disk can play without another prepare; if it is
        // absent, the IOException branch hides the listen button.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the local player, then shows its controls and hides the online controls and every
     * choice button.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();

        } else {

            // Relies on Offline_prepareMediaPlayer having prepared the player; the button that
            // calls this is shown only after onComplete or the offline completion callback, both
            // of which rebuild it.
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

    /**
     * Builds the local player from offline_URL. The previous instance and its pending progress
     * tick are dropped first, so only one local player and one loop exist at a time.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Assigned before the try, so mediaPlayer_offline is non-null after the first call even
        // when the data source fails; onDestroy relies on this.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Once prepared, the total length label is filled in; the loop call starts ticking
            // only if playback is already running.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // Percent from the player is applied directly, matching the bar's maximum of 100.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the controls reset to zero and the play icon, and the listen
            // button is shown again for a replay.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Reset before rebuilding; the prepare call below then releases this instance
                    // and creates a new, prepared one for the next play.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous; duration and seeking are only meaningful after
            // onPrepared fires.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the local file cannot be opened, the listen button is hidden so nothing offers
            // to play a missing file.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    private void Online_prepareMediaPlayer() {
        // A new player is built on each call, and the previous one is released first. The
        // onPrepared callback starts playback itself once the stream is ready.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // Replaces the field at once, so the click handlers and updater always act on the newest
        // player.
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared before starting, so later prepares, such as the one
                    // after completion, do not auto-play.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // After the track ends, the controls reset and a new stream is prepared; the flag is
            // false by then, so it waits for a tap on play.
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
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    /**
     * Converts position to percent, for example 30000 ms of 120000 ms gives 0.25 * 100 = 25, and
     * schedules the next tick only while playing, which makes the loop stop itself.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from truncating to 0 before it is scaled by 100.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, using its own bar and handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. For example, 3725000 ms gives hours 1, remainder 125000,
     * minutes 2, seconds 5, so "1:2:05"; 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timerString = "";
        String secondsString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));

        int minute = (int) (milliSeconds % (1000 * 60 * 60));
        int minutes = (minute / (1000 * 60));
        int second = (minute % (1000 * 60));
        int seconds = (second / 1000);
        // Hours appear only when non-zero, and minutes are never zero-padded.
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Seconds are padded to two digits, so 5 becomes "05".
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;


    }

    /**
     * Plays the local copy if it already exists; otherwise enqueues a download to Documents under
     * the file's name, shows progress, and registers the completion receiver.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager)(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_12_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed for this download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually enqueued. It reacts
                // only to the download-complete broadcast of this request.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Runs when any download completes while registered; after the id check it announces the file
     * and rebuilds the offline player, whose earlier prepare had no file to read.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the id extra yields -1, which never matches once an id has been
            // stored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Switches from the downloading state to one offering playback of the new file and the
            // storage screen.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // Rebuilding after the file exists lets the earlier failed preparation be replaced by
            // a working player.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the track list activity: FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of
     * it and clears what is above it, and finish closes this screen.
     */
    @Override
    public void onBackPressed() {
        // Only the online player is paused here. onPause then pauses both.
        Intent in = new Intent(this, English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online != null) {

            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    /**
     * Handles only this screen's storage request. The first result decides, and an empty result
     * array, as when the request is interrupted, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts the download directly, without the view changes the download button's
                // click makes.
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, the permission the download and local file use here.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Adds a 50 dp banner to the layout's ad container; the AdView is kept in a field so the
     * lifecycle methods can reload and destroy it.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create a banner's ad view with a unique placement ID
        String ban = getString(R.string.facebook_banner);
        // The placement id is read from a string resource.
        adView = new AdView(this, ban, AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    /**
     * Coming back from another screen, restores the choice buttons that open_mp3_storage made
     * invisible.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if no stream was ever created; once a player
            // exists, the online controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-local button is shown only if the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }

    }

    /**
     * Requests a new banner each time the screen comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses whichever players are playing and shows play icons. The open-storage button is made
     * visible on each pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream still preparing in the background from starting
            // while the screen is not shown.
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
     * Stops both progress loops before releasing the players, so no pending tick queries a
     * released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once the user has listened online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed; onCreate always assigns this player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
