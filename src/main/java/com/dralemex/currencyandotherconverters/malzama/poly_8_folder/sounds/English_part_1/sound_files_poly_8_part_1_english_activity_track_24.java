/*
 * Plays one audio track, either streamed from a remote address or from a copy downloaded into the
 * public Documents folder. Each mode has its own MediaPlayer, seek bar, time labels and
 * Handler-driven updater. onCreate wires every button, hides the player controls and prepares the
 * offline player at once; the online player is built only when listen_online is tapped. Downloads
 * go through the system DownloadManager, and a receiver matching the returned id rebuilds the
 * offline player so the new file can be played. onPause pauses both players, and onDestroy cancels
 * pending updates and releases them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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
 * One instance handles exactly one track: the remote address, file name and download location are
 * fixed in the fields below, and the online and offline players keep separate bars, labels and
 * handlers so each mode is driven on its own.
 */
public class sound_files_poly_8_part_1_english_activity_track_24 extends AppCompatActivity {
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    /**
     * Holds only a file name, no directory; its string form is reused as the on-screen label, as
     * the DownloadManager destination name and as the last part of offline_URL, so changing it
     * renames all three.
     */
    File file = new File("poly 8 English track 24.mp3");
    /**
     * Absolute path that the offline player reads and that startDownload and onRestart test with
     * exists(); it must stay in step with the public Documents destination used in startDownload.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description ="";
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    /**
     * Used both as the streaming source for mediaPlayer_online and as the download source in
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=122pXfQwLJ2Jr1RFre_CJUe0U-PVIkFDu";
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen_online tap until onPrepared starts playback; while it is set, the play
     * button leaves start() to onPrepared instead of calling it on a player that is still
     * preparing.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    /**
     * Created on the main thread along with the activity, so updater runs there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    /**
     * Target position in milliseconds last computed from the online seek bar.
     */
    public int playPosition;
    /**
     * Stores the current playback position in milliseconds, refreshed by updater on each run.
     */
    public long currentDuration;
    private ProgressBar progressBar;

    //offline mp3

    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    private final Handler handler_offline = new Handler();
    public long CurrentDuration_offline;
    private MediaPlayer mediaPlayer_offline;

    /**
     * Offline counterpart of playPosition, in milliseconds.
     */
    public int PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;

