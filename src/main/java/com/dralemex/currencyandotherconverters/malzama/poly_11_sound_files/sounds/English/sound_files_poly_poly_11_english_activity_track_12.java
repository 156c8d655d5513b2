/*
 * Plays one English audio track in two ways: streaming from a remote source through one
 * MediaPlayer, or playing a downloaded copy in the shared Documents folder through a second one.
 * Each player has its own seek bar, time labels, play/pause icon, Handler and Runnable that
 * refresh progress once a second while it plays, and each rebuilds itself after playback ends so
 * it can be played again. The download button checks the storage permission, hands the file to the
 * system DownloadManager, and waits for the completion broadcast matching the stored download id
 * before re-preparing the offline player. Choosing online, offline, download or the storage screen
 * hides the other choice buttons, and onPause and onRestart bring them back. A banner ad is
 * created in onCreate, reloaded on resume and restart, and destroyed with the activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_12 extends AppCompatActivity {
    /**
     * Millisecond offset last sought to on the online player, computed from the touched seek bar's
     * percentage.
     */
    public int playPosition;
    /**
     * Last read playback position of the online player in milliseconds, refreshed by updater on
     * each tick.
     */
    public long currentDuration;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    Button download_mp3_btn, open_mp3_storage, listen_online, listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Raised by the listen-online button so onPrepared starts the new player itself; while it is
     * true the play icon does not call start, because the player cannot start before it is
     * prepared. Cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView file_name;
    /**
     * Remote source used both for streaming and as the address of the DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Only a file name, not a path; its string form is shown as the title, used as the download's
     * file name and appended to the Documents path below.
     */
    File file = new File("poly 11 English track 12.mp3");
    /**
     * Absolute location the offline player reads from; it matches the download destination in
     * startDownload (public Documents directory plus the same name), so a finished download is
     * found here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private final static int PERMISSION_REQUEST_CODE = 1;
    /**
     * A Handler built without a Looper binds to the thread creating the activity, the main thread,
     * so the updaters it runs may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Binds views, hides every player control so only the choice buttons show, wires the
     * listeners, and prepares the offline player last, once every view field its listeners touch
     * has been assigned.
     */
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

        // Hides the status bar and the framework action bar for a full-screen player.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Player controls, times, seek bars and the listen-downloaded button stay hidden until a
        // mode is chosen or a finished download makes the button visible.
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);  //play button  in online mp3
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater so the bar stops and brings back the
                // download and storage buttons; resuming hides them and restarts the
                // once-per-second refresh.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // Right after the listen-online tap the player may still be preparing, so
                    // starting is left to onPrepared.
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


        // Same toggle for the offline player, without any change to the choice buttons.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                seekBar = (SeekBar) v;

                // Seek bars run 0 to 100, so the target is one percent of the duration times the
                // progress; a 245000 ms track at progress 40 gives 2450 * 40 = 98000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);//its used to skip any place by sliding the seekbar
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still moves its
                // thumb.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) v;

                // Same percentage-to-milliseconds seek as the online bar, on the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);//its used to skip any place by sliding the seekbar
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With write permission the download starts and the choice buttons hide; without
                // it the system dialog is shown, and onRequestPermissionsResult starts the
                // download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_12.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Listen online button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap releases any previous online player and builds a fresh one that begins
                // preparing asynchronously.
                Online_prepareMediaPlayer();
                // onPrepared is delivered through the main thread's message loop, so it cannot run
                // before this click handler returns, and it sees the flag set here.
                start_online_when_prepared = true;
                // The player was just recreated and is only preparing, so the else branch shows
                // the pause icon; updateSeekBar does nothing until playback begins, and onPrepared
                // calls it again after starting.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Only the online controls remain visible; every choice button is hidden.
                imagePlayPause.setVisibility(View.VISIBLE);  //play button  in online mp3
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        //listen_current_downloaded_mp3 button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays or pauses the downloaded copy and switches the screen to the offline
                // controls.
                offline_mp3_method();
            }
        });

