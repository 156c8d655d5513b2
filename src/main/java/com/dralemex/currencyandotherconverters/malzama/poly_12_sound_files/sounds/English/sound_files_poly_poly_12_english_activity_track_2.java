/*
 * Plays one English audio track either by streaming it from a remote address or from a copy
 * downloaded into the public Documents folder. Two MediaPlayers, one online and one offline, are
 * each prepared asynchronously, and each has its own Handler and Runnable pair that reposts itself
 * every second while playing to move a 0–100 seek bar and a current-time label. Downloads go
 * through the system DownloadManager, and a receiver matched on the enqueued id reveals the
 * local-play button and re-prepares the offline player once the file arrives. The offline player
 * is prepared in onCreate, but the online player is created only when listen_online is pressed, so
 * it stays null until then. Button visibility acts as the screen's state, and lifecycle callbacks
 * pause playback, restore buttons, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_poly_12_english_activity_track_2 extends AppCompatActivity {


    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so only this
     * screen's storage request triggers a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    TextView file_name;
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;

    /**
     * Single remote source, used both as the streaming data source and as the download address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=160tc74faie2TP0N_KRCrYai0fmfCOjXk";
    private ProgressBar progressBar;
    private TextView textTotalDuration, textCurrentTime, textCurrentTime_offline, textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online so that onPrepared starts playback; it is cleared once playback starts
     * or in onPause. While it is set, the play icon does not call start() itself, because calling
     * start on a MediaPlayer that is still preparing is an illegal state.
     */
    private boolean start_online_when_prepared;
    /**
     * Relative File used only as a name: String.valueOf gives back the name as given, and that
     * name serves as the label, the download file name and the last part of offline_URL.
     */
    File file = new File("poly 12  English track 2.mp3");
    /**
     * Absolute path to the same place that setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS,
     * name) writes to, so the exists() checks and the offline data source find the downloaded
     * file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Millisecond positions worked out from seek-bar touches (the play positions) or read by the
     * one-second updaters (the current durations).
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;

    //FB ads
    FrameLayout ad_view_container;
    /**
     * Created in ads(), reloaded in onRestart and onResume, and destroyed in onDestroy.
     */
    private AdView adView;

    String description = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One layout holds both the online and the offline control sets; which set shows is
        // decided only by visibility.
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


