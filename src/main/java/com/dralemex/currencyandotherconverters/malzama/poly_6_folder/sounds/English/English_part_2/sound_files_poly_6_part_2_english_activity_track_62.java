/*
 * Plays one English audio track either by streaming it from a remote URL or from a copy downloaded
 * into the public Documents folder, and shows a banner ad. onCreate wires the buttons and prepares
 * the local player from a fixed file path. The listen-online button builds and prepares a
 * streaming player. The download button, once write permission is granted, either plays the
 * existing file or enqueues a DownloadManager request whose completion broadcast re-prepares the
 * local player. Each player has its own Handler and Runnable that refresh a 0–100 seek bar and a
 * time label every second while it plays, and button visibility doubles as screen state across the
 * lifecycle callbacks.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

public class sound_files_poly_6_part_2_english_activity_track_62 extends AppCompatActivity {

    String description="";
    /**
     * Relative File used only for its name: it is appended to the Documents path below, given to
     * DownloadManager as the destination name and shown as the screen title.
     */
    File file=new File("poly 6  English track 62.mp3");
    /**
     * Absolute path that the local player reads and the exists checks test; it has to match the
     * DownloadManager destination (public Documents directory plus the same name) or a finished
     * download would not be found.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    /**
     * One remote source serves both as the streaming data source and as the download URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1hXCN43tlncdbmSM4ZDr4No_biYsglzRV";
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set true by the listen-online button right after prepareAsync so that onPrepared starts
     * playback; cleared there and in onPause. While it is true the play button skips start,
     * because the stream may still be preparing.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name,textCurrentTime_offline,textTotalDuration_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public int PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    public long currentDuration, CurrentDuration_offline;
    /**
     * Both handlers are created on the thread that constructs the activity, so the updater
     * runnables run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public int playPosition;
    // Facebook audiance

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Wires every listener, then prepares the local player and loads the ad; the online player is
     * only created when listen online is pressed, so it stays null until then, which is why the
     * lifecycle methods null-check it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //hooks
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =findViewById(R.id.download_mp3_btn);
        listen_online =findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);
        imagePlayPause =findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline= findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        View view_status_bar=getWindow().getDecorView();
        // Hides the status bar for this screen.
        view_status_bar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar =findViewById(R.id.progressbar);

        // making views invisible
        progressBar.setVisibility(View.GONE);
        // At first only the choice buttons (listen online, download, open storage) stay visible;
        // player controls and the listen-downloaded button appear later.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //online player play pause method
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending updater is removed before pausing to stop the one-second refresh
                // loop; otherwise the next updateSeekBar call would start a second loop beside the
                // old one.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the stream is still preparing, onPrepared will start it; start is only
                    // valid once the player is prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Download and storage buttons are hidden during playback and shown again on
                    // pause.
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }

            }
        });

        //offline player play pause
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online button but with no preparing check, since the local
                // player is prepared in onCreate, after each completion and after a download.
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

        // online player seek bar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every touch event (down, each move, up) and returns false so the
                // SeekBar still handles the touch and moves its thumb; the progress read here is
                // the value before this event is applied.
                seekBar= (SeekBar) v;
                // Progress is a percent of the duration, scaled by integer division first: a
                // 245000 ms track gives 2450 ms per step, so progress 40 seeks to 98000 ms.
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // offline player seek bar
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline= (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
               mediaPlayer_offline.seekTo(PlayPosition_offline_int);
               textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //download mp3 onclick
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writing into the public Documents folder needs WRITE_EXTERNAL_STORAGE; without
                // it the permission is requested and onRequestPermissionsResult starts the
                // download on a grant.
                if (checkPermission()) {

                    // we already have permission so download our file
                    startDownload(ViewURL);
                    // making views invisible at once when clicked on btn
                    listen_online.setVisibility(View.GONE);
                    // The choice buttons disappear at once so another download or the stream
                    // cannot be started while the request runs; the download receiver brings the
                    // storage and listen-downloaded buttons back.
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_62.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                } else {
                    // requesting permission
                    requestPermission();
                }
            }
        });

        //listen online btn onclick
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // view prepare method
                Online_prepareMediaPlayer();
                // Set after Online_prepareMediaPlayer returns; prepareAsync only queues
                // preparation and onPrepared is delivered later on this thread's looper, so the
                // flag is already in place when it runs.
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // The pause icon is shown ahead of time because onPrepared will start
                    // playback; updateSeekBar does nothing until the player is actually playing,
                    // and onPrepared calls it again to begin the refresh loop.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                //making views from invisible = visible
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                //making list visible invisible
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });

        // listen current downloaded mp3 file onclick
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //listen offline offline_mp3_method called here
                offline_mp3_method();
            }
        });


        // open mp3 storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE acts as a marker: onRestart checks whether
                // listen_online is INVISIBLE to know the user came back from the storage screen,
                // and restores the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                //Intent for one activity to another
                Intent open_mp3=new Intent(sound_files_poly_6_part_2_english_activity_track_62.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3);
            }
        });

        // seek bar max 100
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //for making file into string
        String file_s_name= String.valueOf(file);

        //setting file name to top of the screen in textview
        file_name.setText(file_s_name);

        //view prepare method
        Offline_prepareMediaPlayer();

        //ads called here
        ads();
    }

    /**
     * Toggles the local player and switches the screen to its controls: offline time labels and
     * bar are shown, the online ones hidden, and every choice button removed. It expects
     * mediaPlayer_offline to be prepared and is reached from the listen-downloaded button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        // making views invisible
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            // Starting playback before updateSeekBar_offline matters, since that method only posts
            // the next refresh while isPlaying is true.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        //making views from invisible = visible
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //making view from visible = invisible(again)
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        //making views invisible at once when clicked on btn
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    /**
     * Replaces any existing local player with a new one that reads offline_URL and prepares
     * asynchronously; unlike the online player it never starts itself, so playback waits for a
     * button press.
     */
    private void Offline_prepareMediaPlayer() {
        // The old player's pending updater is removed before release so the runnable never queries
        // a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the path string of the absolute File; if the file is missing, setDataSource
            // fails with IOException, handled at the end.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only the total duration label and the bar are set here; nothing starts
                    // playback.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }

            });
            //offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs 0–100, matching the bar's max of 100 directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Controls go back to zero and the listen-downloaded button returns so the
                    // track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset puts the finished player back to idle; Offline_prepareMediaPlayer then
                    // releases it and builds and prepares a fresh one, so the next button press
                    // can start at once.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation ends in onPrepared; until then start is not valid.
            mediaPlayer_offline.prepareAsync(); // might take long! (for buffering, etc)
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file leaves the local player unprepared, so the button that
            // would play it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same structure as the local player but reads ViewURL, and playback begins in onPrepared only
     * while start_online_when_prepared is set, which the listen-online button does right after
     * this returns.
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
                public void onPrepared(MediaPlayer mp) {
                    // That will Start playing this stream
                    if (start_online_when_prepared) {
                        // Cleared before starting so any later preparation, such as the one after
                        // completion, does not start by itself.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }

            });
            // control
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent of the stream shown as secondary progress on the same
                    // 0–100 scale.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // online
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion the stream is rebuilt and prepared again; the flag is
                    // already false, so it waits for the play button, which then calls start
                    // directly.
                    mp.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync(); // might take long! (for buffering, etc)
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //online seekbar method
    private void updateSeekBar() {
        // The loop only runs while playing: each call sets the progress and posts updater one
        // second later, and updater calls back here, so pausing or finishing ends the chain with
        // no further post. Float division keeps the fraction: 30000 ms of 120000 ms gives 0.25,
        // hence progress 25, where integer division would give 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    // offline seek bar method
    private void updateSeekBar_offline() {
        // Mirror of updateSeekBar for the local player with its own handler, so removing one
        // loop's callbacks never cancels the other's.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // online play time
    private final Runnable updater = new Runnable() {


        // Each tick refreshes the bar, which schedules the next tick if still playing, then writes
        // the current position to the time label.
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // offline play time
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer((long) CurrentDuration_offline));
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds, adding hours only when non-zero and
     * padding seconds to two digits while minutes stay unpadded. 65000 gives 1:05, and 3725000
     * gives 1 hour, 2 minutes, 5 seconds, shown as 1:2:05.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timeString = "";
        String secondsString;

        //convert total duration in time  with milliseconds
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timeString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timeString = timeString + minutes + ":" + secondsString;
        return timeString;

    }

    /**
     * If the file already exists at offline_URL nothing is downloaded and the local copy plays;
     * otherwise a DownloadManager request is enqueued and a completion receiver registered.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_62.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_62.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents directory with the same name offline_URL uses,
            // which is what lets the local player and the exists checks find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so the receiver can tell this download's completion apart
            // from others.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only on API 19 and above; below that the completion
            // handling does not run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    // broadcast receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        // The completion broadcast fires for every DownloadManager download, so only the id saved
        // by startDownload is handled.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // Storage and listen-downloaded buttons come back, while download stays hidden since
            // the file is now on disk.
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // controls
            updateSeekBar_offline();
            //call prepare method so when playing it will not show any error
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent back = new Intent(sound_files_poly_6_part_2_english_activity_track_62.this,sound_poly_6_part_2_english_activity.class);

        // Only the online player is paused here; the null check covers a user who never chose
        // streaming.
        if(mediaPlayer_online!=null){
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }

    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {

        // The answer arrives asynchronously in onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before the first entry is read; on a grant the download starts at once.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)  {
                    startDownload(ViewURL);

                } else {

                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_62.this,R.string.allow_please,Toast.LENGTH_SHORT).show();
                 }
                break;
        }
    }

    //facebook audiance network
    private void ads() {

        //audiance network
        AudienceNetworkAds.initialize(sound_files_poly_6_part_2_english_activity_track_62.this);
        // Initialises the Audience Network SDK, then adds a 50dp banner, whose placement id comes
        // from a string resource, into the ad container and loads it.
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout container = (FrameLayout) findViewById(R.id.ad_view_container);
        container.addView(adView);
        adView.loadAd();
    }

    // called wheen comeback
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Download and storage buttons return in every case.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online returns only if no streaming player exists yet; once streaming has
            // started, the play button controls it instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on restart and again in onResume.
        if (adView!=null)
            adView.loadAd();
    }

    // called when the activity resumes
    @Override
    protected void onResume() {
        super.onResume();
        if (adView!=null)
            adView.loadAd();
    }

    // called when something comes on top of apps
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            // Cleared so a stream that finishes preparing while the screen is in the background
            // does not start playing.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The play icon is set for each player so the controls match the paused state on
            // return.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    // called when finish
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so no tick reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online!=null)
            mediaPlayer_online.release();
        mediaPlayer_offline.release();
        // The banner is destroyed with the activity.
        if (adView!=null)
            adView.destroy();
    }
}
