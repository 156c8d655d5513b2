/*
 * Plays one audio track either by streaming it from a URL or from a downloaded copy in the public
 * Documents folder. Each source has its own controls (play/pause image, seek bar and time texts),
 * driven by its own MediaPlayer and its own Handler polling loop. The online player is built only
 * when listen_online is pressed and starts once asynchronous preparation finishes. The offline
 * player is prepared at creation from the local path and rebuilt after each completion or finished
 * download. A DownloadManager request writes to that same path, and a broadcast receiver matched
 * on the stored download id reveals the play-downloaded button.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_5 extends AppCompatActivity {
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;

    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult, so only this
     * screen's storage request triggers a download.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private TextView file_name;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;

    /**
     * Holds the last polled online playback position in milliseconds, written by updater once per
     * second while playing.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Millisecond target computed from the touched seek bar's percent progress; seekBar and
     * seekBar_offline below hold the touched view cast to SeekBar.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;


    // URLs

    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A relative File, so String.valueOf(file) yields just the name; that name is shown on screen
     * and used as the download's file name.
     */
    File file = new File("poly 10 English track 5.mp3");
    /**
     * Resolves to <external storage>/Documents/<name>, the same location
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to. This ties the
     * offline player and the exists() checks to the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";


    // Media Player and Handlers

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online and cleared by onPrepared or onPause; while true, a play tap does not
     * call start() because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Both handlers are created during construction on the main thread, so the posted updaters run
     * on the UI thread and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    // ADS

    private AdView adView;
    FrameLayout ad_view_container ;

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

        // At start only the file name, listen_online, download and open-storage buttons stay
        // visible; the player controls and the play-downloaded button appear later.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image only becomes visible through listen_online, which creates
                // mediaPlayer_online first, so the player is non-null here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If preparation has not finished yet, only the icon changes; onPrepared
                    // starts playback itself while the flag is still set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second polling loop, which stops by itself when
                    // updateSeekBar finds the player not playing.
                    updateSeekBar();
                }

            }
        });

        // The offline player exists from onCreate onward, and this image is shown only by
        // offline_mp3_method, so no null check is made.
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
                // Progress is a percent (max 100), and getDuration is an int, so integer division
                // applies: a 185000 ms track gives 1850 per step, and progress 40 seeks to 74000
                // ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the touch to the SeekBar's own handling, so its thumb
                // still moves.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // file's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        // Download Button

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the write-storage permission the request dialog is shown instead, and
                // the download starts from onRequestPermissionsResult if granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only takes effect if the offline player is already playing; otherwise
                    // updateSeekBar_offline posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_5.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });


        // Listen Online Button

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and starts a new asynchronous preparation;
                // onPrepared runs later on the main thread, after this handler returns and the
                // flag below is set.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the else branch is the one taken;
                // its updateSeekBar call posts nothing until onPrepared calls it again.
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


        // Play offline audio button on click

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE is set on listen_online only here, so onRestart reads it as the sign
                // that the user is coming back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_mp3 = new Intent(sound_files_poly_poly_10_english_activity_track_5.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3);
            }
        });


        // Both bars work in percent, which matches the *100 in the update methods and the /100 in
        // the touch handlers.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileName = String.valueOf(file);
        file_name.setText(fileName);


        // Prepared now so that a file downloaded in an earlier session is ready to play; if the
        // file is absent, the IOException path keeps its button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles the offline player and switches the screen to offline mode. Online controls become
     * INVISIBLE rather than GONE, so they keep their layout space, while the four action buttons
     * are removed with GONE.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after the pause, when the player is no longer playing, so it posts nothing
            // and the offline loop stays stopped.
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
     * Releases any earlier player before building a new one. It runs at creation, after each
     * completion and after a finished download, so each new player picks up the file as it is on
     * disk at that moment.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // Removing pending updates first keeps updater_offline from querying the player that
            // is about to be released.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Assigned before the try block, so mediaPlayer_offline is non-null after onCreate even
        // when the data source fails.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is only valid once prepared, so the total time text is filled
                    // here instead of at creation.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage fits the bar's 0 to 100 range directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset the completed player is released by the recursive call, which
                    // creates a fresh one and prepares it again for the next play.
                    mediaPlayer.reset();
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
            // A failed IOException from setDataSource or prepareAsync leaves the play-downloaded
            // button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare sequence as the offline version but with the stream URL. Only
     * listen_online and its own completion callback call it, so the online player exists only once
     * streaming has been requested.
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
                    // The duration is known only after preparation, so the total time is set here;
                    // the following updateSeekBar starts the polling loop once playback has begun.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Completion resets the UI to zero and rebuilds the player; the new one is
                    // prepared but not started, because the flag was cleared in onPrepared.
                    mediaPlayer.reset();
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
     * Each run reschedules itself through updateSeekBar while the player plays, then shows the
     * current position. This gives one tick per second until playback pauses or ends.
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
     * Offline counterpart of updater, with the same self-rescheduling through
     * updateSeekBar_offline and the same stop condition.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Position over duration as a float, scaled to percent and truncated: 74000 of 185000
            // ms gives 0.4, so progress is 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posting only while playing is what ends the loop; a paused or finished player is not
            // polled again.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with the hour shown only when non-zero and the minutes
     * left unpadded.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        String minuteString;
        // For 3725000 ms: hour = 1, the remainder 125000 gives minute = 2, and 5000 gives second =
        // 5, producing "1:2:05"; 74000 ms gives "1:14".
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hour > 0) {
            timerString = hour + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = second + "";
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }

    /**
     * If the file is already at offline_URL, it plays it instead of downloading. Otherwise it
     * enqueues a DownloadManager request and registers onComplete to learn when that id finishes.
     */
    public void startDownload(String url){
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // This destination resolves to the same path as offline_URL, which is how the finished
            // download becomes the offline player's source.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The stored id lets onComplete ignore completion broadcasts for other downloads; it
            // stays -1 until a request is enqueued.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    // show When download completed AND SHOW OPEN MP3 FILE

    private long downloadId = -1;

    /**
     * Reacts only to the download whose id matches downloadId. It then shows the play-downloaded
     * and open-storage buttons and rebuilds the offline player so it reads the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // A new player is needed because the one prepared at creation had no file to open.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Pauses streaming and returns to the list screen; FLAG_ACTIVITY_CLEAR_TOP reuses that screen
     * if it is already in the back stack, and finish() removes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_5.this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null){
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Unlike the download button, this path leaves the button visibility unchanged and
                // goes straight to startDownload.
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad SDK, creates a 50 dp banner with the placement id from resources,
     * attaches it to the container and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // listen_online returns only if streaming was never started; once an online player
            // exists, the stream is controlled through imagePlayPause.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
            adView.loadAd();

    }

    /**
     * ads() runs in onCreate before onResume, so adView is set by the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }


    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation that finishes while the screen is hidden from
            // starting playback on its own.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // Pausing is enough to stop both polling loops, since their next tick finds the player not
        // playing and posts nothing further.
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
        // Callbacks are removed before releasing, so no pending updater calls into a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because Offline_prepareMediaPlayer always assigns this field
        // during onCreate.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
