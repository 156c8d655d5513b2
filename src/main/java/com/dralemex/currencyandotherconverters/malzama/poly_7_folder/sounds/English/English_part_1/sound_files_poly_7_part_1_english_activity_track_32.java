/*
 * Plays one audio track in two ways: one player streams it from a fixed web address, and the other
 * plays a copy downloaded into the device's public Documents folder. onCreate wires the buttons
 * and seek bars, hides every player control, then starts an asynchronous prepare on both players.
 * Each prepared listener fills in the total time, and a Runnable posted through a Handler
 * refreshes the seek bar and elapsed time once a second while its player runs. The download button
 * checks the storage-write permission and then queues the file with the system DownloadManager. A
 * broadcast receiver matching the stored download id then rebuilds the offline player from the
 * saved path. Button and control visibility is the shared state that shows which mode is active,
 * and the lifecycle callbacks pause playback, restore hidden buttons and reload a banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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
import androidx.annotation.RequiresApi;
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
 * Keeps two MediaPlayer instances side by side, each with its own Handler, Runnable, seek bar and
 * time labels, so the streamed and downloaded copies never share playback state.
 */
public class sound_files_poly_7_part_1_english_activity_track_32 extends AppCompatActivity {
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online while the freshly created online player is still preparing. The
     * prepared listener starts playback and clears it. The play/pause icon skips start() while it
     * is set, because MediaPlayer.start() is not allowed before preparation finishes. onPause
     * clears it so a prepare that ends in the background does not start sound.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar, seekBar_offline;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1JyVZbviMEhRNtSTzoH4TFvUkn-mxLsjt";// Online mp3 file URL
    /**
     * Only the name of this relative File is used, through String.valueOf, both as the label text
     * and as the download's file name, so both agree with offline_URL.
     */
    File file = new File("poly 7 English track 32.mp3");// name of the mp3 file, saved in the Documents folder
    /**
     * Absolute path of the downloaded copy: external storage root, then the Documents directory,
     * then the name above. startDownload writes to the same public Documents location, which lets
     * the offline player and the exists() checks find the file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);// offline url
    String description = "";
    Button listen_online, open_mp3_storage, listen_current_downloaded_mp3, download_mp3_btn;


    /**
     * Both handlers are created while the activity is being constructed on the main thread, so the
     * updaters they run can touch the views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Last seek target in milliseconds computed from the online seek bar; PlayPosition_offline_int
     * holds the same value for the downloaded file.
     */
    public int playPosition;
    public long currentDuration, CurrentDuration_offline;

    public int PlayPosition_offline_int;

    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView file_name;
    private ProgressBar progressBar;
    FrameLayout ad_view_container;


