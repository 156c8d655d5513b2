/*
 * Plays one audio track either streamed from a remote URL or from a copy saved under the public
 * Documents folder, and downloads that copy through the system DownloadManager. Two MediaPlayer
 * instances, one for the stream and one for the saved file, each have their own Handler, Runnable,
 * seek bar and labels, and each is rebuilt by its prepare method, which releases the old player,
 * prepares asynchronously and prepares again after completion. While a player plays, a Runnable
 * posted once per second keeps its seek bar (0 to 100 percent) and elapsed-time label in step.
 * Button clicks, the download-complete broadcast and lifecycle callbacks decide which controls are
 * visible; the offline player is prepared in onCreate, the stream player only when listening
 * online is chosen. Storage permission is checked before downloading, and an ad banner is loaded
 * into a container in the layout.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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

import androidx.annotation.RequiresApi;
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

/**
 * Fields and methods ending in _offline serve the saved-file player and the rest serve the stream,
 * so a change to one path usually needs the mirrored change in the other.
 */
public class sound_files_poly_poly_12_english_activity_track_17 extends AppCompatActivity {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results for any
     * other code are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Last seek target in milliseconds, written only by the offline seek bar's touch listener.
     */
    public int PlayPosition_offline_int;
    /**
     * Elapsed position of the saved file, refreshed by updater_offline on each tick.
     */
    public long CurrentDuration_offline;
    public int playPosition;
    public long currentDuration;
    /**
     * Holds the SeekBar view last touched, cast inside the stream's touch listener.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    /**
     * Used both as the stream source and as the download URI, so changing it changes both paths.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Relative File holding only the track name; its string form is the on-screen title, the
     * download's file name and the tail of offline_URL.
     */
    File file = new File("poly 12  English track 17.mp3");
    /**
     * External storage root plus /Documents/ plus the name; it must match where startDownload
     * saves the file (the public Documents directory), or the offline player and the exists()
     * checks will look at a different path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Both handlers are created while the activity is constructed on the UI thread, so the
     * runnables they post run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Null until listening online is first chosen; onPause, onRestart and onDestroy depend on that
     * null check.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen-online click until the stream's onPrepared; the play button uses it to
     * avoid calling start() on a player still preparing, and onPause clears it so a late prepare
     * does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    /**
     * Created in onCreate and recreated after each completion and after each finished download.
     */
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private TextView file_name;

    private AdView adView;
    FrameLayout ad_view_container;

    @SuppressLint("SourceLockedOrientationActivity")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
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

