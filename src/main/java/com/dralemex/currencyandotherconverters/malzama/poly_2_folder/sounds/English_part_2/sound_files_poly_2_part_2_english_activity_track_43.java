/*
 * Plays one audio track either by streaming it from a fixed web address or from a copy downloaded
 * into the public Documents folder, each with its own MediaPlayer, play/pause image, time labels
 * and 0-100 seek bar. Buttons drive the flow: the online button builds and prepares the streaming
 * player, and the download button checks storage permission and hands the file to DownloadManager.
 * A broadcast receiver then re-prepares the local player once that download finishes. Two Handlers
 * each rerun an updater once a second while their player plays, refreshing bar and elapsed time.
 * Lifecycle methods pause both players when the screen leaves view, restore hidden buttons on
 * return, reload the banner ad and release the players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

import android.Manifest;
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
 * All state lives in fields because the anonymous listeners, the runnables and the download
 * receiver all read and replace the same players and views.
 */
public class sound_files_poly_2_part_2_english_activity_track_43 extends AppCompatActivity {


    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult, where a grant starts the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;

    // play controllers
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;


    // play controllers offline
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;


    //download
    Button download_mp3_btn , open_mp3_storage ;
    //download

    // start online / offline
    Button listen_online, listen_current_downloaded_mp3 ;
    // start online / offline

