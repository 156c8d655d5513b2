/*
 * Plays one audio track either streamed from a remote URL or from a local copy in the public
 * Documents folder, and downloads that copy through DownloadManager. Two MediaPlayer instances,
 * one online and one offline, each have their own seek bar, time labels, play/pause image, Handler
 * and Runnable updater, and each is rebuilt by its own prepare method. While a player is playing,
 * its updater reposts itself once a second. A download goes from the permission check to
 * startDownload, which enqueues the request. The onComplete receiver then matches downloadId and
 * rebuilds the offline player on the finished file. Lifecycle methods pause playback, restore
 * hidden buttons, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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

public class sound_files_poly_poly_10_english_activity_track_24 extends AppCompatActivity {

    /**
     * Set to the touched bar inside the two touch listeners, so they hold the last bar the user
     * touched.
     */
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last online position in milliseconds, read by the updater each tick before it is formatted
     * into the time label.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from the listen_online tap until onPrepared runs; it tells onPrepared to start playback
     * and stops the play/pause click from starting a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Created during field initialisation on the UI thread, so posted updaters run on the main
     * looper and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    private AdView adView;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1TzIu6lr185ffiQADhaFjqWDXoqErdQN8";
    /**
     * Sd card url + mp3 name *
     */
    File file = new File("poly 10 English track 24.mp3");
    /**
     * Built once per activity instance, so the offline source and the existence checks all point
     * at Documents/ plus the same name used as the download destination.
     */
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

        // Hide the status bar and the action bar
        View decoreview = getWindow().getDecorView();
        decoreview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Every playback control starts hidden and is revealed only once the user picks the online
        // or the offline source.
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
                // This image becomes visible only through listen_online, which creates
                // mediaPlayer_online first, so the field is set when this runs.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is pending, start would be called in the preparing state;
                    // onPrepared starts playback instead and clears the flag.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second loop that pause stopped by removing the updater.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline player is created in onCreate, so it exists whenever this image can
                // be tapped.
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
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Converts the 0..100 progress to milliseconds, for example duration 245000 and
                // progress 40 give 2450 * 40 = 98000; dividing the duration first truncates it, so
                // 250 ms becomes 2 per step.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds conversion as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DownloadManager writes into public storage, so the write permission is checked
                // first; without it the request goes to onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the offline updater only if the local player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new player's onPrepared is delivered on this thread's looper after this
                // handler returns, so setting the flag on the next line still happens before
                // onPrepared reads it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Playback begins in onPrepared once preparation completes.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Switches the screen to the online controls and hides every source-choice button.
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
                // INVISIBLE here, unlike GONE elsewhere, is what onRestart checks on listen_online
                // to know the storage screen was opened.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_24.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        // A 0..100 range makes progress a percent, which matches the seek conversion and the
        // buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String mp3_name_reserve = String.valueOf(file);
        file_name.setText(mp3_name_reserve);
        // Preparing the local file up front lets the listen-downloaded button play at once when
        // the file exists; if opening it throws IOException, that button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles local playback and swaps the screen to the offline controls. Online controls are set
     * INVISIBLE, so they keep their space, while the choice buttons are set GONE.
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
     * Releases any previous local player and removes its updater before building a new one, so a
     * stale Runnable never reads a released player.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is known only after preparation, so the total label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset and rebuild after completion return the player to a prepared state, so
                    // the listen button shown above can replay from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Asynchronous preparation keeps the UI thread free; controls that depend on the
            // duration wait for onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setDataSource, such as when no local file exists yet, keeps the
            // listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Each call discards the previous stream player and builds a fresh one on ViewURL; the
     * listen_online click and the completion handler are its callers.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag before start means a later onPrepared, such as after the
                    // completion rebuild, does not auto-play.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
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
                    mp.reset();
                    // Rebuilding prepares the stream again but leaves the flag false, so the track
                    // waits for the play image after it finishes.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }

    public int playPosition;

    /**
     * Updates the bar only while the stream is playing, and only then schedules the next tick;
     * pausing therefore ends the loop without explicit cancellation.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division gives the played fraction, for example 30000 / 120000 = 0.25, which
            // becomes 25 on the 0..100 bar.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each run refreshes the bar through updateSeekBar, which reposts this Runnable, and then
     * writes the current position into the time label.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    public int PlayPosition_offline_int;

    /**
     * Offline twin of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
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

    @SuppressLint("SetTextI18n")
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download notification stays visible while running and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_24.this,
                    R.string.mp3_exist,
                    Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination directory plus the same file name reproduce offline_URL, so the
            // finished file is what Offline_prepareMediaPlayer opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on API 19 and above by this check.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download; only the id saved in
            // startDownload continues.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,
                    R.string.finished,
                    Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so a new local player replaces the one that failed or was
            // prepared earlier, and the listen button made visible above can play it.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Pauses the stream, then returns to the track list with CLEAR_TOP, so the list activity
     * already on the back stack is reused instead of a new one being stacked.
     */
    @Override
    public void onBackPressed() {
        // The local player is paused in onPause.
        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_24.this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //    this is download manger permission to access device file
    private boolean checkPermission() {
        // Reports whether WRITE_EXTERNAL_STORAGE is granted; the download button click depends on
        // this result.
        return ContextCompat.checkSelfPermission(sound_files_poly_poly_10_english_activity_track_24.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_poly_10_english_activity_track_24.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted, so only an
                // explicit grant of the first permission starts the download.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_24.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    FrameLayout ad_view_container;

    private void ads() {
        // Initialises the ad SDK, builds a 50 dp banner from the string resource id, adds it to
        // the container and requests the first ad.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container and add the ad view to it
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);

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
            // Once a stream player exists, the online controls handle playback, so the
            // listen-online button stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only when the local file is present, since
            // it may have been removed on the storage screen.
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
        // A new ad is requested on each resume once the banner exists; the null check covers any
        // call before ads() has run.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a still-pending preparation from auto-starting the stream
            // while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The play image is reset so that after returning, one tap resumes the paused local track.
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
        // Callbacks are removed before release so a queued updater cannot read a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created unconditionally in onCreate and on every rebuild, so it is
        // not null here.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
