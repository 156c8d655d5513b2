/*
 * Plays one mp3 track, either streamed from a fixed URL or read from a copy saved in the public
 * Documents folder, which it fetches through the system DownloadManager. Each source has its own
 * MediaPlayer, seek bar, time labels, play/pause image and Handler whose Runnable refreshes
 * progress once a second while that player is playing. The offline player is prepared in onCreate
 * and again after each finished download or playback. The online player is created only when the
 * listen-online button is pressed, and start_online_when_prepared holds back its start until
 * onPrepared. Each action and lifecycle callback switches button visibility so that only the next
 * useful choices show, and both seek bars count 0 to 100 as a percent of the track's duration.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

// Plays the track either online or from the downloaded file, with one media player for each.
public class sound_files_poly_9_part_3_english_activity_track_107 extends AppCompatActivity {

    /**
     * Last online position in milliseconds, read by updater each tick and shown in
     * textCurrentTime.
     */
    public long currentDuration;
    /**
     * Offline counterpart of currentDuration, written by updater_offline.
     */
    public long CurrentDuration_offline;
    /**
     * Millisecond targets that the seek bar touch listeners compute and pass to seekTo.
     */
    public int playPosition, PlayPosition_offline_int;

    /**
     * Set to the touched view on each touch, so they refer to the same bars as playerSeekBar and
     * PlayerSeekBar_offline.
     */
    public SeekBar seekBar, seekBar_offline;

    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    Button listen_current_downloaded_mp3, listen_online, download_mp3_btn, open_mp3_storage;

    /**
     * The same URL is the streaming source for the online player and the download source for
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";

    /**
     * mediaPlayer_online stays null until listen_online is pressed; its controls stay GONE until
     * then, so their listeners run only after it is set.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True while a freshly created online player is still preparing; onPrepared starts the player
     * and clears it, and onPause clears it so a player still preparing does not start while the
     * screen is away.
     */
    private boolean start_online_when_prepared;
    /**
     * Created on the main thread, so the posted updaters run there and may touch the views.
     */
    private final Handler handler = new Handler(); // Handler of Online player.
    private final Handler handler_offline = new Handler(); // Handler of offline player.

    /**
     * Used only through its name: toString gives the title text, the download file name and the
     * end of offline_URL.
     */
    File file = new File("poly 9  English track 99.mp3");

    /**
     * Full path of the downloaded copy, built from the external storage root plus "/Documents/"
     * plus the name; exists() on it picks between playing and downloading.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Matched against requestCode in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private ProgressBar progressBar;

    String description = "";

    private TextView file_name;

    private AdView adView;

    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This single layout holds the controls of both players and the four action buttons.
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

        //hide status bar + hide title bar
        View decor = getWindow().getDecorView();
        // Full-screen flag hides the status bar for this window.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar action = getActionBar();
        if (action != null) {
            action.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is queued and hidden again by the completion receiver.
        progressBar.setVisibility(View.GONE);

        // Players stay hidden until one of them is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Shown later after a download finishes, after offline playback completes, or on restart
        // when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle online play / pause.
                if (mediaPlayer_online.isPlaying()) {
                    // The pending updater is removed before pausing so the seek bar and time text
                    // stop stepping.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // While paused, the download and storage buttons come back; they hide again on
                    // play.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is true the player is still preparing, so start() is left to
                    // onPrepared and only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the next tick only if the player is playing; if it is
                    // still preparing this does nothing and onPrepared starts the loop.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle offline play / pause.
                if (mediaPlayer_offline.isPlaying()) {
                    // Same pause sequence as the online button, applied to the offline player and
                    // its handler.
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {
                    // The offline player was prepared in onCreate, so it is started directly with
                    // no deferred flag.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // Seek the player to the touched position of the seek bar.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a percent, so duration/100 times progress gives milliseconds; with a
                // 245000 ms track and progress 40 this is 2450 * 40 = 98000 ms, shown as 1:38, and
                // the integer division drops any remainder under 100 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the same event and move its thumb;
                // because this listener runs first, getProgress reads the value from before this
                // event.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds arithmetic as the online bar, using the offline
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
                // Download only with storage permission, otherwise ask for it.
                if (checkPermission()) {
                    // startDownload plays the file at once if it already exists, otherwise queues
                    // the download and shows the progress bar.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts a tick only if the offline player is playing; otherwise it has no
                    // effect.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_107.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // The answer arrives in onRequestPermissionsResult, which calls startDownload
                    // but leaves these buttons as they are.
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releases any earlier online player and begins an async prepare; onPrepared
                // arrives as a later main-thread message, so setting the flag on the next line
                // still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A just-created player is not yet playing, so the else branch runs and shows the
                // pause icon while it prepares.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Reveals the online controls and hides every action button.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent_open = new Intent(sound_files_poly_9_part_3_english_activity_track_107.this
                        , Sd__card_mp3__Activity.class);
                startActivity(intent_open);
            }
        });

        // Max 100 makes progress a percent; the touch listeners and both update methods rely on
        // this scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Show the mp3 file name as title.
        String cast = String.valueOf(file);
        // The title is the file name that offline_URL ends with.
        file_name.setText(cast);

        // Preparing now lets the listen-downloaded button start at once; if setDataSource throws
        // IOException, that button is kept hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the offline player and switches the screen to the offline controls, hiding the
     * online ones and all four buttons; called from the listen-downloaded button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        // Any download progress is hidden once offline playback is chosen.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // updateSeekBar_offline right after pause finds the player not playing, so no new tick
            // is posted.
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

        // Online controls become INVISIBLE, so they keep their space in the layout.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    // Prepares the player for the downloaded file.
    private void Offline_prepareMediaPlayer() {
        // The old updater is removed before release so a queued tick cannot read a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The data source is the absolute path of the downloaded copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is known only after preparation, so the total time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Buffering percent 0..100 fits the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the offline controls reset to zero and the listen-downloaded
                    // button shows so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The player is reset and then Offline_prepareMediaPlayer releases it and
                    // builds a new prepared one, so the next press plays from the start.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once; onPrepared later runs on the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setDataSource hides the listen-downloaded button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // Prepares the player for streaming and starts it once ready.
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Streams straight from the URL.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared as soon as it is used, so a player recreated after
                    // completion waits for the play button instead of starting by itself.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Shows how much of the stream has buffered, as a percent.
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

                    // Same reset-and-recreate sequence as the offline player, leaving the flag
                    // false so the new player waits.
                    mediaPlayer.reset();

                    Online_prepareMediaPlayer();
                }
            });
            // Network preparation also runs asynchronously; the online controls are already
            // visible while it waits.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Sets the bar to position/duration as a percent, using float division so the ratio is not cut
     * to 0: 98000 / 245000 = 0.4, giving 40; it then posts updater, which calls back here, forming
     * a one-second loop that stops once the player is no longer playing.
     */
    private void updateSeekBar() {
        // Check if media player playing the track or not
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // One tick per second; removeCallbacks on pause, prepare and destroy cancels the one
            // pending tick.
            handler.postDelayed(updater, 1000);
        }
    }

    // Every second, update the player seek bar and the current duration text.
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar runs first and posts the next tick, then the time text is refreshed
            // from the current position.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline copy of the same percent loop, driven by handler_offline.
     */
    private void updateSeekBar_offline() {
        // Check if media player playing the track or not
        if (mediaPlayer_offline.isPlaying()) {

            // Float division gives the percent; with 0.4 of the track played the bar is set to 40.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            // Posts updater_offline, which calls back here each second while playing.
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Every second, update the offline seek bar and the current duration text.
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Schedules the next tick first, then shows the current offline position.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss with minutes not zero-padded; for 3725000 ms hours is 1,
     * the remainder 125000 gives 2 minutes and 5 seconds, so the result is "1:2:05", and 98000 ms
     * gives "1:38".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hours part and its colon appear only from one hour up.
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Seconds below 10 get a leading zero so 5 shows as "05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;

    }

    /**
     * Holds the id from enqueue; it stays -1 until a download is queued.
     */
    private long downloadId = -1;

    // Called when the download has finished.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on the main thread for each download-complete broadcast; only the one matching
        // downloadId updates the screen.
        public void onReceive(Context ctxt, Intent intent) {
            // A missing extra reads as -1, and any other download's id is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // The download button is hidden since the file is now present.
            download_mp3_btn.setVisibility(View.INVISIBLE);

            // Hide progress bar.
            progressBar.setVisibility(View.INVISIBLE);

            // Display the btn for open mp3 location (directory).
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Both the storage and listen-downloaded buttons are offered once the file is saved.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Re-preparing now that the file exists gives the offline player a valid source, even
            // if the earlier prepare in onCreate failed.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Builds the request up front but enqueues it only when the file is missing; otherwise it
     * plays the existing copy.
     */
    public void startDownload(String linkUrl) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(linkUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Play the file if it was already downloaded, otherwise download it.
        if (offline_URL.exists()) {
            // Existing file: tell the user and go straight to offline playback.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            // The progress bar stays visible until onComplete hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // Set description Request.
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to the public Documents folder under the same name that offline_URL ends with.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against.
            downloadId = downloadManager.enqueue(request);

            // Register receiver in the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each enqueue, and only on API 19 and higher.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back opens the track list as a new activity.
        Intent backHome = new Intent(sound_files_poly_9_part_3_english_activity_track_107.this, sound_poly_9_part_3_english_activity.class);

        // Pause online playback before leaving.
        if ((mediaPlayer_online != null) && (mediaPlayer_online.isPlaying())) {
            // Only the online player is paused here; onPause, which runs as the activity is left,
            // pauses the offline one.
            mediaPlayer_online.pause();
        }

        // CLEAR_TOP removes activities above an existing list screen, and finish closes this one.
        backHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backHome);
        finish();
    }

    // Method to check if permission is granted for the app or not.
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked before downloading.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    // Method to request permission from the user to access storage
    private void requestPermission() {
        // The user's answer comes back in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    // Handle the result of the storage permission request.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, start the download
                startDownload(ViewURL);
            } else {
                // Permission denied, show a Toast message.
                Toast.makeText(sound_files_poly_9_part_3_english_activity_track_107.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the Audience Network SDK, builds a 50dp banner from the placement id in strings,
     * adds it to the container and loads it.
     */
    private void ads() {
        // Facebook Audience Network banner.
        AudienceNetworkAds.initialize(this);

        // The same container is looked up again on the next lines and cast to FrameLayout for
        // addView.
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
            // Download and storage buttons return after coming back from the storage screen.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if the online player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner reloads when the activity returns from being stopped.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner also reloads on every resume, including the first one after onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }

    // Pause both players when the screen is left.
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting itself in
            // onPrepared.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            // The icon shows play so the next tap resumes.
            imagePlayPause.setImageResource(R.drawable.play);

        }

        if (mediaPlayer_offline != null) {
            // Offline player is paused with the icon reset in the same way.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so neither updater runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate before any step that can throw, so it is
        // released here without a null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            // The banner is destroyed along with the activity.
            adView.destroy();
        }
    }
}
