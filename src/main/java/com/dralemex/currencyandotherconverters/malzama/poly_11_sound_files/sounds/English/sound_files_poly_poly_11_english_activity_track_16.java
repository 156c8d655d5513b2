/*
 * Plays one mp3 track either streamed from a remote URL through mediaPlayer_online or from a local
 * copy in the public Documents folder through mediaPlayer_offline, and fetches that copy with the
 * system DownloadManager. onCreate wires the buttons and prepares the offline player at once,
 * while the online player is built only when listen_online is tapped. Each player has its own
 * Handler and Runnable that refresh a 0–100 seek bar and the elapsed time once a second while it
 * plays, and completion listeners reset the controls and rebuild the player so the track can be
 * replayed. Button visibilities double as shared state: onRestart reads listen_online's visibility
 * to learn that the storage screen was opened. Each enqueued download registers a receiver that,
 * for the matching download id, reveals the local play button and prepares the offline player
 * again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

/**
 * Field initialisers run when the activity object is built, so the local path is fixed before
 * onCreate.
 */
public class sound_files_poly_poly_11_english_activity_track_16 extends AppCompatActivity {

    String ViewURL = "https://drive.google.com/uc?export=download&id=1ds74VM6wPFsDRHhvSGiUZ_ARYiKSRp6H";
    /**
     * A relative File used only for its name: String.valueOf(file) gives that name for the label,
     * the download target and the local path.
     */
    File file = new File("poly 11 English track 16.mp3");
    /**
     * Resolves to external storage plus "/Documents/" plus the name, the same place startDownload
     * sends the file, so exists() here tells whether the download is already present.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;

    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when listen_online is tapped so onPrepared starts playback; cleared by onPrepared and by
     * onPause, and while it is true the play button does not call start on a player that may still
     * be preparing.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar, seekBar_offline;
    public int playPosition;
    public long currentDuration;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * Both handlers are created on the UI thread with the activity, so their posted runnables
     * touch the views on that thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * onRequestPermissionsResult acts only on results carrying this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    String description = "";

    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @SuppressLint("SetTextI18n")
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

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();

        // getActionBar returns null when the theme supplies no framework action bar, so the hide
        // is guarded.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden; only the download, listen-online and open-storage
        // buttons remain until a mode is picked.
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
                // mediaPlayer_online exists here, because this button becomes visible only after
                // listen_online has built the player. Pausing removes the pending updater so the
                // bar stops; resuming restarts the one-second loop through updateSeekBar.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While prepareAsync is still pending, starting would come too early, so the
                    // start is left to onPrepared.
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
            @Override
            public void onClick(View view) {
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

        // Runs on every touch event, before the SeekBar's own handling, so the progress read is
        // the thumb position before this event; returning false lets the bar still move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // Integer math divides first: for a duration of 245,678 ms, 245,678 / 100 is
                // 2,456, and at progress 50 the seek target is 122,800 ms.
                playPosition = mediaPlayer_online.getDuration() / 100 * (seekBar.getProgress());
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;
                // Same calculation for the local player, with the same one-percent steps.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * (seekBar_offline.getProgress());
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the permission is missing, the dialog result reaches
                // onRequestPermissionsResult, which starts the download itself.
                if (checkPermission()) {
                    // Permission is already granted
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updateSeekBar_offline posts nothing unless the offline player is currently
                    // playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_16.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // Requesting the permission
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap releases any earlier online player and builds a new one, and the flag
                // that follows asks onPrepared to start it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // Straight after prepareAsync the new player is not playing, so the else branch
                // normally runs; its updateSeekBar posts nothing until onPrepared starts playback
                // and calls it again.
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
            public void onClick(View v) {
                // INVISIBLE rather than GONE is the marker that onRestart checks to restore these
                // buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_16.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String n = String.valueOf(file);
        file_name.setText(n);
        // Preparing the local copy now lets its play button start at once; if the file cannot be
        // opened, the exception branches below handle it.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles local playback, then shows the offline controls, makes the online ones INVISIBLE and
     * removes the mode buttons. Called from the listen-downloaded button and from startDownload
     * when the file already exists; it relies on mediaPlayer_offline, which onCreate always
     * builds.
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
     * Rebuilds the local player; the updater is removed before release so no queued tick queries a
     * released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the path string of offline_URL, the same file startDownload
            // writes.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage fits the bar's 0–100 scale directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the track the bar, icon and times are reset and the
                    // listen-downloaded button is offered again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset and then a full rebuild replace the field with a freshly prepared
                    // player, so the next tap plays from the beginning.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // On failure the error is printed, or for IOException the listen-to-downloaded button
            // is hidden, and the player stays created but unprepared.
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the streaming player; any earlier instance and its pending updater are discarded
     * first so only one online player exists.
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
                    // Starts only when a listen tap requested it and clears the flag, so a rebuild
                    // after completion stays paused until play is tapped.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // The flag is false here, so the rebuilt player waits for the play button
                    // instead of starting again.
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
     * Progress uses float division: at 61,000 ms of 245,000 ms the ratio is about 0.249, times 100
     * gives 24.9, cast to 24. The next tick is posted only while playing, so the loop ends by
     * itself on pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Calling updateSeekBar first schedules the next tick, then the elapsed time text is
     * refreshed.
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

    /**
     * Local twin of updateSeekBar, using the same float ratio on the 0–100 bar and the same
     * one-second self-stopping loop.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Schedules the next local tick through updateSeekBar_offline, then shows the elapsed local
     * time.
     */
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds; only seconds are zero-padded and hours
     * appear only when above zero.
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";

        // Example: 3,725,000 ms gives 1 hour, the remaining 125,000 ms gives 2 minutes and 5
        // seconds, so the result is "1:2:05"; 65,000 ms gives "1:05".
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

    /**
     * If the local file already exists it is played instead of fetched; otherwise the request
     * saves it to Documents under the same name that offline_URL expects.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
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
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completions of unrelated downloads.
            downloadId = manager.enqueue(request);

            // The completion receiver is registered each time a download is enqueued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued, matching the default that onComplete reads from the
     * broadcast.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without the id extra yields -1 and is therefore ignored once a real
            // download id has been stored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding the local player loads the newly downloaded file so the listen button can
            // play it.
            Offline_prepareMediaPlayer();
        }
    };

    // Function to check permission
    private boolean checkPermission() {
        // True only when the app holds WRITE_EXTERNAL_STORAGE.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // Function to request permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was cancelled, and that case is treated like
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted. Call the startDownload function with the ViewURL parameter.
                startDownload(ViewURL);
            } else {
                // Permission is denied.
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("InflateParams")
    private void ads() {

        // Initialises the ad library, then adds a 50-dp banner to the container and requests an
        // ad.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner's placement id comes from a string resource.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no online player was ever built; otherwise it stays
            // hidden because the online controls are already in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the local file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A fresh banner is requested each time the screen comes back.
        if (adView != null) {
            adView.loadAd();
        }
    }
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }


    }

    /**
     * Pauses both players and shows the play icons; the one-second loops stop on their next tick
     * because isPlaying is then false.
     */
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a prepare that is still pending from starting playback while
            // the screen is away.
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
    /**
     * Pending updater callbacks are removed before each player is released so no tick runs against
     * a released player.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
