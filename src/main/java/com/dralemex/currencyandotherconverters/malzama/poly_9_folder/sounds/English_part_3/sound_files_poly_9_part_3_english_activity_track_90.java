/*
 * Plays one audio track either streamed from a remote address or from a local copy in the external
 * Documents folder, and can fetch that copy through the system DownloadManager. Two separate
 * MediaPlayer objects each have their own Handler, Runnable, seek bar, time labels and play/pause
 * image. Each Runnable calls its updateSeekBar method, which reposts the Runnable after one second
 * only while that player plays, so the refresh loop ends by itself on pause or completion.
 * onCreate hides the player controls, wires the buttons and prepares the local player. The
 * download-complete broadcast rebuilds the local player and reveals its play button, and the
 * lifecycle methods pause playback and reload or destroy the ad banner.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public class sound_files_poly_9_part_3_english_activity_track_90 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so only this
     * activity's storage request triggers a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Both handlers are created on the main thread, so the Runnables they post can touch the views
     * directly; removeCallbacks on the matching Runnable ends its refresh loop.
     */
    private final Handler handler_offline = new Handler();
    private final Handler handler = new Handler();
    /**
     * One tick of the local-player refresh loop: updateSeekBar_offline moves the bar and reposts
     * this Runnable if still playing, then the elapsed-time label is refreshed from the player
     * position.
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
     * Last positions in milliseconds read by the two Runnables, kept only to feed the time labels.
     */
    public long CurrentDuration_offline, currentDuration;
    /**
     * Seek targets in milliseconds computed by the seek-bar touch listeners.
     */
    public int PlayPosition_offline_int, playPosition;
    public SeekBar seekBar_offline, seekBar;
    Button open_mp3_storage, listen_online, download_mp3_btn, listen_current_downloaded_mp3;
    /**
     * Same address is used both as the streaming data source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=12prH7cBIHS-FL4gqBsHsfcWWIGsPLVYb";
    FrameLayout ad_view_container;
    /**
     * file is a relative File whose string form is just the track name; it serves as the on-screen
     * name, the download file name and the last part of offline_URL, whose existence decides
     * between downloading and playing locally.
     */
    File file = new File("poly 9  English track 90.mp3"),
            offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;
    /**
     * The online player stays null until "listen online" is first tapped; the offline one is built
     * at the end of onCreate.
     */
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set by the listen-online button so onPrepared starts playback; while it is true the play
     * button skips start(), because the player may still be preparing. Cleared once onPrepared
     * uses it and in onPause.
     */
    private boolean start_online_when_prepared;
    private AdView adView;
    private TextView file_name;
    /**
     * Online counterpart of updater_offline, driven by updateSeekBar and the handler field.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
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

/*---------------------------------------- the CODE for Full-Screen mode in Android starts ------------------------------------------------------*/

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar;
        actionBar = getActionBar();
        //noinspection ConstantConditions
        if (actionBar != null) {
            actionBar.hide();
        }

        /*---------------------------------------- the CODE for Full-Screen mode in Android STOPS -----------------------------------------------------*/

        progressBar = findViewById(R.id.progressbar);

        /*---------------------------------------- When the app starts, the ImageButton,TextView,SeekBar Start invisible, then visible them by clicking the button accordingly goes down -------------*/

        progressBar.setVisibility(View.GONE);
        // All player controls start hidden; one set is shown only after the user picks streaming
        // or the local copy.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Hidden until a local copy is known to exist: shown after a download completes, after
        // local playback ends, or in onRestart when the file is found.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        /*------------------------------------------- ImagePlayPause_online Launching ON_ONLINE starts------------------------------------------------------ */

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing removes the pending tick first so no refresh runs against a paused
                // player, and brings back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is still running, start() is left to onPrepared;
                    // calling it earlier would hit a player that is not ready.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Does nothing unless the player is already playing, so during preparation the
                    // loop is started by onPrepared instead.
                    updateSeekBar();

                }
            }
        });

        /*---------------------------------------------ImagePlayPause_offline automatically switching ON_OFF ------------------------------------------ */

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the online button, but the choice buttons are left as they are.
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

        /*------------------------------------------------ OnTouch playerSeekBar, seeks the ONLINE player to the touched position -----------------*/
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress runs 0 to 100, so the target is duration/100 times progress in integer
                // math: a 245,000 ms track at progress 40 gives 2,450 × 40 = 98,000 ms. The
                // listener fires for each down, move and up event, so a drag seeks repeatedly.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false;

            }
        });

        /*------------------------------------------------ OnTouch PlayerSeekBar_offline, seeks the OFFLINE player to the touched position -----------------*/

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
        /*---------------------------------------------------------- Button download_mp3: downloads the mp3, or plays it if it is already downloaded ------------*/
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission the system dialog is shown instead; a grant then
                // reaches startDownload from onRequestPermissionsResult, without the button-hiding
                // steps below.
                if (checkPermission()) {

                    // startDownload either plays an existing local copy or queues the download;
                    // the buttons below are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only moves the bar if the local player happens to be playing; otherwise
                    // nothing is scheduled.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_90.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }

        });


        /* Start Listening online_mp3 by using listen online button */
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releases any earlier online player and starts an asynchronous prepare on a fresh
                // one, so each tap restarts streaming from the beginning.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync still works because onPrepared is delivered
                // later through the main thread's message queue, after this handler returns.
                start_online_when_prepared = true;
                // The player just built is not playing yet, so the else branch normally runs: the
                // pause icon shows ahead of the sound and updateSeekBar does nothing until
                // onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                }

                // Shows the streaming controls and removes every choice button, leaving only the
                // player.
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


        /*---------------------------------------- when the user wants to see all the downloaded mp3 stored in mobile supposed to be clicked on the button accordingly goes down -------------*/

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this state to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_90.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });

        // A maximum of 100 makes progress a percentage, matching the buffering percent and the
        // ratio computed in both updateSeekBar methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The string form of the relative File is the bare track name.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // Prepared at startup so a copy downloaded earlier can play at once; if the file is
        // missing, the IOException branch keeps its button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles the local player and switches the screen to the local controls; used by its button
     * and by startDownload when the file already exists.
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


        // Streaming controls become INVISIBLE, so they keep their place in the layout while the
        // local controls show.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // The choice buttons are removed entirely while the local player is on screen.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    /**
     * Builds a fresh local player for offline_URL and starts an asynchronous prepare; called at
     * startup, after local playback completes and after a download finishes. Pending ticks are
     * removed before release so the Runnable never queries a released player.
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
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The duration is known only once prepared, so the total label is set here;
                    // the bar update is a no-op unless the player is playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {

                    // Buffering percent goes to the secondary progress, which shares the 0 to 100
                    // range.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // When the track ends, the labels and bar are zeroed, the listen button is offered
            // again and the player is reset and rebuilt so the next tap plays from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mediaPlayer_offline.reset();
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
            // An IOException while setting the data source leaves the listen-downloaded button
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same build-and-prepare sequence as the local player but for the remote address; called by
     * the listen-online button and after streaming completes.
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
                    // Starts playback once, only when the listen-online button asked for it;
                    // clearing the flag makes later taps on the play button call start()
                    // themselves.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Shows the stream length and starts the refresh loop if playback just began.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {

                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaplayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After reset the player is rebuilt; the flag is already false, so the new
                    // player waits for the play button instead of starting.
                    mediaplayer_online.reset();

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
     * Progress is position divided by duration as a float, times 100: 98,000 of 245,000 ms gives
     * 0.4, shown as 40. The tick is reposted only while playing, which closes the loop with
     * updater.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Local counterpart of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /*------------------------------------------- milliSecondToTimer formats milliseconds as hours : minutes : seconds ------------------------------------------------------ */

    private String milliSecondToTimer(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Splits the milliseconds into whole hours, then minutes and seconds of the remainder:
        // 3,725,000 ms gives 1 hour, 125,000 ms left, so 2 minutes and 5 seconds.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // The hour part appears only when nonzero, so 65,000 ms prints as "1:05".
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Only seconds are zero-padded; minutes are not, so 3,725,000 ms prints as "1:2:05".
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {

            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;

    }

    /**
     * Builds a DownloadManager request whose notification also stays up after completion, then
     * either plays the existing local copy or queues the download.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing file skips the download and goes straight to local playback.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed, and the file goes to the public Documents
            // folder under the bare track name, the same place offline_URL points to.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            String nametitle = String.valueOf(file);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, nametitle);
            // enqueue puts the download request in the queue.
            downloadId = manager.enqueue(request);


            // The receiver is registered only when a download is queued. Its filter matches by
            // action only; onReceive ignores completion broadcasts of other downloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Stays -1 until a download is queued; the receiver compares each completion broadcast's id
     * with it.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this activity's queued download: it stops the progress bar, offers local
     * playback and the storage screen, and rebuilds the local player so it loads the file that now
     * exists.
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
            // Runs before the rebuild and acts only if the old local player is playing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent1 = new Intent(this, sound_poly_9_part_3_english_activity.class);

        // Only the online player is paused here; the local one is paused by onPause as the
        // activity leaves.
        if ((mediaPlayer_online != null) && (mediaPlayer_online.isPlaying())) {
            mediaPlayer_online.pause();

        }
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        finish();

    }

    /* below is the code for runtime permission  */

    private boolean checkPermission() {
        // The download depends only on the external-storage write permission being granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as from a cancelled dialog, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {

                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_90.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, creates a 50 dp banner with the placement id from resources, adds it
     * to the container and loads it.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online comes back only if streaming was never started; once an online player
            // exists, the button stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-play button is offered only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A banner is reloaded on each return to the screen; onResume also loads it.
        if (adView != null){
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

        // The storage button is shown again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare that finishes in the background from starting the
            // stream.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Once paused, each refresh Runnable stops reposting itself after its next tick,
            // because updateSeekBar checks isPlaying.
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released so no Runnable queries a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player exists only after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: the local player is created in onCreate and each rebuild
        // assigns a new one before anything can fail.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
