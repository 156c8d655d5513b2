/*
 * Plays one English audio track in one of two ways: streamed from a remote URL, or from a copy
 * saved under the public Documents folder. Each way has its own MediaPlayer, Handler, seek bar and
 * time labels. A download button queues the copy with the system DownloadManager, and a broadcast
 * receiver re-prepares the offline player once that download finishes. Both players are prepared
 * asynchronously and are rebuilt after each completion. Once a second, a Handler moves each seek
 * bar and time label while that player is playing. The lifecycle methods pause both players and
 * release them when the activity is destroyed.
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
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_30 extends AppCompatActivity {

    private SeekBar playerSeekBar;
    public SeekBar seekBar;

    /**
     * Remote source for both streaming and downloading: the online player reads it directly, and
     * startDownload passes it to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /**
     * Relative File used only for its name. The name becomes the on-screen title, the download's
     * file name and part of offline_URL.
     */
    File file = new File("poly 10 English track 30.mp3");
    /**
     * Absolute path of the downloaded copy, formed as external storage root + "/Documents/" + the
     * track name. This should match where startDownload asks DownloadManager to write, inside the
     * public Documents directory. Both the offline player and the exists() checks read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);


    //for ad...

    private AdView adView;
    FrameLayout ad_view_container;

    String description = "";

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView file_name;
    Button download_mp3_btn, listen_current_downloaded_mp3,listen_online, open_mp3_storage;
    /**
     * Last playback positions in milliseconds, written by the two updater runnables each time they
     * tick.
     */
    public long currentDuration;
    public long CurrentDuration_offline;

    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button so that the prepared callback starts playback. While it is
     * true, the play/pause button does not call start() itself, because the player may still be
     * preparing. onPause clears it so a pending prepare does not start playing in the background.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Millisecond positions computed from the seek bars' 0 to 100 progress when the user touches
     * them.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar_offline;

    /**
     * Both Handlers are created with the activity on the main thread, so the updater runnables
     * they post can change views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Binds the views and hides the progress bar, both players' controls and the downloaded-track
     * button. It then wires the button and seek bar listeners, prepares the offline player from
     * the saved file and loads the banner ad. The online player is not created here, only when
     * listen-online is tapped. The play/pause and seek-bar listeners read mediaPlayer_online, so
     * they can only run safely once their views are shown.
     */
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

        //for full screen.... start....

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //for full screen.... end....


        //hide progressbar at start...
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //hide player controls at start...

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // This stays hidden until a prepared download exists: onComplete, onRestart and the
        // offline completion callback show it again.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        //start for online play button by btn...

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater so the once-a-second refresh stops. The
                // download and storage buttons come back only while online playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is set, onPrepared will call start(), so calling it here is
                    // skipped. Only the icon and the seek-bar refresh change.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-a-second refresh. It does nothing if the player is not yet
                    // playing, and in that case onPrepared starts it instead.
                    updateSeekBar();
                }
            }
        });

        //for online play button by btn...

        //start for offline play button by btn...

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

        //for offline play button by btn...

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a percentage because the bar's max is 100. Integer division drops
                // the remainder: for a duration of 185,000 ms and progress 42, the result is 1850
                // * 42 = 77,700 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself, so the thumb
                // keeps moving.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, using the offline
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //code for permission....(1)...

                if (checkPermission()) {
                    // With permission granted, startDownload either plays an existing copy or
                    // queues a new download. The buttons below are hidden in either case.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only refreshes the offline bar if the offline player is already playing.
                    // Otherwise nothing is scheduled.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_30.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                //code for permission....(2)...
                else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh online player each time and releases any earlier one. Preparation
                // runs in the background, and onPrepared is delivered later on the main thread, so
                // setting the flag on the next line still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A newly created player is never playing, so the else branch runs. It shows the
                // pause icon, and the real playback and refresh start in onPrepared.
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
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, not GONE, is set here on purpose. onRestart checks for INVISIBLE on
                // listen_online to know that the storage screen was opened and these buttons need
                // restoring.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                //start new activity...

                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_30.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both seek bars work in percent, so every progress and seek calculation in this class
        // divides or multiplies by 100.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the track's file name as the title, taken from the relative File.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);

        //for offline downloaded mp3...

        Offline_prepareMediaPlayer();

        //for ad...

        ads();

    }

    /**
     * Toggles playback of the downloaded copy and switches the screen to the offline controls. The
     * online controls are made INVISIBLE rather than GONE, and the action buttons are hidden. It
     * expects mediaPlayer_offline to be prepared from an existing file. It is called from the
     * listen button and from startDownload when the copy already exists.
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

        //hide online player controls...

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
     * Replaces the offline player with a new one read from offline_URL. The old instance's updater
     * is removed before the old player is released, so no tick reaches a released player. It is
     * called at startup, after a download completes and after each playback completion.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When no file has been downloaded yet, this throws IOException. The catch block then
            // keeps the listen-downloaded button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Duration is known only after preparation, so the total-time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Mirrors the player's reported buffered percentage on the secondary track.
                    // This matches the bar's 0 to 100 range.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After resetting the finished player, the method re-prepares itself. That
                    // releases this instance and builds a new prepared one, so the track can be
                    // played again from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once. onPrepared fires later, and start() must not be called before then.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        } catch (IOException exception) {
            // file not downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the online player with one streaming ViewURL. It mirrors the offline preparation,
     * except that playback starts automatically in onPrepared when start_online_when_prepared is
     * set. After a completion the flag is false, so the rebuilt player waits for the play button.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The flag is cleared before start() so that later preparations, such as the
                    // one after completion, do not auto-start.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total-time label is filled here because duration is only available once
                    // the player is prepared.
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
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Resets the finished player and builds a new one from the same URL. The flag
                    // is false at this point, so the track does not restart on its own.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        } catch (IOException exception) {
            // ignored
        }
    }

    /**
     * Moves the online bar to the current percentage and schedules updater one second later.
     * Because updater calls back into this method, the two form a loop that stops by itself once
     * the player is no longer playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction: 30,000 ms of a 120,000 ms track gives 0.25 * 100
            // = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each tick re-checks the bar first, so it schedules the next tick only while playing, and
     * then updates the elapsed-time label.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updateSeekBar. It uses handler_offline and updater_offline so the two
     * refresh loops can be cancelled independently.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Same self-rescheduling tick as updater, for the offline player's bar and label.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss. The hours part appears only when it is nonzero, and
     * minutes are not zero-padded.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString;
        String secondString;

        // Example: 3,725,000 ms gives hours = 1, minutes = 125,000 / 60,000 = 2 and seconds =
        // 5,000 / 1,000 = 5.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // With no full hour, the hours part and its colon are left out, so 65,000 ms becomes
        // "1:05".
        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString = "";
        }
        // Seconds are padded to two digits, so 5 becomes "05", while 12 stays "12".
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        // Continuing the example, this yields "1:2:05".
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Id returned by enqueue. It stays -1 until a download is queued, and onComplete ignores any
     * broadcast whose id differs from it.
     */
    private long downloadId = -1;

    /**
     * This receiver is registered only when a download is actually enqueued. It reacts only to
     * this download's complete broadcast, then re-prepares the offline player so it opens the
     * newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast is system-wide, so downloads from other sources are
            // filtered out by comparing ids.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // After success the download button is hidden and the storage and listen-downloaded
            // buttons are shown.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

           // The offline player is normally not playing here, so this usually schedules nothing.
           // The offline player is rebuilt right after, because the earlier prepare failed while
           // the file was missing.
           updateSeekBar_offline();

            //for offline downloaded mp3...

            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Queues a download of the given URL into Documents under the track name, unless the file
     * already exists, in which case it plays that copy offline. A notification is shown during the
     * download and after it completes.
     */
    public void startDownload(String ViewURL) {
        // Start download task...
        DownloadManager mManager;
        mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(ViewURL);

        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);

        // The request is built before the existence check, but it is only enqueued in the else
        // branch.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //if the file is already downloaded, play it offline...

        if (offline_URL.exists()) {
            // The copy already exists, so no download is queued and offline playback is toggled at
            // once.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            //add below statement...for instant offline play after alert message....

            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            mRequest.setDescription(getString(R.string.description));
            // The download may run over mobile data or Wi-Fi.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            //below line is for exist folder...
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so onComplete can match its own
            // broadcast.
            downloadId = mManager.enqueue(mRequest);
            // The receiver is only registered on KitKat and newer, so on older versions onComplete
            // never runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Returns to the track list instead of using default back handling. FLAG_ACTIVITY_CLEAR_TOP
     * brings an existing list screen forward, and finish() then runs this activity's teardown.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, English_sound_files_poly_10_activity.class);

        // The null check covers a back press before listen-online was ever tapped.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //storage permission...

    private boolean checkPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE, the permission this class asks for before
        // downloading.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty result array means the request was interrupted, so it is treated like a
                // denial. When granted, the download starts straight away, without the
                // button-hiding done in the click handler.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }

    //code for android ads...

    private void ads() {
        // Initializes the ad library, then adds a 50-dp-high banner to the container and starts
        // loading it.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        //banner...

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Looks up the same container that was just stored in ad_view_container, and adds the
        // banner to it.
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        adView.loadAd();
    }

    /**
     * Runs when the user returns from the storage screen or another activity, before onResume. It
     * restores the action buttons and reloads the banner.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if no online player was ever created. The
            // listen-downloaded button returns only when the downloaded file is on disk.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Reloads the banner each time the activity comes to the foreground. After onRestart this
     * means two loadAd calls in a row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses whichever players exist and resets their icons to play, but does not remove the
     * updater callbacks. Those stop by themselves on their next tick, because the players are no
     * longer playing.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //pause the online audio when the activity is paused...

        //show back the storage button when activity is paused...
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops an unfinished preparation from starting playback while the
            // activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);
        }

        //for listening current mp3 file.

        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Stops both refresh loops before releasing the players so no queued tick touches a released
     * player. It then destroys the banner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
