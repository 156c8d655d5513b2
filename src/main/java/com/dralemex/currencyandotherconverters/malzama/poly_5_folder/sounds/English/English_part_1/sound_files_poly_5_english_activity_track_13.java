/*
 * Plays one English audio track from one of two sources: streamed from a web address, or read from
 * a copy downloaded to the public Documents folder. Each source has its own MediaPlayer, seek bar,
 * time labels and Handler-driven refresh loop. onCreate wires the buttons, hides the player
 * controls and prepares the offline player against the local path, while listen_online builds the
 * streaming player on demand. Downloads go through DownloadManager, and a receiver filtered by the
 * saved download id re-prepares the offline player once the file lands. Button visibility is
 * shared state: handlers switch it between VISIBLE, INVISIBLE and GONE, and onRestart reads
 * INVISIBLE on listen_online to restore the buttons after the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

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

public class sound_files_poly_5_english_activity_track_13 extends AppCompatActivity {

    /**
     * Source for both the streaming player and the download request, so both use the same address.
     */
    String ViewURL =
            "https://drive.google.com/uc?export=download&id=153HVUZQ3ZH3vsYavqIdVeNdHRphumDrf";

    /**
     * Relative File used only for its name: String.valueOf(file) yields the bare name, which
     * becomes the title label and the download file name.
     */
    File file = new File("poly 5 English track 13.mp3");
    /**
     * Absolute path under external storage Documents that matches where startDownload asks
     * DownloadManager to save the file, so the offline player and the exists() checks read the
     * downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private TextView file_name;
    String description="";
    Button listen_current_downloaded_mp3,download_mp3_btn, listen_online,open_mp3_storage;
    /**
     * Positions last read by the two refresh runnables, in milliseconds.
     */
    public long CurrentDuration_offline;
    public long currentDuration;
    /**
     * Seek targets in milliseconds, computed from seek bar progress in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Each Handler drives one player's refresh runnable; removing its callbacks before a pause or
     * release stops the loop from reading a stopped player.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online while the stream is still preparing so that onPrepared starts playback;
     * cleared there or in onPause so a late preparation does not start sound.
     */
    private boolean start_online_when_prepared;
    /**
     * Created in onCreate and rebuilt after each completion and after each finished download.
     */
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    FrameLayout ad_view_container;
    private AdView adView;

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

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Only the listen-online, download and storage buttons stay visible at start; each
        // player's controls appear only when that source is chosen.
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


        // imagePlayPause
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if Online condition to play audio file
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, onPrepared starts it and clears the
                    // flag, because MediaPlayer accepts start only once it is prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second refresh loop, which posts nothing unless the player
                    // is playing.
                    updateSeekBar();
                }
            }
        });

        //imagePlayPause_offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if Offline condition to play audio file
                if (mediaPlayer_offline.isPlaying()) {
                    // Removing the pending refresh first keeps the loop from moving the bar after
                    // the pause.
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

        // PlayerSeekBar controller for Online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch event, moves included, so the player follows the thumb while
                // dragging; returning false leaves the SeekBar to handle the touch and move its
                // thumb.
                seekBar = (SeekBar) v;
                // The bar runs 0 to 100, so each step is a hundredth of the duration, with integer
                // division done first: a duration of 200000 ms gives 2000 per step, and progress
                // 30 seeks to 60000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // PlayerSeekBar_offline controller for Offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar: a 180500 ms track gives
                // 1805 per step, so progress 50 seeks to 90250 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //download mp3 btn
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading needs write access to external storage; without it the system
                // request dialog is shown, and onRequestPermissionsResult starts the download if
                // access is granted.
                if (checkPermission()){
                    // If the local file already exists, startDownload plays it through
                    // offline_mp3_method instead; otherwise the onComplete receiver brings the
                    // storage and listen-downloaded buttons back when the download finishes.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else{
                    requestPermission();
                }
            }
        });

        //listen_online btn
        listen_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each press builds a fresh streaming player and releases any earlier one;
                // preparation is asynchronous and its callback arrives later on the main thread,
                // so setting the flag after this call still lets onPrepared start playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing yet, so this takes the else
                // branch: it shows the pause icon ahead of the start, and updateSeekBar posts
                // nothing until onPrepared calls it again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Shows the online controls and removes the source-choice buttons from the layout.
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

        // Listen to the downloaded mp3 from the download location
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // open MP3 storage btn to method
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The storage button is the only code here that sets INVISIBLE rather than GONE,
                // which lets onRestart tell that the storage screen was opened and restore these
                // buttons on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_downloaded_mp3 = new Intent(sound_files_poly_5_english_activity_track_13.this, Sd__card_mp3__Activity.class);
                startActivity(open_downloaded_mp3);
            }
        });

        // set player seekBars max value
        playerSeekBar.setMax(100);
        // Both bars run 0 to 100 as a percentage of the track, and the seek and progress formulas
        // depend on that maximum.
        PlayerSeekBar_offline.setMax(100);



        // File.toString returns the path the File was built with, which here is just the file
        // name.
        String text_file_name = String.valueOf(file);
        file_name.setText(text_file_name);

        // using for downloaded mp3 files from download location
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles local playback and swaps the screen to the offline controls, hiding the online
     * controls and the source buttons. It is reached from the listen-downloaded button and from
     * startDownload when the file already exists, and it calls start directly on the player that
     * Offline_prepareMediaPlayer prepared.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this posts nothing, because the refresh re-posts only while playing.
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

        // INVISIBLE hides the online controls but keeps their space in the layout.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //	 method using for downloaded mp3 files from download location
    private void Offline_prepareMediaPlayer() {
        // Builds a fresh local player on each call; the old player's refresh loop is cancelled
        // before release so the runnable never reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path is set even before any download exists; if setting it throws an
            // IOException, the catch hides the listen-downloaded button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Preparation shows only the total time; the refresh call posts nothing until
                    // playback starts.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    // Buffering percent is shown as the bar's secondary progress, in the same 0 to
                    // 100 range.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // At the end of the track the labels reset and the listen-downloaded button
                    // comes back so the track can be replayed from there.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Preparing again releases this player and makes a new one, so the next start
                    // from the listen button plays from the beginning.
                    Offline_prepareMediaPlayer();
                }
            });
            // onPrepared runs later, once preparation finishes in the background.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    private void Online_prepareMediaPlayer() {
        // Same rebuild pattern as the offline player, but for the stream address; it runs from
        // listen_online and again from its own completion listener.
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
                    // Total time is shown whether or not this callback started playback.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After reset, the player is rebuilt and prepared again without the start
                    // flag, so it waits with the play icon until the play/pause button is pressed.
                    mediaPlayer_online.reset();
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

    // private final Runnable updater using for Online with private final Handler handler
    private final Runnable updater = new Runnable () {
        @Override
        public void run() {
            // updateSeekBar moves the bar and re-posts this runnable one second later while
            // playing, so the two form a loop that ends on pause, on completion or on
            // removeCallbacks.
            updateSeekBar();
            // The label shows the position read at this moment; for example, 65000 ms shows as
            // 1:05.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // private final Runnable updater_offline using for Offline with private final Handler handler_offline
    private final Runnable updater_offline = new Runnable () {
        @Override
        public void run() {
            // Same loop for the local player, driven by handler_offline.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // method using for Online  update Seek Bar at play
    private void updateSeekBar() {
        // Progress is position over duration as a percent: 60000 ms of 200000 ms gives 0.3, so
        // progress 30; the float cast keeps the fraction from truncating to zero.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Re-posting only while playing is what lets the loop stop.
            handler.postDelayed(updater,1000);
        }
    }

    // method using for Offline update Seek Bar at play
    private void updateSeekBar_offline() {
        // Same percentage as the online bar: 45000 ms of 180000 ms gives progress 25.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition()/ mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    //method using for Milli Second To Timer for textCurrentTime textTotalDuration
    private String milliSecondToTimer(long milliSeconds) {
        // Formats milliseconds as h:m:ss or m:ss. For 3725000 ms: hour 1, 125000 left, minute 2,
        // 5000 left, seconds 5, giving 1:2:05. Minutes are not zero-padded, and the hour part
        // appears only from one hour up.
        String timerString = "";
        String secondString = "";
        int hour = (int) (milliSeconds / (3600 * 1000));
        int remaining_minute = (int) (milliSeconds % (3600 * 1000));
        int minute = remaining_minute / (60 * 1000);
        int remaining_second = remaining_minute % (60 * 1000);
        int seconds = remaining_second / 1000;
        if (hour > 0) {
            timerString = hour + ":";
        }
        // Seconds under ten get a leading zero, so 65000 ms reads 1:05 rather than 1:5.
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }

    //download mp3 to the method
    public void startDownload(String viewURL) {
        // The request is built before the existence check but enqueued only when the local copy is
        // missing; an existing file is played instead of being downloaded again.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the same name that offline_URL points
            // at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered on each enqueue, and only on API 19 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    // Download complete Toast
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The download id in the intent is checked, so only this download's completion
            // broadcast runs these steps.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // The download button is hidden and the storage and listen-downloaded buttons are
            // shown, since the local copy now exists.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file was missing when startDownload ran, so the player prepared earlier had
            // nothing to read; a fresh preparation points at the newly written file.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Only the online player is paused here. onPause pauses both.
        Intent a = new Intent(sound_files_poly_5_english_activity_track_13.this, sound_poly_5_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP returns to an existing instance of the part-list screen instead of stacking a
        // new one, and finish closes this screen so onDestroy releases both players.
        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
        finish();
    }

    // method checkPermission to the request Permission
    private boolean checkPermission() {
        // Returns true only if WRITE_EXTERNAL_STORAGE is held; the download button checks this
        // before each download.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    // method requestPermission If denied
    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted, and it is handled the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Starts the download directly; unlike the download button handler, this path
                    // leaves button visibility as it was.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    private void ads() {
        // Initializes the ad library, then adds a 50dp-high banner to the container and loads it;
        // the placement id comes from a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // Online listening is offered again only if no streaming player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the local file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner on each restart, and onResume reloads it as well.
        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting after the
            // user has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Refresh loops are cancelled before the players are released so no pending runnable reads
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once listen_online was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists by this point.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
