/*
 * Screen that plays one audio track, either streamed from a remote address or played from a copy
 * that a download puts in the device's public Documents folder. Two MediaPlayer instances run side
 * by side, each with its own seek bar, time labels, play/pause image, Handler and Runnable. Both
 * players are prepared asynchronously in onCreate, and a 1-second refresh loop keeps each seek bar
 * in step while that player plays. A DownloadManager request saves the track under the same name
 * that offline_URL points to, and a broadcast receiver for that request re-prepares the offline
 * player once the file exists. Most of the button logic switches views between VISIBLE, INVISIBLE
 * and GONE to show which mode the screen is in.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_48 extends AppCompatActivity {
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen_online tap until onPrepared starts playback, or until onPause clears it;
     * while true, the play/pause image must not call start on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;

    /**
     * Offline seek target in milliseconds, written by the offline seek bar's touch listener.
     */
    public int PlayPosition_offline_int;
    /**
     * Last offline position read by updater_offline, in milliseconds.
     */
    public long CurrentDuration_offline;
    /**
     * Online seek target in milliseconds, written by the online seek bar's touch listener.
     */
    public int playPosition;
    /**
     * Last online position read by updater, in milliseconds.
     */
    public long currentDuration;

    /**
     * Binds the views, hides every player control so only the action buttons show, wires the
     * listeners, sets both seek bars to a 0 to 100 scale, shows the track name and starts
     * preparing both players before loading the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name= findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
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
        PlayerSeekBar_offline= findViewById(R.id.PlayerSeekBar_offline);


        //-------------------------------------------------------------------------------------------------
        //to show the full screen------------------------------------------------------------------------
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar too, if there is one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //-------------------------------------------------------------------------------------------------
        //progress bar makke so that it will not disturb the main page
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays hidden until a download is requested.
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
        //-------------------------------------------------------------------------------------------------
        //click Listeners on every item, buttons
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing removes the pending refresh first, so the seek bar stops moving and the
                // download and storage buttons come back while nothing plays.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the stream is still preparing and onPrepared will
                    // start it, so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);


                    // Starts the 1-second refresh loop; it does nothing unless the player is
                    // already playing.
                    updateSeekBar();


                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pause and resume toggle as the online image, but for the downloaded file,
                // which is prepared from local storage and can be started directly.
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
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a percentage, so the target is one hundredth of the duration times
                // the progress; with a 185000 ms track and progress 40 this gives 1850 * 40 =
                // 74000 ms. The integer division drops the remainder, so 185099 ms also gives 1850
                // per step.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // The listener runs before the SeekBar handles the event, so the progress read is
                // the value from before this touch; returning false lets the SeekBar then move its
                // thumb as usual.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Downloading needs the external storage write permission; without it the request
                // is made and onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                  listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Calls updateSeekBar_offline, which posts a refresh only when the offline
                    // player is already playing.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_48.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }


            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces the online player with a fresh one that starts preparing, then sets the
                // flag so onPrepared starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just replaced, so isPlaying is false and the else branch sets the
                // pause icon; updateSeekBar only starts the loop later, when onPrepared calls it
                // after start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                } else {

                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();

                }
                // Shows the online controls and hides every action button, so this mode can only
                // be left by leaving the screen.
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
            public void onClick(View view) {
                // These buttons become INVISIBLE rather than GONE, and onRestart reads the
                // INVISIBLE state of listen_online to know the storage screen was opened from
                // here.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent in = new Intent(sound_files_poly_7_part_1_english_activity_track_48.this, Sd__card_mp3__Activity.class);
                startActivity(in);
            }
        });


// With a maximum of 100, progress values and the buffering percentages given to
// setSecondaryProgress are both percentages of the track.
playerSeekBar.setMax(100);
PlayerSeekBar_offline.setMax(100);
        // file is a relative File, so its string form is just the track's file name.
        String text = String.valueOf(file);
        file_name.setText(text);
// Both players start preparing at once, so the total durations are ready when the controls are
// first shown; the offline one only succeeds if the file was already downloaded.
Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
ads();

    }

    /**
     * Toggles the offline player, shows its controls, hides the online controls and hides every
     * action button.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // If the player is paused, the pending refresh is removed before pausing;
        // updateSeekBar_offline then posts nothing because the player no longer plays.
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
        // The online controls become INVISIBLE rather than GONE, which onRestart reads as the
        // online player never having been opened.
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
     * Each Handler is created on the activity's main thread, so its Runnable runs there and may
     * update views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Each run calls updateSeekBar, which posts this Runnable again after 1000 ms while the player
     * plays, giving a one-second loop that ends on the first run after playback stops.
     */
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            // The seek bar is updated before the time label; both read the player position at
            // almost the same moment.
            updateSeekBar();
            //get Current Duration ---------------------------
            currentDuration = mediaPlayer_online.getCurrentPosition();

            // Displaying current time
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            //get Current Duration ---------------------------
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            // Displaying current time
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };
    /**
     * Only this name is used, both as the download target's name and in the local playback path,
     * so the two always point at the same file.
     */
    File file = new File("poly 7 English track 48.mp3");
    /**
     * Built once when the activity is created; it resolves to the same place the download writes
     * to, Documents in external storage plus the track name, which is why exists checks on it
     * detect a finished download.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String ViewURL = "https://drive.google.com/uc?export=download&id=1fUZJSLik4AcSVHTfKrTgHWsHFdV7WRbl";
    /**
     * Releases any earlier offline player and prepares a new one from the local file, also run
     * after playback ends and after each download.
     */
    private void Offline_prepareMediaPlayer() {
        // The pending refresh is removed before release, so updater_offline never reads a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setDataSource is given the full path string of the downloaded file.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total duration is only known once preparation finishes;
                    // updateSeekBar_offline posts nothing here because the player has not been
                    // started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // After reset the player is idle, so the method builds a new prepared player
                    // and the track can be played again from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs off the UI thread; the listeners above run when it finishes or when
            // playback progresses.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException here leaves the player unprepared, so the button to play the
            // downloaded file is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {

        //prepares in the background, so the current UI does not hang

        if (mediaPlayer_online != null) {
            // Same release-before-replace order as the offline player, so the old refresh loop
            // cannot touch a released player.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The stream is read straight from the remote address in ViewURL.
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


                    // The duration is set after the optional start, and updateSeekBar then sees a
                    // playing player and begins the 1-second loop.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //---------------
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // As with the offline player, completion resets and rebuilds the player; the
                    // flag is false at this point, so the new one waits for the play image.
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
     * Sets progress from the current position and, only while playing, schedules the next refresh
     * one second later.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from truncating to 0; 74000 ms of 185000 ms gives
            // 0.4, shown as progress 40.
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
     * Formats milliseconds as m:ss, with an hours prefix only past one hour; 185000 gives "3:05"
     * and 3725000 gives "1:2:05", since minutes are never zero-padded.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // 3725000 / 3600000 = 1 hour; the remainder 125000 gives 2 minutes and 5 seconds.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds get a leading zero, so 5 seconds becomes "05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    //-----------------------------------------------------------------
    //for internet download
    public void startDownload(String ViewURL) {
        // The request is built before the existence check but only enqueued when the file is
        // missing.
        DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already there, no download is made and the track is played right away
        // from local storage.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_48.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_48.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves into the public Documents directory under the same name offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download is enqueued, so it only ever
                // checks against a real id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until the first download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast whose id is missing or belongs to another download is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            // The file now exists, so it can be played, and the offline player is rebuilt so it
            // prepares from that file.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
Offline_prepareMediaPlayer();


        }
    };

    @Override
    public void onBackPressed() {
        // Back always goes to the track list screen; FLAG_ACTIVITY_CLEAR_TOP reuses it if it is
        // already in the stack, and this screen is finished.
        Intent in = new Intent(sound_files_poly_7_part_1_english_activity_track_48.this, sound_files_poly_7_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
            mediaPlayer_online.pause();

        // Only the online player is paused here; the offline one is paused by onPause as the
        // activity leaves.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }
    //-----------------------------------------------------------------
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Checks only the external storage write permission, the one the download to the public folder
     * is gated on.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, counts as a denial.
            boolean writeaccepted = grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED;
            if (writeaccepted) {
                // On grant the download starts straight away, without the button and progress
                // changes made in the click handler.
                startDownload(ViewURL);


            } else {
                Toast.makeText(sound_files_poly_7_part_1_english_activity_track_48.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //________________________facebook ads_____________________
    FrameLayout ad_view_container;
    private AdView adView;
    String description = "";
    /**
     * Starts the ad library, creates a 50-pixel banner from the placement id in resources, adds it
     * to the container and requests an ad.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);



        ad_view_container = findViewById(R.id.ad_view_container);

        // Instantiate an AdView object.
        adView = new AdView(this,  getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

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
            // listen_online INVISIBLE means the storage screen was opened from here, so the action
            // buttons are restored.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if the online controls are GONE, meaning online playback
            // was never opened.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The play-downloaded button is only offered if the file exists.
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
        // A new ad is requested each time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Makes the storage button visible again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag means a stream that finishes preparing in the background will not
            // start on its own.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The play icon is set whether or not the player was playing, so the image always
            // offers play after a pause.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refreshes are removed before the players are released, so no Runnable runs on a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
mediaPlayer_offline.release();
        //---------------
        if (adView != null) {
            adView.destroy();
        }
    }

}
