/*
 * Plays one MP3 track two ways: streamed from a remote URL through one MediaPlayer, or from a
 * downloaded copy in the public Documents folder through a second MediaPlayer. Each player has its
 * own prepare method, seek bar, time labels and Handler loop that refreshes the bar once a second
 * while audio plays. The download goes through the system DownloadManager, and a broadcast
 * receiver re-prepares the local player once that exact download finishes. Most buttons only
 * switch which controls are visible, so the screen's state lives in those visibility flags, the
 * two player fields and the start-when-prepared flag. Lifecycle callbacks pause both players,
 * restore hidden buttons and release the players and banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Single screen for one track, opened from the part 2 English list activity, to which the back
 * button returns.
 */
public class sound_files_poly_4_part_2_english_activity_track_49 extends AppCompatActivity {
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;

    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration, file_name;
    private SeekBar playerSeekBar;
    /**
     * Remote source used both for streaming in Online_prepareMediaPlayer and as the download
     * source in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1M90YsV-q8bem_ml60F6H1ikdVY6e6Zy3";
    /**
     * Only the name of this File is used. It becomes the label text, the download's file name and
     * the last part of offline_URL.
     */
    File file = new File("poly 4  English track 49.mp3");
    /**
     * Built once when the activity is constructed. The download is written to the public Documents
     * directory under the same name, so this path is where the local player expects the downloaded
     * file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when "listen online" starts an async prepare, so onPrepared starts playback itself.
     * Cleared by onPrepared and by onPause, so a prepare that finishes after the user leaves does
     * not start audio.
     */
    private boolean start_online_when_prepared;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    public SeekBar seekBar, seekBar_offline;
    public long currentDuration, CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;
    private ProgressBar progressBar;
    String description = "";
    /**
     * Both handlers are created on the main thread, so the updater runnables touch views on the UI
     * thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Any value works as long as onRequestPermissionsResult compares against the same constant.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    // ads
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause =  findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime =  findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar. The action bar check below only handles the framework ActionBar,
        // which can be null under an AppCompat theme.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
        // All player controls start hidden. They appear only after the user picks online or
        // downloaded playback.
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
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // -------------------------------------------------------------------------
        // online play  ----------------------------------------------------".mp3
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is only made visible by "listen online", which creates
                // mediaPlayer_online first, so it is not null here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is still preparing, and onPrepared
                    // will start it. Calling start now would hit an unprepared player.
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
        // offline play  ----------------------------------------------------------------------".mp3
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaPlayer_offline is created in onCreate, so it is never null once this
                // listener can fire.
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
        // on touch listener for play online ".mp3"  -------------------------------------------------------------------------
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0 to 100 bar onto milliseconds using integer division. For a 185000 ms
                // track at progress 40, 185000/100 = 1850, then 1850*40 = 74000 ms. Returning
                // false lets the SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer((long) mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // on touch listener for play downloaded ".mp3"  -------------------------------------------------------------------------
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same mapping as the online bar. For a 60000 ms file at progress 25, 600*25 =
                // 15000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer((long) mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // download button -------------------------------------------------------------------------
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_EXTERNAL_STORAGE is needed because the download target is public external
                // storage. Without it the request flow continues in onRequestPermissionsResult,
                // which calls startDownload without the visibility changes below.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only posts a refresh if the local player is already playing. Otherwise it
                    // does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_49.this, R.string.please_waite, Toast.LENGTH_LONG)
                            .show();
                } else {
                    requestPermission();
                }
            }
        });
        // listen online sound button -------------------------------------------------------------------------
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press releases any previous online player and builds a new one. Preparation
                // runs asynchronously, so the new player is not playing yet.
                Online_prepareMediaPlayer();
                // Set after prepareAsync has been called, but before onPrepared can run on this
                // same main thread, so onPrepared still sees true and starts playback.
                start_online_when_prepared = true;
                // With a freshly created player this is false, so the else branch runs. It shows
                // the pause icon, and updateSeekBar does nothing until onPrepared starts the
                // refresh loop.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Swaps the choice buttons for the online controls. The offline controls stay as
                // they are.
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
        // offline play button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the local player and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });
        // downloaded mp3 stored in storage
        // open_mp3_storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for INVISIBLE to know it should bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                //   ------------------------------
                Intent mp3_storage = new Intent(sound_files_poly_4_part_2_english_activity_track_49.this, Sd__card_mp3__Activity.class);
                startActivity(mp3_storage);
            }
        });
        //  files online
        playerSeekBar.setMax(100);  // seekBar
        PlayerSeekBar_offline.setMax(100);  // seekbar
        //------------------------------------------------------------------ ->>>>>>
        String Url = String.valueOf(file); // file name set
        file_name.setText(Url); // file name pass on textview
        // offline first file called
        Offline_prepareMediaPlayer();
        // end play sound online and offline // -------------------------
        //ads
        ads();

    }// on create end *************************

    /**
     * Called from the listen button and from startDownload when the file already exists. It
     * toggles play or pause and then shows only the offline controls.
     */
    private void offline_mp3_method() { // offline mp3 method
        // Hides the download spinner in case this runs right after startDownload found an existing
        // file.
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
        // Offline controls shown, online ones hidden. INVISIBLE keeps their layout space, while
        // the choice buttons are removed with GONE.
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // online sound hide ---------------------------------------------------------------------------------------------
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
     * Tears down any current local player and prepares a new one for offline_URL. It runs at
     * start-up, after a finished download and after each playback completion.
     */
    private void Offline_prepareMediaPlayer() { // offline Offline_prepareMediaPlayer
        // Removing the pending updater before release stops it from querying a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Fails with IOException if the file is absent, for example before the first download.
            // That failure lands in the catch below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Fires after prepareAsync completes. It fills in the total length, and
            // updateSeekBar_offline only starts the loop if the player is already playing.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(
                            (long) mediaPlayer_offline.getDuration()
                    ));
                    updateSeekBar_offline();
                }
            });
            // For a local file, buffering percentages feed the lighter secondary track of the same
            // 0 to 100 bar.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end of playback the UI is reset to zero and the listen button is offered
            // again. The player is then rebuilt so it is ready for the next press.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset returns this player to the idle state. The Offline_prepareMediaPlayer
                    // call below then releases it and replaces the field with a new player.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Asynchronous, so the completion and the duration text arrive later through
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file hides the button that would play it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer, using the remote URL. It is first called
     * only from the "listen online" button, so mediaPlayer_online stays null until then.
     */
    private void Online_prepareMediaPlayer() { // online Online_prepareMediaPlayer
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // A new player on every call. The completion listener relies on this to rebuild after the
        // track ends.
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only when "listen online" requested it, then clears the flag so later
                    // prepares, such as the rebuild after completion, stay paused.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(
                            (long) mediaPlayer_online.getDuration()
                    ));
                    updateSeekBar();
                }
            });
            //----------------------------------------------- ->
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // Resets the bar, icon and labels, then prepares a new player. The flag is false then,
            // so the track does not start again.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // reset returns this player to idle. Online_prepareMediaPlayer then releases
                    // it and swaps in a fresh one.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Network preparation happens off the main thread, and its result arrives through
            // onPrepared.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }


    /**
     * Together with updater this forms a self-rescheduling loop. Each call re-posts updater after
     * 1000 ms only while the player plays, so pausing or finishing ends the loop on its own.
     */
    private void updateSeekBar() { // online sound update
        if (mediaPlayer_online.isPlaying()) {
            // Progress is position divided by duration as a float, times 100, truncated. For
            // position 30000 and duration 120000 that is 0.25*100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Pause paths call removeCallbacks(updater) first, so a tick already queued does not
            // run once more after pausing.
            handler.postDelayed(updater, 1000);
        }
    }

    //update time of song for offline song  ------------------------------------------------------------
    private void updateSeekBar_offline() {
        // Same loop as updateSeekBar, driven by handler_offline and updater_offline for the local
        // player.
        if (mediaPlayer_offline.isPlaying()) {
            // For position 45000 of 180000 ms the bar shows 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * One tick of the online loop. It refreshes the bar and re-posts itself through updateSeekBar,
     * then writes the elapsed time into the label.
     */
    private final Runnable updater = () -> {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        // seekbar textview update for ------------------------------------------
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
    };
    /**
     * One tick of the offline loop, the same as updater but for the local player and its label.
     */
    private final Runnable updater_offline = () -> {
        updateSeekBar_offline();
        CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
        // seekbar textview update for offline ------------------------------------------
        textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    };
    // seekbar textview timer
    private String milliSecondToTimer(long milliSecond) {
        // Formats milliseconds as [h:]m:ss with no zero padding on minutes. For example, 3723000
        // ms gives hours 1, minutes 2, seconds 3, so "1:2:03". 65000 ms gives "1:05".
        String timerString = "";
        String secondString;

        // The minutes and seconds lines take the remainder after whole hours first, so each field
        // stays in its own range.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hour part and its colon appear only for one hour or more, so short tracks show just
        // m:ss.
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Seconds are padded to two digits, so 5 s becomes "05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    // end seekbar textview timer-------------------------------------

    // downloading online mp3 url ".mp3"
    public void startDownload(String url) {
        // If the file already exists it is played instead of downloaded again. Otherwise the
        // system download service writes it to the path offline_URL points at.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Checks the same path the local player reads from.
        if (offline_URL.exists()) {// file exist ------------------------------------
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else { // file missing, download it -----------------------------------------
            // The spinner stays until the completion receiver or offline_mp3_method hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            //Restrict the types of networks over which this download may proceed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //Set the local destination for the downloaded file to a path within the public external storage directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can pick out this download among all completion
            // broadcasts.
            downloadId = downloadManager.enqueue(request);// files download
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue has set downloadId, so the -1 default used in the
                // receiver's check never matches a real id here.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }// end ------------------------------------
            // end if else ------------------------------------
        }
    }

    /**
     * -1 until a download is enqueued. It also matches the default that getLongExtra returns when
     * the extra is missing.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread for every download completion broadcast while registered. Only the
     * download started here updates the screen.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores completions for any other download.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The earlier prepare failed on the missing file. This prepares a player on the file
            // that now exists, so the listen button shown above can play it.
            Offline_prepareMediaPlayer();

        }
    };
    // end downloading mp3 url

    @Override
    public void onBackPressed() {
        // Only the online player is paused here. The offline player is paused by onPause.
        Intent playMusic = new Intent(this, sound_poly_4_part_2_english_activity.class);
        // mediaPlayer_online is null until "listen online" is pressed, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) { // if player is playing then pause it
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP returns to the existing list activity instead of stacking a new one, and
        // finish removes this screen.
        playMusic.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(playMusic);
        finish();
    }

    // download button permission -------------------------------------------------------
    private boolean checkPermission() {
        // Only checks the current grant. The request itself is in requestPermission.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The user's answer arrives asynchronously in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, is treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ads facebook ------------------------------------------------------------
    private void ads() {
        // The ad SDK is initialized before the banner is created. The banner is placed in the
        // layout container and loaded straight away.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource and is shown at a 50 dp banner height.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer =  findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    // end ads ------------------------------------------------------------

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores the choices hidden by the storage button. Online listening is offered again
            // only if no online player has been created.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is actually on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a new banner each time the screen comes back. onResume does the same, and it
        // also runs after onRestart.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads a fresh banner whenever the screen becomes active again.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Brings back the storage button whenever the screen goes to the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a prepare still in progress does not start playback after the screen is
            // left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The icon shows play again, so the state on return matches the paused player.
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
        // Pending ticks are removed before the players are released, so no tick runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Created in onCreate, so it is not null here.
        mediaPlayer_offline.release();
        // Releases the banner's resources together with the activity.
        if (adView != null) {
            adView.destroy();
        }// end ads ------------------------------------------------------------ ->
    }

}
