/*
 * Plays one audio track in two modes: streamed from a remote address through one MediaPlayer, or
 * from a local copy in the public Documents folder through a second MediaPlayer, and can fetch
 * that copy with DownloadManager. Button clicks switch which controls are visible, and each player
 * is rebuilt by its prepare method, which releases the previous instance, registers prepared,
 * buffering and completion listeners and starts asynchronous preparation. While a player is
 * playing, its Runnable reposts itself once a second on its own Handler to move a 0–100 seek bar
 * and the elapsed-time label. The download path checks the storage write permission and queues the
 * request, and a broadcast receiver that matches the stored download id rebuilds the local player
 * when the file arrives. Lifecycle callbacks pause both players when the screen is left, and
 * release them and their pending updates when it is destroyed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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
 * Holds an online and an offline player side by side; each has its own seek bar, time labels,
 * play/pause image, Handler and Runnable, and the fields without an offline suffix belong to the
 * online player.
 */
public class sound_files_poly_4_part_4_english_activity_track_93 extends AppCompatActivity {

    /**
     * Four mode buttons whose visibility is the main state that the click handlers and lifecycle
     * methods pass between them; onRestart reads listen_online being INVISIBLE as the sign that
     * the storage screen was opened.
     */
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true right after a listen-online press rebuilds the player. onPrepared starts playback
     * only while it is true and then clears it, the play/pause image skips its own start while it
     * is true, and onPause clears it so a player that finishes preparing off-screen stays silent.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;

