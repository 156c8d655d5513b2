/*
 * Plays one audio track either by streaming it from a remote URL or from a copy downloaded into
 * the public Documents folder, in a full-screen screen with two independent sets of playback
 * controls. The offline MediaPlayer is prepared when the activity is created, and again after each
 * completion and when the download finishes. The online player is built only when the
 * listen-online button is pressed, and it starts itself once asynchronous preparation ends,
 * signalled through a shared flag. Two Handlers repost runnables every second while a player
 * plays, moving each 0–100 seek bar and time label. Downloads go through the system
 * DownloadManager behind the write-storage permission, and lifecycle callbacks pause players,
 * restore buttons, reload a banner ad and release resources.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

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
 * Click listeners, player callbacks, the download receiver and lifecycle methods all share these
 * fields. They all run on the main thread, because the players and handlers are created there.
 */
public class sound_files_poly_3_english_activity_track_6 extends AppCompatActivity {

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline;
    private TextView textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;

    /**
     * Milliseconds read from getCurrentPosition by the updaters, one field per player.
     */
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Target seek position in milliseconds, computed from the seek bar's percent in the touch
     * listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    private AdView adView;
    // Android Ads
    FrameLayout ad_view_container;
    // String
    String ViewURL =
            "https://drive.google.com/uc?export=download&id=1gX5JBSo9irPawU5uZe1hQw73licNdV0D";
    /**
     * Used only as a bare name. Its string form is the label text, the download's destination file
     * name, and the tail of offline_URL.
     */
    File file = new File(("poly 3  English track 6.mp3"));
    /**
     * Absolute path of the downloaded copy, computed once at construction. It matches where
     * startDownload asks DownloadManager to write, and its existence decides between playing the
     * file and downloading it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    String description = "";
    private TextView file_name;
    //Private
    private final Handler handler = new Handler();
    /**
     * Both handlers take the constructing thread's Looper. That is the main thread, so the
     * updaters may touch views.
     */
    private final Handler handler_offline = new Handler();

    /**
     * Echoed back in onRequestPermissionsResult to recognise this request.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online right after prepareAsync and cleared by onPrepared, which then starts
     * playback. While it is true, the play button leaves start to onPrepared. onPause clears it so
     * that a preparation finishing in the background stays silent.
     */
    private boolean start_online_when_prepared;