    //ads
    FrameLayout ad_view_container;
    private AdView adView;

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
        // getActionBar returns the framework bar, which can be null under an AppCompat theme,
        // hence the check.
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }// or getSupportActionBar if you use appcompat

        // Spinner shown only while a download is queued; startDownload shows it and the download
        // receiver hides it.
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        // player controls stay hidden until a track is played
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The downloaded-track button appears only later: from the download receiver, from the
        // offline completion listener, or from onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // This button becomes visible only through listen_online, which creates mediaPlayer_online
        // first, so the field is non-null whenever this runs.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check for already playing
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, start() is left to onPrepared; the icon
                    // and hidden buttons still switch to the playing state right away.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-a-second refresh only if playback is already running; when
                    // the start is pending, onPrepared calls updateSeekBar itself.
                    updateSeekBar();
                }
            }
        });

        // offline mp3
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            // Offline play/pause toggle, shown only by offline_mp3_method; pausing cancels the
            // queued updater_offline so the time label stops moving.
            @Override
            public void onClick(View view) {
                // check for already playing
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

       // Runs on every touch event on the bar and seeks each time; returning false lets the
       // SeekBar still handle the event and move its thumb. Because this listener runs before the
       // bar's own handling, the progress it reads is the value left by the previous event.
       playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // seek bar progress is a percentage of the track duration
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //offline seekBar
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });
        // Without the storage permission the download is not started here; the permission prompt
        // is shown instead, and onRequestPermissionsResult starts the download on a grant.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    // startDownload either plays an existing copy or queues a new download; in
                    // both cases the chooser buttons are hidden below.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_24.this, R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        //online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any earlier online player and builds a new one, so every tap streams
                // from the start of the track.
                Online_prepareMediaPlayer();
                // Set after prepareAsync was requested; onPrepared arrives later through the main
                // thread's message queue, so it still sees the flag and starts playback.
                start_online_when_prepared = true;
                // check for already playing
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Shows the pause icon before any sound starts, since start() waits for
                    // onPrepared.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Switches the screen into online mode: the online controls appear and every
                // chooser button is removed.
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });//online

        //offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            // Toggles offline playback and switches the screen to offline mode.
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });//offline

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onRestart looks for INVISIBLE, not GONE, on listen_online to tell a return from
                // the storage screen, and then restores the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent storage_system_intent = new Intent(sound_files_poly_8_part_1_english_activity_track_24.this, Sd__card_mp3__Activity.class);
                startActivity(storage_system_intent);
            }
        });


        // A 0–100 range matches the percentage math in the touch listeners and update methods, and
        // also the buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // file holds a bare name, so its string form is just the track name.
        String file_name_online_offline_screen = String.valueOf(file);
        file_name.setText(file_name_online_offline_screen);
        // The offline player is prepared up front so an already downloaded file can be played
        // without waiting; if setDataSource throws IOException, the downloaded-track button stays
        // hidden.
        Offline_prepareMediaPlayer();
        //facebook audience network banner
        ads();
    }//end of on create

    /**
     * Each run first calls updateSeekBar, which reposts this runnable after 1000 ms while the
     * player is playing; the loop ends by itself once playback stops or removeCallbacks is called.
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
     * Called from the downloaded-track button and from startDownload when the file already exists.
     * It toggles the offline player and hides the online controls and every chooser button.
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
        // Online controls use INVISIBLE, which keeps their space in the layout, while the chooser
        // buttons below are removed with GONE.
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
     * Builds a fresh offline player for offline_URL. It is called from onCreate, from the download
     * receiver so the new file is picked up, and from the completion listener to get ready for the
     * next play.
     */
    private void Offline_prepareMediaPlayer() {
        //media object
        if (mediaPlayer_offline != null) {
            // The pending update is cancelled before the release, so no queued updater_offline
            // runs during the switch to the new player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        //set data source
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A local file path; prepareAsync below finishes later, and onPrepared then fills in
            // the duration label.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // updateSeekBar_offline does nothing here unless the player is already
                    // playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //offline
            mediaPlayer_offline.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            PlayerSeekBar_offline.setSecondaryProgress(percent);
                        }
                    });
            //offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Puts the offline UI back to zero and offers the downloaded-track button
                    // again for another play.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Re-preparing releases this finished player and builds a new one from
                    // offline_URL, so the next tap on play begins at the start.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException e){
            // An IOException from setDataSource leaves the downloaded-track button hidden, so a
            // source that failed to load is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }//offline

    /**
     * Builds a fresh streaming player for ViewURL; called on every listen_online tap and again
     * after each completion.
     */
    private void Online_prepareMediaPlayer() {
        //media object
        if (mediaPlayer_online != null) {
            // Stops pending updater runs before the old player is released.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        //set data source
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts playback only when listen_online asked for it. The flag is cleared
                    // first, so the re-prepare after completion just waits for the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The duration is known only once the player is prepared, so the total time is
                    // set here and not when the player is created.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent from 0 to 100, shown as secondary progress on a bar whose
                    // max is also 100.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //online
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the online UI to zero; the play button will then call start()
                    // directly, because start_online_when_prepared is false by now.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Releases this player and prepares a new one from ViewURL, so the next play
                    // streams from the beginning.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException e){
        }
    }//online



    /**
     * Offline twin of updater; the loop runs through updateSeekBar_offline, which reposts this
     * runnable every second while playing.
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
     * Refreshes the online bar and schedules the next refresh; when the player is not playing it
     * does nothing, and that is what stops the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction: position 45000 of 180000 ms gives 0.25, times 100
            // is progress 25. With int division the result would stay 0 until the very end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater calls back into this method, so a new post happens only while playback
            // continues.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same as updateSeekBar, but for the offline player, bar and handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as m:ss, or as h:m:ss from one hour up; only the seconds are
     * zero-padded. Example: 3725000 ms is 1 hour, 2 minutes and 5 seconds, giving 1:2:05, and
     * 45000 ms gives 0:45.
     */
    private String milliSecondToTimer(long milliSecond) {
        //Convert millisecond to hours, min, sec
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000));

        // Below one hour the hours part is left out entirely, so 59:59 is the widest short form.
        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * Id returned by DownloadManager.enqueue. It stays -1 until a download is queued, and the
     * receiver ignores completion broadcasts carrying any other id.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload only after a download is queued. On a matching broadcast it
     * shows the playback and storage buttons and rebuilds the offline player so it reads the newly
     * written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // An intent without the id extra yields -1, which cannot match, because downloadId is
            // assigned before the receiver is registered.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it reads the file now at offline_URL, not the state
            // seen at onCreate.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Plays the existing copy instead of downloading when offline_URL already exists; otherwise it
     * queues the download, with a notification shown on completion. The request is built before
     * the check but enqueued only in the second branch.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_8_part_1_english_activity_track_24.this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_8_part_1_english_activity_track_24.this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents directory with the name held in file, which
            // is where offline_URL points, so the offline player and the exists() checks find the
            // result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on KitKat and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }



    //on back pressed listener
    @Override
    public void onBackPressed() {
        // Returns to the track list activity; FLAG_ACTIVITY_CLEAR_TOP brings back an existing
        // instance of it from the back stack and removes the activities above it.
        Intent intent = new Intent(sound_files_poly_8_part_1_english_activity_track_24.this, sound_files_poly_8_part_1_english_activity.class);
        // Only the online player is paused here; finish() leads to onPause, which pauses the
        // offline player as well.
        if ( mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }//end of on back pressed listener

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; the download click path checks this before
     * calling startDownload.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Handles the answer to the prompt from requestPermission; a grant starts the download
     * straight away without a second tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the prompt is dismissed, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }//end of permission request

    ///////////////////ads//////////
    private void ads() {
        // The Audience Network SDK is initialized before the banner is created and loaded.
        AudienceNetworkAds.initialize(sound_files_poly_8_part_1_english_activity_track_24.this);
        ad_view_container = (FrameLayout)findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource; the banner is 50 dp high and is placed in
        // ad_view_container.
        adView = new AdView(sound_files_poly_8_part_1_english_activity_track_24.this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ad_view_container.addView(adView);
        adView.loadAd();
    }
    //////////////end adverts/////////////

    ///////////////adverts//////////////////
    protected void onRestart(){
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no stream was ever created; once mediaPlayer_online
            // exists, it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-track button is offered only when the file is present on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView != null ){
            // onResume runs after onRestart, so a restart requests the banner from both methods.
            adView.loadAd();
        }
    }

    protected void onResume(){
        // Requests a fresh banner each time the activity comes to the foreground.
        super.onResume();
        if(adView != null ){
            adView.loadAd(); }
    }

    protected void onPause(){
        super.onPause();
        // The storage button is made visible on every pause, whatever mode the screen is in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
            // Clearing the flag keeps a stream that finishes preparing while the activity is in
            // the background from starting on its own.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // Once the players are paused, isPlaying is false, so the next updater run does not repost
        // and both refresh loops end by themselves.
        if(mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }}
    }

    protected void onDestroy(){
        super.onDestroy();
        // Pending updates are cancelled before the players are released, so neither runnable
        // touches a released player. The offline player needs no null check because onCreate
        // always creates it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        //online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        //offline
        mediaPlayer_offline.release();
        //adverts
        if(adView != null){adView.destroy();}
    }
}//main main finish
