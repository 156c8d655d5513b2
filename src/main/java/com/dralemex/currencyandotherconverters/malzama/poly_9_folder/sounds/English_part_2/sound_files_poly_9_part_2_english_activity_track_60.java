/*
 * Plays one fixed audio track either streamed from a remote URL or from a downloaded copy in the
 * public Documents folder. Each source has its own MediaPlayer, seek bar, time labels and
 * play/pause icon. onCreate wires the buttons, hides every player control and prepares the offline
 * player at once, while the online player is only built when listen_online is tapped. Downloads go
 * through DownloadManager, and a broadcast receiver that matches downloadId rebuilds the offline
 * player once the file lands. Each player has its own Handler and Runnable that repeat every
 * second while playing to move the seek bar and the current-time label, and both seek bars run
 * from 0 to 100 as a percentage of the track.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

import android.Manifest;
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

public class sound_files_poly_9_part_2_english_activity_track_60 extends AppCompatActivity {
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set to true when online listening is requested, so that onPrepared starts playback. It is
     * cleared there once playback starts, and again in onPause. While it is true, the play/pause
     * click does not call start, because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    Button listen_online;
    private ImageView imagePlayPause;
    /**
     * One address serves both as the streaming source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1CxVUhqfklh2lVHvi3efZsGeia4murq_w";
    /**
     * Created with no Looper argument during construction, so it is bound to the main thread and
     * updater can touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Holds the last read playback position in milliseconds. It is not the track length.
     */
    public long currentDuration; // for online mp3
    //to get the time of seek bar online mp3
    public SeekBar seekBar;
    /**
     * Target position in milliseconds, derived from the seek bar percentage.
     */
    public int playPosition;//to get the time  of seek bar online mp3

    private ProgressBar progressBar;
    /**
     * Holds only a bare file name with no directory. Its string form is shown as the title and
     * used as the download file name.
     */
    File file = new File("poly 9  English track 60.mp3");
    /**
     * Must point to the same place the download is saved to, which is DIRECTORY_DOCUMENTS plus the
     * same name. Existence checks and offline playback both read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file); //to open the file from storage offline
    private MediaPlayer mediaPlayer_offline;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    public long CurrentDuration_offline; // for offline mp3
    public SeekBar seekBar_offline;//to get the time of seek bar offline mp3
    public int PlayPosition_offline_int;//to get the time of seek bar offline mp3
    Button download_mp3_btn;
    private TextView file_name;
    Button open_mp3_storage, listen_current_downloaded_mp3;
    //fb ads
    private AdView adView;
    FrameLayout ad_view_container;

    String description = "";// to download mp3


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name= findViewById(R.id.file_name_online_offline_screen);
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

        //-----full screen------
        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        decorView.setSystemUiVisibility(uiOptions);
// Hide the action bar too.
        ActionBar actionBar = getActionBar();
        // The framework action bar may be absent, so it is only hidden when non-null.
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        //hide the progress bar
        progressBar.setVisibility(View.GONE);
        //hide the buttons
        imagePlayPause.setVisibility(View.GONE);
        // Both sets of player controls start hidden. listen_online reveals the online set, and
        // offline_mp3_method reveals the offline set.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //listen mp3 online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The updater is removed before pausing so no pending tick moves the seek bar
                // afterwards. While paused, the download and storage buttons come back.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    //show the buttons
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the player is still preparing, starting is left to onPrepared. Only a
                    // player that has already been prepared is started here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // updateSeekBar only schedules the next tick when the player is playing. If
                    // preparation is still pending, the loop begins in onPrepared instead.
                    updateSeekBar();
                    //hide the buttons
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                }
            }
        });
        //listen mp3 offline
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
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Converts the 0–100 progress to milliseconds. The duration is divided by 100 with
                // integer division first, then multiplied by the progress. For example, a duration
                // of 185,000 ms at progress 40 gives 1,850 × 40 = 74,000 ms, shown as 1:14.
                // Returning false lets the SeekBar still handle the touch itself.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View view) {
                // With write permission the download starts now. Otherwise the permission is
                // requested, and onRequestPermissionsResult starts the download once it is
                // granted.
                if (checkPermission()) {
                    startDownload(ViewURL);//to download the mp3
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_60.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //prepare online mediaPlayer_online
                Online_prepareMediaPlayer();
                // The flag is set after the player is built, yet onPrepared still sees it.
                // prepareAsync delivers its callback on the main thread, which only runs after
                // this click handler returns.
                start_online_when_prepared = true;
                // A freshly built player is not playing yet, so the else branch normally runs and
                // shows the pause icon before sound begins.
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
                //hide buttons
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        //open the offline file
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback of the downloaded copy and switches the screen to the offline
                // controls.
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hide button
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_60.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars use a 0–100 scale, which also matches the buffering percentage fed into their
        // secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Convert the File object to a String
        String fileString = String.valueOf(file);
        // String.valueOf on a relative File returns the path exactly as given, here just the file
        // name.
        file_name.setText(fileString);
        // The offline player is prepared up front so that it is ready whenever the downloaded file
        // is already on storage.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Relies on mediaPlayer_offline having been built by Offline_prepareMediaPlayer. The online
     * controls are set INVISIBLE, keeping their space, while the action buttons are set GONE. It
     * is reached from the listen-downloaded button, and from startDownload when the file already
     * exists.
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
     * Builds a fresh player on every call. onPrepared only fills in the duration and does not
     * start playback. Any exception is caught, and an IOException also hides the
     * listen-to-downloaded button; the player is left created but unprepared.
     */
    private void Offline_prepareMediaPlayer() {// to prepare  the  offline mediaPlayer_offline
        // The old player's updater is removed before release, so no tick reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path built from external storage, Documents and the
            // file name.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            //prepareAsync : prepare it but not block the UI thread
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // Resets the offline controls to zero and shows the listen-downloaded button
                    // again. Rebuilding the player lets the next press play from the beginning.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The parameter shadows the field, but it is the same player that completed.
                    // Offline_prepareMediaPlayer then releases it and creates a new one.
                    mediaPlayer_offline.reset();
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

    private void Online_prepareMediaPlayer() {// to prepare  the  online mediaPlayer_online
        // Follows the same rebuild pattern as the offline player: stop its loop, release it, and
        // create it anew.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            //prepareAsync : prepare it but not block the UI thread
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed once, so a later prepare (after completion) waits for
                    // the play button instead of starting by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Now that playback may be running, this starts the once-per-second loop and
                    // shows the total length.
                    updateSeekBar();
                }
            });
            //--------------------------------------------------------------
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Shows the buffered share of the stream on the same 0–100 scale as the bar.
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
                    // Resets the finished player, then rebuilds it with the flag left false, so
                    // the track waits at zero for the next press.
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

    private void updateSeekBar() {
        // Forms a loop with updater: each tick calls this method again and reschedules itself one
        // second later. The loop ends by itself once the player is paused or finished, because
        // isPlaying is then false.
        if (mediaPlayer_online.isPlaying()) {
            // The float cast is what keeps fractions. With int division every position before the
            // end would give 0. For example, 74,000 / 185,000 = 0.4, and × 100 gives progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage calculation and one-second rescheduling as the online bar, applied
            // to the offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Schedules the next tick first, through updateSeekBar, then refreshes the
            // current-time label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // The offline twin of updater, driven by handler_offline.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    private final Handler handler_offline = new Handler();

    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";
        // Splits milliseconds into hours, then minutes within the hour, then seconds within the
        // minute. For example, 3,725,000 ms gives 1 hour; the remainder 125,000 gives 2 minutes;
        // the remainder 5,000 gives 5 seconds.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int second = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);
        // The hours part only appears when it is at least one, so 74,000 ms prints as "1:14".
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds are padded to two digits, so the example of 3,725,000 ms prints as
        // "1:2:05".
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }

    //---------------------------------------------

    //to download
    public void startDownload(String url_download_mp3) {
        // If the file already exists at offline_URL, nothing is downloaded and it is played at
        // once. Otherwise a request is enqueued that saves to public Documents under the same
        // name, its id is stored, and a completion receiver is registered.
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url_download_mp3);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // This destination is what makes offline_URL find the finished file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The enqueue id is stored so the receiver can ignore completions that belong to other
            // downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a new download is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    ///////////
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, so only the id
            // stored by startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);// open the offline mp3
            updateSeekBar_offline();
            // Rebuilds the offline player so that it reads the file now present at offline_URL.
            Offline_prepareMediaPlayer(); // to prepare the offline file
        }
    };


    @Override
    public void onBackPressed() {
        // Returns to the track list activity. CLEAR_TOP removes any activities above it in the
        // task, and finish ends this screen so onDestroy releases the players.
        Intent intent = new Intent(this, sound_files_poly_9_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            // Only the online player is paused here. Both players are released later in onDestroy.
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //------------------------------------------------

    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        // Download and offline storage both depend on WRITE_EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // The result arrives in onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was cancelled. Only an explicit grant
                // starts the download.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    ////////////////////////// fb ads
    //--------ads
    private void ads() { // BANNER ads
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The Audience Network SDK is initialised before the banner is created.
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create a banner's ad view with the placement ID from the resources.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // The banner is placed into the container before loadAd requests its content.
        adContainer.addView(adView);
        //---------------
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
            // The online button comes back only if online listening was never started. Once a
            // player exists, its controls are already on screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only when the file is actually on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested when coming back to this screen.
        if (adView != null) adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players may exist, or only the offline one, so each is checked separately.
        //show button
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The play icon is set whether or not the player was playing, matching the paused
            // state on return.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The offline player is paused only if it is currently playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tick loops are removed before the players are released, so no pending Runnable runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) mediaPlayer_online.release();
        // No null check is needed here, because onCreate always creates this player before its try
        // block can fail.
        mediaPlayer_offline.release();
        // The banner view is destroyed together with the activity.
        if (adView != null) adView.destroy();
        //------------------------------------------------------------
    }
}