//open_storage_mp3 button
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The buttons are hidden before the storage browser opens. onPause restores the
                // storage button, and onRestart shows the buttons again on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // The storage screen opens on top; this activity is stopped but not finished, so
                // onRestart runs when the user returns.
                Intent openFolder = new Intent(sound_files_poly_poly_11_english_activity_track_12.this,
                        Sd__card_mp3__Activity.class);
                startActivity(openFolder);
            }
        });

        // Max 100 makes progress a percentage, matching the values written by the seek updates and
        // the buffering listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String textviewe = String.valueOf(file);
        file_name.setText(textviewe);
        // Prepared here so the downloaded copy can play at once when the file already exists from
        // an earlier visit.
        Offline_prepareMediaPlayer();
        // Ad setup runs after the layout is set, since it looks up the ad container view.
        ads();

    }


    /**
     * Toggles the offline player the same way as its play icon, then shows only the offline
     * controls. Called from the listen-downloaded button and from startDownload when the file
     * already exists.
     */
    private void offline_mp3_method() {
        // The download progress bar is hidden because playback replaces the waiting state.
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

        // INVISIBLE keeps the online controls' space in the layout, while the choice buttons below
        // are collapsed with GONE.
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
     * Builds the offline player on the Documents file and prepares it asynchronously, with
     * onPrepared filling in the total time. Called from onCreate, after a download completes and
     * after each offline playback ends, so the player opens the file as it is now.
     */
    private void Offline_prepareMediaPlayer() {
        // Removing the updater before releasing stops a queued tick from querying a released
        // player; releasing frees the old native player before it is replaced.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path of the Documents file. If that file is not
            // there yet, the IOException hides the listen-to-downloaded button and the player is
            // left without a prepared source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total time is only known once the player is prepared; the seek update
                    // does nothing unless playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }

            });
            //Offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // The buffering percent is 0 to 100, the same scale as the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the bar, icon and both time labels, and offers the listen-downloaded
                    // button again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and then released and replaced by the call
                    // below, which sees it as the current offline player.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);// if user still waits instead of pressing the button
                    Offline_prepareMediaPlayer(); // we did this so that when they again play it will preare to play offline
                }
            });
            // prepareAsync returns at once; the prepared listener runs later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException exception) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same lifecycle as the offline player but on the remote source: release the old player and
     * its updater, build a new one, and prepareAsync so stream setup does not block the UI. Called
     * on each listen-online tap and after each online playback ends.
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
                    // Autostart happens once per listen-online tap: the flag is cleared, so a
                    // rebuild after completion is prepared without starting.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total time is shown once the stream's duration is known.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the bar, icon and both time labels to their idle state.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // The rebuilt player is not started because the flag is already false; the
                    // next play-icon tap calls start directly.
                    Online_prepareMediaPlayer(); // we did this so that when they again play it will preare to play online
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException exception) {
        }

    }

    /**
     * Runs about once per second while the online player plays: updateSeekBar moves the bar and
     * posts this runnable again only if still playing, which ends the loop after a pause or
     * completion; then the time label is refreshed.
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
     * Same self-rescheduling loop for the offline player and its labels.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The cast to float keeps the fraction, where int division would give 0 until the end;
            // 30000 / 120000 = 0.25, times 100 gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The one-second delay sets the refresh rate; each pass schedules the next only while
            // playing.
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
     * Formats milliseconds as m:ss, or h:m:ss when there is an hour part; minutes are not
     * zero-padded. 65000 gives 1:05, and 3725000 gives hours 1, minutes 2, seconds 5, so 1:2:05.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Hours come from whole 3600000 ms blocks, minutes from the remainder in 60000 ms blocks,
        // seconds from what is left in 1000 ms blocks; fractions are dropped.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000));
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;

    }


    /**
     * If the file is already in Documents, the download is skipped and the copy plays; otherwise
     * the request is enqueued into the public Documents directory under the same name, its id is
     * kept, and onComplete is registered for the completion broadcast.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_12.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both mobile data and Wi-Fi are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored so onComplete can ignore completion broadcasts of other downloads.
            downloadId = downloadManager.enqueue(request);
            // Listen for the download to complete
            @SuppressWarnings("deprecation")
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, intentFilter);
            }
        }

    }

    /**
     * Holds -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    /**
     * This receiver runs on the ACTION_DOWNLOAD_COMPLETE broadcast of this screen's download. It
     * swaps the progress bar for the offline and storage buttons.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent arg1) {
            // Each completion broadcast carries its download id; anything but this screen's
            // download is ignored.
            if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // The download button is hidden and the offline and storage choices are offered now
            // that the file exists.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt so it opens the newly written file, which may have
            // been missing when it was first prepared.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the track list: FLAG_ACTIVITY_CLEAR_TOP brings that screen's existing instance
     * forward and clears activities above it, and finish ends this screen so onDestroy releases
     * the players.
     */
    @Override
    public void onBackPressed() {
        // The online player is only paused here, not released.
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        // The online player exists only after listen-online has been tapped, hence the null check.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks whether the storage write permission is granted
     *
     * @return true or false
     */

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(
                this, WRITE_EXTERNAL_STORAGE
        );
        // Grants only the single storage write permission check used before downloading.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request Storage Permission if not allowed
     */

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, and it is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }

        }
    }


    private void ads() {
        // Initializes the ad SDK, builds a 50-dp banner with the placement id from resources, adds
        // it to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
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
            // Restores the choices after the storage screen: listen-online only if no online
            // player was created in this visit, listen-downloaded only when the file exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on each return, and again in onResume.
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a preparation still in progress from starting playback after
            // the user leaves; both players are paused and their icons set to play.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed first so no tick queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        //Online // whenever activity destroyed it will release the media player
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        // The offline player is created in onCreate, so it is present here without a null check.
        mediaPlayer_offline.release();
        if (adView != null)
            adView.destroy();
    }
}
