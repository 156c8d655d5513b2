/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and lets the user download that copy through the system DownloadManager. Two
 * MediaPlayer instances run side by side, each with its own Handler, its own Runnable that
 * refreshes a 0 to 100 seek bar once a second, and its own play/pause, time and seek views.
 * onCreate wires the buttons, prepares the offline player against the local path at once and loads
 * a banner ad, while the online player is built only when "listen online" is tapped. Button
 * visibility records which mode is active, and the lifecycle callbacks pause playback and bring
 * buttons back after the storage screen is visited.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public class sound_files_poly_9_part_3_english_activity_track_97 extends AppCompatActivity {
/**
 * Millisecond target computed from the touched online seek bar; it is written and read only inside
 * that touch handler.
 */
public int playPosition;
public SeekBar seekBar;
public SeekBar seekBar_offline;
public int PlayPosition_offline_int;
Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
private ImageView imagePlayPause, imagePlayPause_offline;
private SeekBar playerSeekBar, PlayerSeekBar_offline;
private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
/**
 * Set when "listen online" is tapped so onPrepared starts playback once prepareAsync finishes. It
 * is cleared there and in onPause, and while it is true the play/pause tap does not call start()
 * on a player that is still preparing.
 */
private boolean start_online_when_prepared;
/**
 * Remote source used both for streaming and as the DownloadManager request URI.
 */
String ViewURL = "https://drive.google.com/uc?export=download&id=1uowFiIQctfYQ2KQ-10AZz8DezrqOVJHz";
public long currentDuration, CurrentDuration_offline;
/**
 * Relative File used only for its name: it is shown in the file name label, appended to the
 * Documents path and used as the download file name, so the download destination and the offline
 * player's path agree.
 */
File file = new File("poly 9  English track 97.mp3");
/**
 * Absolute path of the saved copy under external storage Documents; the offline player opens it,
 * and exists() checks on it decide between downloading and playing.
 */
File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
private AdView adView;
String description = "";
/**
 * Both handlers are created with the activity, on the main thread, so the updater Runnables they
 * run can touch views.
 */
private final Handler handler = new Handler();
private final Handler handler_offline = new Handler();
/**
 * Matched in onRequestPermissionsResult to resume the download after the user answers.
 */
private final static int PERMISSION_REQUEST_CODE = 1;
private ProgressBar progressBar;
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
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
        actionBar.hide();
    }
    //for progress bar in download
    progressBar = findViewById(R.id.progressbar);
    // Initial state: only the file name and the download, listen online and storage buttons are
    // visible; player controls stay hidden until a mode is chosen.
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
            // Pausing removes the pending updater so the seek bar and time stop, and the download
            // and storage buttons come back only while paused.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // When start is still deferred to onPrepared, this tap only flips the icon and
                // buttons.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                // updateSeekBar reschedules itself only while the player is playing, so with a
                // deferred start the loop is begun by onPrepared instead.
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
    playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            seekBar = (SeekBar) view;
            // Converts the 0 to 100 progress to milliseconds with integer math: a 185000 ms track
            // gives 185000 / 100 = 1850, and progress 40 seeks to 1850 * 40 = 74000 ms.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            // Returning false lets the SeekBar handle the same event and move its thumb; this
            // listener runs for each touch event, so seeking follows the finger.
            return false;
        }
    });
    PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            seekBar_offline = (SeekBar) view;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        }
    });
    download_mp3_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Downloads only with write permission; otherwise the permission is requested and
            // onRequestPermissionsResult starts the download once granted.
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_9_part_3_english_activity_track_97.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        }
    });
    listen_online.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each tap builds a fresh online player and releases any earlier one. The flag is set
            // after prepareAsync has been called, but onPrepared is delivered later on the main
            // thread, so it still sees the flag as true.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            // A freshly built player is not playing yet, so the pause icon is shown ahead of the
            // deferred start.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
            } else {
                imagePlayPause.setImageResource(R.drawable.pause);
                updateSeekBar();
            }
            // Switches the screen to the online controls and hides every mode button.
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
            // The buttons are hidden before leaving for the storage screen. onPause shows the
            // storage button again when the screen is left, and onRestart shows them on return.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            // Opens the storage screen; onRestart restores the buttons when the user comes back.
            Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_97.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        }
    });
    // A maximum of 100 makes progress a percentage, matching the /100 in the touch handlers, the
    // *100 in the update methods and the buffering percent shown as secondary progress.
    playerSeekBar.setMax(100);
    PlayerSeekBar_offline.setMax(100);
    String a = String.valueOf(file);
    file_name.setText(a);
    // The offline player is prepared up front; if setDataSource throws IOException, the
    // listen-downloaded button stays hidden.
    Offline_prepareMediaPlayer();
    ads();
}

/**
 * Toggles the already prepared offline player and switches the screen to offline mode, showing the
 * offline controls, hiding the online ones and hiding all four mode buttons. It is reached from
 * the listen-downloaded button and from startDownload when the file already exists.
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
 * Releases any previous offline player and cancels its updater before building a new one, then
 * prepares it asynchronously. It runs from onCreate, after playback completes, and after a
 * download finishes so the player opens the file now on disk.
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
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The total length can be read only after preparation, so the label is filled
                // here.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            }
        });
        mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                PlayerSeekBar_offline.setSecondaryProgress(percent);
            }
        });
        mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                // Completion offers replay through the listen-downloaded button.
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                // The field still points at this player, so the rebuild that follows also releases
                // it before preparing a fresh one from the start of the file.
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
        // Without a readable file there is nothing to play, so the listen-downloaded button is
        // hidden.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
}

/**
 * Same build-and-prepare pattern as the offline player, but streaming from the remote URL; the
 * listeners read the field, so they always act on the newest player.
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
                // The flag is consumed here, so auto-start happens once per "listen online" tap.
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
            public void onCompletion(MediaPlayer mediaPlayer) {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mediaPlayer.reset();
                // The rebuilt player is not started, because the flag was already cleared on its
                // first preparation, so replay waits for a play tap, which then calls start().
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
 * Progress is computed in float before scaling: 30000 ms of 120000 ms gives 0.25 * 100 = 25. The
 * next run is posted only while playing, so the loop ends by itself once playback pauses or stops.
 */