        // Hides the status bar; the ActionBar is hidden too when getActionBar returns one, which
        // is why it is null-checked.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The spinner is shown only while a download is pending.
        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden; the listen and download buttons decide which set
        // appears.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Stays hidden until a download completes or playback of the saved file finishes.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Toggles the stream: pausing stops the one-second updater and brings back the download
        // and storage buttons; resuming hides them and restarts the updater.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the stream is still preparing and onPrepared will
                    // start it, so start() is only called on a player that already finished
                    // preparing.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the tick loop; it only reschedules itself if the player is now
                    // playing.
                    updateSeekBar();
                }
            }
        });

        // Same toggle for the saved file, without changing the action buttons.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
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

        // Progress is a 0 to 100 percentage turned into milliseconds. Example: a 245000 ms track
        // gives 2450 per step, so progress 40 seeks to 98000 ms; integer division drops the
        // remainder, so progress 100 can land up to 99 ms before the end.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb; the
                // seek runs on every touch event, including each move during a drag.
                return false;
            }
        });

        // Mirrors the stream's listener for the saved file, using the same percent-to-milliseconds
        // step.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Downloads only with storage permission; otherwise the system prompt is shown and
        // onRequestPermissionsResult starts the download if it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has effect only if the saved file is already playing; otherwise
                    // updateSeekBar_offline returns without scheduling.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Builds a fresh stream player and asks for playback once it is prepared. The new player
        // is not playing yet, so the else branch runs: the icon shows pause and updateSeekBar does
        // nothing until onPrepared starts the loop.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                // Set after the prepare call, yet still before onPrepared, because the player's
                // callbacks are delivered on this UI thread and cannot run until this click
                // handler returns.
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // Hides the four buttons with INVISIBLE rather than GONE; onRestart reads listen_online
        // being INVISIBLE as the sign that the storage screen was opened.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_mp3 = new Intent(sound_files_poly_poly_12_english_activity_track_17.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3);
            }
        });

        // Both bars work in percent, matching the buffering callbacks, which report 0 to 100.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_trim = String.valueOf(file);
        file_name.setText(file_name_trim);
        // Prepares the saved file at once; if setting its data source throws IOException, the
        // play-downloaded button is hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles the saved-file player and switches the screen to offline mode: offline controls
     * visible, stream controls INVISIBLE, all four action buttons GONE. Called by its button and
     * by startDownload when the file already exists.
     */
    private void offline_mp3_method() {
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
     * Replaces the offline player: stops its tick loop, releases the old instance, then sets the
     * path and listeners and prepares asynchronously. Called from onCreate, after the file
     * finishes playing, and from the download receiver.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // The total length is known only after preparation, so the label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    // The percent goes straight into the secondary progress because the bar's max
                    // is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset, then released and replaced inside
                    // Offline_prepareMediaPlayer, so the next play starts from a freshly prepared
                    // file at position zero.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; the player cannot be started until onPrepared has been called.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            // An IOException during setup ends here with the play-downloaded button hidden,
            // leaving the player unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the stream player the same way as the offline one, with the addition that
     * onPrepared starts playback if a listen-online click asked for it.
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
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // Duration is read only now, once preparation has finished.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion the flag is already false, so the replacement player
                    // prepares without starting; the play button then calls start() directly.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Preparing a stream can take a while; buffering updates meanwhile fill the bar's
            // secondary progress.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
        }
    }

    /**
     * Sets the bar to elapsed over duration in percent and posts updater a second later; updater
     * calls back into this method, so the loop ends by itself once the player stops playing.
     * Example: 98000 of 245000 ms gives 0.4, shown as 40.
     */
    @SuppressLint("SetTextI18n")
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the division fractional; in integer division the ratio would
            // stay 0 until the track ended.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    @SuppressLint("SetTextI18n")
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    @SuppressLint("SetTextI18n")
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Same percent calculation and one-second rescheduling as updateSeekBar, for the saved file.
     */
    @SuppressLint("SetTextI18n")
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        // Example: 3725000 ms gives 1 hour; the remainder 125000 gives 2 minutes and 5 seconds, so
        // the result is 1:2:05, with minutes not zero-padded.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Hours appear only after a full hour, so 59000 ms prints as 0:59.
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

    /**
     * If the file already exists at offline_URL it is played instead of downloaded; otherwise a
     * request allowed over Wi-Fi or mobile data is enqueued into the public Documents directory
     * and onComplete is registered for the system completion broadcast.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String view_URL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(view_URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so onComplete can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a download is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    /**
     * Acts only on the completion of the enqueued download: hides the spinner and download button,
     * shows the storage and play-downloaded buttons, and rebuilds the offline player.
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
            // Rebuilt so the player reads the file that now exists at offline_URL.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the track list with CLEAR_TOP, so an existing instance of that activity on the
     * stack is brought forward and the activities above it are closed; the stream is paused and
     * this activity finished, after which onDestroy releases the players.
     */
    @Override
    public void onBackPressed() {
        Intent back_pressed_btn = new Intent(sound_files_poly_poly_12_english_activity_track_17.this, English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        back_pressed_btn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_pressed_btn);
        finish();
    }

    /*need_permission_start*/
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was cancelled, and it is handled
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Initializes the ad SDK, creates a banner 50 dp high from the string resource id and adds it
     * to the container; it is reloaded in onRestart and onResume and destroyed in onDestroy.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // The listen-online button returns only if no stream player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Reloads the banner each time the activity comes back to the foreground.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players and shows play icons when the screen leaves the foreground; the tick
     * loops stop on their next run because isPlaying is then false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Made visible here so it is available when the user returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a stream that finishes preparing while the activity is in the background
            // does not start playing.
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
     * Stops both tick loops before releasing the players, so no queued runnable calls a released
     * player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Released without a null check because onCreate creates this player before anything can
        // fail.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
