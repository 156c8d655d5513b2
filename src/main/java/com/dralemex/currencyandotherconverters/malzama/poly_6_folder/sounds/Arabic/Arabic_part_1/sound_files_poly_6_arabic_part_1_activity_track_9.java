/*
 * Plays one audio track in two ways: streamed from a remote address through one MediaPlayer, or
 * from a copy saved in the public Documents folder through a second MediaPlayer, and the copy can
 * be fetched with the system DownloadManager. onCreate wires buttons that switch between a
 * starting menu and two sets of player controls (play/pause image, seek bar, elapsed and total
 * time). Each set has its own Handler and Runnable that refresh the seek bar once a second while
 * playing. Each player is rebuilt by its prepare method: the offline one on creation, the online
 * one on each listen online press, and both after every completion; a flag holds back the online
 * start until asynchronous preparation ends. A broadcast receiver filtered on the download id
 * re-prepares the offline player when the file lands, and lifecycle callbacks pause playback,
 * restore the menu, reload a banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_1;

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
 * Both players, their controls and the menu buttons live here; the click, touch, MediaPlayer,
 * Handler and receiver callbacks all run on the main thread, so these fields are shared between
 * them directly.
 */
public class sound_files_poly_6_arabic_part_1_activity_track_9 extends AppCompatActivity {
    /**
     * Last seek target in milliseconds for the offline player, set by its seek bar touch listener.
     */
    public int PlayPosition_offline_int;
    /**
     * Last seek target in milliseconds for the online player, set by its seek bar touch listener.
     */
    public int playPosition;
    Button open_mp3_storage;
    /**
     * Elapsed offline position in milliseconds, refreshed on each tick by updater_offline for the
     * elapsed time text.
     */
    public long CurrentDuration_offline;
    public long currentDuration; //the current playback position

    Button listen_online, listen_current_downloaded_mp3;

    Button download_mp3_btn;

    public SeekBar seekBar, seekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;

    private TextView textTotalDuration, textTotalDuration_offline, textCurrentTime_offline, textCurrentTime, file_name;

    private ProgressBar progressBar;

    //online player
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen online press until the stream's onPrepared runs. onPrepared starts
     * playback and clears it, the play/pause click skips start() while it is set, and onPause
     * clears it so a stream that finishes preparing in the background stays paused.
     */
    private boolean start_online_when_prepared;

    //offline player
    private MediaPlayer mediaPlayer_offline;

