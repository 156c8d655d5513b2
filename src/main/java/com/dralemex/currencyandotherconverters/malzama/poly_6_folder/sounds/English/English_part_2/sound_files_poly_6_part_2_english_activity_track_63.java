/*
 * Plays one audio track either by streaming it from a fixed remote URL or from a copy saved under
 * the external Documents folder, and lets the user download that copy with the system
 * DownloadManager. Two parallel MediaPlayer setups follow the same pattern: a prepare method
 * creates a player and prepares it asynchronously, a Handler reposts a Runnable every second while
 * that player is playing to move a 0–100 SeekBar and the elapsed-time text, and a completion
 * listener resets and re-prepares the player. The download path goes through a storage-permission
 * check and enqueues a request; a BroadcastReceiver matched on downloadId then re-prepares the
 * local player once the file is written. Button visibility is switched by hand in each click
 * handler and lifecycle callback so that only the actions fitting the current state are shown. A
 * banner ad is loaded into a container at the end of onCreate and reloaded on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

public class sound_files_poly_6_part_2_english_activity_track_63 extends AppCompatActivity {
    /**
     * Source for both the streaming player and the download, so Online_prepareMediaPlayer and
     * startDownload always refer to the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1oMwyYpmcUJP7GNDEWSyv1UnhAOr1TQxh";
    /**
     * Only the name of this relative File is used. It is the displayed title, the download's file
     * name in the public Documents directory, and the last part of offline_URL.
     */
    File file = new File("poly 6  English track 63.mp3");
    /**
     * Built from the external storage root plus "/Documents/" plus the file name, so it matches
     * the place startDownload asks DownloadManager to write. Calling exists() on it decides
     * between playing the local copy and downloading.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    //……………………………………………………………………………………………………………………………………………………………………
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    //……………………………………………………………………………………………………………………………………………………………………
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    //……………………………………………………………………………………………………………………………………………………………………
    public long currentDuration;
    public long CurrentDuration_offline;
    //……………………………………………………………………………………………………………………………………………………………………
    public int playPosition;
    public int PlayPosition_offline_int;
    //……………………………………………………………………………………………………………………………………………………………………
    private MediaPlayer mediaPlayer_online;
    /**
     * True from the listen-online click until onPrepared starts playback. While it is set, the
     * play/pause button skips start() on a player that is still preparing. onPause clears it so a
     * backgrounded screen does not begin playing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    //……………………………………………………………………………………………………………………………………………………………………
    private ImageView imagePlayPause, imagePlayPause_offline;
    //……………………………………………………………………………………………………………………………………………………………………
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    //…………………………
    private TextView file_name;
    //……………………………………………………………………………………………………………………………………………………………………
    private final Handler handler = new Handler();
    /**
     * Each handler drives only its own updater Runnable, so calling removeCallbacks on one never
     * stops the other player's refresh loop.
     */
    private final Handler handler_offline = new Handler();
    //……………………………………………………………………………………………………………………………………………………………………
    private ProgressBar progressBar;
    //……………………………………………………………………………………………………………………………………………………………………
    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    //……………………………………………………………………………………………………………………………………………………………………
    /////////////////////  ads code start
    private AdView adView;
    FrameLayout ad_view_container;
    /////////////////////   ads code end
    //……………………………………………………………………………………………………………………………………………………………………
    private static final int PERMISSION_REQUEST_CODE = 1;
    //……………………………………………………………………………………………………………………………………………………………………
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        //…………………………
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        //…………………………
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        //…………………………
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        //…………………………
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        //…………………………
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        //…………………………
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //…………………………
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //…………………………
        progressBar = findViewById(R.id.progressbar);
        //…………………………
        progressBar.setVisibility(View.GONE);
        // All playback controls start hidden. Until a mode is chosen, only the listen-online,
        // download and storage buttons are offered.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //…………………………
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is made visible only in the listen-online handler, which creates
                // mediaPlayer_online first. Pausing removes the pending updater so the bar stops
                // at the paused position, and the download and storage buttons come back only
                // while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    //…………………………
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is still pending, onPrepared starts the player
                    // itself, so in that case only the icon and the refresh loop change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    //…………………………
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    //…………………………
                    updateSeekBar();
                }
            }
        });