private void updateSeekBar() {
    if (mediaPlayer_online.isPlaying()) {
        playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
        handler.postDelayed(updater, 1000);
    }
}

/**
 * Calls updateSeekBar first, which reposts this Runnable while playing, then refreshes the elapsed
 * time text.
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
 * Offline twin of updateSeekBar with the same percentage math and one-second repost.
 */
private void updateSeekBar_offline() {
    if (mediaPlayer_offline.isPlaying()) {
        PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
        handler_offline.postDelayed(updater_offline, 1000);
    }
}

/**
 * Offline twin of updater, driven by handler_offline.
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
 * Formats milliseconds as [h:]m:ss, padding only the seconds. For example 3725000 ms gives hours
 * 1, minutes (3725000 % 3600000) / 60000 = 2 and seconds 5, so "1:2:05"; 65000 ms gives "1:05".
 */
private String milliSecondToTimer(long milliSeconds) {
    String timerString = "";
    //Convert total duration into time
    int hours = (int) (milliSeconds / (1000 * 60 * 60));
    int minutes = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
    int seconds =
            (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
    //add hours if there
    if (hours > 0) {
        timerString = hours + ":";
    }
    //prepending 0 to seconds if it is one digit
    if (seconds < 10) {
        timerString += "" + minutes + ":" + "0" + seconds;
    } else {

        timerString += "" + minutes + ":" + seconds;
    }
    return timerString;
}

/**
 * Stays -1 until a request is enqueued; the receiver ignores completion broadcasts carrying any
 * other id, such as those for other downloads.
 */
private long downloadId = -1;

/**
 * Runs for the DownloadManager completion broadcast matched by this screen's download id. It
 * rebuilds the offline player so it opens the file now on disk.
 */
BroadcastReceiver onComplete = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
        // Download done: the play and storage buttons return and the download button is hidden.
        download_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        updateSeekBar_offline();
        // The offline player is rebuilt because its earlier preparation happened before the file
        // existed.
        Offline_prepareMediaPlayer();
    }
};

/**
 * Plays the saved copy when it already exists and enqueues nothing; otherwise it enqueues a
 * DownloadManager request and registers the completion receiver.
 */
public void startDownload(String url) {
    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(url);
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    if (offline_URL.exists()) {
        Toast.makeText(sound_files_poly_9_part_3_english_activity_track_97.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
        // Reuses the existing copy instead of downloading it again.
        offline_mp3_method();
    } else {
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(sound_files_poly_9_part_3_english_activity_track_97.this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The destination is Documents plus the same name as offline_URL, so the finished file
        // lands where the offline player looks.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        // The returned id is kept so onComplete can recognise this request's broadcast.
        downloadId = downloadManager.enqueue(request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
}

@Override
public void onBackPressed() {
    // Goes back to the track list screen; CLEAR_TOP reuses that screen if it is already on the
    // stack, and finish removes this one.
    Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_97.this, sound_poly_9_part_3_english_activity.class);
    // The online player is null until "listen online" is used, hence the check.
    if (mediaPlayer_online != null) {
        if (mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
}

private boolean checkPermission() {
    // Only write access to external storage is checked, since the download targets the public
    // Documents folder.
    return ContextCompat.checkSelfPermission(sound_files_poly_9_part_3_english_activity_track_97.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
}

private void requestPermission() {
    ActivityCompat.requestPermissions(sound_files_poly_9_part_3_english_activity_track_97.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

}

@Override
public void onRequestPermissionsResult(int requestCode,
                                       @NonNull String[] permissions, @NonNull int[] grantResults) {

    switch (requestCode) {
        case PERMISSION_REQUEST_CODE:

            // An empty result array means no answer was given, which is treated like a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted: the download starts right away with no second tap.
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_9_part_3_english_activity_track_97.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
            break;

    }
}

private void ads() {
    // The Audience Network library is initialised before the banner is created and added to the ad
    // container.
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
        // "Listen online" comes back only if the online player was never built; otherwise online
        // mode is already in use.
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
    // A new ad is loaded each time the screen comes to the foreground.
    if (adView != null) {
        adView.loadAd();
    }
}

@Override
protected void onPause() {
    super.onPause();

    // Restores the storage button whenever the screen is left, whichever mode was active.
    open_mp3_storage.setVisibility(View.VISIBLE);
    if (mediaPlayer_online != null) {
        // Clearing the flag keeps a player that is still preparing from starting while the screen
        // is away.
        start_online_when_prepared = false;
        if (mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Icons are reset to play so they match the paused players on return.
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
    // Pending updaters are removed before release so no Runnable queries a released player.
    handler.removeCallbacks(updater);
    handler_offline.removeCallbacks(updater_offline);
    // the online player only exists once "listen online" was used
    if (mediaPlayer_online != null) {
        mediaPlayer_online.release();
    }
    // The offline player always exists here because onCreate builds it.
    mediaPlayer_offline.release();
    if (adView != null) {
        adView.destroy();
    }
}
}
