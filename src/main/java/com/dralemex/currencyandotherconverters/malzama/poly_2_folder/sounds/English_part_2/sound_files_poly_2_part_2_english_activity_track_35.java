/*
 * Plays one audio track either streamed from a remote URL or from a local copy in the public
 * Documents folder, and downloads that copy with the system DownloadManager. onCreate wires the
 * buttons and builds the offline MediaPlayer at once, while the online player is built only when
 * the listen-online button is tapped. Each player has its own Handler and Runnable that redraw its
 * seek bar and time text once a second while it plays. Each completion listener resets its views
 * and rebuilds its player so it can play again. A download broadcast whose id matches downloadId
 * rebuilds the offline player on the new file, and the lifecycle methods pause the players,
 * restore buttons and release the players and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

import java.io.File;
import java.io.IOException;

/**
 * Single screen for one track. At start, every player control is hidden, and only the download,
 * listen-online and storage buttons show; the click handlers then switch which group of views is
 * visible.
 */
public class sound_files_poly_2_part_2_english_activity_track_35 extends AppCompatActivity {
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online handler so that onPrepared starts playback once preparation ends;
     * it is cleared there and in onPause. While it is true, the play/pause button does not call
     * start(), because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    Button download_mp3_btn; Button listen_current_downloaded_mp3; Button listen_online; Button open_mp3_storage;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline,textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    public SeekBar seekBar,seekBar_offline;
    /**
     * Last seek targets in milliseconds, computed by the touch listeners from the 0..100 bar
     * progress.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Last playback positions in milliseconds, read by the updater runnables each tick.
     */
    public long currentDuration,CurrentDuration_offline;

    /**
     * Remote source used both for streaming and for the download request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=17P2LhXr21KTCcFqw89QXuSY0Z_sxisNw";

    /**
     * Holds only a file name, with no directory; it serves as the label text and as the download's
     * file name under Documents.
     */
    File file = new File("poly 2  English track 35.mp3");
    /**
     * Full path of the local copy: the external storage root, then /Documents/, then the name.
     * startDownload and onRestart test it with exists(), and the offline player reads from it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";
    /**
     * Both handlers are made while the activity is constructed on the main thread, so the
     * runnables they post may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;

    FrameLayout ad_view_container; private AdView adView;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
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

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides the status bar for this window.
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar returns the platform action bar, which can be null for an AppCompat
        // activity; hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Player controls for both modes and the play-downloaded button stay hidden until a mode
        // is chosen or a download finishes.
        progressBar.setVisibility(ProgressBar.GONE);
        imagePlayPause.setVisibility(View.GONE);imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is assigned only by Online_prepareMediaPlayer, and this
                // button becomes visible only through the listen-online handler, which builds that
                // player first.
                if (mediaPlayer_online.isPlaying()) {
                    // Cancels the pending redraw; updateSeekBar would stop reposting anyway once
                    // isPlaying is false.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    // The download and storage buttons show only while online playback is paused.
                    download_mp3_btn.setVisibility(View.VISIBLE); open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare is still pending, start() is left to onPrepared, because a
                    // player cannot start before it is prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE); open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the once-a-second loop; it posts only if the player is now playing.
                    updateSeekBar();
                }

            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online button, without the prepare flag; the offline player
                // is built in onCreate, so it exists here.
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
        // The listener returns false, so the SeekBar still handles the touch and moves its thumb.
        // The seek is recomputed from the bar's progress on every touch event.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // The bar runs 0..100, so the target is duration/100 times progress in integer
                // math. For example, a duration of 245,678 ms and progress 40 give 2,456 × 40 =
                // 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                // Shows the player's position right after the seek request.
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same integer mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() { @TargetApi(Build.VERSION_CODES.GINGERBREAD) @Override public void onClick(View v) {
            // The download needs WRITE_EXTERNAL_STORAGE. Without it the system dialog is shown,
            // and onRequestPermissionsResult starts the download once access is granted.
            if (checkPermission()) {
                // startDownload either plays an existing local copy or enqueues the download; in
                // both cases the main buttons are then hidden here.
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE); open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // Posts an update only if the offline player is already playing.
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_2_part_2_english_activity_track_35.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        }

        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Each tap builds a fresh online player and releases any earlier one along with
                // its pending updater.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync is in time, because onPrepared is delivered
                // later on this same main thread, after this handler returns.
                start_online_when_prepared = true;
                // A newly built player is not yet playing, so the else branch runs: the pause icon
                // shows, and updateSeekBar does nothing until onPrepared calls it again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }
                imagePlayPause.setVisibility(View.VISIBLE); textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE); playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE); listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // Opens the storage screen. The buttons are set INVISIBLE rather than GONE, because
        // onRestart treats an INVISIBLE listen-online button as the sign to restore them on
        // return.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE); listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_35.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars use a 0..100 scale, matching the buffering percent and the progress math in
        // the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Shows only the bare file name, since file holds no directory.
        String add = String.valueOf( file);
        file_name.setText(add);

        // Built at start so that the local copy, if present, is ready when play-downloaded is
        // tapped.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls and all main buttons. Called from the play-downloaded button and from startDownload
     * when the local file already exists.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void offline_mp3_method(){

        progressBar.setVisibility(ProgressBar.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player has just paused, so this call posts nothing.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);

            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE); textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE); PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the space of the online controls in the layout, unlike GONE.
        imagePlayPause.setVisibility(View.INVISIBLE); textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE); playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE); listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the offline player: it releases the old one, points the new one at the local path
     * and starts asynchronous preparation. Playback itself is started elsewhere.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // The updater must be cancelled before release, because it calls methods on this
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path form of offline_URL, that is the storage root plus /Documents/ plus the
            // track name.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {

                    // The total time is known only after preparation, so it is written here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }

            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer arg0, int percent) {
                    // The buffering percent maps directly onto the 0..100 bar as secondary
                    // progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Resets the views, shows play-downloaded again and builds a new player, so the track
            // can be played from the start once more.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The reset player is then released inside Offline_prepareMediaPlayer, and a
                    // new one replaces it.
                    arg0.reset();
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Prepares off the calling thread; onPrepared fires later, and playback starts only
            // from a button or offline_mp3_method.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When setDataSource or setup throws an IOException, the play-downloaded button stays
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same build steps as the offline player, but it streams from ViewURL, and onPrepared may
     * start playback automatically.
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
                public void onPrepared(MediaPlayer arg0) {

                    // Consumes the flag, so only the preparation that follows a listen-online tap
                    // starts on its own; the rebuild after completion waits for the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // The duration becomes known here, once the stream is prepared.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();
                }

            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer arg0, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);textTotalDuration.setText(R.string.zero);
                    // Resets the finished player; the new build releases it and prepares the
                    // stream again.
                    arg0.reset();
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
     * Sets progress to position/duration × 100 using float division; for example, 61,000 of
     * 244,000 ms gives 25. While playing, it posts updater one second later, and updater calls
     * back here, so the loop ends on the first tick where the player is not playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar
                    .setProgress((int) (((float) mediaPlayer_online
                            .getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Only one updater should be pending at a time; the pause paths remove it before a new
            // start posts again.
            handler.postDelayed(updater, 1000);
        }
    }
    @SuppressLint("SetTextI18n")
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same float percentage as the online bar, using the offline player's position and
            // duration.
            PlayerSeekBar_offline
                    .setProgress((int) (((float) mediaPlayer_offline
                            .getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Runs on the main thread through handler. It reschedules first through updateSeekBar, then
     * writes the current position as text.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline counterpart of updater, driven by handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss; minutes are not zero-padded, and hours appear only from
     * one hour up. For example, 3,725,000 ms gives hours 1, minutes 125,000 / 60,000 = 2 and
     * seconds 5,000 / 1000 = 5, which is "1:2:05"; 65,000 ms gives "1:05".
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

        return timerString + minutes + ":" + secondString;
    }

    /**
     * Id of the enqueued download, -1 until one is enqueued; the receiver ignores broadcasts that
     * carry any other id.
     */
    private long downloadId = -1;