//…………………………
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pause/resume toggle as the online button, but without the pending-start
                // flag, because the local player is prepared from onCreate or from the download
                // receiver.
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
                // The bar's max is 100, so progress is a percentage turned back into milliseconds.
                // For a 250000 ms track, 250000 / 100 = 2500, and progress 40 gives 100000 ms. The
                // integer division happens before the multiply.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself and move its
                // thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

//…………………………
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without WRITE_EXTERNAL_STORAGE the system request dialog is shown instead, and
                // onRequestPermissionsResult starts the same download if the user grants it.
                if (checkPermission()) {
                    //Permission Granted
                    startDownload(ViewURL);
                    // Hiding the other actions keeps a second download or a stream from starting
                    // while this one runs. onComplete shows the storage and listen buttons again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_63.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    //Permission Denied
                    requestPermission();
                }

            }
        });
//…………………………
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                // The flag is set after the prepare call. onPrepared is delivered later through
                // this thread's looper, so it still sees the flag and starts playback.
                start_online_when_prepared = true;
//…………………………
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    //…………………………
                } else {
                    // A newly created player is not playing yet, so this branch is the one
                    // normally taken. Its updateSeekBar call posts nothing until onPrepared starts
                    // playback and calls it again.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    //…………………………
                    updateSeekBar();
                }
                //…………………………
                imagePlayPause.setVisibility(View.VISIBLE);
                // The online controls appear and every entry button is hidden. onRestart shows
                // listen_online again only when no online player exists, so from here on it stays
                // hidden.
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
//…………………………
            }
        });
//…………………………
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
//…………………………
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden before the storage screen opens. onPause shows the
                // storage button again when the screen is left.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
//…………………………
                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_63.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
//…………………………
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
//…………………………
        @SuppressLint("DefaultLocale") final String c = String.valueOf(file);
        // The title shown is the relative file name itself.
        file_name.setText(c);
//…………………………
        Offline_prepareMediaPlayer();
        // The local player is prepared at startup so that a file downloaded earlier can be played
        // at once. Ads are loaded last.
        ads();
    }

    /**
     * Toggles the local player and switches the screen to offline mode. It is called from the
     * listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        // On the pause branch, the later updateSeekBar_offline call posts nothing because the
        // player has just stopped playing.
        progressBar.setVisibility(View.INVISIBLE);
//…………………………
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
//…………………………
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        // Online controls become INVISIBLE rather than GONE, so they keep their layout space while
        // the offline controls are shown.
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
     * Releases any earlier local player, then builds a new one on offline_URL and prepares it
     * asynchronously. It is called from onCreate, from the download receiver and from its own
     * completion listener.
     */
    @SuppressLint("NonConstantResourceId")
    private void Offline_prepareMediaPlayer() {
        // This runs in onCreate whether or not the file exists yet. Exceptions are only logged
        // or, for IOException, hide the listen-to-downloaded button, leaving a player that was
        // created but not prepared.
        if (mediaPlayer_offline != null) {
            // The pending updater is removed first so it never runs against the released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
//…………………………
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Once the player is prepared, the total time is shown. The
                    // updateSeekBar_offline call posts nothing here because playback has not
                    // started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs from 0 to 100, which matches the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("NonConstantResourceId")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The UI is returned to its starting state and the listen button reappears so
                    // the track can be started again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    //………………………………………………………………
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    //………………………………………………………………
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // reset() followed by a fresh prepare gives a player that is ready to replay
                    // from the start. This is one call per finished playback, not a loop, because
                    // the new player calls back only after its own completion.
                    Offline_prepareMediaPlayer();
                }
            });
