/*
 * Plays one MP3 track in one of two ways: by streaming it from a remote address, or from a copy in
 * the shared Documents folder that the system DownloadManager fetches. There are two MediaPlayer
 * instances, and each has its own play/pause image, 0–100 seek bar, time labels, Handler and
 * Runnable. Each prepare method releases the old player, builds a new one and prepares it
 * asynchronously; when playback completes, the player resets and rebuilds itself. While a player
 * is playing, its Runnable reposts itself every second to move the bar and the time label. The
 * click handlers, the download-complete receiver and the lifecycle callbacks all switch button
 * visibility to show which actions apply at the moment, and a download first needs the
 * external-storage write permission.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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

public class sound_files_poly_6_english_activity_track_20 extends AppCompatActivity {
      private ImageView imagePlayPause;
      private ImageView imagePlayPause_offline;
      private TextView textCurrentTime;
      private TextView textTotalDuration;

      private TextView textCurrentTime_offline;
      private TextView textTotalDuration_offline;

      private TextView file_name;
      private SeekBar playerSeekBar;
      private SeekBar PlayerSeekBar_offline;
      private ProgressBar progressBar;
      private MediaPlayer mediaPlayer_online;
      /**
       * Set true by listen_online so that onPrepared starts playback once the async prepare
       * finishes; onPrepared and onPause clear it. While it is true, the play/pause click skips
       * start(), because the player may not be prepared yet.
       */
      private boolean start_online_when_prepared;
      private MediaPlayer mediaPlayer_offline;


      /**
       * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
       */
      private final static int PERMISSION_REQUEST_CODE = 1;



     /**
      * Remote source used both for streaming and as the download address.
      */
     String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
     /**
      * Relative File used only for its name. The name is shown in file_name, given to
      * DownloadManager as the destination file name and appended to offline_URL.
      */
     File file = new File("poly 6  English track 20.mp3");
     /**
      * Built when the activity is constructed from the external storage root plus /Documents/ plus
      * the name. This is the folder the download targets through DIRECTORY_DOCUMENTS, so the
      * offline player and the existence check in startDownload and onRestart read the downloaded
      * file.
      */
     File offline_URL= new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
     String description = "";
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;

    /**
     * Last seek bar touched and the position computed from it; the touch listener for the online
     * bar overwrites these on every touch event.
     */
    public SeekBar seekBar;
    public int playPosition;
    public long currentDuration;

    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;


    //Handler
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    //banner
    private AdView adView;
    FrameLayout ad_view_container;


    /**
     * Binds the views, hides every player control, wires the listeners, fixes both seek bars to a
     * 0–100 scale, shows the track name, prepares the offline player straight away and loads the
     * banner.
     */
    @SuppressLint("SetTextI18n")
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
        textCurrentTime_offline= (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= (SeekBar) findViewById(R.id.PlayerSeekBar_offline);


        progressBar = (ProgressBar) findViewById(R.id.progressbar);


        // Requests a fullscreen window. getActionBar returns the framework action bar, which can
        // be null under an AppCompat theme, so it is checked before hiding.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // initial progress bar
        progressBar.setVisibility(View.GONE);
        //set the play button and seek bar Vs
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Hidden at start. It is shown after a download finishes, after offline playback
        // completes, or on restart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                // Pause path: the updater is removed before pausing so the bar and label stop at
                // the paused position.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true, preparation has not finished and onPrepared
                    // will start playback. Calling start() on an unprepared MediaPlayer is an
                    // illegal state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the next tick only if the player reports it is
                    // playing.
                    updateSeekBar();
                }

            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                // Unlike the online player there is no prepared flag here; start() is called
                // directly.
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

        // Runs on every touch event on the bar (down, move, up). Returning false lets the SeekBar
        // still move its own thumb, so the progress read here is the value before this event is
        // handled.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;

                // The percentage is turned into milliseconds with integer division. For example, a
                // duration of 185000 gives 1850 per percent, and progress 40 seeks to 74000.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;

                // Same percent-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // With permission granted, startDownload either plays an existing file or enqueues a new
        // download. All action buttons are hidden while that happens.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // When permission is missing it is requested, and onRequestPermissionsResult
                    // starts the download if the user grants it.
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releases any earlier online player and creates a new one that is still
                // preparing. isPlaying is therefore false right after, and the else branch below
                // runs.
                Online_prepareMediaPlayer();
                // Set after prepareAsync, yet still in time: MediaPlayer delivers onPrepared
                // through the main thread's looper, so it cannot run before this click handler
                // returns.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // No tick is scheduled here while the player is not yet playing; onPrepared
                    // calls updateSeekBar again after it starts.
                    updateSeekBar();
                }

                //set the play button and seek bar Vs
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
        //Listen to the current downloaded mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });
        //open MP3 storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden before leaving. onPause shows open_mp3_storage again when
                // the screen is left.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the storage list screen. The buttons hidden above use INVISIBLE, which no
                // other path uses for listen_online, and onRestart relies on that to recognise the
                // return from this screen.
                Intent Folder = new Intent(sound_files_poly_6_english_activity_track_20.this, Sd__card_mp3__Activity.class);
                startActivity(Folder);
            }
        });
        // The 0–100 scale matches the percentages used by updateSeekBar, the touch conversion and
        // the buffering percent drawn as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // A relative File converts to its path as given, so the label shows the bare file name.
        String fileSong = String.valueOf(file);
        file_name.setText(fileSong);

        //set the Offline seek bar
        Offline_prepareMediaPlayer();
        ads();
    }

    //Offline mp3 method
    private void offline_mp3_method() {
        // Toggles offline playback, then shows the offline controls. The online controls become
        // INVISIBLE, keeping their layout space, and the action buttons become GONE. It is called
        // by the downloaded-track button and by startDownload when the file already exists.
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

    //Prepare Offline MediaPlayer
    private void Offline_prepareMediaPlayer() {
        // The pending offline tick is removed before release, so it does not run against the
        // player being replaced.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads from the fixed Documents path, whether or not the file is there yet.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only shows the total length. updateSeekBar_offline posts nothing unless the
                    // player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent maps directly onto the bar's 0–100 secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            //setOnCompletionListener offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the track ends, the UI returns to zero and the downloaded-track button
                    // reappears so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The player is reset and then replaced: Offline_prepareMediaPlayer releases
                    // it and prepares a fresh one, ready for the next play.
                    mp.reset();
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
            // The downloaded-track button is hidden when the file cannot be opened as a data
            // source.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    //Prepare Online MediaPlayer
    private void Online_prepareMediaPlayer() {
        // As offline: the tick is removed before the old player is released.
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
                    // Playback starts only when listen_online asked for it. The flag is cleared
                    // here, so the rebuild after completion prepares the track without playing it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration is known only once preparation finishes, so it is filled
                    // in here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //Buffering Update
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffered percent shown as secondary progress on the same 0–100 scale.
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            //setOnCompletionListener
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the online UI to zero and re-prepares the same address without
                    // starting, because start_online_when_prepared is false by now.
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

    /**
     * Progress is position / duration × 100, computed in float and then truncated; for example
     * 74000 / 185000 gives 40. The updater calls this method again after one second, so the loop
     * keeps itself going only while playing and stops on its own after a pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }

    }

    /**
     * Same progress formula and one-second loop, applied to the offline player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * Calls updateSeekBar first, which schedules the next tick, and then refreshes the
     * elapsed-time label.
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
     * Offline counterpart of updater, driven by handler_offline.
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
     * Formats milliseconds as H:M:SS or M:SS. Hours appear only when above zero, and minutes are
     * not zero-padded. For example, 3725000 gives 1 h, 2 min, 5 s and returns "1:2:05", while
     * 74000 gives "1:14".
     */
    private String milliSecondToTimer(long milliSecond) {


        String timerString = "";
        String secondString;
        //Convert To Hours minutes seconds
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder after whole hours, divided by 60000, gives the minutes within the hour.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        // The remainder after whole minutes, divided by 1000, gives whole seconds; leftover
        // milliseconds are dropped.
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0)
            timerString = hours + ":";


        //prepending 0

        if (second < 10)
            secondString = "0" + second;
        else secondString = second + "";

        timerString = timerString + minutes + ":" + secondString;

        return timerString;
    }

    /**
     * The request is built before the existence check. If the file is already at offline_URL, it
     * is played instead of downloaded again.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents folder with the same name, which is the exact path
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can tell this download's completion from any other
            // download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueuing and only on API 19 and up.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Set to -1 until the first enqueue.
     */
    private long downloadId = -1;

    /**
     * Ignores completions with a different id. For this download, it shows the playback buttons
     * and rebuilds the offline player so it reads the newly written file rather than the setup
     * made in onCreate.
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
            //set the offline set bar Visibility after the download is finished
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent back = new Intent(sound_files_poly_6_english_activity_track_20.this, sound_poly_6_part_1_english_activity.class);
        // Only the online player is paused here; onPause, which runs as this screen is left,
        // pauses both players.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }

    private boolean checkPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE, which is also the only permission requested.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE
        );
    }

    /**
     * Only request code 1 is handled. An empty grantResults array, as when the dialog is
     * cancelled, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_6_english_activity_track_20.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Initializes the Audience Network SDK, creates a 50dp banner with the placement id from
     * resources, adds it to the container and loads it. Both lookups return the same container.
     */
    private void ads() {
        //initialize Facebook audience network sdk
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online is shown only while no online player has been created; once streaming
            // has started, it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-track button returns only if the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner when the screen comes back from the stopped state.
        if (adView != null) {
            adView.loadAd();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads a new banner each time the screen resumes.
        if (adView != null) {
            adView.loadAd();

        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onPause() {
        // Shows the storage button again and pauses both players, setting their icons to play. The
        // updaters are not removed here; each stops on its next tick because isPlaying is then
        // false.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that a prepare still in progress does not start streaming while the
            // screen is away.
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
        // Both tick loops are cancelled before the players are released, so no queued Runnable
        // queries a released player.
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
}
