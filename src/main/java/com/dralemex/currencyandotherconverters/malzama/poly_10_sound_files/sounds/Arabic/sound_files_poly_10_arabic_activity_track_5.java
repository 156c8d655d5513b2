/*
 * Plays one MP3 track either by streaming it from a fixed URL through one MediaPlayer, or from a
 * copy in the public Documents folder through a second MediaPlayer, and can fetch that copy with
 * the system DownloadManager. onCreate wires the buttons and prepares the local player at once,
 * while the streaming player is built only when "listen online" is tapped. Each player has its own
 * Handler and Runnable pair that refresh a 0–100 seek bar and an elapsed-time label once a second
 * while it plays. A broadcast receiver picks out the queued download by id and then prepares the
 * local player again. Lifecycle callbacks pause playback, restore the mode buttons and reload or
 * destroy the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic;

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
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_10_arabic_activity_track_5 extends AppCompatActivity {
    /**
     * A relative File whose String.valueOf is just the name, used as the on-screen title, the
     * download file name and the tail of the local path, so these three always agree.
     */
    File file = new File("poly 10 arabic track 5.mp3");
    /**
     * Built from the external storage root plus "/Documents/" plus the name, which is the same
     * place setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so exists()
     * and the local player look where the download lands.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    public SeekBar seekBar, seekBar_offline;
    public long CurrentDuration_offline, currentDuration;
    public int playPosition, PlayPosition_offline_int;
    /**
     * Source for both streaming and downloading.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    String description = "";
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, file_name, textCurrentTime_offline, textTotalDuration_offline, textTotalDuration;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by "listen online" so onPrepared starts playback; it is cleared there and in onPause.
     * While it is set, the play button skips start(), because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Both Handlers are created while the activity is constructed, so their runnables run on the
     * main thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;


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

        // Hides the status bar; the action bar may be absent, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden, so only the mode buttons show until one is chosen.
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
                // This button becomes visible only after "listen online" has created the online
                // player, so the player is not null here.
                if (mediaPlayer_online.isPlaying()) {
                    // The updater is removed before pausing so the once-a-second refresh stops
                    // with playback.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only reschedules itself while playing; if the stream is still
                    // preparing it does nothing, and onPrepared starts the loop instead.
                    updateSeekBar();
                }

            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline player is always created in onCreate, so it exists here.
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
        // seek to the touched position; progress is a percentage of the duration
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // Worked case: duration 185000 ms gives 185000/100 = 1850, and progress 40 gives
                // 74000 ms; the integer division drops up to 99 ms of the duration before
                // multiplying.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the touch and move its thumb; because
                // this listener runs first, getProgress gives the value before this event, and
                // later move and up events catch up.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;
                // Same percentage math as the online bar, using the local player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        /**
         * this is download button.
         */
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Downloading needs WRITE_EXTERNAL_STORAGE; if it is missing, the request result
                // in onRequestPermissionsResult starts the download after a grant.
                if (checkPermission()) {
                    // startDownload may play an existing copy instead of queuing one; the mode
                    // buttons are hidden in either case.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Does nothing unless the local player is playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_10_arabic_activity_track_5.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap releases any earlier player and builds a new one; the flag can be set
                // after prepareAsync because onPrepared cannot run on this thread until this click
                // handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing, so in practice the else branch runs.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Playback starts in onPrepared once the stream is ready.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent myIntent = new Intent(sound_files_poly_10_arabic_activity_track_5.this, Sd__card_mp3__Activity.class);
                startActivity(myIntent);
            }
        });


        // A maximum of 100 makes progress a percentage, matching the touch math and the updaters.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileName_string = String.valueOf(file);
        file_name.setText(fileName_string);
        // Prepared at start so an already downloaded copy can be played; when the path cannot be
        // opened, the IOException branch keeps the play-downloaded button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the local player, then shows the offline controls, hides the online ones as
     * INVISIBLE and removes the mode buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // On pause, the following updateSeekBar_offline call only refreshes nothing, since it acts
        // only while playing.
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
     * Called from onCreate, after a download completes, and from onCompletion, so the local player
     * is rebuilt and prepared again each time the file changes or finishes.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // Pending updates are dropped first so the runnable never reads a released player.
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
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {

                    // Buffering percent uses the same 0–100 scale as the bar's secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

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
                    // After reset, the prepare call releases this instance and builds a fresh
                    // prepared one, so the next tap plays from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared later fills the total-duration label.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The file could not be opened, so the play-downloaded button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline setup for the stream, but playback is started in onPrepared only when
     * the flag asks for it.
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
                    // The flag is consumed once, so a rebuild after completion prepares without
                    // starting and waits for the play button.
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
                public void onBufferingUpdate(MediaPlayer mp, int i) {

                    playerSeekBar.setSecondaryProgress(i);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset then rebuild, as for the local player, so the stream is prepared again
                    // from the beginning.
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

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division avoids an integer zero: 74000 / 185000 = 0.4, times 100 gives
            // progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The updater calls this method again, forming a one-second loop that ends when the
            // player stops playing or the callbacks are removed.
            handler.postDelayed(updater, 1000);
        }
    }

    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            // The label is set even on the tick where playback has stopped and no further tick is
            // scheduled.
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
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
     * Worked case: 3725000 ms gives hours 1, minutes 125000/60000 = 2 and seconds 5, so "1:2:05";
     * 74000 ms gives "1:14". Only seconds are zero-padded, and hours appear only when above zero.
     */
    private String milliSecondToTimer(long milliSec) {
        String timerString;
        String secondString;

        int hours = (int) (milliSec / (1000 * 60 * 60));
        int minutes = (int) (milliSec % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliSec % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString = "";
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
     * The parameter hides the field of the same name; when the local copy already exists it is
     * played instead of being downloaded again.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            // The spinner stays up until the receiver or offline playback hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered again on each queued download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Assigned before the receiver is registered, so the comparison in onReceive sees the queued
     * id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no id extra yields -1 and is ignored once a real id is stored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the local player so it reads the newly written file.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // The parent screen in this package.
        Intent intent = new Intent(this, sound_files_poly_10_arabic_activity.class);

        // Streaming is paused before leaving.
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    // --- Checking Permission ---
    private boolean checkPermission() {
        // Result is compared with PERMISSION_GRANTED; any other value counts as denied.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // --- Requesting Permission ---
    @SuppressLint("NewApi")
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    // --- Handling Response ---
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before reading it.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
        }
    }

    private void ads() {
        // The ad SDK is initialised before the banner is created, and the banner is added to the
        // container and then loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = this.findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // "listen online" reappears only if streaming was never started; once the online
            // player exists, its own controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button returns only when the file is present on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            // The banner is reloaded on each return to this screen.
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

        // The storage button is shown again whenever the screen loses focus.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background when onPrepared fires.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play so it matches the paused state on return.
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
        // Pending updates are removed before the players are released so no runnable touches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it needs no null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
