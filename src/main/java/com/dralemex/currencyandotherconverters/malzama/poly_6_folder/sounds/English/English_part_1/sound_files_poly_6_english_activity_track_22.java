/*
 * Plays one audio track in two ways. It either streams the track from a remote address through one
 * MediaPlayer, or plays a downloaded copy in the public Documents folder through a second
 * MediaPlayer. Each player has its own play button, time labels, 0–100 seek bar and Handler-driven
 * refresh loop. Downloads go through the system DownloadManager once the write-storage permission
 * is granted. A broadcast receiver matched on the enqueued id then re-prepares the local player
 * and shows its controls. Button visibility is the shared state that steers the screen, with each
 * action hiding or showing the others, and the local player is prepared in onCreate while the
 * streaming one is prepared only on demand.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

public class sound_files_poly_6_english_activity_track_22 extends AppCompatActivity {

    /**
     * Last seek target in milliseconds for the local player, derived from the offline seek bar's
     * 0–100 progress in its touch listener.
     */
    public int PlayPosition_offline_int;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView TextCurrentTime, TextCurrentTime_offline, TextTotalDuration, TextTotalDuration_offline, file_name;
    private SeekBar PlayerSeekBar_offline;
    private SeekBar playerSeekBar;
    /**
     * The streaming player stays null until listen-online is first tapped. The local player is
     * created in onCreate and recreated after each completion or finished download.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true when listen-online starts an asynchronous prepare, and onPrepared consumes it to
     * start playback. While it is set, the play button leaves start() to that callback. onPause
     * clears it so that a pending prepare does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar, seekBar_offline;
    private ProgressBar progressBar;
    FrameLayout ad_view_container;
    private AdView adView;

    private static final int PERMISSION_REQUEST_CODE = 1;
    public int playPosition;
    public long CurrentDuration_offline;
    public long currentDuration;
    Button download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3, listen_online;
    /**
     * Remote address used both as the streaming source and as the download request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1t5TlPGn4UT2wgbH7dHiVV86X73z2AH--";
    /**
     * Relative File used only as a name: its string form becomes the label text and the download's
     * file name inside Documents.
     */
    File file = new File("poly 6  English track 22.mp3");
    /**
     * Absolute path where DownloadManager saves the track. The local player reads from here, and
     * exists() decides between downloading and playing.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";


    /**
     * One Handler per player, so that removing one refresh loop with removeCallbacks does not
     * cancel the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Runs on the main thread once a second while streaming. updateSeekBar moves the bar and posts
     * this runnable again, so the loop keeps itself going until playback stops or the callbacks
     * are removed.
     */
    @SuppressLint("SetTextI18n")
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            TextCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    /**
     * Same self-reposting loop for the local player, driven by handler_offline.
     */
    @SuppressLint("SetTextI18n")
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            TextCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Id of the last enqueued download, or -1 until one is enqueued, so completion broadcasts for
     * other downloads are ignored.
     */
    private long downloadId = -1;

    /**
     * Registered only when a download is enqueued. On the matching completion it swaps the
     * download and progress views for the storage and play-local buttons. It then prepares a fresh
     * local player on the new file.
     */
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
            // Reposts the refresh loop only if the current local player is playing. The re-prepare
            // that follows removes those callbacks and replaces the player anyway.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };


    @SuppressLint("ClickableViewAccessibility")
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
        TextCurrentTime = findViewById(R.id.textCurrentTime);
        TextCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        TextTotalDuration = findViewById(R.id.textTotalDuration);
        TextTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        // Hides the status bar. The null check covers themes without a framework action bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden, so only the listen, download and storage buttons show
        // until a mode is chosen.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        TextCurrentTime.setVisibility(View.GONE);
        TextCurrentTime_offline.setVisibility(View.GONE);
        TextTotalDuration.setVisibility(View.GONE);
        TextTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Uses mediaPlayer_online, which only listen-online creates. This button stays
                // hidden until that click makes it visible.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare started by listen-online is pending, start() is skipped
                    // because onPrepared will start playback. Calling start() before preparation
                    // finishes would put the player into an error state.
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
        // Seeks on every touch event using the bar's current progress. For example, a 245000 ms
        // track at progress 40 gives (245000 / 100) * 40 = 98000 ms. Returning false lets the
        // SeekBar still handle the drag itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p1, MotionEvent p2) {
                seekBar = (SeekBar) p1;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                TextCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same percent-to-milliseconds mapping as the streaming bar, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p1, MotionEvent p2) {
                seekBar_offline = (SeekBar) p1;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                TextCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the write-storage grant it asks for the permission instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Keeps the local refresh loop running if that player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_6_english_activity_track_22.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }

        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces any existing streaming player with a new one that prepares
                // asynchronously. The flag set next is still read in time, because onPrepared can
                // only run after this click handler returns on the main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly created player is not playing yet, so this normally shows the pause
                // icon. updateSeekBar posts nothing here, which leaves the refresh loop to
                // onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(View.VISIBLE);
                TextCurrentTime.setVisibility(View.VISIBLE);
                TextTotalDuration.setVisibility(View.VISIBLE);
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
                // Marks the screen as left for the storage browser. onRestart checks listen_online
                // for INVISIBLE to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent wallpaper_all_Intent = new Intent(sound_files_poly_6_english_activity_track_22.this, Sd__card_mp3__Activity.class);
                startActivity(wallpaper_all_Intent);

            }
        });

        // Both bars run 0–100, so their progress is a percentage matching the buffering percent
        // passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_str = String.valueOf(file);
        file_name.setText(file_name_str);

        // Prepares the local player from the Documents path right away. If the file cannot be
        // opened, setDataSource throws IOException and the play-local button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the local player and switches the screen to local mode: local controls become
     * visible, streaming controls INVISIBLE, and the four mode buttons GONE. Starting playback
     * relies on the player having been prepared, either in onCreate or by the download receiver.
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
        TextCurrentTime_offline.setVisibility(View.VISIBLE);
        TextTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        imagePlayPause.setVisibility(View.INVISIBLE);
        TextCurrentTime.setVisibility(View.INVISIBLE);
        TextTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Always builds a new player. The previous player's refresh callbacks are removed and it is
     * released first, so only one local player holds the file. Preparation is asynchronous, and
     * onPrepared fills in the total time.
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
                public void onPrepared(MediaPlayer player) {
                    TextTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer p2, int percent_offline) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent_offline);
                }
            });
            // On completion the controls reset to zero and the replay button returns. The method
            // then calls itself to load the file again, since a reset player must be set up and
            // prepared before it can play.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer p2) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    TextCurrentTime_offline.setText(R.string.zero);
                    TextTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    p2.reset();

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
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the local setup for the remote address. onPrepared starts playback only when the
     * listen-online flag asks for it, and clears the flag so that later prepares stay paused.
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
                public void onPrepared(MediaPlayer player) {
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    TextTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer p1, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer p1) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    TextCurrentTime.setText(R.string.zero);
                    TextTotalDuration.setText(R.string.zero);
                    // The reset player is replaced by a freshly prepared one, which stays paused
                    // because the flag was already cleared in onPrepared.
                    p1.reset();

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
     * Sets progress as a percentage: 98000 ms of 245000 ms gives 0.4 * 100 = 40. The float cast
     * keeps the division from truncating to 0. Reposting only while playing is what ends the loop
     * after a pause or completion.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percentage calculation and conditional repost for the local player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Formats as [h:]m:ss with seconds zero-padded but minutes not. For example, 65000 ms gives
     * 1:05, and 3725000 ms gives 1 hour, a remainder of 125000 ms, 2 minutes and 5 seconds, so
     * 1:2:05. Fractions of a second are dropped.
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String minuteString;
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

        minuteString = "" + minutes;

        timerString = timerString + minuteString + ":" + secondString;

        return timerString;
    }


    /**
     * Builds the request first but enqueues it only when the target file is missing, and an
     * existing file is played straight away instead. The destination, Documents plus the file
     * name, is the same path as offline_URL, so the receiver's re-prepare reads the new file.
     */
    public void startDownload(String ViewURL_) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri request_getUri = Uri.parse(ViewURL_);
        DownloadManager.Request request = new DownloadManager.Request(request_getUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file + "");
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // only on API 19 and above
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Pauses streaming, then returns to the track list activity. CLEAR_TOP reuses an existing
     * instance of that activity in the back stack and removes the activities above it. finish()
     * ends this screen, which leads to onDestroy releasing the players.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_6_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks only the write-storage permission, which gates every download request from the
     * button.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * On a grant the download starts directly. On a denial, or an empty result from a cancelled
     * request, a toast asks the user to allow the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK and attaches a 50 dp banner, whose id comes from string resources, to
     * the container. onRestart and onResume request a fresh ad, and onDestroy frees the view.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    /**
     * Shows play-local only when the downloaded file now exists, and listen-online only if
     * streaming was never started.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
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
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pausing both players stops sound from continuing behind other screens, and resetting the
     * icons to play keeps the UI in step. The refresh loops end on their own at the next tick
     * because neither player is playing any more.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null ){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Removes both refresh loops before releasing the players, so no queued tick touches a
     * released player. The local player is always created in onCreate, so it is released without a
     * null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
