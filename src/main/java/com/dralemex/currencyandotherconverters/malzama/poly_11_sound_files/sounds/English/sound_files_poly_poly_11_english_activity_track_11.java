/*
 * Plays one mp3 track in two ways, streamed from ViewURL or from a downloaded copy at offline_URL,
 * and downloads that copy through DownloadManager into the public Documents directory. Each way
 * has its own MediaPlayer, Handler, Runnable updater, SeekBar and time labels, and the two sets
 * are kept apart. The offline player is built in onCreate, while the online player is built only
 * when listen_online is pressed. While a player is playing, updateSeekBar and its updater call
 * each other every 1000 ms to move the bar and the time text. A finished download, matched by
 * downloadId, rebuilds the offline player, and the lifecycle methods pause both players, restore
 * hidden buttons and release everything.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_11 extends AppCompatActivity {

    /**
     * Remote source of the track: the online player's data source and the URI of the
     * DownloadManager request, both on the download button path and after a permission grant.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Relative File that carries only a name; String.valueOf(file) gives that name, used as the
     * label text, as the download's destination name and as the last part of offline_URL.
     */
    File file = new File("poly 11 English track 11.mp3");
    /**
     * Absolute path under the external storage root's Documents directory, the public directory
     * startDownload writes to, so exists() checks and the offline data source both look at the
     * downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    Button download_mp3_btn, listen_online, open_mp3_storage,
            listen_current_downloaded_mp3;


    String description = "";
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online after starting an async prepare; onPrepared starts playback and clears
     * it, and the play/pause button skips start() while it is set because the player may still be
     * preparing. onPause clears it so a stream finishing preparation in the background stays
     * silent.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration, file_name,
            textCurrentTime_offline, textTotalDuration_offline;


    /**
     * One handler per player, so removeCallbacks for one progress loop never cancels the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Millisecond positions computed from the 0–100 seek bar progress in the touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last positions read by the updaters, in milliseconds.
     */
    public long currentDuration, CurrentDuration_offline;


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

        // Hides the status bar; the framework action bar is hidden below only if one exists.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();


        // All player controls and the downloaded-track button start hidden; only the download,
        // listen-online and storage buttons show until the user picks a way to play.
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



        // This button becomes visible only after listen_online has created mediaPlayer_online.
        // Pausing removes the pending updater so the one-second loop stops, and resuming calls
        // updateSeekBar to restart it. The download and storage buttons show only while the stream
        // is paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the async prepare is still running, start() is left to onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts the next tick only if the player is already playing; a deferred start
                    // gets its loop from onPrepared instead.
                    updateSeekBar();
                }
            }
        });




        // Same toggle for the downloaded copy, without a deferred start, since this player is
        // prepared in onCreate or after the download finishes.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (mediaPlayer_offline.isPlaying())
                {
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


        // Maps the 0–100 progress to milliseconds. For example, with duration 245000 ms, integer
        // division gives 2450, and progress 40 seeks to 98000 ms. Returning false lets the SeekBar
        // still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }

        });

        // Offline copy of the same mapping; a player whose prepare failed reports no usable
        // duration here.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });



        // With WRITE_EXTERNAL_STORAGE granted, starts the download and hides every action button.
        // Otherwise it asks for the permission, and onRequestPermissionsResult starts the download
        // on a grant. If the file already exists, startDownload plays it instead of downloading.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only loops if the offline player is already playing, which is the case when
                    // startDownload found the file and started it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_11.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        // Each press releases any previous stream player and builds a new one. The flag is set
        // after the call, but before onPrepared can run on this thread. The fresh player is still
        // preparing, so isPlaying() returns false and the else branch runs.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Posts nothing yet because nothing is playing; onPrepared starts the loop
                    // after it starts playback.
                    updateSeekBar();
                }

                // Shows the stream controls and hides listen_online itself, so it comes back only
                // through onRestart while no stream player exists.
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


        // This button is shown only when the file is known to exist: after a finished download,
        // after an offline completion, or in onRestart.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });


        // Uses INVISIBLE rather than GONE on purpose: onRestart treats an INVISIBLE listen_online
        // as the sign that this screen was left for the storage list, and then shows the buttons
        // again.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_11.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // A max of 100 makes progress a percentage, the scale both the touch listeners and
        // updateSeekBar use, and the one buffering percent is reported in.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String set_file_name = String.valueOf(file);
        file_name.setText(set_file_name);

        // Prepared at start so a copy that is already on disk can play at once; if setDataSource
        // throws IOException, the downloaded-track button stays hidden.
        Offline_prepareMediaPlayer();



        // Loads the banner after the layout exists, since ads() looks up its container view.
        ads();

    }




    /**
     * Toggles the offline player and shows its controls. It uses INVISIBLE for the stream controls
     * so they keep their layout space, and hides the action buttons. It is called from the
     * downloaded-track button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        // Clears a progress bar a download may have shown.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player is now paused, so this call posts nothing and the loop stays stopped.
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


    /**
     * Builds a new offline player for offline_URL and prepares it asynchronously. It runs from
     * onCreate, after each completion and when the download broadcast arrives, so the player
     * always matches the file currently on disk.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            // Pending ticks are removed before release because updater_offline reads the player
            // through this field.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // The total time can only be read once preparation has finished; updateSeekBar_offline
            // posts nothing unless the player is playing.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.
                            getDuration()));
                    updateSeekBar_offline();
                }
            });
            // At the end of the track the labels and bar return to zero, and the player is reset
            // and then replaced through Offline_prepareMediaPlayer. The next press therefore plays
            // a freshly prepared player from the beginning.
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
            // Buffering is reported as a percentage, which fits the bar's 0–100 range as secondary
            // progress.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Returns at once; onPrepared is called later through the looper of the thread that
            // created the player, here the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An unreadable or missing file keeps the downloaded-track button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare cycle for the stream, called by listen_online and after each
     * completion. Releasing first and removing the pending updater keeps ticks off a released
     * player.
     */
    private void Online_prepareMediaPlayer() {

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
                public void onPrepared(MediaPlayer player) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared before starting, so the rebuild after completion prepares
                        // without starting and waits for a tap.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.
                            getDuration()));
                    // The player is playing now, so this call posts the first tick of the
                    // one-second loop.
                    updateSeekBar();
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
                    // start_online_when_prepared is already false here, so the new player stays
                    // paused and the icon shows play.
                    Online_prepareMediaPlayer();


                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Preparation of a network source happens in the background; the controls stay at
            // their old values until onPrepared runs.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }


    ////////////////////////---------********************-----------------------********************************
    ////////////////////////---------********************-----------------------********************************
    //********      seekerbar update according to their respective media players       ********************//////
    ////////////////////////---------********************-----------------------********************************
    ////////////////////////---------********************-----------------------********************************
    private final Runnable updater = new Runnable() {
        // updateSeekBar re-posts this runnable 1000 ms later only while the player plays, then the
        // time text is refreshed. The loop therefore ends by itself one tick after a pause or
        // completion, even without removeCallbacks.
        @Override
        public void run() {
            updateSeekBar();
          currentDuration  =  mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of updater, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
           CurrentDuration_offline  =  mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /**
     * The float cast keeps the ratio from truncating to 0. For example, position 98000 over
     * duration 245000 gives 0.4, and times 100 that is progress 40.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percentage for the offline player, posted on handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    ////////////////////////---------********************-----------------------********************************
    ////////////////////////---------********************-----------------------********************************
    //********      set duration or time for seekerbar according to their respective media players       ********************//////
    ////////////////////////---------********************-----------------------********************************
    ////////////////////////---------********************-----------------------********************************
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The remainder is below 3600000, so it fits an int before dividing by 60000.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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


    ////////////////////////---------********************-----------------------********************************
    ////////////////////////---------********************-----------------------********************************
    //********      download mp3       ********************//////
    ////////////////////////---------********************-----------------------********************************
    ////////////////////////---------********************-----------------------********************************
    public void startDownload(String ViewURL) {
        DownloadManager dm = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification shows while the download runs and stays after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
           offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same directory and name that offline_URL is built from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id lets onComplete ignore completion broadcasts for any other download.
            downloadId = dm.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1; onComplete is registered only after enqueue has replaced it with a real id.
     */
    private long downloadId = -1;

    /**
     * On the matching completion the download button and progress bar are hidden and the listen
     * and storage buttons shown. The offline player is rebuilt, because the one built in onCreate
     * had no file to read.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_11.this, English_sound_files_poly_11_activity.class);
        // Only the online stream is paused here.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();

        }

        // CLEAR_TOP removes any activities above the list screen if it is already in the task, and
        // finish() then closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    ////////////////////////---------********************-----------------------********************************
    ////////////////////////---------********************-----------------------********************************
    //********      get WRITE_EXTERNAL_STORAGE permission     ********************//////
    ////////////////////////---------********************-----------------------********************************
    ////////////////////////---------********************-----------------------********************************
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An interrupted request can deliver empty arrays, in which case nothing happens;
                // locationAccepted holds whether the single requested storage permission was
                // granted.
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (locationAccepted) {
                        startDownload(ViewURL);
                    } else {
                        Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    ////////////////////////---------********************-----------------------********************************
    ////////////////////////---------********************-----------------------********************************
    //********      ads      ********************//////
    ////////////////////////---------********************-----------------------********************************
    ////////////////////////---------********************-----------------------********************************

    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Initialises Audience Network, creates a 50 dp banner with the placement id from resources,
     * puts it in the container and requests an ad. The field and the local both look up the same
     * container view.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online hides itself once streaming begins, so an existing online player keeps
            // it hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
        // Requests a new banner ad each time the activity comes back to the foreground.
        if (adView != null) {
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        // The play icon is set even if the player was not playing; clearing the flag stops a
        // pending prepare from starting the stream, and the running tick loop ends on its next
        // check of isPlaying().
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }

        // Pauses the downloaded copy as well, so leaving by any route stops both players.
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
        // Pending ticks are removed before release because each updater calls into its player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is assigned in onCreate before anything that can throw, so it is not
        // null here.
        mediaPlayer_offline.release();

        if (adView != null) {
            // Frees the banner created in ads().
            adView.destroy();
        }
    }


}