    /**
     * Receives download-complete broadcasts. For the matching id it shows the finished message,
     * shows the storage and play-downloaded buttons, and rebuilds the offline player so it reads
     * the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver(){
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);progressBar.setVisibility(ProgressBar.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding is needed because the player made in onCreate may have been set up before
            // the file existed.
            Offline_prepareMediaPlayer();

        }
    };
    /**
     * If the local file already exists, nothing is enqueued and the file plays at once through
     * offline_mp3_method. Otherwise the request saves to the public Documents directory under the
     * same name that offline_URL points to, over Wi-Fi or mobile data.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager)(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_2_part_2_english_activity_track_35.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            Toast.makeText(sound_files_poly_2_part_2_english_activity_track_35.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so the receiver can match its broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // The receiver is registered only when a download is enqueued and only on API 19
                // and above.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Returns to the track list activity, clearing any activities above it in the task, then
     * finishes this one. Only the online player is paused here, and onPause then handles both
     * players.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_35.this,sound_poly_2_part_2_english_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when write access to external storage is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * Retries the download when access is granted and shows a message otherwise; any other request
     * code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_35.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //Ads Method////
    private void ads() {
        // Initializes the Audience Network SDK before the banner is created.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Banner using the placement id from resources, 50 dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if the online player was never built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Loads a fresh ad on each return to the screen.
        if (adView != null) { adView.loadAd(); }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loads the banner again each time the activity resumes.
        if (adView != null) { adView.loadAd(); }
    }
    @Override protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that a preparation finishing in the background does not start playback.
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
    @Override protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before release, because they call the players.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: onCreate always builds the offline player, even when its setup
        // throws.
        mediaPlayer_offline.release();
        // Frees the banner's resources along with the activity.
        if (adView != null) { adView.destroy(); }
    }
}