    /**
     * Remote source handed both to the streaming player and to DownloadManager, so streamed and
     * downloaded audio come from the same address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_DRIVE_FILE_ID";

    /**
     * Relative File used only for its name: file + "" yields that name for the title label and for
     * the download destination.
     */
    File file = new File("poly 4  English track 93.mp3");
    /**
     * Absolute path of the local copy. It matches where startDownload tells DownloadManager to
     * save, because DIRECTORY_DOCUMENTS is the Documents folder at the top of external storage;
     * the offline player, startDownload and onRestart all read or test this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";
    /**
     * Last positions, in milliseconds, sent to seekTo by the two touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Set by the touch listeners to the SeekBar that was touched, which is playerSeekBar or
     * PlayerSeekBar_offline.
     */
    public SeekBar seekBar, seekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Last elapsed positions read by the Runnables before they are formatted for the time labels.
     */
    public long CurrentDuration_offline, currentDuration;
    /**
     * Both Handlers are created while the activity is constructed on the main thread, so their
     * Runnables run there, where views may be touched; one Handler per player lets removeCallbacks
     * stop one update loop without touching the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private TextView file_name;

    /**
     * Binds the views, hides every player control, wires all listeners, sets the seek bars to a
     * 0–100 range, shows the track name, prepares the local player in case a download already
     * exists, and loads the banner.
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

        //=======================================================
        View API16D = getWindow().getDecorView();
        // Hides the status bar. getActionBar returns the framework action bar, which can be null
        // under an AppCompat theme, hence the null check.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        API16D.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //==========================
        progressBar = findViewById(R.id.progressbar);
        // Shown only after startDownload has queued a download; it is hidden again by the receiver
        // or when local playback begins.
        progressBar.setVisibility(View.GONE);

        //=======================================================

        imagePlayPause.setVisibility(View.GONE);
        // Both players' controls stay hidden until the user picks a mode. The listen-downloaded
        // button also starts hidden and is shown only by the download receiver, the local player's
        // completion, or onRestart when the file exists.
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //=======================================================
// Listen Online "Play / Pause" Btn
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pending updater runs are removed before the pause so the bar stops where it is;
                // download and storage are offered while paused and hidden again once playback
                // resumes.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play); // play.png
                    //to let the user Listen / Download the file later (offline Listening)
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While start_online_when_prepared is still true the player has not reported
                    // prepared, so only the icon changes here and onPrepared starts playback;
                    // MediaPlayer does not allow start on a player that is still preparing.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the first updater run only if the player is now playing,
                    // so a press during preparation posts nothing.
                    updateSeekBar();
                }
            }
        });
        //=======================================================
// Listen Current Downloaded mp3 "Play / Pause" Btn
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the local player, with no pending-start flag and no change to
                // the mode buttons.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play); // play.png

                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        //=======================================================
//"SeekBar" - Online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The listener runs before the SeekBar handles the event and returns false so the
                // bar still moves, which means it reads the progress as it stood before this
                // event. The position is duration/100 times progress in integer math: a 245,678 ms
                // track at progress 40 gives 2,456 × 40 = 98,240 ms.
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //=======================================================
//"SeekBar" - Offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Same mapping for the local player: a 180,000 ms file at progress 25 seeks to
                // 1,800 × 25 = 45,000 ms, shown as 0:45.
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //=======================================================
//Download / Listen to the file later (Offline)
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //=================================
                if (checkPermission()) {
                    // With permission held, startDownload either plays an existing local copy or
                    // queues the download. All mode buttons are hidden here in both cases, and
                    // updateSeekBar_offline posts an update only if the local player is already
                    // playing.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_93.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // Without permission the download waits for onRequestPermissionsResult, which
                    // calls startDownload directly.
                    requestPermission();
                }
            }
        });
        //=======================================================

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a new online player and releases the previous one first.
                Online_prepareMediaPlayer();
                // Set after the rebuild. prepareAsync reports back through a listener that runs
                // later on the main thread, so onPrepared sees true and starts playback.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play); // play.png

                } else {
                    // The new player is not playing yet, so the icon shows pause in advance and
                    // updateSeekBar posts nothing; the update loop begins from onPrepared once
                    // playback starts.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //***************************************
                imagePlayPause.setVisibility(View.VISIBLE);
                // Switches the screen to online mode: its controls appear and every mode button is
                // removed from the layout.
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        //=======================================================
        // listen current downloaded mp3 Btn
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the already prepared local player and switches the screen to offline
                // mode.
                offline_mp3_method();
            }
        });
        //=======================================================

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is the marker that onRestart checks on listen_online
                // to bring the buttons back when the user returns from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent StorageLocation1 = new Intent(sound_files_poly_4_part_4_english_activity_track_93.this, Sd__card_mp3__Activity.class);
                startActivity(StorageLocation1);
            }
        });


        //=======================================================
        playerSeekBar.setMax(100);
        // A 0–100 range lets both the touch mapping and the update methods treat progress as a
        // percent of the duration.
        PlayerSeekBar_offline.setMax(100);
        // Concatenating the File gives its path, which here is just the file name, for the title
        // label.
        String myString = file + "";

        file_name.setText(myString);

        //=======================================================
        // prepare the downloaded mp3 file, if any
        Offline_prepareMediaPlayer();
        //=======================================================
        ads(); // load the banner ad
    }
    //=======================================================
//=======================================================
//=======================================================
//=======================================================

    private void offline_mp3_method() {
        // Toggles the local player and refreshes its seek bar; after a pause updateSeekBar_offline
        // posts nothing because the player no longer plays. The online controls go INVISIBLE and
        // keep their layout space, while the mode buttons go GONE.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play); // play.png
            updateSeekBar_offline();

        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        //***************************************
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //-----------------------------------------
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        //-----------------------------------------
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);

    }
    //=======================================================
//=======================================================

    // *************************************************************************
    // prepare Current Downloaded MP3 to Play/Stop

    private void Offline_prepareMediaPlayer() {
        // Releases any earlier local player and its pending updates before replacing it, so at
        // most one local player holds the file. It is called from onCreate, from the completion
        // listener and from the download receiver.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the local file by absolute path. An IOException hides the
            // listen-to-downloaded button, leaving the player unprepared, and any later call
            // on it then acts on an unprepared player.
            mediaPlayer_offline.setDataSource(offline_URL + "");
            // Only the total duration is filled in here; playback starts later from
            // offline_mp3_method or from the play/pause image.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //-------------------------
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // Secondary progress uses the same 0–100 scale as the main progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            //===================================Offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end the UI is reset and the listen button shown again. The player is
                    // then reset and replaced by a freshly prepared one, so the next press plays
                    // from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous, so the duration is unknown until onPrepared runs.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //=======================================================
    // *************************************************************************
    //MediaPlayer for Streaming, Buffering, Prepare, Play / Stop
    private void Online_prepareMediaPlayer() {
        // Called on every listen-online press and after each completion. It releases the previous
        // stream and its pending updates, then builds and prepares a new player for ViewURL.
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
                    // Starts only when a press asked for it, and clears the flag, so the player
                    // rebuilt after completion only prepares and then waits for the play/pause
                    // image.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //-------------------------
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // For a stream this is the buffered percentage, drawn behind the playback
                    // position.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            //===================================Online
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the controls to their idle look before the player is reset and
                    // rebuilt.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Returns at once; the stream is fetched and prepared in the background.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //Offline SeekBar Duration
    private void updateSeekBar_offline() {
        // Sets progress to position over duration as a percent: 61,250 ms of 245,000 ms gives 0.25
        // × 100 = 25. It reposts updater_offline a second later only while playing, so a pause or
        // completion ends the loop on its own.
        if (mediaPlayer_offline.isPlaying()) {
            //----------
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    //=======================================================

    //Offline Updating SeekBar Duration
    private final Runnable updater_offline = new Runnable() {
        // Each run schedules the next one through updateSeekBar_offline, then refreshes the
        // elapsed-time label from the current position.
        @Override
        public void run() {
            updateSeekBar_offline();
            //------------------------------------------
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
//**************************************************************************

    private void updateSeekBar() {
        // The float cast keeps the division from truncating to 0 for every position short of the
        // end; each call that finds the player playing queues one more updater run, and
        // removeCallbacks clears all of them.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    //=======================================================

    //Online Updating SeekBar Duration
    private final Runnable updater = new Runnable() {
        // Posted by updateSeekBar and removed on pause, rebuild and destroy; while playing it
        // keeps itself going through updateSeekBar once a second.
        @Override
        public void run() {
            updateSeekBar();
            //------------------------------------------
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //=======================================================
    //=======================================================
//=======================================================
// *************************************************************************

// make timer short
    private String milliSecondToTimer(long milliSecond) {
        // Splits milliseconds into whole hours, minutes and seconds and prints h:m:ss, with the
        // hour part only when nonzero and only the seconds padded: 3,723,000 ms gives 1:2:03,
        // 65,000 ms gives 1:05, and 0 gives 0:00.
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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

//**************************************************************************

    private long downloadId = -1;

    /**
     * Reacts only to the broadcast whose download id equals the one enqueued by startDownload; the
     * receiver is registered only after enqueue has replaced the initial -1. On a match it
     * restores the buttons and rebuilds the local player.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding releases the earlier local player, which was prepared before the file was
            // written, so the new one reads the downloaded file.
            Offline_prepareMediaPlayer();
        }
    };

//**************************************************************************
//**************************************************************************

    public void startDownload(String data) {
        // The request is built before the file check but enqueued only when no local copy exists;
        // with a copy present, local playback starts instead.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(data);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows both mobile and Wi-Fi. The destination matches offline_URL, so the receiver
            // and the local player find the file at the same path.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file + "");
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only on the branch that queues a download. It
            // reacts only to the DOWNLOAD_COMPLETE broadcast of this request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

//**************************************************************************
//**************************************************************************

    @Override
    public void onBackPressed() {
        // Returns to the track list, with CLEAR_TOP dropping activities above it, and finishes
        // this screen. Only the online player is paused here; onPause pauses the local one as the
        // screen leaves.
        Intent NewPage = new Intent(this, sound_poly_4_part_4_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        NewPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(NewPage);
        finish();
    }

    //**************************************************************************
    //**************************************************************************
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * True only when storage write permission is granted; the download click checks this before
     * calling startDownload.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_4_part_4_english_activity_track_93.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_4_part_4_english_activity_track_93.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * On grant it starts the download directly, without the button hiding and toast that the
     * download click adds. An empty result array, as from a cancelled request, counts as denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_93.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

//Ads >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>



//**************************************************************************
//**************************************************************************
//Facebook Audience Network banner*********************************************************************
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes the ad SDK, creates a 50-dp banner with the placement id from resources, adds it
     * to the container and requests an ad; onResume and onRestart request again and onDestroy
     * frees it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Buttons come back only when listen_online is INVISIBLE, which the storage button sets; the
     * other modes hide it with GONE and are left as they are. listen_online returns only if no
     * stream has been created yet, and the listen-downloaded button only if the file exists.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
     * Shows the storage button again, clears any pending auto-start, pauses both players and
     * resets their images to play; each update loop ends on its next tick because its player no
     * longer plays.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses both players.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play); // play.png
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play); // play.png
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Pending updates are removed before the players are released, so no queued Runnable reads a
     * released player; the local player needs no null check because onCreate always creates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
