/*
 * Plays one audio track either streamed from a remote URL or from a copy saved under the device's
 * public Documents folder, and fetches that copy through the system DownloadManager. Two separate
 * MediaPlayer instances each drive their own play/pause image, 0–100 seek bar and time labels, and
 * each has its own Handler and Runnable for once-a-second updates. onCreate wires the UI and
 * prepares the local player at once, while the online player is created only when the
 * listen-online button is pressed. A download-complete receiver, registered only when a download
 * is enqueued, rebuilds the local player once the file has been written. Lifecycle callbacks pause
 * both players, restore buttons hidden before opening the storage screen, reload the banner ad and
 * release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_3_english_activity_track_21 extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult, so only the answer to
     * requestPermission's storage request can trigger a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * One remote source serves both as the online player's streaming data source and as the
     * DownloadManager request URL, so both paths fetch the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Q-3livnmJIpOd-fBuD9l_1tWobs0q3CK";
    private MediaPlayer  mediaPlayer_online;
    /**
     * Set by the listen-online button while prepareAsync is still running; onPrepared starts
     * playback and clears it, and the play/pause button checks it so start() is not also called
     * before preparation ends.
     */
    private boolean start_online_when_prepared;
    /**
     * Relative File used only for its name: it labels the screen and names the download target
     * under Documents.
     */
    File file = new File("poly 3  English track 21.mp3");
    /**
     * Absolute path the download is saved to; whether it exists decides between enqueuing a
     * download and playing the local copy directly.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;
    /**
     * Last seek target of the online player in milliseconds, derived from the seek bar percent.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView file_name;
    public SeekBar seekBar,seekBar_offline;
    String description = "";
    /**
     * Milliseconds read by the online updater on each tick, then shown in textCurrentTime.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    private AdView adView;
    //facebook ads
    FrameLayout ad_view_container;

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
        // Hides the status bar; the framework action bar is hidden too when getActionBar returns
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = sound_files_poly_3_english_activity_track_21.this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden; the listen and download buttons decide which set
        // appears later.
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
                // Reachable only after listen_online has created mediaPlayer_online, because this
                // image stays hidden until then. Pausing removes the pending updater so the seek
                // bar stops ticking, and the download and storage buttons come back.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE); // Show the Download button and Open Btn
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is still pending, start() is left to onPrepared;
                    // this branch then only changes the icon and calls updateSeekBar.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE); // Hide the Download button and Open Btn
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar reschedules itself only while the player is playing, so a call
                    // made before preparation ends does nothing and onPrepared starts the loop
                    // instead.
                    updateSeekBar();
                }
            }
        });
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
                // Maps the 0–100 progress to milliseconds with integer math: a 245,678 ms duration
                // at progress 40 gives 2456 * 40 = 98,240 ms. Returning false lets the SeekBar
                // still process the touch itself.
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
                // Same percent-to-millisecond mapping for the local player, e.g. a 60,050 ms
                // duration at progress 50 gives 600 * 50 = 30,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission the download waits: requestPermission asks, and
                // onRequestPermissionsResult calls startDownload once it is granted.
                if (checkPermission()) {
                    // startDownload either plays an already saved file or enqueues a new download;
                    // the action buttons hidden below are brought back by the completion receiver.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_english_activity_track_21.this, getString(R.string.please_waite), Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Listen to online
                Online_prepareMediaPlayer();
                // Set right after Online_prepareMediaPlayer has begun an asynchronous prepare, so
                // onPrepared sees it later and starts playback. A newly built player is not
                // playing, so the else branch runs: the icon shows pause and updateSeekBar does
                // nothing until onPrepared.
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
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE is the marker onRestart looks for on listen_online to
                // restore these buttons when the user comes back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_3_english_activity_track_21.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars use a 0–100 scale, matching the percent math in the touch listeners and update
        // methods and the buffering percent passed as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String mp3_file_name = String.valueOf(file);
        file_name.setText(mp3_file_name);
        // The local player is prepared at startup from offline_URL; if setDataSource throws
        // IOException there, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    //Offline mp3 method
    private void offline_mp3_method() {
        // Toggles the local player and switches the screen to the local controls, hiding the
        // online controls and all four action buttons. It relies on mediaPlayer_offline having
        // been prepared by Offline_prepareMediaPlayer beforehand.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After the pause isPlaying is false, so this call leaves the bar where it is and
            // schedules no further tick.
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
     * Any earlier player is released and its updater removed before the new one is built, so only
     * one local player and one update loop exist at a time. Preparation is asynchronous;
     * onPrepared fills the total time and starts the bar loop.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The absolute path string of offline_URL is the data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    // The buffering percent already fits the 0–100 bar, so it is set as secondary
                    // progress unchanged.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //Action handler for offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    //Resets the MediaPlayer to its uninitialized state. After calling this method, you will have to initialize it again by setting the data source and calling prepare().

                    PlayerSeekBar_offline.setProgress(0);
                    // On completion the labels are set to the zero string and the
                    // listen-downloaded button comes back so the track can be played again.
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // After the reset, Offline_prepareMediaPlayer releases this instance and
                    // prepares a fresh one, so the next start() plays from the beginning.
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
            // An IOException from setDataSource keeps the listen-downloaded button hidden; the
            // other two exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild pattern as the local player but streams ViewURL; it runs each time
     * listen_online is pressed and again after each completion.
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
                    // Playback starts here only when the listen button asked for it, and the flag
                    // is cleared so a later re-prepare does not start on its own.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //Action handler for online
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    //Resets the MediaPlayer to its uninitialized state. After calling this method, you will have to initialize it again by setting the data source and calling prepare().

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer_online.reset();
                    // start_online_when_prepared is already false here, so the rebuilt player
                    // waits for the play/pause button instead of starting by itself.
                    Online_prepareMediaPlayer();


                }
            });
            // prepareAsync returns at once; the stream is opened in the background and onPrepared
            // fires when it is ready.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Both handlers are built while the activity is constructed on the main thread, so the posted
     * updaters run on the UI thread and may change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Self-rescheduling loop: progress is position over duration times 100, then updater is posted
     * one second later and calls back here, so the loop lasts only while isPlaying is true. For
     * example, 30,000 of 120,000 ms gives 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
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
     * Each tick calls updateSeekBar first, which schedules the next tick, then refreshes the
     * current-time label from the player position.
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
     * Local counterpart of updater, driven by updateSeekBar_offline in the same one-second cycle.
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
     * Formats milliseconds as [h:]m:ss: the hour part is dropped when zero, minutes are unpadded
     * and seconds padded to two digits. For example, 3,725,000 ms gives 1 hour, a remainder of
     * 125,000 giving 2 minutes and 5 seconds, so "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int remaining_milliSecond = (int) (milliSecond % (1000 * 60 * 60));
        int minutes = remaining_milliSecond / (1000 * 60);
        int seconds = remaining_milliSecond % (1000 * 60) / 1000;

        return ((hours > 0) ? hours + ":" : "") +
                minutes + ":" +
                ((seconds < 10) ? "0" + seconds : "" + seconds);
    }


    /**
     * Holds the id returned by enqueue in startDownload, and stays -1 until a download has been
     * requested.
     */
    private long downloadId = -1;

    /**
     * This reacts only to the ACTION_DOWNLOAD_COMPLETE broadcast for this screen's download id. It
     * is registered only when a download is actually enqueued.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // On a match it shows the finished toast, brings back the storage and
            // listen-downloaded buttons, and rebuilds the local player so it now opens the newly
            // written file.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * When the target file already exists, nothing is enqueued and the local track plays directly;
     * otherwise the request saves into the public Documents directory under file's name, which is
     * the same path as offline_URL.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on this enqueue branch and only on API 19
            // and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Goes back to the part-1 list screen with CLEAR_TOP and finishes this one; only the
        // online player is paused here, onPause and onDestroy handle the rest.
        Intent I_V = new Intent(sound_files_poly_3_english_activity_track_21.this, sound_poly_3_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        I_V.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(I_V);
        finish();
    }

    // Permissions
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as a denial and shows the allow-please toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Initialises the ad SDK, builds a 50dp banner using the placement id from resources, adds it
     * to ad_view_container and requests an ad; onResume and onRestart request again.
     */
    private void ads() {

        // initialise audience network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // create an ad view
        adView = new AdView(
                this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);

        // add ad view to view
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // request to load an ad
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // adView is null only if ads() has not run.
        if (adView != null) {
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
        // The storage button is made visible on every pause, whatever screen state it had.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a prepare that ends while the screen is paused from starting
            // playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The icon is set to play even if the local player was already paused.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no later tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is always created in onCreate, so it needs no null check here.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();

        }
    }

}