//to hide the status bar
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }




        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // Starting state: every player control is hidden. The local-play button stays hidden until
        // a download completes or onRestart finds the file on disk.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);


        listen_current_downloaded_mp3.setVisibility(View.GONE);



        //imagePlayPause online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check for already playing
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the queued updater ends the one-second refresh loop, so the bar and
                    // time label freeze while paused.
                    handler.removeCallbacks(updater); //to pause updateSeekBar thread
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play); //changing button image to play button
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, the start is left to onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);//changing button image to pause button
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts only if the player is playing, so when the start was
                    // deferred the loop is begun from onPrepared instead.
                    updateSeekBar();
                }
            }
        });

        //imagePlayPause offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check for already playing
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline); //to pause updateSeekBar thread
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play); //changing button image to play button
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);//changing button image to pause button
                    updateSeekBar_offline();
                }

            }
        });


        //Tracking seekbar position of media online and offline
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;

                // The seek bar is a 0–100 percentage, so the position is one hundredth of the
                // duration times progress. For example, a 185000 ms track at progress 40 gives
                // 1850 * 40 = 74000 ms. Returning false lets the SeekBar handle the touch itself,
                // so the thumb still moves.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition); //track position changes as soon as we touches the seekbar
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;

                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int); //track position changes as soon as we touches the seekbar
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // If the permission is missing, it is requested; onRequestPermissionsResult then
                // calls startDownload when it is granted, so the button does not need a second
                // tap.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts a refresh only if the offline player is already playing; otherwise
                    // nothing is scheduled.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new player is built on every press, with any earlier one released. Setting the
                // flag after this call still works, because onPrepared is delivered later on the
                // main thread, not inside prepareAsync.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                //check for already playing
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater); //to pause updateSeekBar thread
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play); //changing button image to play button
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);//changing button image to pause button
                    updateSeekBar();
                }


                imagePlayPause.setVisibility(View.VISIBLE);

                textCurrentTime.setVisibility(View.VISIBLE);

                textTotalDuration.setVisibility(View.VISIBLE);

                playerSeekBar.setVisibility(View.VISIBLE);


                // Entry buttons are hidden with GONE; listen_online comes back only through
                // onRestart, and only while no online player exists.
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
                // INVISIBLE rather than GONE serves as a marker: onRestart checks for
                // listen_online being INVISIBLE to know the user is returning from the storage
                // screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent d = new Intent(sound_files_poly_poly_12_english_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(d);
            }
        });

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Shows the file name the track is saved under as the screen title.
        String file_name_online_offline_screen_String = String.valueOf(file);
        file_name.setText(file_name_online_offline_screen_String);


        //MediaPlayer receives the downloaded file as source
        Offline_prepareMediaPlayer();


        ads();

    }

    /**
     * Toggles offline playback and switches the screen to the offline controls. Online controls
     * are hidden with INVISIBLE and entry buttons with GONE. It is called from the local-play
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        //check for already offline playing
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline); //to pause updateSeekBar thread
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play); //changing button image to play button
            // The player is paused at this point, so this call schedules nothing; it only leaves
            // the bar where it is.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);//changing button image to pause button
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

    /*
     * Offline media player
     */

    private void Offline_prepareMediaPlayer() {
        // The pending updater is removed before release because any call on a released MediaPlayer
        // throws IllegalStateException.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer(); //MediaPlayer Class initializes the audio
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC); //Audio streaming type
            // The data source is the absolute Documents path of the downloaded file.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only valid once preparation has finished, so the total-time
                    // label is filled here.
                    textTotalDuration_offline.setText((milliSecondToTimer(mediaPlayer_offline.getDuration())));  //displays time duration of the audio file
                    updateSeekBar_offline();
                }
            });
            //To Display the buffer status of offline audio stream if it is playing in buffer
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent shares the seek bar's 0–100 scale, so it can be shown
                    // directly as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //if the song is over for offline media
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // After resetting the UI, the player is rebuilt and prepared again, so the
                    // same track can be replayed from the start with the local-play button.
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
            // A file that cannot be opened hides the local-play button instead of leaving a button
            // with no audio behind it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /*
     * Online media player
     */

    private void Online_prepareMediaPlayer() {
        // The updater is cancelled before release so no queued refresh reaches a released player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer(); //MediaPlayer Class initializes the audio
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC); //Audio streaming type
            // Streams directly from the remote address; prepareAsync keeps the network work off
            // the main thread.
            mediaPlayer_online.setDataSource(ViewURL);  //Media file which we pass is a String
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText((milliSecondToTimer(mediaPlayer_online.getDuration())));  //displays time duration of the audio file

                    // Starts the one-second loop now that the player may be playing; it does
                    // nothing if the start was not requested.
                    updateSeekBar(); //update seekbar
                }
            });
            //To Display the buffer status of online audio stream
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //if the song is over
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The rebuilt player is prepared but does not start on its own, because the
                    // flag is already false; a tap on the play icon starts it.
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

    //update the seekbar progress when as the audio progress only for online  audio file
    private final Handler handler = new Handler();
    //update the progress online
    private final Runnable updater = new Runnable() {
        // Each run calls updateSeekBar, which reposts this Runnable, forming a loop that ends when
        // the player stops playing or the callbacks are removed.
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText((milliSecondToTimer(currentDuration)));
        }
    };

    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            // this make the thread pass for every 1 second
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    //update the seekbar progress when as the audio progress only for offline  audio file
    private final Handler handler_offline = new Handler();
    //update the seekbar progress when as the audio progress is continuous  offline
    private final Runnable updater_offline = new Runnable() {
        // Offline twin of updater: it reposts itself through updateSeekBar_offline and refreshes
        // the offline time label.
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText((milliSecondToTimer(CurrentDuration_offline)));
        }
    };

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            // this make the thread pass for every 1 second

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //display the audio file time progress
    //converts milliseconds into hours, minutes and seconds
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;
        // Worked example: 3725000 ms gives hours 1; the remainder 125000 gives minutes 2; 5000
        // gives seconds 5, so the result is "1:2:05". Only seconds are zero-padded, and hours
        // appear only when above zero, so 65000 ms gives "1:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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
     * The request is built first but enqueued only when the file is not already on disk; an
     * existing file is played instead of being downloaded again.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            String description = getString(R.string.description);
            request.setDescription(description);
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //if build version is at least kitkat
                // The receiver is registered after enqueueing. It reacts only to the
                // ACTION_DOWNLOAD_COMPLETE broadcast with this request's id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));  //registers the receiver for any download event status update
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued. The receiver is registered only after enqueue, so by
     * then this holds a real id to compare against.
     */
    private long downloadId = -1;

    /**
     * Handles the completion broadcast: it shows the finished message, swaps the download button
     * for the local-play and storage buttons, and re-prepares the offline player.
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

            // The offline player was first prepared before the file existed, so it is rebuilt here
            // to point at the finished download.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Only online audio is paused here.
        Intent abm = new Intent(sound_files_poly_poly_12_english_activity_track_2.this, English_sound_files_poly_12_activity.class);
        //To stop the background audio for online
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        // CLEAR_TOP brings back an existing list screen in the task, finishing the screens above
        // it, instead of stacking a new one.
        abm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(abm);
        finish();
    }


    /**
     * Checks whether the storage write permission is granted
     */
    private boolean checkPermission() {
        // The result is either granted or denied; only a granted result allows the download to go
        // ahead.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty result array, as when the request is cancelled, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //FB Ads functions
    private void ads() {
        // The ads SDK is initialized before the banner is built with the placement id from
        // resources; the banner is then added to the container and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is requested again each time the screen comes back.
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

    @Override
    protected void onPause() {

        super.onPause();
        //To stop the background audio for online
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting while the
            // screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        //To stop the background audio for offline
        if (mediaPlayer_offline != null) {
            // The play icon is reset even if nothing was playing, so the icon matches the paused
            // player when the screen returns.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both refresh loops are cancelled before the players are released, so no queued updater
        // reaches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists by the time this release runs.
        mediaPlayer_offline.release();
        //To release the ad view
        if (adView != null) {
            adView.destroy();
        }
    }
}
