/*
 * Runs a screen that plays one audio track in two ways: by streaming it from a remote URL, or from
 * a local copy that the system DownloadManager saves into the public Documents folder. Each source
 * has its own MediaPlayer, Handler, Runnable and set of play/pause, seek bar and time views, and
 * the buttons switch between them by changing which views are visible. A once-a-second Handler
 * loop moves each seek bar and time label while its player is playing. The download path needs the
 * write-storage permission, and a broadcast receiver re-prepares the local player when the
 * matching download finishes. A banner ad is loaded into its container when the screen is created
 * and reloaded on resume and restart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_4;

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

public class sound_files_poly_5_part_4_english_activity_track_77 extends AppCompatActivity {
    /**
     * mediaPlayer_offline is created in onCreate, so it is non-null from then on.
     * mediaPlayer_online stays null until listen_online is first tapped, and several methods test
     * for that null.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online while the stream is still preparing; onPrepared starts playback only
     * when it is set and then clears it, and onPause clears it so a stream that finishes preparing
     * in the background does not start.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    public SeekBar seekBar;

    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;

    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private ProgressBar progressBar;

    FrameLayout ad_view_container;
    private AdView adView;


    /**
     * Each Handler drives only its own Runnable, so removeCallbacks on one never stops the other
     * player's updates.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Seek targets in milliseconds, worked out from seek bar progress in the two touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Last playback positions in milliseconds, read by the updater Runnables and shown through
     * milliSecondToTimer.
     */
    public long CurrentDuration_offline, currentDuration;

    /**
     * Used both as the streaming data source for mediaPlayer_online and as the DownloadManager
     * source in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1P8C8PKlSuYQLxMChLibERuvqw7WMEPI1";

    //name of offline audio //
    File file = new File("poly 5 English track 77.mp3");

    //set location of offline audio //
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Must match the code checked in onRequestPermissionsResult so that the result is tied to the
     * request made in requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;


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

        //no action bar //
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check before hide.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        //hide all elements //
        progressBar.setVisibility(View.GONE);
        // Both players' controls start hidden; listen_online, offline_mp3_method and the download
        // receiver show them later.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // Online play/pause toggle. It is only shown after listen_online has created
        // mediaPlayer_online, which this handler uses without a null check.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the pending updater first so the seek bar loop stops along with
                // playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, the flag is still set and start is
                    // skipped, because onPrepared will start it; only the icon and buttons change.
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

        // Offline play/pause toggle; it behaves like offline_mp3_method but changes no visibility.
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

        // Touches on the seek bar turn its 0–100 progress into a position in milliseconds and seek
        // the online player there.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The duration is divided before multiplying, in integer math: a duration of
                // 245,678 ms gives 2,456, and progress 50 then gives 122,800 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still handles it and
                // moves its thumb.
                return false;
            }
        });

        // Same conversion as the online seek bar, applied to the local player and its labels.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Downloads the track only when write-storage permission is granted; otherwise it asks for
        // it, and onRequestPermissionsResult starts the download if the user allows it.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    // start download if permission granted
                    startDownload(ViewURL);
                    // These buttons are hidden whether startDownload enqueued a new download or
                    // played an existing file; the download receiver shows them again when the
                    // download finishes.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_4_english_activity_track_77.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // request permission if not granted
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap releases any earlier online player and builds a new one, so playback
                // restarts from the beginning.
                Online_prepareMediaPlayer();
                // The flag is set after preparation is requested; prepareAsync does not call
                // onPrepared on this thread before this handler returns, so onPrepared still sees
                // the flag.
                start_online_when_prepared = true;
                // The player was only just created and has not started, so the else branch runs:
                // it shows the pause icon, and updateSeekBar does nothing until playback starts.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //show hidden elements //
                imagePlayPause.setVisibility(View.VISIBLE);
                // Only the online controls are shown; the offline controls keep whatever state
                // they already had.
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                //hide elements //
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        // Plays or pauses the local copy and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE is used on purpose here instead of GONE: onRestart treats an INVISIBLE
                // listen_online as the sign that the user is coming back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_77.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage; this matches the seek math and the 0–100
        // buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //show mp3 file name on label //
        String VALUE_OF_FILE = String.valueOf(file);
        // The label shows the bare file name that offline_URL and the download destination also
        // use.
        file_name.setText(VALUE_OF_FILE);

        //preper offline mp3//
        Offline_prepareMediaPlayer();

        // Ads are set up last, after every view and both listeners exist.
        ads();
    }

    //prepaer offline method //
    private void offline_mp3_method() {
        // Hides any download spinner left over when the local file is played straight from
        // startDownload.
        progressBar.setVisibility(View.INVISIBLE);
                /*

                    Button responsible for playing the audio from local storage on/off
                    According to the user's wishes
                */

        if (mediaPlayer_offline.isPlaying()) {
            // Pausing removes the pending offline updater; the next updateSeekBar_offline call
            // then finds the player stopped and posts nothing.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
                /*
                    The player controls for the offline audio
                    Appear on the screen

                */

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        // The offline controls are shown and the online ones are made invisible, so only one set
        // of player controls is on screen at a time.
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

                /*

                    Hide all button other

                */

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //preper offline player stating//
    private void Offline_prepareMediaPlayer() {
                /*
                    MediaPlayer class can be used to control
                    playback of audio/video files and streams.
                */

        if (mediaPlayer_offline != null) {
            // An existing player has its updates stopped and is released before being replaced, so
            // the old native player is not left running.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            /*
                Sets the audio stream type for this
                Mediaplayer. See AudioManager for a list
                of stream types.
            */

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            /*
                Sets the data source (file-path or http/rtsp URL)
                to use.
            */
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Once the file is prepared, the total time label is filled in and the seek bar loop
            // is started if playback is already running.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is available only after preparation, which is why it is set
                    // here and not in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Receives a 0–100 buffered percentage, which fits the seek bar's maximum of
                    // 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end of the track the views return to their start state and
                    // listen_current_downloaded_mp3 is shown so the track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The player is reset and then rebuilt by the next call, so a new prepared
                    // player is ready for the next play.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous; start must not be called before onPrepared, and the
            // listener above marks that point.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the local file cannot be opened, setDataSource throws an IOException and the
            // listen button is hidden, so playback cannot be started without a file.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //preper online player stating//
    private void Online_prepareMediaPlayer() {
        // Same release-then-replace order as the offline method, so repeated listen_online taps do
        // not leave old players playing.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // The new player is created before the try, so mediaPlayer_online is non-null after this
        // method even if setting the source fails.
        mediaPlayer_online = new MediaPlayer();
        try {
            /*
                Sets the audio stream type for this
                Mediaplayer. See AudioManager for a list
                of stream types.
            */

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            /*
                Sets the data source (file-path or http/rtsp URL)
                to use.
            */

            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // The flag is cleared before starting, so a later preparation, such as the
                        // rebuild after completion, does not start playback by itself.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Sets the total time once the duration is known, then starts the seek bar
                    // loop when playback is running.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Shows how much of the stream has buffered as the seek bar's secondary
                    // progress.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the labels go back to the zero string and the player is
                    // rebuilt, so the next play starts from the beginning without tapping
                    // listen_online again.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Streaming preparation runs asynchronously so the UI thread is not blocked while the
            // connection opens.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //online handle update listener //
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Percent played, computed in float: 30,000 ms of a 120,000 ms track gives 0.25 × 100
            // = 25.
            playerSeekBar.setProgress((int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100));
            // Together with updater this forms a loop that runs once a second; it ends when the
            // player is no longer playing, because no further post is made.
            handler.postDelayed(updater, 1000);
        }
    }

    //offline handle update listener //
    private void updateSeekBar_offline() {
        // Offline twin of updateSeekBar, using the offline player, bar and handler.
        if (mediaPlayer_offline.isPlaying()) {
            // Same float percentage as the online bar: 45,000 ms of 180,000 ms gives 25.
            PlayerSeekBar_offline.setProgress((int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //online main updater listener //
    private final Runnable updater = new Runnable() {
        // Each run moves the bar first, which posts the next run while playback continues, and
        // then updates the elapsed time label.
        public void run() {
            updateSeekBar();
            // The position is stored in a field and then formatted, for example 65,000 ms shows as
            // 1:05.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //offline main updater listener //
    private final Runnable updater_offline = new Runnable() {
        // Offline twin of updater, driven by handler_offline.
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //format time //
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String SecondsString;
        // Breaks milliseconds into hours, minutes and seconds: 3,725,000 ms gives 1 hour, then
        // 125,000 ms left gives 2 minutes, then 5,000 ms left gives 5 seconds.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        // Hours are shown only when nonzero, so short tracks display as minutes:seconds.
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds get a leading zero; minutes are not padded, so the 3,725,000 ms example
        // becomes 1:2:05.
        if (seconds < 10) {
            SecondsString = "0" + seconds;
        } else {
            SecondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + SecondsString;
        return timerString;
    }

    public void startDownload(String url) {
        // The request is built before the existence check, but it is only enqueued when the local
        // file is missing.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // offline_URL is the same path the download writes to below, so an existing file is played
        // instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            // The spinner stays visible until onComplete or offline_mp3_method hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder with the same name offline_URL points at, so
            // Offline_prepareMediaPlayer can open the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download has been enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * -1 until a download is enqueued, which is also the default extra value onComplete reads.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager sends ACTION_DOWNLOAD_COMPLETE for every download, so only the id
            // stored by startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // The finished file now exists, so the screen offers to play it and to open storage
            // instead of downloading again.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The local player is rebuilt because the one made in onCreate failed to open the file
            // that did not exist then.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back goes to sound_poly_5_part_4_english_activity; FLAG_ACTIVITY_CLEAR_TOP clears any
        // activities above it if it is already on the stack, and this screen then finishes.
        Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_77.this, sound_poly_5_part_4_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Only the online player is paused here; onPause, which runs as the screen leaves, pauses
        // the offline one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //check if permission is granted
    private boolean checkPermission() {
        // Checks WRITE_EXTERNAL_STORAGE, the permission the download button asks for.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //request permission from user
    private void requestPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //handle permission request response
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as a denial, so the download runs only on an
            // explicit grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // start download if permission granted
                startDownload(ViewURL);

            } else {
                // show toast if permission denied
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //ads Banner//
    private void ads() {
        // The Audience Network SDK is initialized before the banner is built.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Builds a 50dp-high banner using the placement id stored in string resources.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner must be attached to its container before loadAd so it has a place to draw.
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // The buttons come back only when listen_online is INVISIBLE, which only the storage
            // button sets; states set elsewhere with GONE are left as they are.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if online playback has never been started, because
            // mediaPlayer_online is null until then.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button is offered only when the local file is on disk.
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
        // A banner exists only after ads() has run in onCreate, so the null check covers any
        // earlier call.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //pause media player when the main screen on pause()
        open_mp3_storage.setVisibility(View.VISIBLE);
        // The online player is null until listen_online is tapped, so it is checked first.
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that is still preparing from starting by itself
            // while the screen is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        // The offline icon is set to play before pausing, so the control matches the paused player
        // when the screen returns.
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    //destroy media player when the main screen on destroy()
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no queued run reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            // Released only if listen_online ever created it.
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always creates the offline player.
        mediaPlayer_offline.release();

        // Destroys the banner that ads() created, if it exists.
        if (adView != null) {
            adView.destroy();
        }
    }
}
