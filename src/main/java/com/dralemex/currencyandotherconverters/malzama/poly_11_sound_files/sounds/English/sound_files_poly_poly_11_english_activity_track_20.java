/*
 * Plays one audio track, either streamed from a remote URL through mediaPlayer_online or read from
 * a copy that DownloadManager saves into the public Documents directory and mediaPlayer_offline
 * plays. Each player has its own Handler and Runnable pair that, while the player is playing,
 * moves a 0 to 100 seek bar and the elapsed-time label once a second. A touch on either bar turns
 * the bar's progress into a millisecond position. The download's completion broadcast rebuilds the
 * offline player on the saved file, and a player that finishes a track is rebuilt so the track can
 * be played again. The start_online_when_prepared flag lets streaming begin only once the
 * asynchronous prepare has finished. onPause pauses both players, and onDestroy stops both update
 * loops and releases the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

/**
 * Full-screen player screen with two parallel sets of controls, the online one and the _offline
 * one, plus a banner ad. Only one set is shown at a time.
 */
@SuppressLint("SetTextI18n")
public class sound_files_poly_poly_11_english_activity_track_20 extends AppCompatActivity  {

    /// AD
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult, so the two
     * must keep the same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Last positions, in milliseconds, that the Runnables read from each player for the
     * elapsed-time labels.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * Positions computed from a seek bar touch and handed to seekTo, in milliseconds.
     */
    public int playPosition,PlayPosition_offline_int;

    public SeekBar seekBar,seekBar_offline;

    /**
     * The online player is null until listen_online is first pressed. The offline player is
     * created in onCreate and, after that, is only ever replaced and never set back to null.
     */
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when the user asks to stream. onPrepared reads it and starts playback, because start
     * cannot be called until the asynchronous prepare has finished.
     */
    private boolean start_online_when_prepared;
    /**
     * A Handler created with no Looper argument uses the Looper of the thread it is built on, and
     * that thread is the main thread during activity construction. The Runnables therefore update
     * the views on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * The same URL is the streaming data source and the download source.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1ouTAB-k_8c1CizQ_50B_wq65E-Yb1hgF";
    /**
     * A relative File used only for its name. String.valueOf gives back that name, which serves as
     * the label, the download file name and the last part of offline_URL.
     */
    File file = new File("poly 11 English track 20.mp3");

    //START FOR SLIDER SEEKBAR
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //END FOR SLIDER SEEKBAR