    /**
     * The bars shown on screen; seekBar and seekBar_offline above only hold the view last touched.
     */
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    //ad
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to start the download
     * after a grant.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Used both as the streaming data source and as the DownloadManager request address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1add7vVXxZBplw8dovLVszoS-eHQR8QmZ";
    /**
     * Used only for its bare name, which forms the saved path, the download destination name and
     * the label at the top of the screen.
     */
    File file = new File("مهنة المستقبل.mp3");
    /**
     * Must match where startDownload saves the file (public Documents directory, same name), since
     * the offline player, the exists checks and onRestart all read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            getActionBar().hide();
        }

        // Starting state: progress bar and both sets of player controls hidden, leaving listen
        // online, download and open storage as the menu. The listen-downloaded button appears only
        // after a download finishes, a stored track completes, or onRestart finds the file.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                // Pausing also stops the once-a-second updater and brings back the download and
                // storage buttons; playing hides them again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, start() is skipped; onPrepared starts
                    // it because the flag is still set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop, which only posts the updater if the player is now
                    // playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                // Same toggle for the stored file, with its own handler; no menu buttons change.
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
            @SuppressLint("SetTextI18n")
            @Override
            @SuppressWarnings("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0 to 100 progress to milliseconds with integer math, dividing the
                // duration first: a 125099 ms track gives 1250 ms per step, so progress 40 seeks
                // to 50000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress(); //any number between 0 and 100
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            @SuppressWarnings("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;

                // Same percent-to-millisecond mapping as the online bar, against the stored file's
                // duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress(); //any number between 0 and 100
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write access to external storage nothing is started here; the permission
                // is requested, and the result handler starts the download on a grant.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    // The menu is hidden whether a download began or the file was already present;
                    // in the second case startDownload has already begun playback.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the offline player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_6_arabic_part_1_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
            @Override
            public void onClick(View v) {

                // A fresh player is built on every press, releasing any previous one. prepareAsync
                // returns at once, so the flag set next is in place before onPrepared can run on
                // this thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // Right after the rebuild the player has not been started, so the else branch
                // runs: the pause icon is shown and updateSeekBar posts nothing until onPrepared
                // calls it again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Switches the screen to the online controls and hides the whole menu.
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

                // Toggles playback of the stored copy and switches the screen to its controls.
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // tests listen_online for INVISIBLE to know it must restore the menu.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Opens the storage browsing screen on top of this one.
                Intent intent = new Intent(sound_files_poly_6_arabic_part_1_activity_track_9.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        //seekbar from zero to a hundred
        playerSeekBar.setMax(100);
        // Both bars work in percent; updateSeekBar, the touch listeners and the buffering
        // listeners all assume a 0 to 100 range.
        PlayerSeekBar_offline.setMax(100);

        //show file name
        String s = String.valueOf(file);
        // String.valueOf of the relative File gives just the bare file name.
        file_name.setText(s);

        // Prepared at startup so a file already on storage can play; if it is missing, the prepare
        // method's IOException branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();

        //ad
        ads();

    }

    /**
     * Reached from the listen-downloaded button and from startDownload when the file already
     * exists. Either way the offline controls are shown, the online controls become INVISIBLE
     * (keeping their layout space) and the menu is hidden with GONE.
     */
    private void offline_mp3_method() {
        // Clears the download progress bar in case it was showing.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After the pause this call finds the player stopped and posts nothing, so the bar
            // stays where it was.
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
     * Stops the offline updater and releases any previous player before creating a new one, since
     * the updater reads mediaPlayer_offline. Called on create, after every completion and when a
     * download finishes, so each of those leaves a fresh player that plays from the start.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file isn't on storage yet, setDataSource throws an IOException. The catch
            // below hides the listen-to-downloaded button, and the player stays unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Shows the total duration once prepared; updateSeekBar_offline then does nothing
            // unless playback has already started.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //how to display the time in our textiview
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    //show our seekbar, how it progresses
                    updateSeekBar_offline();
                }
            });
            // The buffering percent goes straight to the secondary progress, which shares the 0 to
            // 100 scale.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Set the secondary progress on the seek bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Resets bar and times to zero and shows the listen button for a replay. mp and
            // mediaPlayer_offline are the same player, so the prepare call releases this reset
            // object and replaces it.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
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
            // Returns at once; the listeners above fire later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild pattern for the stream: stop the updater, release, create, set source and
     * listeners, prepareAsync. Unlike the offline version, an IOException leaves the screen
     * unchanged.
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
            // Starts only when asked, so the rebuild after completion waits at the start while a
            // listen online press plays at once.
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    //how to display the time in our textiview
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    //show our seekbar, how it progresses
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Set the secondary progress on the seek bar.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // The flag is false by the time this runs, so the new stream player built here waits
            // for the play button.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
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
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    /**
     * Each handler posts only its own updater, so removeCallbacks on one stops just that player's
     * refresh loop; both are created with the activity on the main thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Sets progress as a percent of the duration and schedules updater one second later: 30000 ms
     * into a 120000 ms track gives 0.25 × 100 = 25. The float cast keeps the ratio from truncating
     * to 0, and once paused no new post is made, which ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, using handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    @SuppressLint("SetTextI18n")
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    @SuppressLint("SetTextI18n")
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Splits milliseconds into whole hours, minutes and seconds; hours appear only when non-zero,
     * minutes are never padded, seconds are padded to two digits. For example, 3725000 ms gives 1
     * h, 2 min, 5 s, returned as "1:2:05", and 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        //it's about converting milsec into min and sec
        String timerString = "";
        int hours, minutes, seconds;
        hours = (int) (milliSeconds / (1000 * 60 * 60));
        minutes = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        seconds = ((int) (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000));

        if (hours > 0) {
            timerString = hours + ":"; // 1:20:; 1:35:21
        }
        //this code allows us to print 01:xx seconds
        if (seconds < 10) {
            timerString += minutes + ":" + "0" + seconds; // 01:00;01:09
        } else {
            timerString += minutes + ":" + seconds;// 01:20;01:57;
        }


        return timerString;
    }

    /**
     * If the file is already at offline_URL, it plays that copy instead. Otherwise it shows the
     * progress bar, enqueues a request saving into the public Documents directory under the same
     * name, keeps the id in downloadId and registers onComplete for the completion broadcast.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_6_arabic_part_1_activity_track_9.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_arabic_part_1_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Id of the latest enqueued download, -1 before any.
     */
    private long downloadId = -1;

    /**
     * When its own download completes, hides the download button and spinner, offers the storage
     * and listen buttons, and rebuilds the offline player so it is prepared against the file that
     * now exists.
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

            updateSeekBar_offline();

            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Goes to sound_poly_6_part_1_arabic_activity with CLEAR_TOP, which clears screens above it if
     * it is already in the back stack, then finishes this one; onPause runs as the activity leaves
     * and also pauses the offline player.
     */
    @Override
    public void onBackPressed() {
        // Only the online player is paused first.
        Intent intent = new Intent(this, sound_poly_6_part_1_arabic_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks only write access to external storage; returns true when it is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_6_arabic_part_1_activity_track_9.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * On a grant the download starts directly, and unlike the button path the menu buttons keep
     * their visibility. grantResults[0] is read only when the array is non-empty, which covers a
     * cancelled request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_6_arabic_part_1_activity_track_9.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Starts the Audience Network SDK, builds a 50 dp high banner with the placement id from
     * resources, adds it to ad_view_container and requests an ad; onResume and onRestart request a
     * fresh ad on the same view.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // Listen online is offered again only while no stream player has been built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only if the saved file is on storage.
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

    /**
     * Pauses both players and sets their play icons, and shows open storage. Clearing the flag
     * stops a stream still preparing from starting itself in onPrepared while the screen is not in
     * front. The updaters are not removed, but they stop posting once they find the player paused.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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

    /**
     * Callbacks are removed before release, so a pending tick cannot query a released player. The
     * offline player needs no null check because Offline_prepareMediaPlayer, called in onCreate,
     * creates it before its try block.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        // Frees the banner view built in ads().
        if (adView != null) {
            adView.destroy();
        }
    }
}
