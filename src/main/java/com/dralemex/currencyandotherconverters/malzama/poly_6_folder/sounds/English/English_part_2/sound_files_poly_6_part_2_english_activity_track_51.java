/*
 * Plays one English audio track either streamed from a remote URL or from a copy downloaded into
 * the Documents folder of external storage. Each source has its own MediaPlayer, seek bar, time
 * labels and play/pause icon. onCreate binds the views, hides the player controls and prepares the
 * local player; the buttons then switch which controls are visible. Streaming builds and
 * asynchronously prepares the online player, downloading goes through DownloadManager and a
 * completion receiver that rebuilds the local player, and a third button opens the storage browser
 * screen. Each player moves its seek bar through a Handler runnable that re-posts itself every
 * second while playing, and lifecycle callbacks pause, restore buttons, release players and reload
 * a banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

import java.io.File;
import java.io.IOException;

/**
 * Both players are fields so the listeners, runnables and lifecycle methods share them;
 * mediaPlayer_online stays null until listening online is first chosen, while mediaPlayer_offline
 * is created during onCreate.
 */
public class sound_files_poly_6_part_2_english_activity_track_51 extends AppCompatActivity {
    //ads
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Target position in milliseconds, computed from the online seek bar's 0–100 progress on each
     * touch.
     */
    public int playPosition;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from the listen-online click until onPrepared consumes it; while true the player is
     * still preparing, so play clicks must not call start() themselves.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    public int PlayPosition_offline_int;
    /**
     * Last online position in milliseconds read by the one-second updater, shown as the
     * current-time label.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Remote address used both as the streaming data source and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Xpxk0Glx3e5LGE-G-Hy4-UkY78sf-xtE";
    // <editor-fold defaultstate="collapsed" desc="button">
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="offline_storage">
    File file = new File("poly 6  English track 51.mp3");
    /**
     * Concatenating the File uses its path text, giving the external storage root plus /Documents/
     * plus the track name; this is the same name under Documents that startDownload writes to, so
     * exists() checks and the local data source refer to the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    // </editor-fold>

    //Download
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Visible only while a download is queued; the completion receiver and the local listen path
     * hide it again.
     */
    private ProgressBar progressBar;

    String description = "";