    //START FOR OFFLINE SLIDER SEEKBAR
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //END FOR OFFLINE SLIDER SEEKBAR



    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    /**
     * Must name the same file that startDownload writes. DIRECTORY_DOCUMENTS is "Documents", and
     * the file name is the same, so exists() here tells whether the download has already been
     * saved.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    //START FOR DOWNLOADER
    private ProgressBar progressBar;
    String description = "";
    //END FOR DOWNLOADER


    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout, so it has to be set first.
        setContentView(R.layout.sound_files_main_screen_activity);


        //START find id for each button, imageview, text, seekbar etc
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
        //END find id for each button, imageview, text, seekbar etc



        //START hide status and action bar for full screen
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // An AppCompatActivity usually has no platform ActionBar, so the null check guards the
        // hide call.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //END hide status and action bar for full screen



        //find progressbar id
        progressBar = findViewById(R.id.progressbar);


        //START GONE OR INVISIBLE STATUS OF IMAGE VIEWS, TEXT VIEWS, PROGRESS BAR, BUTTONS ETC
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden. The user first picks a mode with listen_online,
        // download_mp3_btn or open_mp3_storage.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later, either once a download completes or after the offline track ends.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //END GONE OR INVISIBLE STATUS OF IMAGE VIEWS, TEXT VIEWS, PROGRESS BAR, BUTTONS ETC



        //START FOR ONLINE, IMAGE PLAY PAUSE FOR SEEKBAR MAIN ONLINE ACTION
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This icon becomes visible only after listen_online has built mediaPlayer_online,
                // so the player exists whenever the icon can be tapped.
                if (mediaPlayer_online.isPlaying()) {
                    // The pending updater is removed before pausing so the once-a-second loop
                    // stops right away.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set, prepare has not finished. onPrepared will call
                    // start itself, so no start call is made on an unprepared player here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // This does nothing if playback has not begun yet. In that case onPrepared
                    // calls updateSeekBar again once the stream starts.
                    updateSeekBar();
                }
            }
        });
        //END FOR ONLINE, IMAGE PLAY PAUSE FOR SEEKBAR MAIN ONLINE ACTION



        //START FOR OFFLINE, IMAGE PLAY PAUSE FOR SEEKBAR MAIN OFFLINE ACTION
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaPlayer_offline is never null after onCreate, because
                // Offline_prepareMediaPlayer assigns it before anything can fail.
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
        //END FOR OFFLINE, IMAGE PLAY PAUSE FOR SEEKBAR MAIN OFFLINE ACTION



        //START slide and touch seek bar to go/jump next or before and playing
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent touch_event) {
                seekBar = (SeekBar) view;
                // The bar's maximum is 100, so each step is one hundredth of the duration.
                // Example: a duration of 185,000 ms gives 1,850 ms per step, so progress 40 seeks
                // to 74,000 ms. The integer division drops the remainder of duration/100.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself, so its thumb
                // keeps following the finger.
                return false;
            }
        });
        //END slide and touch seek bar to go/jump next or before and playing


        //START OFFLINE slide and touch seek bar to go/jump next or before and playing
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent touch_event) {
                seekBar_offline = (SeekBar) view;
                // Same mapping as the online bar. Example: a duration of 62,000 ms gives 620 ms
                // per step, so progress 25 seeks to 15,500 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //END OFFLINE slide and touch seek bar to go/jump next or before and playing


        //START DOWNLOAD BUTTON LISTENER
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission the request dialog is shown instead. A grant then
                // starts the download from onRequestPermissionsResult, which skips the visibility
                // changes made here.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only has an effect if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermission();
                }
            }
        });
        //END DOWNLOAD BUTTON LISTENER



        //START listen online BUTTON LISTENER
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new online player is built on every press, and any earlier one is released.
                // The flag can be set after prepareAsync because onPrepared is delivered later
                // through the main Looper, not during this click.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player built just above is not yet playing, so the else branch runs. It
                // shows the pause icon ahead of the start that onPrepared will make.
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
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        //END listen online BUTTON LISTENER



        //START listen offline BUTTON LISTENER FOR MAIN BUTTON, SMALL PLAY-PAUSE BUTTON ETC
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same toggle is reached from startDownload when the file is already on
                // storage.
                offline_mp3_method();
            }
        });
        //END listen offline BUTTON LISTENER FOR MAIN BUTTON, SMALL PLAY-PAUSE BUTTON ETC



        //START BUTTON CLICK TO GET MP3 RUNNING PLAYER, CALL SD CARD FILE ACTIVITY
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE is used rather than GONE on purpose. onRestart checks that
                // listen_online is INVISIBLE to tell that the user is back from the storage
                // screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_20.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //END BUTTON CLICK TO GET MP3 RUNNING PLAYER, CALL SD CARD FILE ACTIVITY


        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String name = String.valueOf(file);
        file_name.setText(name);
        // Prepares the offline player at startup. If the file has not been downloaded, it stays
        // unprepared, as described in Offline_prepareMediaPlayer.
        Offline_prepareMediaPlayer();
        ads();
    }



    //START OFFLINE FOR MAIN BUTTON CLICK AND SEEKBAR, SMALL BUTTON PLAY-PAUSE ETC
    private void offline_mp3_method() {
        // Toggles offline playback and switches the screen to the offline controls. The online
        // controls are made INVISIBLE and the mode buttons GONE.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // This pause branch stops the update loop first, so this call then does nothing
            // because the player is no longer playing.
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
    //END OFFLINE FOR MAIN BUTTON CLICK AND SEEKBAR, SMALL BUTTON PLAY-PAUSE ETC



    //START OFFLINE METHOD FOR SEEKBAR TO MEDIA PLAYER
    @SuppressLint("DefaultLocale")
    private void Offline_prepareMediaPlayer() {
        // Stops the update loop before releasing, so no queued Runnable calls getCurrentPosition
        // on a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Assigned before the try block, so a failed setDataSource still leaves a non-null player
        // for the listeners and onDestroy.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Before the track has been downloaded this path does not exist and the IOException
            // hides the listen-to-downloaded button. The player then stays unprepared until a
            // finished download builds a new one.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // onPrepared is the first point at which getDuration is valid for the
                    // total-time label.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            //END UPDATE THE SLIDER SEEKBAR OF ONLINE


            //START UPDATE THE SLIDER SEEKBAR OF OFFLINE
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is 0 to 100, which matches the bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //END COMPLETE THE PLAYER, ONLINE


            //START COMPLETE THE PLAYER, OFFLINE
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // Brings back the button that starts offline playback again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    // The finished player is reset, and the call below then releases it and builds
                    // a fresh one on the same file, so the track can be replayed from the start.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Returns at once. Playback becomes possible only after onPrepared has fired.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //END OFFLINE METHOD FOR SEEKBAR TO MEDIA PLAYER
    




    //START ONLINE METHOD FOR SEEKBAR TO MEDIA PLAYER
    @SuppressLint("DefaultLocale")
    private void Online_prepareMediaPlayer() {
        // Same rebuild pattern as the offline player: stop the loop, release, and create a new
        // one.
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
                    // The flag is used up once and cleared before start. A player rebuilt after
                    // the track ends therefore waits for a tap on imagePlayPause instead of
                    // starting again by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //START UPDATE THE SLIDER SEEKBAR OF ONLINE
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Shows how much of the stream has been buffered, as 0 to 100, on the same
                    // scale as the bar.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //END UPDATE THE SLIDER SEEKBAR OF OFFLINE



            //START COMPLETE THE PLAYER, ONLINE
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion the bar and labels are reset and a new player is prepared
                    // on the URL. It does not autoplay, because the flag was already cleared.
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
    //END ONLINE METHOD FOR SEEKBAR TO MEDIA PLAYER



    //START ONLINE METHOD FOR SEEKBAR
    private void updateSeekBar() {
        // Only a playing player updates the bar and schedules the next tick, which is how the loop
        // ends. The float cast avoids integer division. Example: 74,000 of 185,000 ms gives 0.4,
        // so progress 40.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater calls back into this method a second later, which forms the once-a-second
            // loop.
            handler.postDelayed(updater,1000);
        }
    }
    //END ONLINE METHOD FOR SEEKBAR



    //START OFFLINE METHOD FOR SEEKBAR
    private void updateSeekBar_offline() {
        // Offline copy of the same loop. Example: 15,500 of 62,000 ms gives 0.25, so progress 25.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    //END OFFLINE METHOD FOR SEEKBAR



    //START METHOD FOR ⌚CLOCK contact BOTH ONLINE AND OFFLINE
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        // Splits the value into hours, minutes within the hour and seconds within the minute.
        // Example: 3,725,000 ms gives 1 hour, a remainder of 125,000 ms, 2 minutes and 5 seconds.
        int hours = (int)(milliSeconds / (1000 * 60 * 60));
        int minutes = (int)(milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int)((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hour part appears only when it is non-zero. 74,000 ms prints as "1:14".
        if (hours > 0) {
            timerString = hours + ":";
        }
        
        // Only seconds are zero-padded, so 3,725,000 ms prints as "1:2:05" and 65,000 ms as
        // "1:05".
        if (seconds < 10) {
            secondsString = "0" + seconds;
        }
        else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }
    //END METHOD FOR ⌚CLOCK contact BOTH ONLINE AND OFFLINE



    //START MAIN METHOD FOR MP3 DOWNLOADER OPERATION
    public void startDownload(String url) {

        // The request is built before the existence check, but it is enqueued only in the else
        // branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already saved, nothing is downloaded and offline playback is toggled
        // instead.
        if (offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into public Documents under the same name that offline_URL points to, which
            // lets the existence check and the offline player find the file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The id is kept so onComplete can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a download is enqueued. The completion
                // broadcast then rebuilds the offline player.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    //END MAIN METHOD FOR MP3 DOWNLOADER OPERATION

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every finished download on the device, so only
            // this activity's id gets past this check.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // This acts on the old player before it is replaced, and only if it is playing.
            updateSeekBar_offline();
            // The file now exists, so this rebuild can set its data source and prepare, unlike the
            // one made at startup.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {

        // Returns to the track list rather than popping the back stack. CLEAR_TOP removes
        // activities above an existing list instance, and finish closes this screen.
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        // Checks for null because the online player exists only after streaming was chosen.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @SuppressLint("RequiresFeature")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, which is why the length
            // is checked before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts the download directly once permission is granted, without the button
                // changes the download click makes.
                startDownload(ViewURL);

            }else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }



    /// AD
    private void ads() {

        // The Audience Network SDK is initialized before the banner is created.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);



        // A 50 dp banner whose placement id comes from a string resource. The container found
        // above is looked up again below to attach it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);


        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh banner each time the screen comes back to the foreground. The null
        // check covers the case where ads() has not created the view.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Once an online player exists the stream has already been chosen, so listen_online
            // stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The button for the downloaded track is offered only if the file is actually on
            // storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shows the storage button again every time the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Cleared so that a prepare finishing while the screen is in the background does not
            // start streaming.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes pending ticks so no Runnable runs against a released player after the activity
        // is gone.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // There is no null check here because onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
