/*
 * Plays one audio track either streamed from a remote URL or from a downloaded copy in the public
 * Documents folder, and fetches that copy through the system DownloadManager. Two independent
 * MediaPlayer instances, each with its own Handler, Runnable, seek bar and time labels, are
 * rebuilt by their prepare methods and driven by their play/pause buttons. Each Runnable refreshes
 * its bar through updateSeekBar or updateSeekBar_offline, which repost it once a second only while
 * that player is playing. Button visibility is the shared state that steers the screen between
 * choosing a mode, streaming, and playing the downloaded file. The download-complete receiver
 * re-prepares the offline player on the new file, and a banner ad is loaded at creation and again
 * on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.Arabic;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.sound_poly_11_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_11_arabic_activity_track_1 extends AppCompatActivity {

    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online before the stream is ready and consumed in onPrepared to start playback
     * once. While it is true, the play/pause button skips start(), since calling start() on a
     * player still preparing throws IllegalStateException.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;

    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;

    /**
     * Seek target in milliseconds, written by the online seek bar's touch listener.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    /**
     * Latest playback positions in milliseconds, read by the two updater Runnables.
     */
    public long currentDuration, CurrentDuration_offline;

    private AdView adView;
    FrameLayout ad_view_container;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1uCp9_YqFC4o8q0BOsNnu76OqJ9z7IGso";

    /**
     * A relative File used only for its name. Its string form becomes the displayed title, the
     * DownloadManager destination name under Documents, and the tail of offline_URL.
     */
    File file = new File("poly 11 arabic track 1.mp3");
    /**
     * Absolute path of the downloaded copy: external storage root, then /Documents/, then the file
     * name. It matches the destination given in startDownload, so existence checks and the offline
     * player look at the same file the download writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Both Handlers are built on the UI thread, so the updater Runnables run there and can change
     * views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Reposting is left to updateSeekBar, which posts the next run after 1000 ms only while
     * playing. The loop therefore stops by itself once playback pauses or ends.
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
     * Offline twin of updater, driven by handler_offline and updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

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

        // Hides the status bar. getActionBar is the framework call and may return null under an
        // AppCompat theme, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        progressBar = findViewById(R.id.progressbar);
        // Initial state shows only the choice buttons (listen online, download, storage). Both
        // player panels and the listen-downloaded button stay hidden until a mode is chosen.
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
            public void onClick(View view) {

                // mediaPlayer_online exists here because this button is made visible only by
                // listen_online, which builds the player first.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // While paused, download and storage become available again; they are hidden
                    // once more when playback resumes.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, starting is left to onPrepared; only
                    // the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second refresh; it posts nothing if the player did not
                    // actually start.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The offline player was prepared in onCreate, and this button is shown only by
                // offline_mp3_method.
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


        // The seek bars run from 0 to 100, so the progress is a percentage of the duration
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Worked example: for a 245,000 ms track, 245000 / 100 = 2450 ms per step in
                // integer division, so progress 40 seeks to 98,000 ms. Returning false lets the
                // SeekBar handle the touch itself and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // downloaded file.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The storage write permission gates the download. When it is missing,
                // onRequestPermissionsResult starts the download if the user grants it.
                if (checkPermission()) {
                    // startDownload either plays an existing file or queues a new download. The
                    // choice buttons are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_11_arabic_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press builds a fresh online player, releasing any previous one. The flag
                // can be set after this call because onPrepared is delivered later on the UI
                // thread. A new player is not yet playing, so the else branch runs: the icon shows
                // pause, and updateSeekBar posts nothing until onPrepared starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Shows the online panel and hides all four choice buttons. The way back to the
                // choices is pausing, which restores download and storage, or leaving the screen
                // and returning.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // tests listen_online for INVISIBLE to decide whether to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_11_arabic_activity_track_1.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // The buffering listeners report percentages too, so secondary progress fits the same 0 to
        // 100 range.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String string_file = String.valueOf(file);
        file_name.setText(string_file);
        // The offline player is prepared up front so the listen-downloaded button and the offline
        // controls have a player to drive. If setDataSource throws IOException, the
        // listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles offline playback and switches the screen to the offline panel: offline controls
     * shown, online controls INVISIBLE, choice buttons GONE. Called from the listen-downloaded
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after pausing as well; it posts nothing because the player is no longer
            // playing.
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
     * Removes pending refreshes and releases any previous offline player, then builds a new one on
     * offline_URL. Preparation is asynchronous, so the duration is read only in onPrepared.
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
                    // Shows the total length and resumes the refresh loop if playback is already
                    // running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs from 0 to 100, matching the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the offline panel is reset, the listen-downloaded button returns, and
            // Offline_prepareMediaPlayer is called again. That call releases this instance and
            // prepares a new one, so the track can be replayed from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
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
            // When the source cannot be opened, the listen-downloaded button is kept hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Counterpart of Offline_prepareMediaPlayer for the stream at ViewURL: releases the old
     * player, registers listeners and prepares asynchronously, so network buffering does not block
     * the UI thread.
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
                    // The duration is only valid once the player is prepared, so it is shown here
                    // rather than right after prepareAsync.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent is drawn as the secondary progress behind the thumb.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // The stream's player is rebuilt after it ends. start_online_when_prepared was already
            // cleared in onPrepared, so the new player stays paused until the play button calls
            // start().
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
     * Worked example: at 61,250 ms of 245,000 ms, 61250 / 245000 = 0.25, and times 100 gives
     * progress 25. Float division keeps the fraction that integer division would drop. Only a
     * playing player posts the next run, which is what ends the refresh loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) ((((float) mediaPlayer_online.getCurrentPosition() / (float) mediaPlayer_online.getDuration())) * 100f));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same computation and stop rule for the offline player and its bar.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) ((((float) mediaPlayer_offline.getCurrentPosition() / (float) mediaPlayer_offline.getDuration())) * 100f));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as m:ss, or h:m:ss from one hour up, and never zero-pads minutes.
     * Worked example: 3,725,000 ms gives hours 1, minutes 125000 / 60000 = 2 and seconds 5000 /
     * 1000 = 5, so "1:2:05". Likewise, 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;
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

    /**
     * If the file already exists, it starts offline playback instead of downloading again.
     * Otherwise it queues the download with a completion notification and saves it under Documents
     * with the name offline_URL expects. It also keeps the id for the receiver and registers
     * onComplete for download-complete broadcasts.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_11_arabic_activity_track_1.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_11_arabic_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id lets onComplete ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Stays -1 until a download is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for downloads in general, so any id other than
            // this screen's is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Re-prepares the offline player so it opens the newly written file; the earlier
            // instance may have been prepared before that file existed.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // It pauses online playback and opens the track list screen instead.
        Intent intent = new Intent(this, sound_poly_11_arabic_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing list screen to the front and removes
        // activities above it, and finish then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; the download starts only when it is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as for an interrupted request, counts as denied.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant the download starts at once, without hiding the choice buttons
                    // as the click handler does.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Initializes the ad SDK, builds a 50 dp banner from the placement id in resources, adds it to
     * ad_view_container and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // Listen-online comes back only if no online player has been built yet; once streaming
            // has begun it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded is restored only when the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A fresh ad is requested on each restart, and onResume requests another.
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players are paused when leaving the screen, each only if it exists. The online one
        // may be null if listen_online was never pressed.
        // Shows the storage button again so it can be used after returning to the screen.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting playback
            // after the screen has been left.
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
        // Pending refresh callbacks are removed before the players are released, so no queued
        // Runnable reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null)
            adView.destroy();
    }


}
