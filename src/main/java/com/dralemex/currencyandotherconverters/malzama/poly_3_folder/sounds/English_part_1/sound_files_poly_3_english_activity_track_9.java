/*
 * Plays one MP3 track either streamed from a remote URL or from a copy downloaded into the
 * device's Documents folder, and lets the user download that copy. Two MediaPlayer instances, one
 * online and one offline, each have their own Handler and Runnable that refresh a 0–100 seek bar
 * and a time label once a second while playing. Buttons are shown and hidden as playback,
 * downloads and the storage screen change state. The download goes through DownloadManager, and a
 * broadcast receiver prepares the offline player when it finishes. The offline player is prepared
 * in onCreate, but the online one is only created when the listen-online button is pressed, so its
 * play/pause control depends on that having happened first.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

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

public class sound_files_poly_3_english_activity_track_9 extends AppCompatActivity {

    /**
     * Remote source, used both for streaming by the online player and as the DownloadManager
     * request address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1KDaZaL5VEggqlbA_Eofunah1fDrGp0vE";
    /**
     * Relative File used only for its name: it is shown on screen, appended to the Documents path
     * in offline_URL, and passed as the download file name.
     */
    File file = new File("poly 3  English track 9.mp3");
    private TextView file_name;
    Button listen_current_downloaded_mp3;
    public int playPosition;
    public int PlayPosition_offline_int;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when listen-online starts an asynchronous prepare. It tells onPrepared to start
     * playback, and while it is set the play/pause button does not call start() on a player that
     * is not prepared yet.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    public SeekBar seekBar, seekBar_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Built from the same Documents folder and file name that startDownload passes to
     * setDestinationInExternalPublicDir, so the offline player reads exactly the file the download
     * writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    Button download_mp3_btn, listen_online, open_mp3_storage;
    /**
     * Each handler is created with the activity, so the updater runnables posted to it run on the
     * UI thread and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration;
    public long CurrentDuration_offline;
    FrameLayout ad_view_container;
    private AdView adView;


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
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden. The buttons pressed later decide which of the online
        // or offline sets becomes visible.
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


        // Toggles the online player. Pausing also removes the pending updater so the once-a-second
        // loop stops, while resuming restarts that loop through updateSeekBar.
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
                    // While a prepare is still pending, onPrepared will start the player itself,
                    // so only the icon and buttons are changed here.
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
        // Same toggle for the offline player. updateSeekBar_offline restarts the refresh loop only
        // once the player is actually playing.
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


        // Seeking is done in the touch listener, so it runs on every touch event, including down,
        // move and up.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Integer division happens first: for a 200000 ms track at progress 37, 200000 /
                // 100 = 2000, and 2000 * 37 = 74000 ms. Any remainder of the duration below 100 ms
                // is dropped.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar itself, so the thumb still moves
                // with the finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // The download starts only when write-storage permission is already granted. Otherwise the
        // permission is requested, and onRequestPermissionsResult starts the download if the user
        // grants it.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // The offline player is not playing yet, so this call posts nothing. The
                    // refresh loop begins only when playback starts.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_english_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh player replaces and releases any earlier one, so pressing this button
                // always restarts the stream from the beginning.
                Online_prepareMediaPlayer();
                // Set after prepareAsync has been called, but prepare completes asynchronously
                // later, so onPrepared still sees the flag and starts playback.
                start_online_when_prepared = true;
                // A newly created player is never playing, so the else branch runs. Its
                // updateSeekBar call does nothing until onPrepared starts playback and calls it
                // again.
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

        // The four main buttons are made INVISIBLE instead of GONE. onRestart uses listen_online
        // being INVISIBLE as its sign that the user is returning from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_3_english_activity_track_9.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // With a maximum of 100, progress acts as a percentage. This lets the buffering percent
        // feed setSecondaryProgress directly and keeps the seek arithmetic in per-cent steps.
        playerSeekBar.setMax(100); // playerSeekBar in XML file
        PlayerSeekBar_offline.setMax(100); // playerSeekBar in XML file
        @SuppressLint("SetTextI18n") String name_of_file = String.valueOf(file);
        file_name.setText(name_of_file);
        // The offline player is prepared up front, so a file that is already downloaded can be
        // played at once through offline_mp3_method.
        Offline_prepareMediaPlayer();

        ads();



    }

    /**
     * Toggles offline playback and switches the screen to the offline controls. The online
     * controls are made INVISIBLE rather than GONE, so their space in the layout is kept.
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
     * Releases any previous offline player and its pending updater, then builds and asynchronously
     * prepares a new one from offline_URL. It is called again from the completion listener and
     * after a finished download, so each call must release the player it replaces.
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
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Nothing is playing right after prepare, so this posts no update. The
                    // total-duration label is the visible effect.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Set the secondary progress of seekbar according to buffering
                    PlayerSeekBar_offline.setSecondaryProgress(percent);


                }
            });
            // After the track ends, the controls are reset to zero and a fresh player is prepared,
            // so the same file can be played again from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // media player is in idle state now...
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // mediaPlayer_offline still refers to the player that just finished, so the
                    // recursive call releases it before creating the next one.
                    Offline_prepareMediaPlayer();

                }
            });
            // Preparation is asynchronous, so getDuration is read only in onPrepared, once the
            // player is ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If setting the data source fails with an IOException, the listen-downloaded button
            // is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Works like Offline_prepareMediaPlayer, but streams from ViewURL and can auto-start through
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
                public void onPrepared(MediaPlayer mp) {
                    // Displaying Total Duration time
                    if (start_online_when_prepared) {
                        // Cleared before start() so a later re-prepare, such as the one after
                        // completion, does not auto-play.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Set the secondary progress of seekbar according to buffering
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")

                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // media player is in idle state now...
                    mp.reset();

                    // Replaces the finished player with a freshly prepared one. The flag is
                    // already false, so the new player waits for the play button.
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
     * Drives the refresh loop. Each call updates progress and schedules updater one second later,
     * and updater calls back here. The loop stops by itself when the player is no longer playing,
     * or when updater is removed.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The position is cast to float so the ratio is not truncated to 0. For example, 30000
            // ms of 120000 ms gives 0.25 * 100, which is progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Runs once per second on the UI thread. It re-arms the loop through updateSeekBar and shows
     * the current position, for example 74000 ms as "1:14".
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };


    /**
     * Offline counterpart of updateSeekBar. It uses its own handler and runnable, so stopping one
     * player's loop does not affect the other's.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Re-arms the offline loop and refreshes the offline elapsed-time label.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };



    /**
     * Formats milliseconds as [h:]m:ss, with only the seconds zero-padded. For 3725000 ms: hours =
     * 1; 3725000 % 3600000 = 125000, so minutes = 2; 125000 % 60000 = 5000, so seconds = 5. The
     * result is "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The remainder within the hour is divided by 60000. For 74000 ms this gives minutes = 1,
        // and 74000 % 60000 = 14000 gives seconds = 14, formatted as "1:14".
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        // Hours appear only when they are above zero, so tracks shorter than an hour show m:ss,
        // for example "0:07".
        timerString = timerString + minutes + ":" + secondsString;

        // return timer string
        return timerString;
    }

    /**
     * Holds the id returned by enqueue. The receiver is only registered after that assignment, so
     * by the time it runs, this value is a real download id.
     */
    private long downloadId = -1;

    /**
     * Listens for DownloadManager completion broadcasts. These are sent for any download, hence
     * the id check.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast toast2 = Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG);
            toast2.show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists at offline_URL, so a new offline player is prepared to read it.
            // This is what makes the listen-downloaded button usable.
            Offline_prepareMediaPlayer();

        }
    };


    /**
     * If the file already exists, it is played straight away instead of being downloaded again.
     * Otherwise the file is queued to the public Documents folder under the same name that
     * offline_URL reads, and the completion receiver is registered.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL); // Address of the file to download.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  // This will show notification on top when downloading the file.
        // Checked after the request object is built, so on this branch the request is built but
        // never enqueued.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast toast = Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG);
            toast.show();
            request.setDescription(getString(R.string.description));
            // Tell on which network you want to download file.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name must match the name used in offline_URL, or the completion
            // receiver would prepare a player for a file that is not there.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API levels below KITKAT the receiver is not registered, so the completion
                // handling never runs there.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    @Override
    public void onBackPressed() {

        Intent i = new Intent(this, sound_poly_3_part_1_english_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            // Only the online player is paused here. finish() then leads to onPause, which also
            // pauses the offline player.
            mediaPlayer_online.pause();
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * Stops both refresh loops before releasing the players, so no queued updater reads a released
     * MediaPlayer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so unlike the online one it is released
        // without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Reports whether write-storage permission is currently granted. The download button uses it
     * to choose between starting the download and asking for permission.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_3_english_activity_track_9.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(sound_files_poly_3_english_activity_track_9.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Handles only this activity's request code. An empty result array, which can occur if the
     * request is cancelled, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // When permission is granted here, startDownload runs directly without the
            // button-hiding steps that the download click performs.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }





    /**
     * Initializes Audience Network, then creates a 50-dp banner from the placement id in
     * resources, adds it to the ad container and starts loading it. It runs once, from onCreate.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // Creating adView here is what lets the lifecycle methods reload or destroy the banner
        // through their adView null checks.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // The listen-online button comes back only if the online player was never created.
            // After streaming has started, its controls replace that button.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is requested again on restart. onResume, which follows onRestart, requests it
        // once more.
        if (adView != null) {
            adView.loadAd();
        }


    }

    /**
     * Reloads the banner each time the activity comes to the foreground, including right after
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }

    }


    /**
     * Pauses both players when the activity leaves the foreground and sets their icons to play.
     * Playback does not resume on its own when the activity returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a stream that is still preparing does not start playing while the
            // activity is in the background.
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

}
