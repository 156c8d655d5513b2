/*
 * Plays one audio track either by streaming it from a remote address through one MediaPlayer or by
 * playing a copy saved under the public Documents folder through a second MediaPlayer. The
 * download button checks the storage permission and hands the address to the system
 * DownloadManager; a broadcast receiver that matches the stored download id then prepares the
 * local player. While a player is playing, its own Handler and Runnable call back each second to
 * move a 0 to 100 seek bar and a time label formatted by milliSecondToTimer. Button visibility is
 * switched so only the active mode's controls show, and lifecycle methods pause playback, reload a
 * banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

public class sound_files_poly_4_english_activity_track_20 extends AppCompatActivity {
    /**
     * Remote address used both as the online player's data source and as the DownloadManager
     * source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1n0V14IjnvJUaf7_M72yohDJ1e7mfUDA2";
    private ImageView imagePlayPause, imagePlayPause_offline;
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration, file_name,
            textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online click so onPrepared starts playback once asynchronous preparation
     * ends. It is cleared there and in onPause. While it is set, the play/pause click does not
     * call start(), because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Millisecond positions computed from the seek bars' touch handlers.
     */
    public int playPosition, PlayPosition_offline_int;

    public SeekBar seekBar,
            seekBar_offline;
    public long currentDuration;

    public long CurrentDuration_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Relative File used only for its name: it is shown as the title, appended to the offline
     * path, and given as the download's file name.
     */
    File file = new File("poly 4  English track 20.mp3");
    /**
     * Absolute path under the external storage Documents folder, the same folder name that
     * startDownload passes as its destination. Both the existence checks and the offline player's
     * data source read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    FrameLayout ad_view_container;
    String description = "";
    private AdView adView;

    /**************
     * Handler
     *****************/
    private final Handler handler = new Handler();
    /**
     * A separate handler, so removing the offline callbacks never cancels a pending online tick,
     * and the reverse.
     */
    private final Handler handler_offline = new Handler();

    /**
     * Runs on the main thread. updateSeekBar moves the bar and reposts this runnable only while
     * playing, so the one-second loop ends by itself after a pause. The time label is then
     * refreshed.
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
     * Offline twin of updater: same one-second loop, driven by updateSeekBar_offline and the
     * offline player.
     */
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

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

        /***********
         * full screen mode.
         *************/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // The spinner is shown only while a download is queued and is hidden again on completion
        // or offline playback.
        progressBar.setVisibility(View.GONE);

        /***********
         * Initializing
         ******************/
        imagePlayPause.setVisibility(View.GONE);
        // Every playback control starts hidden; the choice of listen online, download, or storage
        // decides which set appears.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The downloaded-file button stays hidden until a download finishes, playback of the local
        // copy completes, or onRestart finds the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        /***********
         * PlayPause Button Listener
         ******************/
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /***********
                 * PlayPause Button Listener Online
                 *****************/
                if (mediaPlayer_online.isPlaying()) {
                    // Drops the pending tick first, so the seek bar does not advance once more
                    // after the pause.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set, the new player has not reported onPrepared, and
                    // starting it then would be out of order; onPrepared will start it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second loop. It posts only if the player is actually
                    // playing now, so during preparation nothing is scheduled until onPrepared.
                    updateSeekBar();
                }

            }


        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /***********
                 * PlayPause Button Listener Offline
                 *****************/
                if (mediaPlayer_offline.isPlaying()) {
                    // Same toggle as the online button, without a preparation flag, because the
                    // offline player is prepared in onCreate.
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
                // Maps progress percent to milliseconds. Example: duration 245000 and progress 40
                // give 2450 * 40 = 98000 ms, shown as 1:38. Integer division drops up to 99 ms of
                // the duration. This runs for every touch event (down, move, up), so dragging
                // seeks repeatedly.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar itself, so its thumb still
                // follows the finger.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Offline version of the same percent-to-milliseconds mapping, for example 2450 *
                // 40 = 98000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        /***********
         * Download button Listener
         * When clicked play buttons and other stuff goes gone
         ************/
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the write permission, the download is deferred.
                // onRequestPermissionsResult calls startDownload itself once the user grants it.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing, since
                    // updateSeekBar_offline posts only in that case.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }

        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh player on every press and releases any earlier one. prepareAsync
                // inside returns at once.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call still takes effect in time: onPrepared
                // reaches this activity through the main thread's looper, which is busy running
                // this click handler.
                start_online_when_prepared = true;
                // A newly created player is never playing, so the else branch runs. It shows the
                // pause icon, and its updateSeekBar call schedules nothing until onPrepared starts
                // the audio.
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
                // Toggles the local copy and switches the screen into offline mode.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE acts as the marker onRestart checks on listen_online
                // to bring these buttons back after the storage screen closes.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_english_activity_track_20.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // A maximum of 100 makes progress a percentage, the same scale as the buffering percent
        // written to the secondary progress.
        playerSeekBar.setMax(100);
        /******************
         * Offline mp3
         *****************/
        PlayerSeekBar_offline.setMax(100);

        String text = String.valueOf(file);
        // String.valueOf of a relative File gives its path, which here is just the file name.
        file_name.setText(text);

        /*****************
         * Prepare offline Media Player
         *******************/
        Offline_prepareMediaPlayer();

        // Builds and loads the banner ad into the layout's ad container.
        ads();

    }

    /**
     * Toggles the offline player and switches the layout to offline mode: offline controls
     * visible, online controls INVISIBLE, the four action buttons GONE. It is reached from the
     * listen-downloaded button, and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        // Hides the download spinner, for the case where playback starts right after a download.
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

    /***********
     * Prepare Media Player
     * Setting stream type and Source
     *****************/
    private void Offline_prepareMediaPlayer() {

        // This method runs again from the completion listener and the download receiver, so the
        // previous instance and its pending tick are discarded before a new one replaces it.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // An IOException raised while setting the source ends in the last catch, which hides
            // the listen-downloaded button. The player is then left unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is known only after preparation, so the total label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The percent runs from 0 to 100, matching the seek bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer Play) {
                    // On completion the labels and bar go back to zero, and reset returns the
                    // player to its idle state. A new player is then built and prepared, so the
                    // track can play again from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // The downloaded track can be played again, so its button returns.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    Play.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();

                }
            });
            // Returns at once; the duration and the first seek bar update arrive in onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The source could not be opened, so there is nothing offline to play.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /***********
     * Prepare Media Player
     * Setting stream type and Source
     *****************/
    private void Online_prepareMediaPlayer() {
        // Also reached from the completion listener, so the old instance and its updater are
        // cleared first.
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
                    // The flag is consumed once, so later onPrepared calls (after a completion
                    // re-prepare) do not autoplay.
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
                    // Buffering percent from the stream, shown behind the playback position.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer Play) {
                    // Completion resets the display, and the rebuilt player waits for a tap on
                    // play.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    Play.reset();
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

    /***********
     * Update Seek bar
     *****************/
    private void updateSeekBar() {
        // The float cast keeps the ratio from truncating to 0. Example: position 98000 of 245000
        // gives 0.4 * 100 = 40. postDelayed schedules updater, which calls this again, forming the
        // one-second loop while playing.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }

    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same ratio for the local player, for example 98000 / 245000 * 100 = 40.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**************
     * Format Milliseconds to [hours:]mins:secs
     */
    private String milliSecondToTimer(long milliSeconds) {
        // Stays empty unless hours is positive, so the hour part is printed only for tracks of an
        // hour or more.
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Example: 3725000 ms gives hours 1 and a remainder of 125000, so minutes 2 and seconds 5,
        // giving "1:2:05". Minutes are never zero-padded, so 65000 gives "1:05" and 0 gives
        // "0:00".
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * Holds -1 until enqueue returns a real id. The receiver compares against it to ignore
     * completion broadcasts for other downloads.
     */
    private long downloadId = -1;

    /***********
     * Download complete receiver
     ***********/
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast covers every download in the system, so any id other than
            // ours returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Has no effect unless the offline player is already playing.
            updateSeekBar_offline();
            // Now that the file exists on disk, the offline player is rebuilt so it can open and
            // prepare it.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * If the file is already on disk, nothing is downloaded and the screen switches straight to
     * offline playback. Otherwise the request is queued and the completion receiver is registered.
     */
    public void startDownload(String viewURL) {
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri Download_Uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        /*************
         * Display download notification here
         ********************/
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The request object is built either way, but it is enqueued only when the target file is
        // absent.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_english_activity_track_20.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both mobile data and Wi-Fi as download networks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Writes to the public Documents directory under the same name that offline_URL
            // appends.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the first matching broadcast
            // is recognised.
            downloadId = mManager.enqueue(request);

            // The receiver is registered only on KitKat and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /*****************
     * Function called when pressed back arrow button
     * takes you back to listen main mp3 activity
     ***************/
    @Override
    public void onBackPressed() {
        // Navigates explicitly to sound_poly_4_part_1_english_activity. CLEAR_TOP removes
        // activities above it if it is already in the task.
        Intent intent = new Intent(this, sound_poly_4_part_1_english_activity.class);

        // The online player exists only after listen online was pressed.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Grants only the write storage permission; the caller requests it when this returns
        // false.
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        // The answer comes back in onRequestPermissionsResult under the same request code.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, and that is treated the
            // same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**************************************
     * Advertisements Banner Facebook
     **************************************/
    private void ads() {
        // The ad SDK is initialized before the AdView is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Banner placement id from a string resource, with a fixed 50dp height.
        adView = new com.facebook.ads.AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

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
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // If an online player was already created, its own controls are on screen, so the
            // listen-online button stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Requests a fresh banner each time the activity comes back from being stopped.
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
    protected
    void onPause() {
        super.onPause();

        // Restores the storage button, which playback modes hide.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops an onPrepared that arrives while paused from starting audio
            // in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline != null) {
            // The play icon is set even if the player was not playing, matching the paused state.
            imagePlayPause_offline.setImageResource(R.drawable.play);

            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release, so no runnable queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it needs no null check here.
        mediaPlayer_offline.release();

        if (adView != null) {
            // Frees the banner's resources along with the activity.
            adView.destroy();
        }
    }


}
