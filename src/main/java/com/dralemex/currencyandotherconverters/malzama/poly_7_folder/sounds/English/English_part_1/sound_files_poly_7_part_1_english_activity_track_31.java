/*
 * Runs a screen for one audio track that can be streamed from a remote link, or downloaded once to
 * the shared Documents folder and played from there. Two separate MediaPlayer instances drive two
 * sets of controls. Each player has its own Handler and Runnable that refresh its seek bar and
 * time label once a second while it plays, and its prepare method rebuilds it after completion.
 * The download button checks write-storage permission, queues the file with DownloadManager, and
 * waits for that download's completion broadcast before rebuilding the offline player on the new
 * file. Button visibility is the screen's shared state: click handlers, completion callbacks and
 * onRestart show and hide buttons to move between choosing a source, playing, and returning from
 * the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

import androidx.annotation.NonNull;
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
 * Holds both players, their controls, the download id and the ad view as instance state. The
 * MediaPlayer listeners, the Handler runnables and the download receiver all run on the main
 * thread that created them.
 */
public class sound_files_poly_7_part_1_english_activity_track_31 extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage prompt started
     * by requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from the moment listen_online asks for playback until the online player's onPrepared
     * starts it. While it is set, the play button must not call start itself. onPause clears it so
     * that a late preparation does not begin playback.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline,file_name;

    Button download_mp3_btn,open_mp3_storage,listen_online,listen_current_downloaded_mp3;

    /**
     * Seek targets and positions in milliseconds, written by the seek bar touch listeners and by
     * the updater runnables for the online and offline players.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name= findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn= findViewById(R.id.download_mp3_btn);
        listen_online= findViewById(R.id.listen_online);
        open_mp3_storage= findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Requests fullscreen by hiding the status bar, and hides the framework action bar as well
        // when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {actionBar.hide();}

        progressBar = findViewById(R.id.progressbar);

        // Starts with both players' controls, the progress bar and the listen-downloaded button
        // hidden, so the first choice is between downloading, streaming and opening the storage
        // screen.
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


        // Play/pause for the stream. Pausing stops the once-a-second refresh and brings back the
        // download and storage buttons; playing hides them again.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the flag is set the player may still be preparing, so start is left to
                    // onPrepared, because start is only valid on a prepared MediaPlayer.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop, which posts nothing if the player is not actually
                    // playing yet.
                    updateSeekBar();
                }
            }
        });
        // Same toggle for the downloaded file, without changing the source buttons.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);

                }
                else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();

                }

            }
        });
        // Maps the 0–100 seek bar to milliseconds with integer math: for a 185,000 ms track at
        // progress 40, (185000/100)*40 gives 74,000 ms. Returning false lets the SeekBar still
        // handle the touch itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar=(SeekBar)view;
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same mapping for the offline player. The division truncates first, so a 1,999 ms track
        // gives 19 ms per step and at most 1,900 ms.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Downloading needs write access to external storage. Without it the system prompt
                // is shown, and onRequestPermissionsResult continues the download if access is
                // granted.
                if (checkPermission())
                {
                    // startDownload either plays an existing copy at once or queues the download.
                    // The source buttons are hidden on both paths, and the download receiver later
                    // shows the storage and listen buttons.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Acts only if the offline player is already playing, since the refresh loop
                    // posts nothing otherwise.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_31.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilds the online player and starts async preparation, then sets the flag.
                // onPrepared is delivered later through the main looper, so the flag is already
                // set when it runs, and playback begins there.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player just built by Online_prepareMediaPlayer is not playing, so the else
                // branch runs. It shows the pause icon ahead of the start, and updateSeekBar posts
                // nothing until onPrepared calls it again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Shows the online controls and hides every source button.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent_open_storage =new Intent(  sound_files_poly_7_part_1_english_activity_track_31.this, Sd__card_mp3__Activity.class);
                startActivity(intent_open_storage);
            }
        });

        // Both seek bars run from 0 to 100, so progress is a percentage of the track, as the touch
        // listeners and the updateSeekBar methods assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on the relative File gives its path, which is just the track's file name.
        String filename= String.valueOf(file);
        file_name.setText(filename);
        // Both players begin preparing without playing. The stream does not start because the flag
        // is still false, and the file does not start because nothing calls start until a button
        // is pressed. If the file is absent, the offline setup reaches its IOException branch.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles the downloaded-file player and switches the screen to its controls, hiding the
     * online controls and all source buttons. It is reached from the listen-downloaded button and
     * from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Also called while paused, where it posts nothing because the player is no longer
            // playing.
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
     * Releases any previous offline player and its pending refresh, then builds a new one on the
     * downloaded file path. The callback is removed first so that the updater does not read a
     * released player.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path string is the data source; setDataSource throws IOException when the file
            // cannot be opened, for instance before it is downloaded.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Duration is only known once the player is prepared, so the total time label
                    // is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percent goes straight into the secondary progress, which fits
                    // because the bar's range is also 0–100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the controls and offers the listen button again. The reset followed
                    // by a full rebuild leaves a fresh player at position zero for the next play.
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
            // Preparation is asynchronous, and onPrepared runs later on the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A file that cannot be opened hides the listen-downloaded button; the other two
            // exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Same lifecycle as the offline setup, but it streams from ViewURL. The online completion
     * listener also calls it, so each finished play leaves a fresh player.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total time label and the refresh loop start once the duration is known;
                    // updateSeekBar posts only if start was just called.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the progress and labels. The rebuilt player does not start on its
                    // own, because onPrepared cleared start_online_when_prepared before starting
                    // this one.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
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
     * Bound to the main thread's looper, since the activity is constructed there; it schedules the
     * online refresh ticks.
     */
    private final Handler handler = new Handler();

    /**
     * One refresh tick. updateSeekBar moves the bar and reposts this runnable a second later only
     * while playing, then the elapsed label is set. The loop therefore ends by itself on pause or
     * completion.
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
     * A separate handler and runnable for the offline player, so each refresh loop can be
     * cancelled without touching the other.
     */
    private final Handler handler_offline = new Handler();
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));


        }
    };


    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from truncating to zero in int division: 74,000 of
            // 185,000 ms gives 0.4, and times 100 that is 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as m:ss, with an h: prefix from one hour up; minutes are not padded, so
     * 3,725,000 ms gives hours 1, minutes 2, seconds 5 and "1:2:05", while 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString = "";
        }
        // pad seconds below ten with a leading zero
        if (seconds < 10) {
            timerString = timerString + minutes + ":" + "0" + seconds;
        } else {
            timerString = timerString + minutes + ":" + seconds;
        }
        return timerString;
    }

    // direct download link of the track
    String  ViewURL = "https://drive.google.com/uc?export=download&id=193yO2VybO1EjUfRZ5j0X6tP_pCoqBfaq";
    /**
     * A relative File holding only the track's file name. Its string form names the download
     * destination, the on-screen label and the offline path.
     */
    File file = new File("poly 7 English track 31.mp3");

    /**
     * Absolute path of the downloaded copy, built from the same Documents folder and name that
     * startDownload gives DownloadManager, so the exists() checks and the offline player look at
     * the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    //  downloading method starts here:

    public void startDownload( String    url) {
        // Queues url with the system DownloadManager unless the file is already present, in which
        // case it plays the existing copy instead. The request is created before that check either
        // way.
        DownloadManager  manager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request  =  new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_31.this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_31.this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the transfer over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the id so the receiver can tell this download's completion apart from others.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only when the SDK level is KitKat or
                // higher.
                registerReceiver( onComplete , new  IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until a download is queued, after which it holds the id returned by enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is sent for every finished download, so other downloads are
            // ignored, as is an intent without the extra, which reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText( ctxt,R.string.finished ,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Acts only if the old offline player was playing.
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, so setDataSource succeeds and
            // the listen button can play it.
            Offline_prepareMediaPlayer();

        }
    };


    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent main_sounds = new Intent(sound_files_poly_7_part_1_english_activity_track_31.this, sound_files_poly_7_part_1_english_activity.class);

        // Only the online player is paused here; the offline one is paused by onPause as the
        // activity leaves.
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();
        }
        main_sounds.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main_sounds);
        finish();
    }

    // storage permission code start from here

    private boolean checkPermission() {
        // True only when write-external-storage is currently granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array counts as a denial.
            boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (storageAccepted) {
                // Continues the download after a grant. Only startDownload's own progress bar and
                // toast appear, because the click handler's button changes are not repeated on
                // this path.
                startDownload(ViewURL);

            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }


    }

    // storage permission code end here

    // facebook banner ad start from here

    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initialises the Audience Network SDK, adds a 50-dp-high banner to the ad container and
     * starts loading it. adView stays null until this runs, which the lifecycle methods check.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        adView=new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // listen_online returns only while the online play button is still in its initial GONE
            // state, that is, before either player's controls were shown. The listen-downloaded
            // button returns only when the file exists.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }


        // Reloads the banner after returning; onResume, which follows onRestart, loads it once
        // more.
        if (adView !=null)
        {
            adView.loadAd();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        if (adView !=null)
        {
            adView.loadAd();
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();



        // The storage button is shown whenever the activity pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null)
        {
            // Clearing the flag keeps a preparation that finishes while paused from starting the
            // stream. The play icon is set whether or not the player was playing.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline !=null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh ticks are removed before the players are released, so no updater reads a
        // released player. Both players were created in onCreate before this runs.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView !=null)
        {
            // Frees the banner's resources along with the activity.
            adView.destroy();
        }
    }


}
