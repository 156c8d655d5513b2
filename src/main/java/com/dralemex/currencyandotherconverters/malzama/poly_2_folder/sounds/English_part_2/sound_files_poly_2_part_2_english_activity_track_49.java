/*
 * Plays one MP3 track either by streaming it from ViewURL through mediaPlayer_online, or from a
 * copy in the public Documents folder through mediaPlayer_offline, and fetches that copy with
 * DownloadManager. Each player has its own Handler and Runnable pair that refresh a 0–100 seek bar
 * and the elapsed-time text once a second while it plays, and each player is released and rebuilt
 * after it completes so the track can be replayed. Button visibility moves the screen between
 * choosing a source, streaming, downloading and local playback. onCreate prepares the local player
 * at once, while the streaming player exists only after listen_online is tapped, and a
 * download-complete broadcast matched by id re-prepares the local player on the new file. A banner
 * ad is loaded in onCreate and reloaded on resume and restart.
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
 * Both Handlers are built with the no-argument constructor while the activity is constructed, so
 * their Runnables run on the main thread, the same thread as the click, MediaPlayer and broadcast
 * callbacks that share these fields.
 */
public class sound_files_poly_2_part_2_english_activity_track_49 extends AppCompatActivity {
    //xlm or java{ Declarations
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;

    /**
     * Last seek target in milliseconds, written by the local seek bar's touch listener.
     */
    public int PlayPosition_offline_int;
    /**
     * Last local playback position in milliseconds, read by updater_offline before it is shown.
     */
    public long CurrentDuration_offline;
    /**
     * These hold the view last touched, reassigned on every touch event; they refer to the same
     * objects as playerSeekBar and PlayerSeekBar_offline.
     */
    public SeekBar seekBar, seekBar_offline;

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;

    /**
     * The same address serves as the streaming data source and as the DownloadManager source Uri.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * A relative File holding only a name; its string form is the title shown, the download's
     * destination name and the tail of offline_URL.
     */
    File file = new File("poly 2  English track 49.mp3");

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online so onPrepared starts playback; onPrepared and onPause clear it, and
     * while it is true the play/pause button leaves start to onPrepared.
     */
    private boolean start_online_when_prepared;

    private ProgressBar progressBar;