    // Runs every second on the main thread to update the offline seek bar and current time
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            // updateSeekBar_offline reposts this runnable only while the offline player plays, so
            // the loop ends by itself on pause or completion.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // Runs every second on the main thread to update the online seek bar and current time
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    /**
     * Binds views and hides every playback control, so only the action buttons show.
     * imagePlayPause stays hidden until listen_online has created mediaPlayer_online, which its
     * listener dereferences.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // TextView
        file_name = findViewById(R.id.file_name_online_offline_screen);

        // Button
        listen_current_downloaded_mp3 =
                findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        // Image
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        // TextView
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        // TextView
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        // SeekBar
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // For Full Screen Activity
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The platform action bar may be null under an AppCompat theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Progress Bar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Each set of controls appears only once its source is chosen: the online set from
        // listen_online, the offline set from offline_mp3_method.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later after a download completes, after offline playback completes, or in
        // onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing also removes the pending updater so the seek bar freezes, and brings
                // back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is true the player is still preparing, and start must not be
                    // called yet. onPrepared starts it instead, so only the icon changes here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second loop that the pause branch stopped.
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
            public boolean onTouch(View view, MotionEvent motion) {
                // The bar runs 0–100, set near the end of onCreate. For example, with a duration
                // of 185000 ms and progress 40, this gives 185000/100 = 1850, and 1850 × 40 =
                // 74000 ms, shown as 1:14.
                seekBar = (SeekBar) view;
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar, so its thumb still follows the
                // finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motion) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds scaling as the online bar, applied to the
                // downloaded file.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, the system dialog opens instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Keeps the offline bar moving if the downloaded track is already playing;
                    // otherwise this posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_english_activity_track_6.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a fresh, unprepared player, so isPlaying is false and the else
                // branch runs: the icon shows pause, and onPrepared starts playback because of the
                // flag. Setting the flag after prepareAsync still comes first, because onPrepared
                // reaches this thread only after the click handler returns.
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
                // listen_online goes GONE here. onRestart shows it again only while
                // mediaPlayer_online is null, which it no longer is after this press.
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
                // tests listen_online for INVISIBLE before restoring these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_3_english_activity_track_6.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // SeekBar Max
        playerSeekBar.setMax(100);
        // A 0–100 scale matches the percent math in the touch listeners and updaters, and the
        // 0–100 buffering percent used as secondary progress.
        PlayerSeekBar_offline.setMax(100);
        // TextView File Name
        String fileName = String.valueOf(file);
        // Because file was built from a bare name, its string form is just that name.
        file_name.setText(fileName);

        //Offline Prepare Media Player at Start
        Offline_prepareMediaPlayer();

        // Ads
        ads();

    }

    // Toggles playback of the downloaded file and shows the offline controls
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void offline_mp3_method() {
        // Reached from its button and from startDownload when the file already exists. It toggles
        // the offline player that was prepared earlier.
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
        // INVISIBLE keeps the online controls' layout space while the offline set takes over the
        // screen.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    // Prepares a new offline player for the downloaded file in Documents
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void Offline_prepareMediaPlayer() {
        // The old instance and its pending updater go first, so the runnable never queries a
        // released player and only one offline player exists.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local path of the Documents copy. An IOException here, as for an unreadable
            // path, hides the listen-downloaded button in the catch below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // show the total duration once the file is ready
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // getDuration is meaningful only once prepared, so the total time is filled in
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("DefaultLocale")
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset, Offline_prepareMediaPlayer releases this instance and prepares
                    // a new one, so the track can be replayed from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }

            });
            // Until onPrepared arrives on the main thread, isPlaying stays false and the updaters
            // post nothing.
            mediaPlayer_offline.prepareAsync(); //prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The other exceptions above are only logged, which leaves an unprepared player in
            // place.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // Prepares a new online player that streams from ViewURL and starts it when ready
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams directly from the remote URL; buffering progress arrives through the
            // listener below.
            mediaPlayer_online.setDataSource(ViewURL);
            // start playback and show the total duration once the stream is ready
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed once. Preparations rebuilt after completion see it
                    // false, so they only fill in the duration and wait for the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("DefaultLocale")
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Like the offline path, a completed stream is reset and rebuilt. The rebuilt
                    // player does not autoplay, so the next press on imagePlayPause calls start
                    // itself.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }

            });
            mediaPlayer_online.prepareAsync(); //prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    // Moves the online seek bar and schedules the next update in one second while playing
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction. For example, position 74000 of 185000 gives 0.4 ×
            // 100 = 40, where integer division would give 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() /
                    mediaPlayer_online.getDuration()) * 100));
            // One second later, updater refreshes the time label and calls back here, repeating
            // while playback lasts.
            handler.postDelayed(updater, 1000);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void updateSeekBar_offline() {
        // Same scaling and one-second loop as updateSeekBar, driven by handler_offline.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() /
                    mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // This is a Method to give Format to The Numbers
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSeconds) {
        // Hours appear only when non-zero, minutes are not padded, and seconds always take two
        // digits. For example, 3725000 ms gives hours 1, remainder 125000, minutes 2, seconds 5,
        // so "1:2:05"; 74000 gives "1:14"; 0 gives "0:00".
        String timerString = "";
        String secondsString;

        // Convert Total Durations into Minutes & Hours & Seconds
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if(hours > 0) {
            timerString = hours + ":";
        }

        // To Add '0'
        if (seconds < 10) {
            secondsString = "0" + seconds;
        }
        else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    // This is a Method to Download files
    public void startDownload(String ViewURL) {
        // The request is built first, but it is enqueued only when the Documents copy is missing.
        // An existing file is played instead.
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents folder under the same name, so the finished file
            // lands at offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore other apps' downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered on each enqueue, and only on API 19 and up. The filter matches any
                // finished download, and the receiver ignores any whose id is not this one's.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue. The receiver is registered only after enqueue, so it
     * compares against a real id.
     */
    private long downloadId = -1;

    // Called when a download completes: hides the progress bar, shows the offline buttons and prepares the player
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other download ids return early and change nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists. The one prepared in onCreate
            // had no file to read.
            Offline_prepareMediaPlayer();
        }
    };

    // This is a Method to Going back to the previous Screens
    @Override
    public void onBackPressed(){

        // Only the online player is paused here. The offline one is paused in onPause.
        Intent intent = new Intent(this, sound_poly_3_part_1_english_activity.class);
        // CLEAR_TOP brings an existing instance of the list screen to the front and drops the
        // activities above it; finish then closes this one.
        if(mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // This is a Method to Check the permission to open the Download files
    private boolean checkPermission() {
        // Permission to Access Storage
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // WRITE_EXTERNAL_STORAGE gates both the download button and onRequestPermissionsResult.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // This is a Method to Request the permission to open the Download files
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    // Starts the download once the storage permission is granted
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if(requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the Audience Network SDK, creates a 50dp banner with the placement id from
     * resources, adds it to the container and requests an ad. ad_view_container and adContainer
     * refer to the same view.
     */
    private void ads () {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(
                this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    // banner Ads setup
    @Override
    protected void onRestart() {
        // Runs when the user returns, for example from the storage screen opened by
        // open_mp3_storage.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Each restart and resume requests a fresh banner.
        if (adView != null) {
            adView.loadAd();
        }
    }

    // banner Ads setup
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    // Pauses both players
    @Override
    protected void onPause() {
        // Runs whenever the screen leaves the foreground, before onBackPressed's navigation
        // completes as well.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a pending online preparation from starting audio while the
            // screen is hidden.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
                // The icon is reset even when nothing was playing, so it matches the paused state.
                imagePlayPause.setImageResource(R.drawable.play);

        }
        if(mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    // Releases both players and destroys the banner
    @Override
    protected void onDestroy() {
        // Pending updaters are removed first, so no queued runnable reads a released player.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is assigned in onCreate and only ever replaced afterwards, never set
        // back to null.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