//…………………………
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
//…………………………
    }

    /**
     * Stream counterpart of Offline_prepareMediaPlayer: it releases any old player, creates one on
     * ViewURL and prepares it asynchronously. It is called only from the listen-online click and
     * from its own completion listener.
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
                    // The flag is cleared before start(). Later prepares, such as the one after
                    // completion, then only show the duration and wait for the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // getDuration is in milliseconds, which milliSecondToTimer formats.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Secondary progress shows the buffered percentage of the stream behind the
                    // playback thumb.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("NonConstantResourceId")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion the play button stays visible. Because the flag is false,
                    // pressing it calls start() on the newly prepared player.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    //………………………………………………………………
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    //………………………………………………………………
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

    @SuppressLint("NonConstantResourceId")
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float division keeps the fraction. 30000 / 120000 = 0.25, and times 100 this
            // gives progress 25, where integer division would give 0 for any position before the
            // end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Reposting only while playing makes the loop end by itself after a pause or
            // completion. Each run of updater calls back into this method.
            handler.postDelayed(updater, 1000);
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage computation and one-second repost as updateSeekBar, for the local
            // player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Runs on the main thread one second after each post. It first schedules the next tick through
     * updateSeekBar, then writes the elapsed time.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar();
            //……………………
            currentDuration = mediaPlayer_online.getCurrentPosition();
            //……………………
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of updater, driven by handler_offline and the local player.
     */
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            //……………………
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            //……………………
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as m:ss, or h:m:ss from one hour up. Only the seconds are zero-padded,
     * and any leftover below one second is dropped.
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Worked example: 3725000 ms gives hour 1 and remaining 125000, then minute 2 and
        // remaining 5000, then second 5, so the result is "1:2:05". 65000 ms gives "1:05".
        int hour = (int) (milliSecond / (3600 * 1000));
        int remaining = (int) (milliSecond % (3600 * 1000));
        int minute = remaining / (60 * 1000);
        remaining = remaining % (60 * 1000);
        int second = remaining / 1000;
        // The hour part is added only from 3600000 ms upward.
        if (hour > 0) {
            timerString = hour + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }

    //……………………………………………………………………………………………………………………………………………………………………
    public void startDownload(String url) {
        // The request is built before the exists() check, but it is enqueued only when the file is
        // absent.
        DownloadManager downloadManager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //……
        if (offline_URL.exists()) {
            // An existing copy is played at once instead of being downloaded again.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_63.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            //…………………………
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents directory under the same name that offline_URL points
            // to, so the finished file is the one the local player loads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a download is enqueued, and only on KitKat
                // or later. On older versions no completion handling runs.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    //…………………………
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless their id matches downloadId.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
//…………………………
            download_mp3_btn.setVisibility(View.INVISIBLE);
            // After completion the spinner stops and the storage and listen buttons return. The
            // local player is then rebuilt so that it reads the finished file.
            progressBar.setVisibility(View.INVISIBLE);
//…………………………
            open_mp3_storage.setVisibility(View.VISIBLE);
//…………………………
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
//…………………………
            updateSeekBar_offline();
//…………………………
            Offline_prepareMediaPlayer();
//…………………………

        }
    };


    /**
     * Back pauses only the online player and then goes to sound_poly_6_part_2_english_activity.
     * CLEAR_TOP removes activities above that one if it is already in the stack, and finish closes
     * this screen. onPause still runs afterwards for both players.
     */
    @Override
    public void onBackPressed() {
//…………………………
        Intent intent = new Intent(this,
                sound_poly_6_part_2_english_activity.class);
//…………………………
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
//…………………………
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    // storage permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, as with a cancelled request, counts as a denial and shows
                // the allow-please toast.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {

                    // Permission Granted
                    startDownload(ViewURL);

                } else {
                    // Permission Denied
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_63.this,
                            R.string.allow_please, Toast.LENGTH_SHORT)
                            .show();
                }
        }
    }

    ////////////////////  ads code start
    private void ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner placement id comes from a string resource, and the banner height is fixed at
        // 50.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // An INVISIBLE listen_online marks that the storage screen was opened, because only
            // that button's handler sets INVISIBLE.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if online listening was never started.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is actually on disk.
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

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible after every pause, whichever mode is showing.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background. The play button can start it later.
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
        // Pending updaters are removed before release so that none fires against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is created in onCreate before anything can fail, so it is never null
        // here.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
    ////////////////////   ads code end
}
