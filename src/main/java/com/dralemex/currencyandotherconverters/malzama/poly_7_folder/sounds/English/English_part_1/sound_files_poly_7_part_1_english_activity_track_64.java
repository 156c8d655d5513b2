/*
 * Plays one audio track in two ways: streamed from a remote source, or from a copy saved in the
 * public Documents folder, which the system DownloadManager can fetch. onCreate wires the buttons,
 * builds both MediaPlayers through Online_prepareMediaPlayer and Offline_prepareMediaPlayer, and
 * hides the player controls until a listening mode is chosen. Each player has its own Handler and
 * Runnable, which redraw a 0 to 100 seek bar and the elapsed-time text once a second while it
 * plays. Downloading needs storage write permission. When the DownloadManager broadcast for the
 * enqueued id arrives, the offline player is rebuilt from the saved file. Lifecycle callbacks
 * pause playback, restore the choice buttons, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_64 extends AppCompatActivity {

    /**
     * The same source feeds the streaming player through setDataSource and is the URI of the
     * DownloadManager request in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID";

    /**
     * Relative File used only for its name: its string is shown as the title, used as the download
     * subpath and appended to build offline_URL.
     */
    File file = new File("poly 7 English track 64.mp3");

    /**
     * Absolute path in the external Documents folder, built when the activity object is
     * constructed; the download is written to this same place, the offline player reads from it,
     * and exists() on it decides between downloading and playing.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/"
            + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    String description = "";

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    /**
     * Matched in onRequestPermissionsResult so that a granted request goes on to startDownload.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    private ProgressBar progressBar;
    /**
     * A Handler made with no Looper argument binds to the constructing thread, so updater runs on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so that onPrepared starts the stream; while true the play/pause click
     * skips start(), because the player is still preparing; cleared in onPrepared and onPause.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    private final Handler handler_offline = new Handler();

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;

    /**
     * Last seek target in milliseconds, worked out from a touch on the online bar.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    /**
     * Playback position in milliseconds read on each updater tick, despite the name.
     */
    public long currentDuration;
    public long CurrentDuration_offline;

    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    /**
     * Hold the bar last touched; they end up as the same objects as playerSeekBar and
     * PlayerSeekBar_offline.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;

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

        View decorView = getWindow().getDecorView();

        // Fullscreen flag hides the status bar while this screen is shown.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();

        // getActionBar returns the framework bar, which can be null under an AppCompat theme, so
        // it is checked before hiding.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Progress and both sets of player controls start hidden, so only the choice buttons show
        // until a mode is picked.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_online.isPlaying()) {

                    // Removing the pending updater stops the once-a-second refresh while paused;
                    // updateSeekBar restarts it on resume.
                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                    // A paused stream gives the download and storage buttons back; they are hidden
                    // again when playback resumes.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {

                    // While the flag is set the player has not reached the prepared state yet, so
                    // start() is left to onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // If playback has not begun yet, isPlaying is false and no tick is scheduled;
                    // onPrepared then calls updateSeekBar to begin the loop.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline toggle, the same as the online one but without the preparing flag or the
                // download and storage buttons.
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

        // Returning false lets the SeekBar handle the touch itself and move its thumb; every down,
        // move and up event seeks again.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Seek bar runs 0..100, so map the percentage onto the track duration
                seekBar = (SeekBar) v;
                // Example: a 180000 ms track gives 180000 / 100 = 1800, and progress 25 gives 1800
                // × 25 = 45000 ms; the integer division drops any remainder below 100 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                // The label shows the position the player reports right after the seek.
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With permission granted, the download starts at once; otherwise the system
                // dialog is shown and the download is retried from onRequestPermissionsResult.
                if (checkPermission()) {

                    // startDownload plays the existing copy instead if the file is already on
                    // disk.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Only schedules a refresh if the offline player is already playing.
                    updateSeekBar_offline();

                    progressBar.setVisibility(View.VISIBLE);

                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_64.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {

                    requestPermission();

                }
            }
        });

        // Listen online rebuilds the stream player from scratch, releasing the previous one, then
        // shows the online controls and hides every choice button.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Online_prepareMediaPlayer();
                // The flag can be set after prepareAsync because the prepared callback is
                // delivered through the UI thread's looper, which is busy with this click until it
                // returns.
                start_online_when_prepared = true;

                // The freshly built player has not started, so the else branch sets the pause icon
                // ahead of playback.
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

        // Plays or pauses the saved copy; the button is only made visible once the file exists or
        // playback finished.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks these buttons for onRestart, which restores
                // them when the user comes back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent slideactivity = new Intent(sound_files_poly_7_part_1_english_activity_track_64.this,
                        Sd__card_mp3__Activity.class);
                startActivity(slideactivity);
            }
        });

        // Both bars run 0 to 100 so progress is a percentage; the touch listeners, updateSeekBar
        // and the buffering listeners all rely on this range.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String text_file_name = String.valueOf(file);

        file_name.setText(text_file_name);

        // The stream starts preparing as soon as the screen opens; the offline player prepares
        // only if the file already exists, otherwise its IOException is caught.
        Online_prepareMediaPlayer();

        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles the offline player and switches the screen to the offline controls; called from the
     * listen-downloaded button and from startDownload when the file is already present.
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

        // Online controls become INVISIBLE rather than GONE, which onRestart reads as a player
        // having been shown, and it then keeps listen_online hidden.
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
     * Releases any previous offline player and cancels its tick before creating a new one, so no
     * Runnable reads a released player; called from onCreate, from the completion listener and
     * from the download receiver.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The absolute Documents path is passed as a plain string path.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The total duration is only known once preparation completes, so the label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp_offline, int percent) {

                    // The buffering percent fits the bar's 0 to 100 range directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp_offline) {

                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);

                    textTotalDuration_offline.setText(R.string.zero);

                    // The listen button reappears so the finished track can be played again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset followed by a full rebuild leaves a new prepared player, so the next
                    // start() works from the beginning of the file.
                    mp_offline.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Before the file has been downloaded, setDataSource throws an IOException that is
            // caught here and hides the listen-to-downloaded button. The offline player then stays
            // unprepared until the download-complete receiver rebuilds it.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the offline player, using the remote source; an IOException from
     * setDataSource is swallowed, leaving the new player unprepared with no change on screen.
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
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // The duration is only valid after preparation, hence it is set in the
                    // prepared callback.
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
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);

                    textTotalDuration.setText(R.string.zero);

                    // Completion resets the controls and rebuilds the player, so the stream is
                    // prepared afresh for another play.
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
     * Refresh loop: while playing it sets progress to a percentage and posts updater one second
     * later, and updater calls back here, so the loop ends by itself once isPlaying turns false or
     * the callback is removed.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction; with integer division any position short of the
            // end would give 0. Example: 45000 / 180000 = 0.25, and × 100 gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()
                    / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()
                    / mediaPlayer_offline.getDuration()) * 100));

            // Same one-second loop for the offline player, driven by handler_offline and
            // updater_offline.
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            // Calling updateSeekBar first schedules the next tick, then the elapsed label is
            // refreshed from the current position.
            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();

            // Mirrors updater for the offline player and its own label.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss. Example: 125000 gives 0 hours, 2 minutes and 5 seconds, so
     * "2:05"; 3725000 gives 1 hour, then 125000 left, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The hours are stripped with the modulo first, so minutes stay within 0 to 59.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hour part and its colon appear only for tracks of an hour or more.
        if (hours > 0) {
            timerString = hours + ":";

        }
        // Only the seconds get a leading zero; the minutes are printed as they are.
        if (seconds < 10) {

            secondsString = "0" + seconds;

        } else {

            secondsString = "" + seconds;

        }

        timerString = timerString + minutes + ":" + secondsString;

        return timerString;
    }

    /**
     * If the file is already on disk it plays it instead; otherwise it queues a download into the
     * path offline_URL points to and registers onComplete to react when it ends.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_64.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // The download may run over mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // The public Documents folder plus the same file name reproduce offline_URL, which is
            // what lets the offline player and exists() find the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so onComplete can ignore completion broadcasts from other downloads.
            downloadId = downmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // The receiver is registered only on API 19 and above, each time a new download is
                // queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The broadcast carries the id of whichever download finished; any id other than ours
            // returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The file now exists, so the rebuilt offline player can prepare from it and fill in
            // its duration label.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {

        // Online playback is paused first.
        Intent slideactivity = new Intent(sound_files_poly_7_part_1_english_activity_track_64.this,
                sound_files_poly_7_part_1_english_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {

                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP removes activities stacked above an existing instance of the target instead of
        // adding another copy; finish then closes this screen.
        slideactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(slideactivity);
        finish();
    }

    private boolean checkPermission() {

        // Downloading into public external storage is gated on WRITE_EXTERNAL_STORAGE.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // The user's answer arrives asynchronously in onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                // An empty result array, as for a cancelled request, is treated as a denial and
                // shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {

                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_64.this,
                            R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initialises the Audience Network SDK, then adds a 50dp banner to the container and starts
     * loading it; adView is kept so the lifecycle methods can reload or destroy it.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // listen_online comes back only if no online controls were ever shown, meaning
            // imagePlayPause is still GONE.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only if the file exists now, since a download
            // may have finished meanwhile.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {

            // The banner is reloaded each time the activity restarts, and again on every resume.
            adView.loadAd();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {

            adView.loadAd();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown whenever the screen is left, so it is available on return.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag stops a preparation that finishes in the background from starting
            // the stream.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }


            // The icons switch to play; the pending ticks stop themselves on their next run
            // because isPlaying is false.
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
        // Both ticks are cancelled before the players are released, so no queued Runnable calls a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
