/*
 * Plays one audio track, either streamed from a remote address or from a copy saved in the public
 * Documents folder, and can fetch that copy with the system DownloadManager. Two MediaPlayer
 * instances run side by side. Each has its own seek bar, time labels, play/pause image and a
 * Handler loop that updates them once a second, and each is rebuilt from scratch by its prepare
 * method, including after every completion. Button visibility acts as shared state: onCreate hides
 * the controls, the source buttons swap them in, and onRestart reads listen_online's visibility to
 * decide what to restore. A download checks the storage permission, enqueues a request, and a
 * receiver that matches the saved download id re-prepares the offline player once the file
 * arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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
 * Both seek bars use a fixed 0..100 scale, so positions are converted to and from a percentage of
 * the track duration in the touch listeners and in the update methods.
 */
public class sound_files_poly_7_part_1_english_activity_track_20 extends AppCompatActivity {

    // mp3 file download
    public long currentDuration, CurrentDuration_offline;
    Button listen_current_downloaded_mp3, listen_online, open_mp3_storage, download_mp3_btn;
    /**
     * Serves both as the streaming data source and as the download address, so changing it changes
     * both paths.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A relative File used only for its name. It labels the screen and names the download target,
     * and String.valueOf gives back just that name.
     */
    File file = new File("poly 7 English track 20.mp3");
    /**
     * Absolute path that the offline player reads and that startDownload and onRestart test with
     * exists(). It has to match the DownloadManager destination built from DIRECTORY_DOCUMENTS and
     * the same file name, or a finished download is not found.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;
    String description = "";
    /**
     * Matched in onRequestPermissionsResult, so only this activity's storage request leads to a
     * download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    // mediaplayer
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;

    private ImageView imagePlayPause, imagePlayPause_offline;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online while the stream is still preparing. onPrepared then starts playback
     * and clears the flag. While the flag is set, the play/pause click skips start(), because
     * start() is invalid before preparation completes. onPause clears it so a pending stream does
     * not begin in the background.
     */
    private boolean start_online_when_prepared;

    private SeekBar PlayerSeekBar_offline;
    private SeekBar playerSeekBar;
    /**
     * Seek targets in milliseconds computed by the touch listeners.
     */
    public int PlayPosition_offline_int, playPosition;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Each handler carries only its own updater. removeCallbacks on it ends that once-a-second
     * loop before a pause, release or rebuild.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    // ads
    private AdView adView;
    FrameLayout ad_view_container;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This one layout holds both the online and the offline control sets; onCreate decides
        // which are visible.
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

        // hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hide the actionbar
        ActionBar actionBar = getActionBar();
        // The framework action bar may be absent under the app's theme, so the null check avoids
        // calling hide on nothing.
        if (actionBar != null) {
            actionBar.hide();
        }

        // hide all player controls until a source is chosen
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