    /**
     * Seek target in milliseconds for the streaming player, computed from the seek bar percentage.
     */
    public int playPosition;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    public long currentDuration;
    /**
     * Absolute path of the local copy; it must match the download destination (DIRECTORY_DOCUMENTS
     * plus the same name) so that exists() checks and the local player find the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    //Face book declarations
    private AdView adView;
    FrameLayout ad_view_container;
    //xlm or java} Declarations

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //xlm or java{ id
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

        // The framework action bar can be null under an AppCompat theme, so it is hidden only when
        // present.
        if (actionBar != null) {
            actionBar.hide();

        }
        progressBar = findViewById(R.id.progressbar);
        //xlm or java} id

        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden; the streaming set appears after listen_online and
        // the local set after offline_mp3_method.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later only when a download finishes, a local play completes, or onRestart finds
        // the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //PlayOnline
        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // mediaPlayer_online is assigned only in Online_prepareMediaPlayer, and this
                // button becomes visible only after listen_online has called it, so the player
                // exists here.
                if (mediaPlayer_online.isPlaying()) {

                    // Cancels the pending refresh before pausing so the once-a-second loop stops
                    // at once.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {

                    // While the flag is true the player may still be preparing and onPrepared will
                    // start it; starting a MediaPlayer before it is prepared is an illegal state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the refresh loop; it does nothing if playback has not begun yet, and
                    // onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });
        //xlm or java} PlayOnline

        //xlm or java{ PlayOffline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mediaPlayer_offline is assigned in onCreate through Offline_prepareMediaPlayer
                // before this listener can fire.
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
        //xlm or java} PlayOffline

        //xlm or java{ seek_bar_online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch listener runs before SeekBar handles the event, so getProgress gives
                // the position from the previous event; returning false then lets SeekBar move the
                // thumb. It fires for each down, move and up event, so dragging seeks repeatedly.
                seekBar = (SeekBar) view;

                // Percentage to milliseconds: a 185000 ms track gives 185000 / 100 = 1850, and
                // progress 40 gives 1850 * 40 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }

        });
        //xlm or java} seek_bar_online

        //xlm or java{ seek_bar_offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;

                // Same conversion for the local player, e.g. a 200000 ms file at progress 25 seeks
                // to 2000 * 25 = 50000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });
        //xlm or java} seek_bar_offline

        //xlm or java{ download
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only WRITE_EXTERNAL_STORAGE is checked; if it is missing the request is made and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    // If the file already exists this plays it, otherwise it enqueues the download
                    // and registers onComplete.
                    startDownload(ViewURL);
                    //xlm or java{
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    //xlm or java}

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_49.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any earlier streaming player and begins async preparation; the flag set
                // next is still in time because onPrepared is delivered through the main looper
                // after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created and is not playing, so the else branch runs: it
                // shows the pause icon, and updateSeekBar waits for onPrepared to start playback.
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

                // Source-choice buttons are removed while streaming controls are on screen.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });



        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles local playback and swaps the streaming controls for the local ones.
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened from here;
                // onRestart tests listen_online for INVISIBLE to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Starts Sd__card_mp3__Activity on top of this screen, leaving it in the back
                // stack.
                Intent sd = new Intent(sound_files_poly_2_part_2_english_activity_track_49.this, Sd__card_mp3__Activity.class);
                startActivity(sd);
            }
        });
        //xlm or java} download

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on the relative File yields just the name it was built with.
        String online_offline_file_name = String.valueOf(file);
        file_name.setText(online_offline_file_name);

        // Prepares the local player up front; if setDataSource throws IOException, the catch keeps
        // the local listen button hidden.
        Offline_prepareMediaPlayer();

        ads(); // Ads Methods
    }

    //xlm or java{ methods
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Toggles the local player and shows its controls; streaming controls go INVISIBLE so they
     * keep their layout space, while the choice buttons go GONE.
     */
    private void offline_mp3_method() {
        // Clears the download spinner, since this runs when the file is already present.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();

            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After pausing, updateSeekBar_offline does nothing because the player is not playing,
            // so the refresh loop stays stopped.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();

            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // Update UI to show appropriate play/pause button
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


    //MP3 Offline Prepare Mediaplayer
    private void Offline_prepareMediaPlayer() {
        // Stops the refresh loop and releases the old instance before a new one takes its place in
        // the field.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The absolute path string of offline_URL is the data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Duration is known only once preparation has finished.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }

            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // Buffering percent is 0 to 100, matching the seek bar maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {

                    // The parameter shadows the field name inside this method; it is the player
                    // that just finished.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // A finished local play offers the listen button again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Reset returns the finished player to its idle state before
                    // Offline_prepareMediaPlayer releases it through the field and builds a fresh,
                    // prepared one.
                    mediaPlayer_offline.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Returns immediately; onPrepared fires later on the main thread, and until then start
            // is not valid.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the file cannot be opened, the local listen button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    // MP3 Online Prepare Mediaplayer
    private void Online_prepareMediaPlayer() {
        // Cancels pending refreshes and releases the previous stream so only one streaming player
        // exists.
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

                    // Clearing the flag means a rebuild after completion prepares without
                    // auto-playing; the user then starts it with the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // Total time is shown as soon as the stream is prepared, e.g. 185000 ms shows
                    // as 3:05.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // Shows how much of the stream has buffered, on the same 0–100 scale as the
                    // progress.
                    playerSeekBar.setSecondaryProgress(i);
                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // The completed player is reset and then released and replaced by the
                    // recursive prepare call, ready for another play.
                    mediaPlayer.reset();

                    Online_prepareMediaPlayer();
                }
            });
            // Preparation over the network runs in the background; onPrepared later starts
            // playback if requested.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    // mediaplayer update online seek bar
    private final Runnable updater = new Runnable() {
        // Each run calls updateSeekBar, which re-posts this Runnable one second later while
        // playing, so the loop ends at the first tick that finds the player paused or stopped.
        @Override
        public void run() {
            updateSeekBar();

            // Despite its name this holds the current position in milliseconds, not the duration.
            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // mediaplayer update offline seek bar + time change
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            // Current local position in milliseconds, formatted just below.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }


    };

    // mediaplayer update online seek bar
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction: position 74000 of 185000 gives 0.4, times 100 is
            // 40; integer division would give 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    // mediaplayer update offline seek bar
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // One-second delay sets the refresh rate for both the bar and the elapsed-time text.
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        String minutesString;

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The remainder after whole hours is under 3600000, so it fits in an int before dividing
        // into minutes.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {

            secondsString = "" + seconds;
        }

        minutesString = minutes + ":";

        timerString = timerString + minutesString + secondsString;

        return timerString;
    }

    //MP3 file Download Method
    public void startDownload(String ViewURL) {
        // Builds the request first, but it is enqueued only when no local copy exists.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played straight away instead of being downloaded again.
        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Either Wi-Fi or mobile data may be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Destination must line up with offline_URL: the public Documents folder plus the same
            // file name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The stored id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered on each enqueue and heard for the rest of the
                // activity's life.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue; the receiver is registered only after the id has been
     * assigned.
     */
    private long downloadId = -1;

    //mp3 file download complete
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra also yields -1 and is ignored because downloadId is
            // set by then.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            //Button
            download_mp3_btn.setVisibility(View.INVISIBLE);

            //Progressbar
            progressBar.setVisibility(View.INVISIBLE);

            //Button
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Starts the local refresh loop only if the local player is already playing.
            updateSeekBar_offline();

            // Re-prepares so the local player reads the file that has just been written.
            Offline_prepareMediaPlayer();   // MediaPlayer;
        }
    };

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target in
        // the task, and finish closes this screen.
        Intent c = new Intent(sound_files_poly_2_part_2_english_activity_track_49.this, sound_poly_2_part_2_english_activity.class);

        // The streaming player is null until listen_online has been tapped, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        c.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(c);
        finish();
    }

    private boolean checkPermission() {
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only this screen's request code is handled; an empty result array counts as denial and shows
     * a prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Initializes the Audience Network SDK, builds a 50-dp banner from the placement id in
     * resources, adds it to the container and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();
    }

    //ads
    @Override
    protected void onRestart() {
        // Runs when returning from another activity, such as the storage screen.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if streaming has never begun; once a streaming player
            // exists it stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local listen button is restored only when the downloaded file is on disk.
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

        // A fresh ad is requested on every resume.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Keeps the storage button reachable after the screen is left and returned to.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player still preparing from starting on its own after the
            // user has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // Shows the play icon so the pause made here is reflected on return.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending Runnables are removed so none runs against a released player after destruction.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
    //xlm or java} methods
}
