/*
 * Plays one fixed audio track in two ways: streamed from a remote address, or from a copy saved in
 * the public Documents folder, which it can also download on request. Two separate MediaPlayer
 * objects each have their own Handler and once-per-second Runnable. These drive two sets of
 * play/pause icon, seek bar and time labels, and each click switches the visibility of the four
 * action buttons so that only the controls for the current mode show. The offline player is
 * prepared in onCreate; the online one is built only when the listen-online button is pressed, and
 * each player rebuilds itself after playback completes. Downloads go through the system
 * DownloadManager, and a broadcast receiver matching the queued id brings up the offline controls
 * when the file arrives.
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

/**
 * All state is held in fields shared by the anonymous listeners, runnables and lifecycle callbacks
 * below, so any of them can change what the others see.
 */
public class sound_files_poly_poly_10_english_activity_track_8 extends AppCompatActivity {
    /**
     * Remote address of the track, used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1K29yW4Gh85jmyE5NUP7G4wQ7OQ_kOlB0";
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline,
            textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button. onPrepared starts playback and clears it when it is true.
     * While it stays true, the online play button skips its own start() call, because the player
     * is still preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Millisecond seek targets computed from seek bar progress on each touch event.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Each handler reposts its Runnable every second while its player is playing; removing the
     * callbacks on pause stops that loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * A relative file used only for its name: its string form is the on-screen title and the
     * download file name.
     */
    File file = new File("poly 10 English track 8" + ".mp3");
    // Downloaded copy of the track in the public Documents folder
    File offline_URL = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);
    String description = "";
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Binds the views and hides every playback widget until a mode is chosen. It then wires the
     * click and touch listeners, puts both seek bars on a 0 to 100 scale, prepares the offline
     * player and loads the banner ad.
     */
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})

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
        // Hides the status bar, and hides the action bar if the window has one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Both control sets start hidden. The listen-downloaded button stays hidden until a
        // finished download or a finished offline playback shows it.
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
                // Pausing removes the pending updater so the bar stops advancing, and offers the
                // download and storage buttons again; resuming hides them.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While start_online_when_prepared is still true the stream is preparing and
                    // onPrepared will start it, so start() is skipped here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the next tick only if the player is playing at this
                    // moment.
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
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The seek bar runs from 0 to 100, so the target is the duration in hundredths
                // times the progress. For example, a duration of 245,678 ms gives 2,456 ms per
                // step after integer division, and progress 40 gives 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still moves its
                // thumb and this seek runs again for every move event.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same hundredths calculation as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without write-storage permission the system dialog is shown instead, and
                // onRequestPermissionsResult starts the download if permission is granted.
                if (checkPermission()) {
                    // startDownload plays the local copy instead of downloading when the file
                    // already exists.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_8.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a fresh online player, first releasing any earlier one, and
                // the flag set next lets onPrepared start playback once the stream is ready.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A newly created player is not playing, so the else branch shows the pause icon.
                // Its updateSeekBar call posts nothing yet; the ticks begin from onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Switches the screen to the online controls and removes all four action buttons.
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
                // Toggles offline playback and swaps in the offline controls.
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE records that the storage screen was opened; onRestart
                // looks for INVISIBLE on listen_online to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_8.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Matches the percent scale used by the seek math, the updaters and the buffering
        // callbacks.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The title shown is the bare file name built in the field above.
        String name = java.lang.String.valueOf(file);
        file_name.setText(name);

        // The offline player is prepared against the Documents path at start-up. If setDataSource
        // throws an IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, making the online
     * widgets INVISIBLE and the four action buttons GONE. It is called by the listen-downloaded
     * button, and by startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Once the player is paused this call does nothing, because updateSeekBar_offline acts
            // only while playing.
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
     * Replaces the offline player. The old player's pending updater is removed before it is
     * released, so no queued tick runs against a released player. Preparation is asynchronous, and
     * onPrepared fills in the total duration.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Full path under external storage's Documents folder, the same place startDownload
            // saves the file.
            mediaPlayer_offline.setDataSource(java.lang.String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new
                                                                     MediaPlayer.OnBufferingUpdateListener() {
                                                                 @Override
                                                                 public void onBufferingUpdate(MediaPlayer mediaPlayer, int progress) {
                                                                     // The buffering percentage shares the seek bar's 0
                                                                     // to 100 scale.
                                                                     PlayerSeekBar_offline.setSecondaryProgress(progress);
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
                    // After completion the player is reset and a new one is built by the recursive
                    // call, so the next press starts from the beginning. The listen-downloaded
                    // button shown above lets the user replay the track.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; the listeners above fire later.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file keeps the replay button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the streaming player in the same way as the offline one, releasing the previous
     * player and its pending ticks first.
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
                    // Starts playback only when the preparation was requested by the listen-online
                    // button, and clears the flag so later preparations do not start on their own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new
                                                           MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int progress) {
                    playerSeekBar.setSecondaryProgress(progress);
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
                    // A new player is prepared right away, so the play/pause icon can restart the
                    // stream after it ends.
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
     * Converts the position to a percentage with float division: 61,500 ms of 246,000 ms gives
     * 0.25, so progress 25. It then schedules updater one second later, and updater calls back
     * here, forming a loop that ends when the player stops playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same one-second loop for the offline player, driven by updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as m:ss, adding an h: prefix only at one hour or more; minutes are not
     * zero-padded. For example, 3,725,000 ms gives hours 1, minutes 2 and seconds 5, so "1:2:05".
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
     * One tick of the online loop: it advances the bar and schedules the next tick through
     * updateSeekBar, then writes the current time label.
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
     * One tick of the offline loop, with the same order of steps as the online one.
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
     * If the file already exists in Documents, no request is queued and the local copy plays
     * directly. Otherwise the request saves into the public Documents directory under the same
     * name offline_URL points to, its id is kept for the receiver, and the completion receiver is
     * registered.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_8.this,
                    R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_8.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // On versions below KitKat the receiver is not registered, so the offline controls do
            // not appear on completion.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is queued; the receiver ignores completion broadcasts whose id
     * does not match.
     */
    private long downloadId = -1;

    /**
     * Handles completion of this screen's own download: it shows the storage and listen-downloaded
     * buttons and points a new offline player at the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding the offline player lets it open the file that now exists.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the track list screen with CLEAR_TOP and pauses the stream first. The offline
     * player is paused by onPause as the activity leaves.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_8.this,
                English_sound_files_poly_10_activity.class);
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
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty results array, as when the request is cancelled, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_poly_10_english_activity_track_8.this,
                        R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Initialises the ad library, then adds a 50-dp banner to the container and starts loading it.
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
            // listen-online is offered again only if no online player was ever created; otherwise
            // the play/pause icon controls the stream.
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
        // The banner is reloaded each time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes the storage button visible again while the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting by itself
            // while the screen is away.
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
        // Removing both updaters first keeps queued ticks from reaching released players.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