    /**
     * Binds views, hides every player control until a mode is chosen and registers listeners, then
     * prepares both players and the banner. The seek bars use a 0-100 scale, and both the seek and
     * the progress arithmetic below assume it.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //File name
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
        // The fullscreen flag hides the status bar while this screen is shown.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //Hide Action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //Visibility
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button stays hidden until a download finishes, a downloaded track
        // plays to its end, or onRestart finds the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        this.imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the pending updater first so the once-a-second refresh stops.
                // The download and storage buttons come back only while the stream is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While start_online_when_prepared is set, the player is still preparing. Only
                    // the icon changes here, and onPrepared starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the refresh loop. updateSeekBar does nothing if the player is not yet
                    // playing, so during preparation the loop is started later from onPrepared
                    // instead.
                    updateSeekBar();
                }
            }
        });


        this.imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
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


        this.playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // Maps the 0-100 bar back to milliseconds, dividing the duration first: for a
                // 200,000 ms track at progress 37 this gives 2,000 * 37 = 74,000 ms. Returning
                // false lets the SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer((long) mediaPlayer_online.getCurrentPosition()));
                return false;
            }

        });


        this.PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same mapping as the online bar, applied to the downloaded file's player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer((long) mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_EXTERNAL_STORAGE must be granted before the public Documents folder is
                // written. Without it the permission dialog is shown, and
                // onRequestPermissionsResult starts the download on a grant.
                if (checkPermission()) {
                    // startDownload either plays an existing copy or queues a new download; the
                    // mode buttons below are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_32.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // A new online player is built on every press, releasing any earlier one, so
                // listening always begins with a fresh asynchronous prepare.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player just created is not playing yet, so the else branch runs. The icon
                // shows pause, and updateSeekBar returns without posting, leaving the loop to
                // onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Reveals the online controls and hides every mode button. onRestart checks
                // whether imagePlayPause is visible to decide whether listen_online may reappear.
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
                // checks listen_online for exactly this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_32.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // On a 0-100 scale, progress is a percentage of the track, and buffering updates, which
        // report percentages, fit it directly.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf of the relative File yields its name, which becomes the label.
        String filename = String.valueOf(file);
        this.file_name.setText(filename);
        // Both players begin preparing at once so durations are ready before the user chooses; the
        // offline prepare depends on a file being present at offline_URL.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles the downloaded-file player and switches the screen into offline mode: offline
     * controls shown, online controls made INVISIBLE, all mode buttons GONE. It is called from the
     * listen-downloaded button and from startDownload when the file already exists, and it expects
     * mediaPlayer_offline to have been prepared from that file.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void offline_mp3_method() //offline mp3 song Method
    {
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
     * One tick of the online refresh loop. updateSeekBar reposts this Runnable one second later
     * only while playing, so the loop ends by itself once playback pauses or stops.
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
     * Offline twin of updater, driven by handler_offline so the two loops can be cancelled
     * separately.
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
     * Rebuilds the offline player from offline_URL. The old instance's updater is removed before
     * release so no pending tick calls into a released player. Called at start, after each
     * finished download and after each completed playback.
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
                public void onPrepared(MediaPlayer mp) {
                    // The total length is known only once preparation ends, so it is filled in
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override

                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // The buffering percentage goes straight to the secondary progress because the
                    // bar's max is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override

                public void onCompletion(MediaPlayer mediaPlayer) {

                    // At the end of the track the display resets, and the player is reset and then
                    // replaced by a freshly prepared one so the track can be played again from the
                    // start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Offline_prepareMediaPlayer releases this reset instance, because
                    // mediaPlayer_offline is still non-null, and assigns the new one.
                    Offline_prepareMediaPlayer();
                }

            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // An I/O failure while setting the data source leaves offline mode unusable, so its
            // button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    /**
     * Same pattern for the stream: it releases any previous player and its pending updater, sets
     * the web address as the source and prepares asynchronously. If setDataSource throws,
     * prepareAsync is skipped and the prepared listener never runs.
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
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // The flag is cleared before start, so later prepares, such as the one
                        // after completion, do not play on their own.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // Duration and the first progress update come after start so that
                    // updateSeekBar sees a playing player and begins the refresh loop.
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

                    // Resets the display to zero, then resets the completed player and replaces it
                    // with a fresh asynchronous prepare. Because start_online_when_prepared is
                    // false by now, the new player waits for the play icon.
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
     * Sets progress as a percentage using float division: at 74,000 ms of 200,000 ms, 0.37 * 100
     * gives 37. The next tick is posted only while playing, which is what ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }


    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage and one-second repost as updateSeekBar, for the downloaded file.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Formats milliseconds as [h:]m:ss, with hours only when non-zero, seconds padded to two
     * digits and minutes unpadded. For 3,725,000 ms, hours is 1 and the remainder of 125,000 gives
     * minutes 2 and seconds 5, so the result is 1:2:05. 65,000 ms gives 1:05, and 0 gives 0:00.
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
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * Id returned by DownloadManager.enqueue for this screen's download; -1 until a download is
     * queued.
     */
    private long downloadId = -1;

    /**
     * Registered when a download is queued. Broadcasts for other downloads are skipped by
     * comparing their id with downloadId. On a match it shows the finished controls and rebuilds
     * the offline player so it prepares from the file now on disk.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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
     * The request is built first, but it is queued only when no file exists at offline_URL;
     * otherwise the existing copy is played through offline_mp3_method. The destination is the
     * public Documents directory under the same name as offline_URL, so the completion receiver
     * can prepare from that path. Both Wi-Fi and mobile networks are allowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String uRlPath) {
        DownloadManager downloadManager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(uRlPath);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered after enqueue, on every new download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Pauses the stream, then returns to sound_files_poly_7_part_1_english_activity with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance of it, and
     * finishes this one; the offline player is paused in onPause.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_files_poly_7_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Only the write-storage permission is checked; the result decides whether the download button
     * starts a download.
     */
    private boolean checkPermission() {

        // checking of permissions.
        int permission1 = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return permission1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // requesting permissions if not provided.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only the request code used by requestPermission is handled, and an empty result array counts
     * as a denial. On a grant the download starts at once, without the visibility changes the
     * download button makes.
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


    //Ads

    private AdView adView;

    /**
     * Initializes the ad SDK, creates a banner 50 high whose placement id comes from a string
     * resource, adds it to the container and loads it. onRestart and onResume reload it, and
     * onDestroy destroys it.
     */
    private void ads() {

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
            // listen_online reappears only if the online controls were never shown, since
            // imagePlayPause stays GONE until listen_online is pressed.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only if the file is on disk.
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
     * Pauses both players when the screen leaves the foreground and sets both icons back to play.
     * Clearing start_online_when_prepared keeps a stream that is still preparing from starting in
     * the background, and the storage button is made visible for when the user returns.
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
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    /**
     * Removes both pending updaters before releasing the players so no queued tick calls a
     * released MediaPlayer, then destroys the banner.
     */
    @Override

    protected void onDestroy() {

        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
