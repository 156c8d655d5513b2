/*
 * Plays one audio track either by streaming it from a remote URL or from a local copy downloaded
 * into the public Documents folder, with a banner ad at the bottom. Each source has its own
 * MediaPlayer, seek bar, time labels, play/pause image and Handler; while its player is playing,
 * the Handler re-runs a Runnable every second to move the bar and the elapsed time. Button clicks
 * switch views between GONE, INVISIBLE and VISIBLE as the screen moves from choosing a source to
 * streaming, downloading or playing the local file. A download needs write permission to storage
 * and goes through DownloadManager; a broadcast receiver matched on the download id rebuilds the
 * offline player once the file is there. The lifecycle methods pause both players, reload the ad
 * and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_11 extends AppCompatActivity {
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Remote source, used both as the streaming data source and as the DownloadManager request
     * URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1yHcS6WzdMouJllwpGACXEypORuaqeaVq";
    /**
     * Holds only a relative name; it is used as the on-screen title and as the download file name,
     * never opened on its own.
     */
    File file = new File("poly 10 English track 11.mp3");
    /**
     * Absolute path to the local copy; it must match the folder and name that startDownload passes
     * to setDestinationInExternalPublicDir, or the offline player will not find the downloaded
     * file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when the user asks to stream; tells onPrepared to start playback and keeps the play
     * button from calling start on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    public int playPosition, PlayPosition_offline_int;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Both Handlers are built on the main thread, so their Runnables run there and may touch
     * views; using one per player means removeCallbacks for one never cancels the other's refresh
     * loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    public long currentDuration, CurrentDuration_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * The offline player is prepared here, so it is never null after onCreate; the online player
     * stays null until "listen online" is tapped, and its controls stay GONE until then.
     */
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

        // Hides the status bar and any framework action bar so the player takes the full screen.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Only the four source buttons start visible; every playback control appears once a source
        // has been chosen.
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

        // Reachable only after the online player exists, because this image is hidden until
        // listen_online makes it visible.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending, start is left to onPrepared, since
                    // starting an unprepared MediaPlayer is an illegal state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-a-second refresh loop; updateSeekBar only reposts while the
                    // player reports it is playing.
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

        // The bar's range is 0–100, so progress is a percent of the duration; returning false lets
        // the SeekBar still handle the touch itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Integer math: for a 245,678 ms track at progress 40, 245,678 / 100 = 2,456,
                // times 40 = 98,240 ms.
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
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Without permission, the request goes to the system and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Starts the offline refresh loop only if the local player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_11.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Releases any earlier stream player and starts an asynchronous prepare of a fresh
                // one.
                Online_prepareMediaPlayer();
                // Set after the prepare call has returned; onPrepared arrives later through the
                // main looper, so it sees true and starts playback.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Playback and the seekbar refresh begin in onPrepared once preparation ends.
                    imagePlayPause.setImageResource(R.drawable.pause);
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

        // Plays or pauses the local copy; this button is shown only after a finished download,
        // after local playback completes, or on return from the storage screen when the file
        // exists.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // INVISIBLE, unlike the GONE used elsewhere, marks that the storage screen was
                // opened; onRestart checks listen_online for it to show the buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent file_manager_mp3 = new Intent(sound_files_poly_poly_10_english_activity_track_11.this, Sd__card_mp3__Activity.class);
                startActivity(file_manager_mp3);
            }
        });

        // Both bars work in percent, matching the buffering percent used as their secondary
        // progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String File_name_offline = String.valueOf(file);
        file_name.setText(File_name_offline);
        // Tried at startup even before any download; if the file is absent, the IOException branch
        // keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the local player, then shows only the offline controls and hides the online ones and
     * the source buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this post is skipped, because updateSeekBar_offline reposts only while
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
     * Each call replaces the current player: pending refreshes are removed before release, so no
     * Runnable reads a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                PlayerSeekBar_offline.setSecondaryProgress(percent);
            }
        });
        // After the track ends, the player is reset and rebuilt through this same method, so the
        // next play starts from the beginning of a freshly prepared file.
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
        // setDataSource reads the path in offline_URL; prepareAsync returns at once and onPrepared
        // later fills in the total time.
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
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // A failed data source leaves the player unprepared, so the button that would play it
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild pattern as the offline player, but streaming from ViewURL; buffering percent
     * drives the secondary progress.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                playerSeekBar.setSecondaryProgress(percent);
            }
        });
        // On completion the labels go back to zero and a new player is prepared; the flag is not
        // set again, so that player waits for the play button.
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

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared first so that a later prepare, such as the one after
                    // completion, does not start by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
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
     * Progress is position over duration as a float times 100: 98,000 / 245,000 = 0.4, giving 40.
     * Reposting only while playing ends the loop on pause or completion.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percent computation and one-second repost for the local player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Each run moves the bar, reposts itself through updateSeekBar, then writes the elapsed time
     * from the current position.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds, with the hour part only when above zero
     * and seconds padded to two digits: 65,000 gives "1:05", and 3,725,000 gives 1 h, 2 min and 5
     * s, shown as "1:2:05".
     */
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

    /**
     * If the local file already exists, no request is queued and the local copy plays; otherwise
     * the request is queued and its id is kept for the receiver.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_11.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_11.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents folder under the same name that offline_URL points
            // to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1, the same default the receiver uses for a missing extra, and is replaced by the
     * id that enqueue returns.
     */
    private long downloadId = -1;

    /**
     * This reacts only to the completion broadcast of this download. It rebuilds the offline player
     * now that the file should exist at offline_URL.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The earlier prepare failed while the file was absent, so the offline player is
            // rebuilt here against the finished file.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed() {
        // Only the stream is paused here; the onPause that follows finish pauses the local player.
        Intent i = new Intent(this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * True only when write access to external storage is granted at the moment of the call.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as a refusal and shows the "allow" message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_11.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Starts the ad library, then adds a 50-dp-high banner, whose placement id comes from a string
     * resource, to the bottom container and loads it.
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the local file is present, so it is
            // not offered for a missing copy.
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
        // Loads a new banner each time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a prepare still running in the background from starting
            // playback when it finishes.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            // The image is reset even when nothing was playing, so it matches the paused state on
            // return.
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
        // Removing pending refreshes first keeps a queued Runnable from reading a player after it
        // is released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online playback was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always builds the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
