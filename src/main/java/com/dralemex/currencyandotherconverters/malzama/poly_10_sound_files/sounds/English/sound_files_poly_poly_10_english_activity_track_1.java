/*
 * Plays one mp3 track either by streaming it from ViewURL or from a copy saved in the public
 * Documents folder, using a separate MediaPlayer, seek bar and time labels for each mode. onCreate
 * wires the buttons and prepares the offline player against the local path at once, while the
 * online player is built only when listen_online is pressed and starts from its prepared callback
 * through start_online_when_prepared. While a player is playing, its Handler loop refreshes that
 * player's seek bar and current time once a second. Downloads go through DownloadManager after a
 * storage-permission check, and the onComplete receiver rebuilds the offline player when that
 * download ends.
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

public class sound_files_poly_poly_10_english_activity_track_1 extends AppCompatActivity {

    Button download_mp3_btn;
    Button listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    private ProgressBar progressBar;
    private AdView adView;
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set by listen_online right after a fresh online player is created; the prepared callback
     * clears it and starts playback once, and the play button skips start() while it is still set,
     * because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    FrameLayout ad_view_container;
    /**
     * The same address is used as the streaming source for the online player and as the download
     * source for startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    File file;
    /**
     * Built from the storage root, the Documents folder and the bare name in file, so it is the
     * same path that startDownload gives DownloadManager as the destination; this lets the offline
     * player read exactly what the download writes.
     */
    File offline_URL;
    String description = "";
    public long currentDuration, CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;

    /**
     * Both handlers are created on the main thread, so the posted runnables run there and may
     * touch views.
     */
    private final Handler handler = new Handler(), handler_offline = new Handler();
    /**
     * updateSeekBar reposts this runnable after 1000 ms only while the online player is playing,
     * so the loop ends by itself after a pause or completion; each pass also refreshes the
     * current-time label.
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
     * Offline counterpart of updater, kept alive the same way by updateSeekBar_offline and
     * stopping once the offline player is no longer playing.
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
        // Only a relative name; String.valueOf(file) gives this name back for the title label and
        // for the download destination.
        file = new File("poly 10 English track 1" + ".mp3");
        offline_URL= new File(Environment.getExternalStorageDirectory() +"/"+ Environment.DIRECTORY_DOCUMENTS +"/"+ file);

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

        // Remove Header
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Every player control starts hidden and is shown only after the user picks online or
        // offline listening.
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
                // Pausing removes the pending updater so the seek bar stops moving, and the
                // download and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While a fresh online player is still preparing, start() is left to the
                    // prepared callback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This posts the update loop only if the player is already playing; when
                    // preparation is pending, onPrepared calls updateSeekBar after starting.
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
                // Progress runs from 0 to 100, and the duration is divided by 100 in integer math
                // first: a 185,430 ms track gives 1,854 ms per step, so progress 50 seeks to
                // 92,700 ms. Returning false lets the SeekBar handle the touch and move its thumb
                // as usual.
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
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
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
                // Downloading needs write access to external storage. startDownload either plays
                // an existing copy or queues a new download, and updateSeekBar_offline starts the
                // loop only in the first case, when playback is already running.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // The answer arrives in onRequestPermissionsResult, which starts the download
                    // itself when permission is granted.
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press releases any earlier online player and builds a new one. The flag is
                // set after prepareAsync returns, but onPrepared is delivered later on the main
                // thread, so it still sees true. The new player is never already playing, so the
                // pause icon is shown and the seek-bar loop waits for onPrepared.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened, and
                // onRestart checks for that state to bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_1.this, Sd__card_mp3__Activity.class);
                startActivity(intent); //Open Storage From Activity

            }
        });

        // Both bars work in percent, which matches the 0 to 100 buffering values passed to
        // setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_bar = String.valueOf(file);
        file_name.setText(file_name_bar);
        // The offline player is prepared up front against the local path, so a copy that is
        // already downloaded can be played without another step.
        Offline_prepareMediaPlayer();
        ads();
    }// End onCreate.......

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * ones and the action buttons. It is called by the listen-downloaded button and by
     * startDownload when the file already exists.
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
     * Releases any earlier offline player and removes its pending updater before replacing it, so
     * no queued runnable reads a released player. It then registers the listeners and prepares
     * asynchronously. It is called from onCreate, after a download completes, and from its own
     * completion listener.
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
                    // The total duration is known only once preparation has finished, so the label
                    // is filled in here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After the track ends, the labels are zeroed and the player is reset and
                    // rebuilt, so the track can be played again from the start. The rebuild also
                    // releases this reset instance.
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
            // If the local file cannot be used as a data source, the listen-downloaded button
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same lifecycle as the offline player, but it streams from ViewURL, and playback starts in
     * onPrepared instead of on a button press.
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
                    // The flag is consumed here, so a player rebuilt after completion does not
                    // start by itself; the play button then starts it, because the flag is false.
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
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Rebuilding prepares a new stream from the start, and the reset instance is
                    // released inside Online_prepareMediaPlayer.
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
            // The float cast avoids integer division: position 46,000 of 184,000 ms gives 0.25 ×
            // 100 = 25. The repost after 1000 ms makes updater call this method again, which forms
            // the once-a-second loop.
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
     * Formats milliseconds as [h:]m:ss, for example 3,725,000 ms gives hours 1, leaves 125,000 ms,
     * then minutes 2 and seconds 5, so "1:2:05". 65,000 ms gives "1:05" and 0 gives "0:00"; only
     * seconds are zero-padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = ((int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000));
        if (hours > 0) timerString = hours + ":";
        if (seconds < 10) timerString += minutes + ":0" + seconds;
        else timerString += minutes + ":" + seconds;
        return timerString;
    }

    /**
     * Holds the id returned by enqueue so the receiver can ignore completion broadcasts for other
     * downloads.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt here because the file may not have existed when
            // onCreate first prepared it.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * The request is built first but queued only when the target file is missing; an existing copy
     * is played at once through offline_mp3_method instead. The destination matches offline_URL.
     * The completion receiver is registered after each enqueue.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile networks are allowed for this download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of the list screen instead of
        // stacking a new one, and finish() removes this screen. Only the online player is paused
        // here; onPause pauses the offline one as this screen leaves.
        Intent intent = new Intent(this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * This single permission decides whether a download can start.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty if the request is interrupted, and that case is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the Audience Network SDK, creates a 50-dp banner using the placement id from
     * resources, adds it to the container and requests an ad.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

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
            // listen_online returns only when no online player exists yet, and the
            // listen-downloaded button only when the file is on disk.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new banner ad is requested each time the screen is restarted or resumed.
        if (adView != null) adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing leaves the online flag cleared, so a preparation that finishes while the screen
        // is away does not start audio. The icons are reset to play to match the paused players. A
        // pending updater runs once more, finds its player paused, and does not repost.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
        // Callbacks are removed before the players are released, so no queued runnable reads a
        // released player. The offline player is released without a null check because onCreate
        // always creates one.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online listening was started
        if (mediaPlayer_online != null) mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) adView.destroy();
    }//End Destroy......
}
