/*
 * An Android screen that plays one audio track either streamed from a remote URL or from a local
 * copy in the public Documents folder, and that can fetch that copy through the system
 * DownloadManager. Two independent MediaPlayers, one online and one offline, each have their own
 * Handler and Runnable, which refresh a 0–100 seek bar and an elapsed-time label once a second
 * while that player is playing. onCreate wires the buttons, hides the players' controls and
 * prepares the offline player right away. The online player is built only when listening online is
 * chosen, and a pending-start flag lets its prepared callback begin playback. A download-complete
 * broadcast, filtered by the enqueued id, rebuilds the offline player, and the lifecycle methods
 * pause both players on leaving and release them on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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

public class sound_files_poly_3_part_4_english_activity_track_79 extends AppCompatActivity {
    /**
     * Last playback position of the online player in milliseconds, written by the updater on each
     * tick just before the time label is refreshed.
     */
    public long currentDuration;
    /**
     * Offline counterpart of currentDuration, written by updater_offline.
     */
    public long CurrentDuration_offline;
    /**
     * Hold the seek bar that was last touched; they are set inside the touch listeners and only
     * read there.
     */
    public SeekBar seekBar, seekBar_offline;
    /**
     * Target positions in milliseconds computed from the touched bar's 0–100 progress before
     * seeking.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Only the path string of this relative File is used: it becomes the shown file name and the
     * name the download is saved under.
     */
    File file = new File("poly 3  English track 79.mp3");
    /**
     * Absolute path under external storage's Documents folder, the same place
     * setDestinationInExternalPublicDir writes the download to, so exists() here tells whether the
     * track was already downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Serves as both the stream source of the online player and the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1EqipLMi6HIKOi9uYnssXzqpivwzGB4A7";
    String description ="";
    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage, listen_online;
    private TextView file_name;
    /**
     * Echoed back by onRequestPermissionsResult, which reacts only to this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    //Handle music player.
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from a listen-online click until onPrepared consumes it; while it is set, the
     * play/pause button must not call start() on a player that is still preparing. onPause clears
     * it so a stream that finishes preparing in the background does not start by itself.
     */
    private boolean start_online_when_prepared;
    /**
     * Created while the activity is constructed on the main thread, so its posted updater runs on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Both bars get max 100 in onCreate, so their progress and secondary progress are percentages.
     */
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Shown while a download is running and hidden on completion or when local playback begins.
     */
    private ProgressBar progressBar;
    // Ads
    FrameLayout ad_view_container;
    /**
     * Kept so the resume callbacks can reload the banner and onDestroy can destroy it.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions =  View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }




        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Visibility
        progressBar.setVisibility(View.GONE);
        // All player controls start hidden; they appear only once the user picks online or
        // downloaded playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // mediaPlayer_online is assigned only by the listen-online click, and that click is what
        // makes this button visible, so the player exists whenever it can be pressed.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending tick stops the once-a-second refresh loop while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // Right after a listen-online click the player is still preparing, so only the
                    // icon flips here and onPrepared calls start() itself.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts the next tick only when the player is already playing; in the pending
                    // case onPrepared calls it again.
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

        // The listener runs before the SeekBar's own touch handling and returns false, so the bar
        // still moves. The seek uses the progress the bar holds at that moment, mapped to time
        // with integer math: for a 185,000 ms track, progress 40 gives 185,000/100*40 = 74,000 ms,
        // shown as "1:14".
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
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
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // Without storage permission this only asks for it; onRequestPermissionsResult then starts
        // the download if it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing, because
                    // updateSeekBar_offline posts a tick only in that case.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_79.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new online player on every click. onPrepared starts playback once
                // the stream is ready.
                Online_prepareMediaPlayer();
                // Set after the rebuild, but before onPrepared can run, because the prepared
                // callback is delivered through the main thread's looper only after this click
                // handler returns.
                start_online_when_prepared = true;
                // The player was just recreated and is still preparing, so isPlaying() is false
                // and the else branch runs, showing the pause icon ahead of playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Switches the screen to online mode; this button hides itself, so this usually
                // runs once per visit.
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
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, not GONE, is used on purpose: onRestart treats an INVISIBLE
                // listen-online button as the sign that the user is coming back from the storage
                // screen, and restores the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent k = new Intent(sound_files_poly_3_part_4_english_activity_track_79.this, Sd__card_mp3__Activity.class);
                startActivity(k);
            }
        });
        // A max of 100 lets updateSeekBar store a percentage and lets buffering percentages go
        // straight into secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String str = String.valueOf(file);
        file_name.setText(str);
        // Prepared now so the local file can be played at once if it was downloaded earlier; if
        // setDataSource throws IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to offline mode. The online controls
     * become INVISIBLE so they keep their layout space, and all four action buttons are removed.
     * The pause branch also calls updateSeekBar_offline, which posts nothing because the player
     * has just stopped.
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
     * Releases any previous offline player along with its pending tick, then builds a fresh one
     * over the local path and prepares it asynchronously. It is called from onCreate, after a
     * finished download and after each playback completes, so the player always reflects the file
     * on disk.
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
                public void onPrepared(MediaPlayer mp) {

                    // The total duration is only known once preparation finishes, which is why the
                    // label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is 0–100, matching the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the track the controls reset to zero and the listen-downloaded
                    // button reappears so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset() returns the finished player to idle; the rebuild below then releases
                    // it and prepares a new one from the same file.
                    mp.reset();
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
            // An unreadable or missing local file leaves the listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors Offline_prepareMediaPlayer for the stream: it releases the old player and pending
     * tick, then builds and asynchronously prepares a new one from ViewURL. The prepared callback
     * starts playback only if a listen-online click is still pending.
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
                    // The flag is cleared before starting, so later prepares caused by completion
                    // only fill in the duration and wait for the play button.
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
                public void onCompletion(MediaPlayer mp) {
                    // After completion the rebuilt player prepares without starting because the
                    // flag is false; pressing play then calls start() directly.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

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

    /**
     * Computes progress as a float ratio of position to duration before scaling, since integer
     * division would give 0 until the very end: 74,000 of 185,000 ms gives 0.4*100 = 40. It
     * reposts the updater one second later only while playing, so the loop ends by itself once
     * playback pauses or completes.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percent calculation and self-ending one-second loop for the local player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Each run calls updateSeekBar, which schedules the next run, and then refreshes the
     * elapsed-time label, forming the tick loop.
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
     * Splits milliseconds into hours, minutes and seconds, and zero-pads only the seconds. Hours
     * appear only when they are above zero. For example, 65,000 ms gives 0 hours, 1 minute and 5
     * seconds, which becomes "1:05".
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
     * If the local copy already exists, no download starts and the file is played straight away.
     * Otherwise the request is saved under the public Documents folder with the same name
     * offline_URL points to, so the completed file is the one the offline player reads.
     */
    public void startDownload(String downloadUrl) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both mobile data and Wi-Fi are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The stored id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueue, so downloadId already holds the
                // real id when a broadcast is checked.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the completion of this screen's download, ignoring other download ids. It
     * re-shows the local playback controls and rebuilds the offline player so it picks up the new
     * file.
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
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * Only the online player is paused here.
     */
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing list screen in the task and clears the
        // screens above it, and finish() closes this one. The offline player is still paused by
        // onPause as this screen goes away.
        Intent k = new Intent(sound_files_poly_3_part_4_english_activity_track_79.this, sound_poly_3_part_4_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(k);
        finish();
    }

    private boolean checkPermission() {
        // The storage-write permission gates the download.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_3_part_4_english_activity_track_79.this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // grantResults can be empty when the permission request is interrupted, which
                // counts as a denial here.
                boolean writeExternalFile = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (writeExternalFile) {
                    // Continues the download the click asked for; unlike the click path, the
                    // action buttons are not hidden here.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_79.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }
    /**
     * Initializes the Audience Network SDK, creates a 50dp banner whose placement id comes from a
     * string resource, adds it to the container and loads it.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // Create an ad view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the banner to the ad_view_container wrapper
        adContainer.addView(adView);
        // load an ad
        adView.loadAd();
    }
    /**
     * onRestart runs when returning from another screen. If the storage screen left listen-online
     * INVISIBLE, the buttons are restored: listen-online comes back only if streaming was never
     * started, and listen-downloaded only if the file exists.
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

        // Reloads the banner each time the screen comes to the foreground.
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Shows the storage button again and pauses both players with play icons. Pending ticks are
     * left in place, but each loop ends at its next tick because updateSeekBar only reposts while
     * playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag keeps a stream that finishes preparing while the screen is paused
            // from starting on its own.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Pending ticks are removed before release so no updater calls into a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always assigns the offline player, even when
        // setting its data source fails.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