    /**
     * Created on the main thread with the activity, so posted runnables run on the UI thread and
     * may update views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    // <editor-fold defaultstate="collapsed" desc="runnable">
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar runs first and re-posts this runnable only while the player is
            // playing, so the chain ends by itself after a pause or completion; the time label is
            // still refreshed on that last tick.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same one-second loop for the local player, posted through handler_offline so the two loops
     * can be cancelled separately.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    // </editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // <editor-fold defaultstate="collapsed" desc="content view">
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
        // Hides the status bar so the player screen is fullscreen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // All player controls and the local listen button start hidden; the listen buttons and the
        // download receiver reveal the ones that apply.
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
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="onclick listener play and pause">
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the updater before pausing stops the pending tick; the download and
                // storage buttons are only offered while online playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // Calling start() while the player is still preparing is not a valid
                    // MediaPlayer transition, so in that case only the icon changes and onPrepared
                    // starts playback.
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
            public void onClick(View v) {
                // Mirrors the online toggle for the local player, without touching the action
                // buttons.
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
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="playerSeek bar on touch event listener">
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Both bars run 0–100, so one step is duration/100 in integer milliseconds; for a
                // 185,250 ms track, 185,250/100 = 1852, and progress 50 gives 1852 × 50 = 92,600
                // ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself so its thumb
                // moves with the finger.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="download listener button">
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading needs WRITE_EXTERNAL_STORAGE; when it is missing the request goes
                // out, and onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // <editor-fold defaultstate="collapsed" desc="for updating seek bar and others">
                    updateSeekBar_offline();
                    // </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="wait information">
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_51.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    // </editor-fold>
                } else {
                    requestPermission();
                }
            }
        });
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="listen online button">
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // <editor-fold defaultstate="collapsed" desc="online sound">
                Online_prepareMediaPlayer();
                // prepareAsync has just been called, but its onPrepared callback is delivered
                // later on this same thread, so setting the flag after the call still happens
                // before the callback reads it.
                start_online_when_prepared = true;
                // The player was just recreated and is not yet started, so the else branch runs
                // and shows the pause icon ahead of the automatic start in onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // </editor-fold>
                // <editor-fold defaultstate="collapsed" desc="content view">
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // </editor-fold>
            }
        });
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="listen local button">
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles local playback and switches the screen to the local controls.
                offline_mp3_method();
            }
        });
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="open mp3 storage">
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this value before restoring the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_51.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="seek bar max">
        playerSeekBar.setMax(100);
        // Both bars use a 0–100 percent scale, which the touch listeners, buffering callbacks and
        // update methods all assume.
        PlayerSeekBar_offline.setMax(100);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="file name show">
        String file_name_string = String.valueOf(file);
        // Shows the track's file name text, not the full storage path.
        file_name.setText(file_name_string);
        // </editor-fold>

        Offline_prepareMediaPlayer();
        ads();
    }

    // <editor-fold defaultstate="collapsed" desc="offline_mp3_method">
    private void offline_mp3_method() {
        // Online controls become INVISIBLE, keeping their layout space, while the action buttons
        // become GONE so only the local player remains usable.
        progressBar.setVisibility(View.INVISIBLE);
        // <editor-fold defaultstate="collapsed" desc="local_offline_sound">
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
        // </editor-fold>
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="PrepareMediaPlayer for offline sound">
    private void Offline_prepareMediaPlayer() {
        // The previous player and its pending updater are dropped before replacement so no tick
        // reads a released instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the full path string of the expected downloaded file as the data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Preparation only fills in the total duration; playback starts when the local
                // listen button is pressed.
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // <editor-fold defaultstate="collapsed" desc="for audio total time">
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="for updating seek bar and others">
                    updateSeekBar_offline();
                    // </editor-fold>
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffering percentage, 0–100, shown as the bar's secondary progress on the
                    // same scale as its max.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the labels and bar reset and the local listen button returns,
                    // so the track can be played again from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Builds and prepares a fresh player for the next play; the method first
                    // releases the finished instance.
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared arrives later on this thread once the file is ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException while setting the data source hides the local listen button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="PrepareMediaPlayer for online sound">
    private void Online_prepareMediaPlayer() {
        // Same release-then-recreate pattern as the local player, with its own handler and
        // updater.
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
                    // Consumes the flag set by the listen-online click, so a player rebuilt after
                    // completion prepares without starting.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // <editor-fold defaultstate="collapsed" desc="for audio total time">
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // </editor-fold>
                    // <editor-fold defaultstate="collapsed" desc="for updating seek bar and others">
                    updateSeekBar();
                    // </editor-fold>
                }
            });
            // </editor-fold>
            // <editor-fold defaultstate="collapsed" desc="SEEKBAR">
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Streaming buffer progress in percent, shown as the online bar's secondary
                    // progress.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Unlike the local path, completion here shows no button; the play icon
                    // restarts the freshly prepared player.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Streams from the network asynchronously, so the click handler returns before any
            // audio is available.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="updateSeekBar for online sound">
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division: 30,000 ms into a 120,000 ms track gives 0.25
            // × 100 = progress 25; without it 30,000/120,000 would be 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules the next tick in one second; the updater calls back into this method,
            // forming the loop.
            handler.postDelayed(updater, 1000);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="updateSeekBar for offline sound">
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent calculation and one-second rescheduling for the local player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="use to show current seek bar play time">
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // Splits milliseconds into hours, minutes and seconds; for 3,725,000 ms: hours 1,
        // remainder 125,000 gives minutes 2, and 5,000 gives seconds 5, so the result is "1:2:05".
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        // Only seconds are zero-padded, so 65,000 ms becomes "1:05" and 5,000 ms becomes "0:05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        // Minutes are never padded and the hours part appears only when hours > 0.
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="startDownload">
    public void startDownload(String ViewURL) {
        // <editor-fold defaultstate="collapsed" desc="download manager">
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the file is already at the expected path no download is queued; the existing copy
        // is played through offline_mp3_method.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents directory under the same name used to build
            // offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));//mp3 name
            // The returned id is kept so the completion receiver can ignore other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on API 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
        // </editor-fold>
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DOWNLOAD_COMPLETE broadcasts cover every download, so only the id this screen
            // enqueued is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the local player so it prepares from the newly written file.
            Offline_prepareMediaPlayer();
        }
    };
    // </editor-fold>

    @Override
    public void onBackPressed() {
        // Back goes to the track list screen rather than the previous stack entry; only the online
        // player is paused here, and onPause handles the local one.
        Intent NextActivity = new Intent(this, sound_poly_6_part_2_english_activity.class);
        if ((mediaPlayer_online != null) && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP reuses an existing list screen in the stack and removes the activities above
        // it.
        NextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(NextActivity);
        finish();
    }

    // <editor-fold defaultstate="collapsed" desc="check and request permission for download and offline_method">
    private boolean checkPermission() {
        // Only write access to external storage is checked; reading the local file uses the same
        // path.
        int result5 = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result5 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults is empty if the request was interrupted, so the length check comes
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // <editor-fold defaultstate="collapsed" desc="download">
                startDownload(ViewURL);
                // </editor-fold>
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    // </editor-fold>

    private void ads() {
        // Initializes the ad SDK before the banner is built and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner placement id comes from a string resource; the view is added to the container
        // before loading.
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
            // The listen-online button returns only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The local listen button returns only when the downloaded file exists.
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
        // The banner is reloaded each time the activity resumes, including right after onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // <editor-fold defaultstate="collapsed" desc="pause">
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting by itself
            // after the screen has gone to the background.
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
        // </editor-fold>
    }

    // <editor-fold defaultstate="collapsed" desc="destroy">
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so no tick calls into a
        // released MediaPlayer.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // <editor-fold defaultstate="collapsed" desc="media player destroy">
        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player needs no null check because onCreate always creates it before its try
        // block.
        mediaPlayer_offline.release();
        // </editor-fold>
        // <editor-fold defaultstate="collapsed" desc="ad view">
        if (adView != null) {
            adView.destroy();
        }
        // </editor-fold>
    }
    // </editor-fold>
}
