/*
 * Plays one MP3 track in two ways: it streams the track from the remote address in ViewURL, or it
 * plays a copy saved in the device's public Documents folder after the system DownloadManager has
 * fetched it. Each source has its own MediaPlayer, Handler, Runnable updater, seek bar and time
 * labels, and both follow the same cycle. A prepare method builds the player and calls
 * prepareAsync, the prepared listener shows the total duration, and the updater reposts itself
 * every second while playback runs. The offline player is prepared in onCreate, but the online one
 * is prepared only when "listen online" is tapped, and start_online_when_prepared starts playback
 * once that preparation finishes. When the download with the stored id completes, a receiver shows
 * the offline controls and rebuilds the offline player. Lifecycle callbacks pause both players,
 * restore the buttons, reload the banner ad and release the players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

/**
 * Screen state is expressed through view visibility: the playback controls start GONE and are
 * revealed or hidden by the click handlers, the download receiver and onRestart.
 */
public class sound_files_poly_1_english_activity_track_28 extends AppCompatActivity {

    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen_online handler so that the online prepared listener starts playback. It is
     * cleared when that happens and in onPause, and while it is true the play/pause click does not
     * call start().
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * Despite the name, currentDuration holds the last polled playback position in milliseconds,
     * not a track length.
     */
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Millisecond offsets computed from the seek bar percentage in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Used both as the streaming source for the online player and as the download source.
     */
    String ViewURL  = "https://drive.google.com/uc?export=download&id=1ea5OOwuhPchpKKt7ZJ0bTyivECyYWiGf";
    /**
     * Only the name of this relative File is used: as the title label, as the download file name,
     * and as the tail of offline_URL.
     */
    File file = new File ("poly 1 English track 28.mp3");
    /**
     * Absolute path of the downloaded copy. It matches the DIRECTORY_DOCUMENTS destination in
     * startDownload, and exists() is checked on it before a download and in onRestart.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the updaters run on the main looper and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3  =  findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn =  findViewById(R.id.download_mp3_btn);
        listen_online =  findViewById(R.id.listen_online);
        open_mp3_storage =  findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every playback control starts hidden, so only the download, listen online and storage
        // buttons show at first.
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

            public void onClick(View v) {
                // Pausing removes the pending updater so the seek loop stops. Resuming calls
                // updateSeekBar, which restarts the one-second loop because isPlaying is now true.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // Right after "listen online" the new player may still be preparing, so
                    // start() is left to the prepared listener and only the icon and buttons
                    // change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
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
                // The duration is integer-divided by 100 before it is multiplied. For example,
                // 185,050 ms at progress 40 gives 1850 × 40 = 74,000 ms, and the remainder of the
                // division is dropped.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch too, so its thumb still moves.
                // The seek runs on every touch event, using the progress at that moment.
                return false;
            }
        });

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

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write-storage permission a request is made instead, and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only has an effect if the offline player is already playing, because
                    // updateSeekBar_offline checks isPlaying.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_28.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();}
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap releases and rebuilds the online player. prepareAsync returns at once,
                // so isPlaying below is normally false and the else branch shows the pause icon
                // before sound starts.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync still works, because the prepared callback
                // arrives later on this main thread and not during the call.
                start_online_when_prepared = true;
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // The new player is not playing yet, so this call does nothing. The seek loop
                    // actually starts from the prepared listener.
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
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE serves as a marker: onRestart looks for an INVISIBLE
                // listen_online to know this screen was left for the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_28.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileName = String.valueOf(file);
        file_name.setText(fileName);

        // The offline player is prepared at start even when no file exists yet. In that case
        // setDataSource throws IOException and the local listen button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches to the offline controls. It hides the online controls
     * with INVISIBLE, which keeps their layout space. It is called from the local listen button
     * and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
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
     * Releases any earlier offline player and removes its pending updater before building a new
     * one, so only one offline player is held at a time. It is called from onCreate, the download
     * receiver and its own completion listener.
     */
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
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the labels and seek bar are reset, the local listen button reappears,
            // and the player is rebuilt so the next tap starts from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    {
                        PlayerSeekBar_offline.setProgress(0);
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                        textCurrentTime_offline.setText(R.string.zero);
                        textTotalDuration_offline.setText(R.string.zero);
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                        // Here mp is the current mediaPlayer_offline, so the call below releases
                        // this same reset instance before it replaces it.
                        mp.reset();
                        progressBar.setVisibility(View.INVISIBLE);
                        Offline_prepareMediaPlayer();
                    }
                }
            });
            // Preparation is asynchronous, so the duration and playback are only usable inside
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file surfaces here as an IOException from setDataSource, so
            // the local listen button is hidden. The other exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline preparation, but streams ViewURL and honours the start flag in its
     * prepared listener.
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
                    // The flag is cleared before start(), so the rebuild after completion prepares
                    // the stream again without playing it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // This starts the seek loop only if start() above ran. Otherwise updateSeekBar
                    // sees a stopped player and returns.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    {
                        playerSeekBar.setProgress(0);
                        imagePlayPause.setImageResource(R.drawable.play);
                        textCurrentTime.setText(R.string.zero);
                        textTotalDuration.setText(R.string.zero);
                        mp.reset();
                        // The replacement player is prepared but stays paused until play is
                        // tapped, because start_online_when_prepared is already false.
                        Online_prepareMediaPlayer();
                    }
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
     * Progress is a percentage of the duration. The float cast avoids integer division; for
     * example, 30,000 of 120,000 ms gives 0.25 × 100 = 25. The updater is reposted only while
     * playing, so a pause or completion ends the loop by itself.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * updateSeekBar runs first and reschedules the next tick, then the time label is refreshed.
     * The label therefore updates even on the last tick after playback has stopped.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            {
                currentDuration = mediaPlayer_online.getCurrentPosition();
                textCurrentTime.setText(milliSecondToTimer(currentDuration));
            }
        }
    };


    /**
     * Offline counterpart of updater, reading mediaPlayer_offline and driving the offline labels.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            {
                CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
                textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
            }
        }
    };


    /**
     * Uses the same percentage formula and one-second repost as updateSeekBar, applied to the
     * offline player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Minutes are not zero-padded and hours appear only when
     * above zero. For example, 3,725,000 ms gives 1 hour, a remainder of 125,000, then 2 minutes
     * and 5 seconds, so "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 *60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
     * The parameter shadows the field of the same name, and both callers pass the field. If the
     * file already exists, nothing is enqueued and the saved copy is played instead.
     */
    public void startDownload (String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents directory with the same name used in
            // offline_URL, so the finished file lands where the offline player reads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for any other
            // download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // The receiver is registered only on API 19 and above, right after enqueueing.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent i = new Intent(sound_files_poly_1_english_activity_track_28.this, sound_poly_1_part_1_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP brings an existing list activity forward and finishes any activities above it,
        // and finish() then closes this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Starts at -1, which is also the default read from the broadcast extra when no id is present.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads return here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding points a fresh offline player at the newly written file, so the local
            // listen button can play it.
            Offline_prepareMediaPlayer();
        }
    };

    //Requesting permission
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, and it decides whether a download may start.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled. An empty grantResults array, as when the
        // request is interrupted, counts as a denial.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    // Only the first result is read, since exactly one permission was requested.
                    boolean writeStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (writeStorage) {
                        startDownload(ViewURL);
                    } else {
                        Toast.makeText(sound_files_poly_1_english_activity_track_28.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(sound_files_poly_1_english_activity_track_28.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, creates a 50dp banner from the unit id in the string resources, adds
     * it to the container and loads it. It runs last in onCreate.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView =
                new AdView(sound_files_poly_1_english_activity_track_28.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if streaming was never used. Once the online player
            // exists, the button stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The local listen button is offered only when the downloaded file is present.
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // onResume follows onRestart in the lifecycle, so after a restart loadAd runs twice.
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

        // The storage button becomes visible on every pause, whatever screen state was shown.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag means a stream still preparing will not start by itself when
            // onPrepared arrives.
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
        // Pending updaters are removed first, so no queued tick reads a player after it is
        // released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always non-null here, because Offline_prepareMediaPlayer assigns
        // it in onCreate before its try block.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
