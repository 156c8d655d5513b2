/*
 * Plays a single audio track in one of two ways: streamed from a remote address, or from a copy
 * that the system DownloadManager saves into the public Documents folder. Each way has its own
 * MediaPlayer, Handler, Runnable, seek bar and time labels, and these two sets never share state.
 * The offline player is prepared at once in onCreate, while the online player is created only when
 * listen_online is tapped. The play/pause icons for each player stay hidden until that player
 * exists. Both seek bars run from 0 to 100 as a percentage of the track. A banner ad is loaded at
 * creation and reloaded on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_26 extends AppCompatActivity {

    /**
     * Holds the bar last touched. It is cast from the touch listener's view, so it is the same
     * widget as playerSeekBar or PlayerSeekBar_offline.
     */
    public SeekBar seekBar, seekBar_offline;
    /**
     * The last seek target in milliseconds, worked out from the touched bar's 0–100 progress.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Stays null until listen_online is first tapped; onBackPressed, onPause, onDestroy and
     * onRestart all test for null for this reason.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks for online playback before the stream is prepared. The prepared
     * callback starts playback and clears it, and onPause clears it so a prepare that finishes
     * later does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    /**
     * Created in onCreate and rebuilt after each completion and after a finished download, so it
     * points at the current file on disk.
     */
    private MediaPlayer mediaPlayer_offline;

    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;

    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1wwbKMOqSkHoxhyfDrf-QkPDvYLx5E4O8";
    /**
     * A bare file name, used as the label text, as the download destination name and as the last
     * part of offline_URL.
     */
    File file = new File("poly 10 English track 26.mp3");
    /**
     * Matches the place startDownload saves to (the public Documents directory plus the same
     * name), so exists() here tells whether a download already finished.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so updater
     * and updater_offline run on the main thread and can touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    public long CurrentDuration_offline;
    public long currentDuration;

    Button download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3, listen_online;
    private TextView file_name;
    private ProgressBar progressBar;
    String description = "";

    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;

    /**
     * Binds the views, hides every player control so only the action buttons show, and wires all
     * listeners. It then sets both bars to a 0–100 scale and prepares the offline player from the
     * Documents path. If that file is missing, the preparation hides the listen-downloaded button.
     */
    @SuppressLint("MissingInflatedId")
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

        // Asks for fullscreen by hiding the status bar on the window's decor view.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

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

        // Toggles online playback. Pausing cancels the once-a-second updater and brings back the
        // download and storage buttons; resuming hides them and restarts the updater loop.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the stream has not finished preparing, and
                    // start() would fail. The prepared callback will start it instead, so only the
                    // icon and buttons change here.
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

        // Same toggle as the online one for the local player, without touching the other buttons.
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

        // Returning false lets the SeekBar still handle the touch itself, so its progress moves as
        // usual. This listener only copies that progress into the player.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Integer maths drops the remainder before multiplying: a 185,430 ms track gives
                // 1,854 per step, so progress 50 seeks to 92,700 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Mirrors the online seek listener for the local player, with the same truncating
        // percentage step.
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

        // Without the storage permission this only asks for it; the download then starts from
        // onRequestPermissionsResult. With the permission, it starts at once and hides the other
        // choices until the completion broadcast brings them back.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Each tap throws away any earlier online player and builds a new one, so repeat taps
        // restart the stream from the beginning.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                // This is set after preparation is requested, but the prepared callback comes
                // later through the main looper, so it still sees the flag.
                start_online_when_prepared = true;
                // The player was created just above and has not started, so the else branch runs.
                // Its updateSeekBar call does nothing until playback begins in onPrepared.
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

        // The buttons are made INVISIBLE rather than GONE; onRestart looks for that state to know
        // the user is coming back from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_26.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the file name, not a full path, as the track title.
        String onlineFileName = String.valueOf(file);
        file_name.setText(onlineFileName);

        Offline_prepareMediaPlayer();

        //ads facebook banner initialization steps

        ads();
    }


    /**
     * Toggles the local player and then swaps the layout so only the offline controls show. Both
     * startDownload (when the file already exists) and the listen-downloaded button reach this. It
     * calls start() directly, so it relies on the offline player having finished preparing.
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
     * Releases any earlier offline player and cancels its updater before building a new one, so at
     * most one local player and one updater loop are live. Preparation is asynchronous; the
     * duration label and bar are filled in only once onPrepared fires.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Points the player at the Documents path. When no file is there yet, the failure
            // shows up as the IOException handled below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For a local file the buffered percentage simply fills the bar's secondary
                    // track.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the labels and bar are reset and the listen button comes
            // back. The player is then rebuilt, so the same file can be played again without
            // reopening the screen.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // The rebuild releases the player that was just reset, because
                    // mediaPlayer_offline still points at it.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // A data source that cannot be opened, usually because nothing has been downloaded
            // yet, hides the button that would play it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh streaming player for ViewURL and prepares it asynchronously. The listeners
     * mirror the offline ones, except that onPrepared may start playback because of
     * start_online_when_prepared.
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
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The duration is only known after preparation, which is why the total-time
                    // label is set here and not when listen_online is tapped.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For the stream this percentage shows how much of the track has been fetched
                    // so far.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // When the stream finishes, the labels are reset and a new player is prepared, without
            // the start flag, so the next tap on the icon plays from the start.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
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
     * Together with updater this forms a loop: while the player is playing, it sets the bar and
     * posts updater one second later, and updater calls back in here. Once playback stops the loop
     * ends by itself, because nothing is posted again.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Progress is position over duration as a percentage: 30,000 ms into a 120,000 ms
            // track gives 0.25 × 100 = 25.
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
     * Runs once a second on the main thread: it pushes the loop forward through updateSeekBar and
     * writes the current position into the elapsed-time label.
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
     * Offline twin of updater, driving updateSeekBar_offline and the offline elapsed-time label.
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
     * Formats milliseconds as minutes and zero-padded seconds, adding an hours part only when
     * there is at least one hour. For example 65,000 ms gives "1:05", and 3,725,000 ms gives hours
     * 1, minute 2, second 5, so "1:2:05", because minutes are not padded.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // Hours come from whole hours. Minutes and seconds come from the remainders, so each stays
        // below 60.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = second + "";
        }

        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }

    /**
     * If the target file already exists, no download is queued and the local copy is played
     * instead. Otherwise the request is queued to the same Documents name that offline_URL points
     * at, over mobile or Wi‑Fi, and a notification shows on completion.
     */
    public void startDownload(final String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_26.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download has been enqueued. It reacts
                // only to this request's download-complete broadcast.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 is also the default that onComplete passes to getLongExtra, so a broadcast without an id
     * would match only while no download has been queued.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread when a DownloadManager download completes. After the id check it
     * restores the storage and listen buttons and rebuilds the offline player, because the earlier
     * one failed or pointed at a file that did not exist yet.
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

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Pauses the stream and goes back to the track list. CLEAR_TOP reuses that list activity if it
     * is already on the stack, and finish removes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_26.this, English_sound_files_poly_10_activity.class);
        // The null check covers the case where online listening was never started.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Reports only whether the storage permission is already granted; asking for it is left to
     * requestPermission.
     */
    private boolean checkPermission() {
        int permission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return permission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    /**
     * The result of requestPermission arrives here. On grant it starts the download straight away,
     * but unlike the button path it does not hide the other buttons first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was cancelled, and it is handled the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_26.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the ad SDK, then adds a 50-dp banner to the container and loads it. The unit id
     * comes from a string resource.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container  = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // The listen-online button is shown only if no online player has been created; once
            // streaming has been used its controls stay in its place.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown again only if the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd(); // Ad will refresh after restart
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd(); //Ad refresh will start again
        }
    }

    /**
     * Pauses both players when the screen leaves the foreground and sets their icons back to play,
     * so a later tap on either icon resumes rather than pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Makes the storage button visible again, since a paused screen can reach the stored
        // files.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing this stops a stream that is still preparing from starting by itself after
            // the user has left.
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

    /**
     * Stops both updater loops before the players are released, so no posted Runnable can query a
     * released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because onCreate always assigns this player before any
        // exception can happen.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy(); // AdView will destroy during app
        }
    }
}