        // Shown again only after a finished download, an offline completion, or onRestart finding
        // the saved file.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // set on click listener
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Pausing removes the pending updater first so the time loop stops. The download
                // and storage buttons reappear only while the track is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Schedules the next tick only if the player is now playing.
                    updateSeekBar();
                }
            }
        });

        // set on click listener
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {
                    // Starting here resumes from the current position. The updater chain restarts
                    // through updateSeekBar_offline.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });


        // Passing the Seek bar position to Media Player when It change by Track
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The integer division by 100 happens first. For a 185000 ms track each step is
                // 1850 ms, so progress 40 seeks to 74000 ms. The last two digits of the duration
                // are dropped, so progress 100 on a 185099 ms track lands at 185000.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar still handle the touch and move its thumb. This
                // listener runs before that handling, so getProgress holds the value left by the
                // previous touch event.
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // If storage access is not yet granted, the download starts later from
                // onRequestPermissionsResult instead of from this click.
                if (!checkPermission()) {
                    requestPermission();
                } else {
                    // startDownload may play the existing copy instead of downloading, when the
                    // file is already on disk.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    // The progress bar stays up until the download receiver or offline_mp3_method
                    // hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
            }
        });


        // listen online
        listen_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap rebuilds the online player, which releases any previous instance and
                // its pending updater.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // Right after the rebuild the new player is not playing, so the else branch runs.
                // Its updateSeekBar call schedules nothing, and the loop actually begins from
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
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        // listen current_downloaded_mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // INVISIBLE rather than GONE on listen_online is the marker onRestart checks to
                // know the storage screen was opened.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent3 = new Intent(sound_files_poly_7_part_1_english_activity_track_20.this, Sd__card_mp3__Activity.class);
                startActivity(intent3);
            }
        });


        // A 0..100 range lets buffering percentages go straight into setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String online_and_offline_file_name = String.valueOf(file);
        file_name.setText(online_and_offline_file_name);

        // Both players are prepared up front, so the offline one is ready if the file already
        // exists. Tapping listen_online prepares the online one again.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * set and all source buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {

            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pause() isPlaying is false, so this call returns without scheduling anything
            // and the bar keeps its last position.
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
     * Callbacks are removed before release, so no queued updater calls into a released player. A
     * fresh instance is created on every call.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the file at the absolute path held by offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaplayer) {
                    // The duration is only valid once the player is prepared. The following
                    // updateSeekBar_offline schedules nothing, because the player has not been
                    // started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            // Buffering sound bar
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // Buffering percent is 0..100, the same scale as the bar's max, so it is used
                    // unchanged.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // After a full play-through the saved file is known to exist, so the replay
                    // button is offered.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // The reset player is released and replaced by a freshly prepared one, so the
                    // track is ready again from the start.
                    Offline_prepareMediaPlayer();

                }
            });
            // prepareAsync returns at once. The total duration is only known in onPrepared. An
            // IOException from setDataSource is caught with no output; it hides the
            // listen-to-downloaded button, and the player is then never prepared.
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
     * Online counterpart of Offline_prepareMediaPlayer. An IOException from setDataSource is
     * swallowed, leaving the new player unprepared.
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
                public void onPrepared(MediaPlayer mediaplayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        // The flag is cleared before start so a later onPrepared, after a rebuild,
                        // does not start playback again unasked.
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            // Buffering sound bar
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The reset player is released and rebuilt by Online_prepareMediaPlayer, which
                    // streams the source again when next played.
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

    // Move the seek bar to the playing position and schedule the next update
    @SuppressLint("ClickableViewAccessibility")
    private void updateSeekBar() {

        // The float cast keeps the ratio from collapsing to 0 in integer division: 74000 of 185000
        // ms gives 0.4, times 100 gives progress 40. When the player is not playing, nothing is
        // posted and the loop ends.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posts the updater, which calls back into this method, forming a once-a-second chain.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {

        // Same percentage update and self-rescheduling chain as updateSeekBar, for the offline
        // player.
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // time change after second to minute , hours etc

    private String milliSecondToTimer(long milliSecond) {

        // Hours appear only when nonzero, minutes are not zero-padded, and seconds are. For
        // example, 3725000 ms gives hours 1, remainder 125000, minute 2, second 5, so "1:2:05".
        // 74000 ms gives "1:14".
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The cast applies to the remainder before dividing; the division of two ints is exact
        // enough here because both fit in int.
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
        timerString += minute + ":" + secondString;
        return timerString;
    }

    // Update the time in textbox
    private final Runnable updater = new Runnable() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // updateSeekBar reposts this runnable only while playing, so the chain stops by itself
            // on pause or completion.
            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime.setText(milliSecondToTimer(currentDuration));


        }
    };


    private final Runnable updater_offline = new Runnable() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // Offline twin of the updater above, driven by handler_offline.
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };


    /**
     * Plays the saved copy if it already exists. Otherwise it shows progress, enqueues the
     * download and registers the completion receiver.
     */
    public void startDownload(String URL) {

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_20.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Builds the same path that offline_URL checks, from the public Documents directory
            // plus the file name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = manager.enqueue(request);
            // The receiver is registered only after an enqueue, and only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Set by enqueue before the receiver is registered, so by the time broadcasts arrive it holds
     * the id to match.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts with a different id, or with no id (default -1), are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is not playing here, so this schedules nothing. The rebuild that
            // follows loads the newly saved file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };


    // back button returns to the track list
    @Override
    public void onBackPressed() {
        // Only the online player is paused.
        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_20.this, sound_files_poly_7_part_1_english_activity.class);
        // pause running media player
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing track-list instance is brought forward and the
        // activities above it are removed. finish() then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * WRITE_EXTERNAL_STORAGE is the only permission checked before downloading.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(sound_files_poly_7_part_1_english_activity_track_20.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(sound_files_poly_7_part_1_english_activity_track_20.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , PERMISSION_REQUEST_CODE);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty results array means the request was interrupted, and it is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Resumes the download that the earlier click could not start.
                startDownload(ViewURL);

            } else {
                Toast.makeText(sound_files_poly_7_part_1_english_activity_track_20.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The ad SDK is initialized before the banner is created. ad_view_container and adContainer
     * refer to the same view.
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
            // listen_online comes back only if no player was opened on this screen. Either source
            // sets imagePlayPause away from GONE: VISIBLE after listen_online, INVISIBLE after
            // offline playback.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The replay button is offered only when the saved file is on disk.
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
        // The storage button is shown on every pause, whatever the current control state.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that is still preparing from starting while the
            // activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The icon is reset to play even if the offline player was already paused.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no queued tick touches
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
