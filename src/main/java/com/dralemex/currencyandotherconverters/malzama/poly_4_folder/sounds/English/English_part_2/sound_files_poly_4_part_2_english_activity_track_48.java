/*
 * Plays one MP3 track in two ways: streamed from a download URL, or from a local copy in the
 * public Documents directory that the screen can fetch through DownloadManager. Each source has
 * its own MediaPlayer, SeekBar, time labels, Handler and Runnable. The Runnable refreshes that
 * source's bar and clock once a second for as long as the player reports that it is playing.
 * Button clicks, player callbacks and the download-complete broadcast switch the screen between
 * its states by changing view visibility. The start_online_when_prepared flag carries a play
 * request from the listen-online click to the stream player's onPrepared callback. A banner ad is
 * loaded at creation and reloaded on resume and restart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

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

import java.io.File;
import java.io.IOException;

/**
 * The offline player is created in onCreate, but the stream player exists only after listen_online
 * is tapped, so the stream controls stay hidden until then.
 */
public class sound_files_poly_4_part_2_english_activity_track_48 extends AppCompatActivity {

    /**
     * The same value is matched in onRequestPermissionsResult to recognise the answer to
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * The same URL is both the stream source for Online_prepareMediaPlayer and the address handed
     * to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=" + "1ny2i6_oEr6oEnwQ8tw0ANBCeh6IKH8aK";
    /**
     * This relative File is used only for its name: String.valueOf(file) supplies the download
     * file name and the label shown on screen.
     */
    File file = new File("poly 4  English track 48.mp3");
    /**
     * This is the external storage root plus /Documents/ plus the track name, which matches the
     * destination given to the download request. It is used both as the offline data source and
     * for the exists() checks.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set after listen_online builds a new stream player. onPrepared starts playback and clears
     * the flag, and onPause also clears it so a stream that is still preparing does not start in
     * the background.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Each Handler only ever carries its own updater. removeCallbacks must run before a pause or
     * release so the one-second loop stops touching that player.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Millisecond target for seekTo, computed from the bar's percent value.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private ProgressBar progressBar;
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    private AdView adView;
    FrameLayout ad_view_container;

    @SuppressLint("SetTextI18n")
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

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden and are revealed only once the user picks streaming or
        // local playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // The listen-to-downloaded button stays hidden at start even if the file exists. It is
        // shown after a finished download, after local playback completes, or in onRestart when
        // the file is present.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // This is the play/pause toggle for the stream. While it is paused the download and
        // storage buttons come back, and while it is playing they are hidden.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player may still be preparing, so start() is
                    // left to onPrepared instead of being called on an unprepared player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar does nothing unless the player is already playing. When the
                    // player is still preparing, onPrepared makes this call instead.
                    updateSeekBar();
                }
            }
        });

        // This is the same toggle for the local player. It leaves the screen layout alone, while
        // offline_mp3_method also switches the layout.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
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

        // Returning false lets the SeekBar process the event after this listener, so its thumb
        // still moves. The seek is recomputed on every touch event, from the progress value that
        // is current when the listener runs.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // The bar's maximum is 100, so the duration is cut into hundredths with integer
                // division. For example, a duration of 245678 ms at progress 40 gives 2456 * 40 =
                // 98240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress(); // here playPosition is the duration in milli second
                // in which we want to move the track

                mediaPlayer_online.seekTo(playPosition); // seekTo is used to move the track to specific  duration in milli second

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition())); // current time of the track

                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // This is the same percent-to-milliseconds mapping for the local player, so 40 on
                // a 120000 ms track gives 1200 * 40 = 48000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress(); // this one used in offline

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition())); // this one used in offline

                return false;
            }
        });

        // If write permission is missing, the click only asks for it, and
        // onRequestPermissionsResult starts the download once it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    // startDownload either queues the download or, when the file already exists,
                    // plays it at once.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_48.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }

            }
        });

        // Each tap discards any earlier stream player and builds a new one. prepareAsync returns
        // at once and onPrepared runs later on the main thread, after this handler has set the
        // flag, so playback begins as soon as preparation finishes.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    // The pause icon is shown in advance because playback is expected to begin in
                    // onPrepared.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                }
                // this code when use play the online mp3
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

        // Toggles local playback and switches the screen to the local player's controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE is used here instead of GONE on purpose. onRestart checks for
                // INVISIBLE on listen_online to know that the buttons should be restored.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_48.this, Sd__card_mp3__Activity.class); // Open the sd card mp3 folder
                startActivity(intent);

            }
        });


        // A maximum of 100 makes progress a percentage. The touch mapping, updateSeekBar and the
        // buffering percent all rely on this scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The label shows the track's file name, not a full path.
        String current_downloaded_mp3 = String.valueOf(file);
        file_name.setText(current_downloaded_mp3);
        // The local copy is prepared at once. If the file is not there, the IOException branch in
        // Offline_prepareMediaPlayer just hides the listen-to-downloaded button.
        Offline_prepareMediaPlayer();

        ads();


    }


    // Plays or pauses the downloaded file and switches the screen to the offline player controls
    private void offline_mp3_method() {

        // If a download was in progress, its spinner is hidden when playback is switched to the
        // local file.
        progressBar.setVisibility(View.INVISIBLE);
        // Toggles the local player: pausing stops the updater first, and starting restarts the
        // one-second refresh loop.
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
        // Shows the local controls and hides the stream controls, with INVISIBLE keeping their
        // space in the layout.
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
     * A new player is built on every call. If the file is not on disk yet, opening it throws and
     * the catch hides the listen-to-downloaded button, leaving this player unprepared until the
     * download-complete receiver calls this again.
     */
    private void Offline_prepareMediaPlayer() {
        // The updater is removed before release so a pending tick cannot call into a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Only the total time is filled in here. The player has not started yet, so
            // updateSeekBar_offline does nothing at this point.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent uses the same 0–100 scale as the bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // When playback ends, the display is reset and a fresh player is built so the track
            // can be played again. Offline_prepareMediaPlayer releases this finished player
            // because the field still refers to it.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs asynchronously, and the UI is updated in onPrepared rather than
            // here.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // No local file yet, so the button that would play it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Follows the same release-and-rebuild pattern as the local player, but reads from the URL.
     * The prepared callback uses the start_online_when_prepared flag to decide whether to start,
     * and an IOException is ignored.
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
                    // Starts only if a listen-online click asked for it, and clears the flag so
                    // that the toggle then works normally.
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
            // After the end of the track, the rebuilt player does not start by itself because the
            // flag is false. The user starts it with the play button.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
     * Converts the position to a percentage and queues updater one second later, and updater calls
     * back into this method. The loop ends on the first tick where the player is not playing. For
     * example, 30000 ms of 120000 ms gives 0.25 * 100 = 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * This is the same one-second loop for the local player, and it stops on the first tick where
     * mediaPlayer_offline is not playing.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Each tick moves the bar, queues the next tick and refreshes the elapsed-time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition(); // here current Duration is the current duration(in milli second)
            textCurrentTime.setText(milliSecondToTimer(currentDuration)); // milliSecondToTimer() converts the current duration to minutes and seconds
        }
    };


    /**
     * This is the local player's tick, with the same three steps as updater.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition(); // here current Duration is the current duration(in milli second)
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline)); // milliSecondToTimer() converts the current duration to minutes and seconds
        }
    };


    /**
     * Hours are shown only when they are non-zero, minutes are not padded and seconds are padded
     * to two digits. For example, 65000 ms gives "1:05" and 3725000 ms gives hours 1, minutes 2,
     * seconds 5, which is "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {   // this method is used for convert time from millisecond to minutes and hour as well

        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000));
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
     * The request is built before the existence check, and it is only enqueued when the file is
     * absent. If the file is present, the method plays it through offline_mp3_method.
     */
    public void startDownload(String ViewURL) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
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
            // Saves the file into the public Documents directory under the track's name, the same
            // path that offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored so the receiver can ignore completions of other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a download is enqueued. Only this download's
                // ACTION_DOWNLOAD_COMPLETE broadcast is acted on, because the download id is
                // compared.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }


    /**
     * Holds -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    /**
     * On completion of this screen's download, the spinner is hidden and the storage and listen
     * buttons are shown. The local player is rebuilt because the file now exists and can be
     * prepared.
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
     * Returns to the track list activity, and FLAG_ACTIVITY_CLEAR_TOP removes the screens above
     * it. The local player is paused by onPause, which runs as this activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_4_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, because the download is written to external storage.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_4_part_2_english_activity_track_48.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(sound_files_poly_4_part_2_english_activity_track_48.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only one permission is requested, so the first result decides. On a grant, the
                // download is started right away.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Initialises the ad SDK and then adds a 50-dp banner to the container with id
     * ad_view_container. The field and the local variable both refer to that same container.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Create an ad view object

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }

    /**
     * Buttons that were hidden when the storage screen was opened are shown again. listen_online
     * comes back only if no stream player has been created yet, and the listen-to-downloaded
     * button only if the file exists.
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
        if (adView != null)
            adView.loadAd();
    }

    /**
     * Requests a new banner ad each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }

    /**
     * Pauses both players and sets their icons to play. Clearing the flag keeps a stream that is
     * still preparing from starting while the screen is away.
     */
    @SuppressLint({"SetTextI18n", "MissingSuperCall"})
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
     * The updaters are removed before the players are released, so no queued tick can run against
     * a released player. The banner is destroyed with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null)
            adView.destroy();
    }

}
