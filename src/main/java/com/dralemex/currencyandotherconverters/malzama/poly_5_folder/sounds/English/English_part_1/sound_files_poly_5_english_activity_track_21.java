/*
 * Plays one MP3 track either by streaming it from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. onCreate wires the
 * buttons, hides both player panels and prepares the offline MediaPlayer against the local path at
 * once; the online player is created only when online listening is requested. Each player has its
 * own Handler and Runnable that refresh a 0–100 seek bar and a time label once a second while it
 * plays. A download needs the write-storage permission, and its completion broadcast is matched by
 * download id before the offline player is rebuilt. Lifecycle callbacks pause playback, restore
 * the buttons after the storage screen, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.VISIBLE;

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

public class sound_files_poly_5_english_activity_track_21 extends AppCompatActivity {

    FrameLayout ad_view_container;
    private AdView adView;

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    Button listen_online;
    /**
     * Remote source used twice: as the streaming data source of the online player and as the URI
     * handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1xSLHbpREjVkcAi8-3nhVh3RnBRdw0l8i";
    private ProgressBar progressBar;

    /**
     * Relative File used only for its name: its string value is the label on screen, the
     * download's file name and the tail of offline_URL.
     */
    File file = new File("poly 5 English track 21.mp3");
    private TextView file_name;
    /**
     * Built when the activity is constructed, from the external storage root plus "/Documents/"
     * plus the name. It has to point where startDownload saves (the public DIRECTORY_DOCUMENTS),
     * because exists() checks and the offline player both read this path.
     */
    File offline_URL = (new File(Environment.getExternalStorageDirectory() + "/Documents/" + file));
    String description = "";

    private MediaPlayer mediaPlayer_online;
    /**
     * Set after online listening is requested so onPrepared starts playback. While it is true the
     * play button does not call start(), and onPrepared and onPause both clear it.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;

    private SeekBar playerSeekBar,
            PlayerSeekBar_offline;
    /**
     * Hold the seek bar view last touched; they are reassigned on every touch event.
     */
    public SeekBar
            seekBar,
            seekBar_offline;

    /**
     * Seek targets in milliseconds, derived from the seek bar percentage in the touch listeners.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    /**
     * Created with the looper of the constructing thread, the main thread for an activity, so the
     * updaters run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration;
    public long CurrentDuration_offline;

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

        // Fullscreen flag hides the status bar; the platform action bar is hidden only if one
        // exists.
        final View decorView = getWindow().getDecorView();
        final int uiOptions = SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(GONE);

        // Both player panels start hidden, and the listen-to-downloaded button stays hidden until
        // a download completes, playback ends or onRestart finds the file.
        imagePlayPause.setVisibility(GONE);
        imagePlayPause_offline.setVisibility(GONE);
        textCurrentTime.setVisibility(GONE);
        textCurrentTime_offline.setVisibility(GONE);
        textTotalDuration.setVisibility(GONE);
        textTotalDuration_offline.setVisibility(GONE);
        playerSeekBar.setVisibility(GONE);
        PlayerSeekBar_offline.setVisibility(GONE);
        listen_current_downloaded_mp3.setVisibility(GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater tick and brings back the download and
                // storage buttons; resuming hides them again and restarts the once-a-second
                // refresh.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(VISIBLE);
                    open_mp3_storage.setVisibility(VISIBLE);
                } else {
                    // While an online request is still preparing, start() is left to onPrepared,
                    // since MediaPlayer does not accept start() before preparation has finished.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(GONE);
                    open_mp3_storage.setVisibility(GONE);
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
                // The listener runs before the SeekBar handles the event, so getProgress() is the
                // value from the previous event. Integer division comes first: a 185000 ms track
                // gives 1850 ms per percent, and progress 40 seeks to 74000 ms. Returning false
                // lets the SeekBar still move its thumb.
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
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // file.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission granted the action buttons are hidden during the download;
                // without it the request is made, and onRequestPermissionsResult starts the
                // download on a grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(GONE);
                    open_mp3_storage.setVisibility(GONE);
                    download_mp3_btn.setVisibility(GONE);
                    listen_current_downloaded_mp3.setVisibility(GONE);
                    // Only posts a tick if the offline player is already playing; otherwise it has
                    // no effect.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_english_activity_track_21.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new player and releases any earlier one. The flag may be set after
                // prepareAsync because onPrepared is delivered later through the main looper, not
                // before this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created, so isPlaying is false here and the else branch
                // runs; updateSeekBar posts nothing until playback has started.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(VISIBLE);
                textCurrentTime.setVisibility(VISIBLE);
                textTotalDuration.setVisibility(VISIBLE);
                playerSeekBar.setVisibility(VISIBLE);

                download_mp3_btn.setVisibility(GONE);
                listen_online.setVisibility(GONE);
                open_mp3_storage.setVisibility(GONE);
                listen_current_downloaded_mp3.setVisibility(GONE);
            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE is what onRestart checks on listen_online to know the
                // storage screen was opened from here.
                download_mp3_btn.setVisibility(INVISIBLE);
                listen_online.setVisibility(INVISIBLE);
                open_mp3_storage.setVisibility(INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(INVISIBLE);

                Intent intent = new Intent(sound_files_poly_5_english_activity_track_21.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, matching the arithmetic in the touch
        // listeners and in both updateSeekBar methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_Name = String.valueOf(file);
        file_name.setText(file_Name);
        // Prepared eagerly so a file already on disk can play without waiting; if it is missing,
        // the IOException branch handles it.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and swaps panels: offline controls become visible, online controls
     * invisible and the action buttons gone. It is called from its button and from startDownload
     * when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // On pause updateSeekBar_offline posts nothing, because it only reschedules while the
            // player is playing.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(VISIBLE);
        textCurrentTime_offline.setVisibility(VISIBLE);
        textTotalDuration_offline.setVisibility(VISIBLE);
        PlayerSeekBar_offline.setVisibility(VISIBLE);

        imagePlayPause.setVisibility(INVISIBLE);
        textCurrentTime.setVisibility(INVISIBLE);
        textTotalDuration.setVisibility(INVISIBLE);
        playerSeekBar.setVisibility(INVISIBLE);

        download_mp3_btn.setVisibility(GONE);
        listen_online.setVisibility(GONE);
        open_mp3_storage.setVisibility(GONE);
        listen_current_downloaded_mp3.setVisibility(GONE);
    }

    /**
     * Cancels the pending tick before releasing, so the updater never queries a released player,
     * then builds a new player on offline_URL. It runs at startup, after a download completes and
     * after each playback ends.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Prepared at startup so an already-downloaded file can play immediately. If the file
            // is not there yet, the failure from setDataSource is caught below, which hides the
            // listen-to-downloaded button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total duration is known only once the player is prepared, so the label
                    // is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Percent arrives as 0–100, the same scale as the seek bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the offline panel to zero and shows the listen-to-downloaded button
                    // again, because the file evidently exists.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(INVISIBLE);
                    // mp is this same player, so the call releases it and prepares a new one,
                    // leaving a player ready for the next play without recreating the activity.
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

    /**
     * Same build-and-prepare sequence for the stream; the release and tick removal at the top keep
     * repeated taps from leaving an old player running.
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
                    // Starts only when online listening asked for it, and clears the flag so a
                    // later re-prepare after completion waits for the play button.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion the UI shows zero and a new prepared player is built, so
                    // pressing play calls start() on it directly, since the flag is false by then.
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
     * Progress is position over duration times 100 in float: 74000 of 185000 ms gives 0.4, so 40.
     * It reposts itself only while playing, so the loop ends by itself on pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress(((int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100)));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * One tick: updateSeekBar moves the bar and may schedule the next tick, then the elapsed-time
     * label is refreshed, so the label first changes a second after playback starts.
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
     * Offline twin of updateSeekBar, with its own handler so removing one loop's callbacks leaves
     * the other running.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress(((int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100)));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override

        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Builds h:m:ss, with hours only when above zero and minutes never zero-padded. For 3725000
     * ms: hours 1, remainder 125000 gives minutes 2 and seconds 5, so "1:2:05"; 74000 ms gives
     * "1:14".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * If the local file exists nothing is enqueued and it plays at once. Otherwise the request
     * saves into the public Documents folder under the same name that offline_URL points to, over
     * mobile or Wi-Fi, and stores the id that onComplete matches.
     */
    public void startDownload(String ViewURL) {

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_5_english_activity_track_21.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(VISIBLE);
            Toast.makeText(sound_files_poly_5_english_activity_track_21.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually enqueued, and only
                // on KitKat and later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until a download is enqueued; onComplete uses -1 as the default extra, and any
     * broadcast whose id differs is ignored.
     */
    private long downloadId = -1;

    /**
     * On completion of this download it shows the listen and storage buttons and rebuilds the
     * offline player, which now finds the file at offline_URL.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(INVISIBLE);
            progressBar.setVisibility(INVISIBLE);
            open_mp3_storage.setVisibility(VISIBLE);
            listen_current_downloaded_mp3.setVisibility(VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back opens the part list explicitly.
        Intent intent = new Intent(this, sound_poly_5_part_1_english_activity.class);

        // Only the online player is paused here; the offline one is paused in onPause as the
        // activity leaves.
        if (mediaPlayer_online != null){
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        // CLEAR_TOP returns to an existing part-list instance and drops the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {

        // The result is compared against PERMISSION_GRANTED, so any other result counts as not
        // granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the dialog is dismissed, falls to the
                // refusal toast. On a grant the download starts directly without the button hiding
                // done by the download button.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, creates a 50 dp banner with the placement id from resources, adds it
     * to the container and loads it.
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
            // listen_online is shown only if no online player was ever created, since online
            // listening hides it for the rest of the activity's life.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the activity comes back; onResume also loads one.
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
        // The storage button is shown again, since playback stops here and the button is hidden
        // only while playing.
        super.onPause();

        open_mp3_storage.setVisibility(VISIBLE);
        if (mediaPlayer_online != null) {
            // Clears the pending auto-start so a stream that finishes preparing in the background
            // does not begin playing.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Once paused, the running update loop sees isPlaying as false on its next tick and
            // stops posting.
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ticks are removed before the players are released, so no queued updater can query a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: onCreate always creates the offline player before its try block
        // can fail.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