    // download source and local file
    String ViewURL = "https://drive.google.com/uc?export=download&id=1jgbD_2DmCXkeFWl49DoqNTPO7a6Hcq-c";
    /**
     * Relative File holding only the track's file name; String.valueOf of it yields that bare
     * name, used both as the label text and as the download's subpath.
     */
    File file = new File("poly 2  English track 43.mp3");
    /**
     * Absolute path where the downloaded copy is expected: external storage root plus /Documents/
     * plus the name, the same place setDestinationInExternalPublicDir targets with
     * DIRECTORY_DOCUMENTS, so exists() here tells whether the download already happened.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Last seek targets in milliseconds, derived from the 0-100 bar progress in the touch
     * listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the online button right after the streaming player is created; onPrepared starts
     * playback only while it is true and then clears it, and the play/pause image skips its own
     * start() while it is still true.
     */
    private boolean start_online_when_prepared;
    /**
     * Both handlers are created with the activity on the main thread, so the updaters run there
     * and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Runs once per second while streaming plays: updateSeekBar reposts this runnable only while
     * the player is playing, so pausing or finishing ends the loop, and removeCallbacks stops it
     * at once.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = (long) mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }

    };
    /**
     * Same self-reposting loop for the local player, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = (long) mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Spinner shown while a download is enqueued and hidden again by the receiver or by local
     * playback.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);


        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);

        //download
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        //download

        //Downloaded audio start
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        //Downloaded audio end


        //online
        imagePlayPause = findViewById(R.id.imagePlayPause);
        //offline
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        //online
        textCurrentTime = findViewById(R.id.textCurrentTime);
        //offline
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        // Online
        textTotalDuration = findViewById(R.id.textTotalDuration);
        //offline
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        // Online
        playerSeekBar = findViewById(R.id.playerSeekBar);
        //offline
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        //full screen
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides the status bar for this window; the null check covers a theme that has no
        // framework action bar.
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //full screen end


        //progressBar
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is actually enqueued.
        progressBar.setVisibility(View.GONE);
        //progressBar
        //default view
        imagePlayPause.setVisibility(View.GONE);
        // All player controls and the local-play button start hidden; they appear only after
        // streaming is chosen, a download finishes, playback completes, or the file is found on
        // return.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //default view


        // Online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater first so the once-a-second loop stops, and
                // brings back the download and storage buttons that playback hides.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    //mp3 button Enable
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                    //mp3 button Enable

                } else {

                    // While the flag is still true the player has not reached onPrepared yet, so
                    // start() is left to that callback. Example: tapping the image right after the
                    // online button only swaps to the pause icon, and playback begins when
                    // preparation ends.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    //mp3 button Disable
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    //mp3 button Disable
                    updateSeekBar();

                }

            }
        });
        // Online

        // Offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the local player, without a pending-start flag; that player is
                // prepared in onCreate and again after each completion or finished download.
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
        // Offline

        // Online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // Maps 0-100 progress to milliseconds with integer division first: a 245,678 ms
                // track at progress 40 gives 2,456 * 40 = 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar process the touch itself, so its thumb still
                // follows the finger.
                return false;
            }
        });
        // Online

        //offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping and label refresh for the local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //offline


        //Download Button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission the download starts and every source button hides until the
                // receiver or another path shows them again; without it the system dialog appears
                // and onRequestPermissionsResult starts the download on a grant.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    //mp3 button disable
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    //mp3 button disable

                    updateSeekBar_offline();

                    //info
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_43.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    //info
                } else {
                    requestPermission();
                }
            }
        });
        //Download Button



        // online button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new streaming player is built on each tap, releasing any earlier one; setting
                // the flag just after is in time because prepareAsync reports onPrepared later on
                // the main thread, after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The fresh player is not playing yet, so this normally takes the else branch: it
                // shows the pause icon in advance, and updateSeekBar does nothing until onPrepared
                // starts playback and calls it again.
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

                // Leaves only the streaming controls on screen by removing every source button.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });
        // online button


        // offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles local playback and swaps the visible controls to the local set.
                offline_mp3_method();
            }
        });
        // offline


        //open downloaded folder mp3
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //mp3 button disable
                download_mp3_btn.setVisibility(View.INVISIBLE);
                // INVISIBLE here, unlike the GONE used everywhere else for listen_online, is the
                // marker onRestart checks to know the storage screen was opened and these buttons
                // must come back.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                //mp3 button disable

                Intent start_activity_two = new Intent(sound_files_poly_2_part_2_english_activity_track_43.this, Sd__card_mp3__Activity.class);
                // Opens the screen that lists stored mp3 files; this screen stays in the back
                // stack and onRestart runs on return.
                startActivity(start_activity_two);
            }
        });
        //open downloaded folder mp3


        playerSeekBar.setMax(100);
        // Both bars count in percent, matching the 0-100 buffering value fed to secondary progress
        // and the seek and progress formulas.
        PlayerSeekBar_offline.setMax(100);


        // file name
        String get_final_address = String.valueOf(file);
        // The label shows the bare file name taken from the relative File.
        file_name.setText(get_final_address);


        // Prepares the local player up front so an already downloaded file can play; if the file
        // cannot be opened, the IOException branch keeps the local-play button hidden.
        Offline_prepareMediaPlayer();

        // Sets up and loads the banner ad once the layout exists.
        ads();


    }

    // offline method
    private void offline_mp3_method() {
        // Toggles the local player like its play/pause image does, then shows only the local
        // controls, hides the streaming ones with INVISIBLE and removes every source button;
        // reached from the local-play button and from startDownload when the file already exists.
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
    // offline method

    // offline method Media player
    private void Offline_prepareMediaPlayer() {
        // Any earlier local player is released and its updater removed first, so a pending
        // runnable never reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path may not exist yet; an IOException from setDataSource lands in the last
            // catch, which hides the local-play button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is known only after preparation, so the total label is filled here;
                    // updateSeekBar_offline starts the loop only if playback has already begun.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();

                }
            });
            //=================== Online end


            //=================== Offline start
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs 0-100, the same scale as the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On finishing, the bar and labels reset, the local-play button returns, and a fresh
            // player is prepared so the track can be played again from the start.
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
            // Preparation runs asynchronously; the prepared, buffering and completion callbacks
            // arrive later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // offline method Media player

    // online method Media player
    private void Online_prepareMediaPlayer() {
        // Same release-and-cancel step as the local player, so the old updater cannot read a
        // released player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the download address; prepareAsync returns at once instead of
            // blocking the main thread on the network.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // start the preparation ,receive the onPrepared callback and start the MediaPlayer.
                    if (start_online_when_prepared) {
                        // Clearing the flag first means later taps on the play/pause image call
                        // start() themselves.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // Total duration is only known once prepared, so the label is filled here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //=================== Online start
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For a stream this shows how much of the track has been buffered so far.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Completion resets the controls and builds a new streaming player, which is prepared
            // but not started because the flag was already cleared in onPrepared.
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

    // online method Media player

    private void updateSeekBar() {
        // Progress is elapsed over duration scaled to 0-100 and truncated: 98,240 of 245,678 ms is
        // 0.3999, so 39.99 becomes 39. The repost happens only while playing, which is what ends
        // the updater loop after a pause or completion.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        // Same percent calculation and conditional repost for the local player.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // This method solves the puzzle of changein milisecond to mm:ss
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String hoursString = "";
        String secondsString = "";

        // Splits milliseconds into whole hours, minutes within the hour and seconds within the
        // minute by modulo. Example: 3,725,000 ms gives 1 hour with 125,000 ms left, so 2 minutes
        // and 5 seconds, returned as 1:2:05; 65,000 ms gives 1:05.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        // Hours appear only when non-zero; minutes are never padded, while seconds always get two
        // digits.
        if (hours > 0) {
            hoursString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = seconds + "";
        }

        timerString = hoursString + minutes + ":" + secondsString;
        return timerString;
    }


    //download file method start
    public void startDownload(String url) {
        // Uses the system DownloadManager so the transfer runs outside this screen and shows a
        // notification when it completes.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the copy is already in Documents nothing is downloaded; it is played at once instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            //enable progressBar
            progressBar.setVisibility(View.VISIBLE);
            //enable progressBar


            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // notification desciption
            request.setDescription(getString(R.string.description));


            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder with the track's name, the same path
            // offline_URL checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(this.file));
            // The id returned by enqueue is what the receiver compares against to skip other
            // downloads' completion broadcasts.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueuing, and only on API 19 or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }

    /**
     * Id of this screen's last enqueued download; -1 until one is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so any id other than this
            // screen's is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            //mp3 button enable and disable
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Now that the file exists the local player is built and prepared again, replacing the
            // one made in onCreate, so the newly shown local-play button has a ready source.
            Offline_prepareMediaPlayer();

            //mp3 button enable and disable

        }
    };
    //download file method end


    // Back button
    @Override
    public void onBackPressed() {


        // Only the online player is paused here. onPause then pauses both players.
        Intent start_activity_two = new Intent(sound_files_poly_2_part_2_english_activity_track_43.this, sound_poly_2_part_2_english_activity.class);
        // main screen player pauses when back pressed

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

        }

        // main screen player pauses when back pressed
        start_activity_two.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If the list screen is already in the task, the screens above it are closed instead of
        // stacking a new copy; finish() then ends this screen, so onPause and onDestroy pause and
        // release the players.
        startActivity(start_activity_two);
        finish();
    }
    // Back button


    // permission

    /**
     * checkPermission method to check the storage write permission. Here Manifest.permission.WRITE_EXTERNAL_STORAGE is the code for storage write
     **/
    private boolean checkPermission() {

        //check permission 1
        int result = ContextCompat.checkSelfPermission(sound_files_poly_2_part_2_english_activity_track_43.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //check permission 1

        //check permission 1 result
        return result == PackageManager.PERMISSION_GRANTED;
        //check permission 1 result
    }

    /**
     * requestPermission method to request the storage write permission. Here Manifest.permission.WRITE_EXTERNAL_STORAGE is the code for storage write
     **/
    private void requestPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(sound_files_poly_2_part_2_english_activity_track_43.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    /**
     * onRequestPermissionsResult method to start the download once permission is granted.
     **/
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // a result must be present to check the grant
                if (grantResults.length > 0) {
                    // Only the first result is checked, since only one permission was requested; a
                    // grant starts the download directly, without the button hiding that the click
                    // handler does.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startDownload(ViewURL);
                    } else {
                        Toast.makeText(sound_files_poly_2_part_2_english_activity_track_43.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // An empty result array, as from an interrupted request, is treated like a
                    // denial.
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_43.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }
    // permission
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes the Audience Network SDK, then creates a 50dp banner with the placement id from
     * resources, adds it to the container and loads it; onResume and onRestart load it again and
     * onDestroy destroys it.
     */
    private void ads(){
        // facebook ads

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();



        // facebook ads
    }


    //=================================================== method run --start============================================
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Only the storage button handler sets listen_online to INVISIBLE, so this block runs
            // only when returning from that screen.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Streaming is offered again only if no streaming player was ever built on this
            // screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-play button returns only when the downloaded file is present.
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
        // A fresh ad is requested each time the screen comes back to the front.
        if (adView != null) {
            adView.loadAd();
        }
    }


    @Override
    // pause when screen go back
    protected void onPause() {
        super.onPause();

        // pause method start
        /** online method start */
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag keeps a still-pending preparation from starting playback while the
        // screen is not in front; the image switches to play so a later tap resumes, and the
        // storage button made visible just above is available on return.
        if (mediaPlayer_online != null) {

            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        /** online method end*/


        /** offline method start*/
        if (mediaPlayer_offline != null) {
            // The local image also switches to play so its next tap resumes where playback
            // stopped.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }

    }




    // pause when screen go back

    @Override
    // release when stop method
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players go away so no runnable reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // current method stop start

        /** online method start*/
        if (mediaPlayer_online != null) {
            // The streaming player exists only after the online button was used; the local one is
            // always assigned by Offline_prepareMediaPlayer in onCreate, so it is released below
            // without a check.
            mediaPlayer_online.release();
        }
        /** online method end*/

        /** offline method start*/
        mediaPlayer_offline.release();
        /** offline method end*/
        // current method stop end

        //facebook ads
        if (adView != null) {
            // Destroying the banner frees its resources together with the screen.
            adView.destroy();
        }
    }

    // release when stop method end
    //=================================================== method run --end============================================
}
