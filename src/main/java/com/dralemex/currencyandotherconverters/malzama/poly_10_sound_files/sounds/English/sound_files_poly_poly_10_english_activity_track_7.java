/*
 * Plays one English audio track either by streaming it from a remote URL or from a copy downloaded
 * into the shared Documents folder, with its own MediaPlayer, seek bar and time labels for each
 * mode. Clicks on the listen, download and storage buttons switch which controls are visible. The
 * online player is created only on demand, while the offline player is prepared from the local
 * path at start-up and again after each download or playback completion. Each mode polls its
 * player once per second through a Handler and Runnable pair that redraws the seek bar and elapsed
 * time while playing. Downloads go through the system DownloadManager, and a broadcast receiver
 * matched on the stored download id makes the new copy playable.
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

@SuppressWarnings({"ALL", "InvalidTitleBarElement", "MultiEntryFound"})
public class sound_files_poly_poly_10_english_activity_track_7 extends AppCompatActivity {

    // Request code passed to requestPermissions and checked in onRequestPermissionsResult to
    // recognise the answer to the storage-permission request.
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar;
    // Target positions in milliseconds, computed by the seek bar touch listeners from the touched
    // percentage.
    public int playPosition, PlayPosition_offline_int;
    // Last polled playback positions in milliseconds, written by the updater runnables and shown
    // as elapsed time.
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    // True from a listen-online click until the new online player reports prepared. While it is
    // set, onPrepared starts playback and the play button skips start(). onPause clears it so a
    // stream that finishes preparing in the background stays silent.
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    FrameLayout ad_view_container;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    Button listen_online, download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage;
    private ProgressBar progressBar;
    private AdView adView;

    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    // Only the name of this relative File is used: it is the text shown on screen and the file
    // name given to the download.
    File file = new File("poly 10 English track 7.mp3");
    // Must name the same place the download writes to, the Documents folder of external storage,
    // because startDownload checks it for an existing copy and the offline player reads from it.
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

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

        // Hides the status bar and any framework action bar so the player fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // At first only the file name and the listen-online, download and open-storage buttons are
        // visible; the player controls stay hidden until a mode is chosen.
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
                // This button becomes visible only after a listen-online click, and that click has
                // already created mediaPlayer_online.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the new player is still preparing, start() is skipped; onPrepared
                    // starts it because the flag is still set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-per-second refresh; it does nothing until the player is
                    // actually playing.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is shown only by offline_mp3_method, and the offline player is
                // created in onCreate, so it is never null here.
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

                seekBar = ((SeekBar) v);
                // Converts the bar's percentage to milliseconds: a 125000 ms track gives 125000 /
                // 100 = 1250, and progress 40 seeks to 50000 ms. Both steps use integer
                // arithmetic.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar, so its thumb still follows the
                // touch.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = ((SeekBar) v);
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //************************ DownLoad Onclick  *************************************
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WRITE_EXTERNAL_STORAGE no download starts; the user is asked instead,
                // and onRequestPermissionsResult retries the download if permission is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_7.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        //************************ ListenOnline Onclick  *************************************
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh player is created and prepared asynchronously on every click. The flag
                // is set after the prepare call but before onPrepared can run, since that callback
                // arrives later on the main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The new player has not started yet, so this normally takes the else branch and
                // shows the pause icon ahead of playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // playback starts in onPrepared once the stream is ready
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
        //************************ ListenOffline Onclick  *************************************
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        //************************ StorageOfflineOnclick Onclick  *************************************
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE records that the storage screen was opened; onRestart
                // looks for this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_7.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // A range of 0 to 100 makes progress a percentage, matching the buffering percent passed
        // to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String filee = String.valueOf(file);
        file_name.setText(filee);
        // The offline player is prepared up front from the local path so a downloaded copy can
        // play at once.
        Offline_prepareMediaPlayer();
        ads();
    }

    // Toggles the offline player between playing and paused, then shows the offline controls and
    // hides the online controls and all four action buttons. It expects mediaPlayer_offline to be
    // prepared; the listen-downloaded button and startDownload call it.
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

    //************************** offline prepareMediaPlayer ********************************
    private void Offline_prepareMediaPlayer() {
        // The pending refresh is cancelled before release so the updater never polls a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If setting this local path throws an IOException, the catch below hides the
            // listen-downloaded button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Shows the total time; the refresh call does nothing here, because this
                    // player is not started until a button is pressed.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent goes straight into the 0 to 100 secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //**************************    onCompletion methods mp3 offline . *************************
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and then replaced by a newly prepared one, so
                    // the track can be played again from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    //************************** Online prepareMediaPlayer ********************************
    private void Online_prepareMediaPlayer() {
        // Any earlier stream is stopped and released before a new one is built, so only one online
        // player exists at a time.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        // Playback may start only here, once preparation has finished; clearing
                        // the flag lets later play/pause clicks call start() directly.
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
            //**************************    onCompletion methods mp3 Online . *************************
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Replaced by a fresh prepared player. The flag was cleared in onPrepared, so
                    // the new stream stays paused until the play button is pressed.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            // a failing data source is ignored
        }
    }

    //************************** updateSeekBar ********************************
    private final Handler handler = new Handler();
    // Runs on the main thread through handler. Each run calls updateSeekBar, which posts this
    // runnable again one second later while playing, so the loop ends by itself once playback
    // pauses or stops.
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //**************************updateSeekBar_offline********************************
    private final Handler handler_offline = new Handler();
    // Offline counterpart of updater, looping through updateSeekBar_offline in the same way.
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // Progress is the position divided by the duration as a float, times 100: 30000 ms of 120000
    // ms gives 0.25 × 100 = 25. The next refresh is posted only while playing.
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    // Same percentage calculation and one-second repost as updateSeekBar, for the offline player.
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Formats milliseconds as [h:]m:ss; hours appear only when above zero, and minutes are not
    // padded. 65000 ms gives 1 minute and 5 seconds, so "1:05". 3725000 ms gives 1 hour with
    // 125000 ms left, then 2 minutes and 5 seconds, so "1:2:05".
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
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

    private long downloadId = -1;

    //**************************    Broadcast receiver step to download completion  **************************
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completion broadcast for any other download carries a different id and is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-preparing makes the offline player open the file that has just been written at
            // offline_URL.
            Offline_prepareMediaPlayer();
        }
    };

    //**************************  Download  ****************************************
    public void startDownload(String url) {
        DownloadManager Download_Manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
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
            // The returned id is kept so onComplete can recognise this download.
            downloadId = Download_Manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueuing, so it listens only once a
                // download is under way.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    //   **************************  Back  *********************
    @Override
    public void onBackPressed() {
        // Returns to the track list, clearing the activities above it, and finishes this one. Only
        // the online player is paused here; onPause also runs as the activity leaves.
        Intent intent = new Intent(this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

//   **************************  Check Permission    *********************
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array counts as a denial, the same as a refused permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the download itself starts here; the button hiding done by the download
                // click handler is not repeated.
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ads() {
        // Initializes the ad library, then adds a banner 50 dp high to the container and loads it.
        // After this adView is non-null, which the lifecycle methods check.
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
            // The listen-online button comes back only if online listening was never started in
            // this activity.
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
        // Reloads the banner each time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shown again so the storage screen can still be reached after returning.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that a stream which finishes preparing while the screen is in the
            // background does not start playing.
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
        // Pending refresh runnables are removed before the players are released, so neither loop
        // polls a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Never null here, because onCreate always assigns it through Offline_prepareMediaPlayer
        // before the try block.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
