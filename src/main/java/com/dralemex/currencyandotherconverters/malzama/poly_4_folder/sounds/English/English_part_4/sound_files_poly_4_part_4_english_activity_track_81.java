/*
 * Plays one MP3 track, either streamed from a remote URL or from a copy downloaded into the public
 * Documents folder, and lets the user download that copy. onCreate wires the buttons, prepares the
 * offline player at once and loads a banner ad; the online player is only built when the user taps
 * listen online. Each player has its own seek bar, time labels, Handler and Runnable, and the
 * Runnable re-posts itself every second while its player is playing. Downloads go through the
 * system DownloadManager, and a receiver that matches the saved download id re-prepares the
 * offline player once the file lands. Lifecycle callbacks pause playback, restore hidden buttons
 * and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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
 * One screen for one fixed track: the file name, the remote URL and the screen that Back returns
 * to are all fixed inside this class rather than read from the launching Intent.
 */
public class sound_files_poly_4_part_4_english_activity_track_81 extends AppCompatActivity {

    // banner ad
    private AdView adView;
    /**
     * Set in ads(), but the ad view is added through a second lookup of the same id, so this field
     * is not used to place the ad.
     */
    FrameLayout ad_view_container;

    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline,file_name;

    /**
     * Used both as the streaming source of the online player and as the DownloadManager source, so
     * changing it changes both paths.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1CFomNw-TpV-ESZ3d7Dx5db8mT-LhuKgP";

    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen online so that onPrepared starts playback; the play button skips start() while
     * it is true because preparation has not finished, and onPause clears it.
     */
    private boolean start_online_when_prepared;

    /**
     * Both bars run from 0 to 100 (set near the end of onCreate), so their progress is a
     * percentage of the duration, not milliseconds.
     */
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;

    // here the mp3 file name
    File file = new File("poly 4  English track 81.mp3");
//                             هنا اكتب اسم ملف الصوت//

    File offline_URL = new File(Environment.getExternalStorageDirectory()
            +"/"+ Environment.DIRECTORY_DOCUMENTS+"/"+file);


    /**
     * Hold the bar from the latest touch event; they end up pointing at playerSeekBar and
     * PlayerSeekBar_offline.
     */
    public SeekBar seekBar,seekBar_offline;
    /**
     * Last seek targets in milliseconds, computed from the bar percentage in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Latest playback positions in milliseconds, refreshed by the updater Runnables on each
     * one-second tick.
     */
    public long currentDuration,CurrentDuration_offline;

    String description = "" ;

    /**
     * Bound to the thread that constructs the activity; updater is re-posted on it once a second,
     * and removing its callbacks stops the loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Matched in onRequestPermissionsResult so the download can start once storage permission is
     * granted.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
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

        // to hide status bar
        View view = this.getWindow().getDecorView();
        // Fullscreen hides the status bar; the framework action bar may be null under an AppCompat
        // theme, hence the null check.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null){ actionBar.hide(); }

        progressBar = findViewById(R.id.progressbar);
        // The player controls and the downloaded-track button start hidden; the buttons that
        // choose a mode keep the visibility the layout gives them.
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


        //play pause button
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is only made visible by listen online, which builds
                // mediaPlayer_online first, so the player exists by the time it can be tapped.
                if(mediaPlayer_online.isPlaying()){

                    // Drops the pending tick so the current-time label stops where playback
                    // paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else {
                    // While the first preparation is still pending, onPrepared starts playback
                    // instead; after a completion the flag is false, so this call is what starts
                    // the re-prepared track.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    // Download and storage buttons are hidden while online audio plays and shown
                    // again on pause.
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the one-second tick loop that moves the bar and the time label.
                    updateSeekBar();
                }
            }
        });

        //play pause button
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline player is created in onCreate, so it is non-null here even if the
                // file was never found.
                if(mediaPlayer_offline.isPlaying()){

                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    updateSeekBar_offline();
                }
            }
        });

        // Should Allow User To Move The Song To Any Position ///////////////////
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;

                // getDuration()/100 is integer division: a 245,760 ms track gives 2,457 ms per
                // step, so progress 50 seeks to 122,850 ms. This listener runs on every touch
                // event, including down, move and up.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the event as well, so its thumb still
                // follows the finger.
                return false;
            }
        });

        // Should Allow User To Move The Song To Any Position ///////////////////
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;

                // Same percentage-to-milliseconds step as the online bar: duration/100 times
                // progress.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // when user click download button,download will be start
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WRITE_EXTERNAL_STORAGE nothing is downloaded here;
                // onRequestPermissionsResult calls startDownload once the user grants it.
                if (checkPermission()) {

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // updateSeekBar_offline only posts a tick if the offline player is already
                    // playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_81.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else { requestPermission();}
            }
        });

        // when user click listen online button, the mp3 will be streamed
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh player is built on every tap, because Online_prepareMediaPlayer releases
                // any earlier one. Setting the flag after prepareAsync is still in time, since
                // onPrepared is delivered later on this thread's looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                //set button while online mp3 is playing:
                if(mediaPlayer_online.isPlaying()){

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }

                imagePlayPause.setVisibility(View.VISIBLE);

                textCurrentTime.setVisibility(View.VISIBLE);

                textTotalDuration.setVisibility(View.VISIBLE);

                playerSeekBar.setVisibility(View.VISIBLE);

                // Once listening online, every mode button is removed from the layout.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        // this Button Just Appears if the mp3 file is downloaded
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles offline playback and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });


        // to open Sd Card (SD Card Will Have All Downloaded mp3 Files)
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE matters here, because onRestart restores the buttons
                // only when listen_online is INVISIBLE.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // The buttons are hidden before the storage screen opens. onRestart shows them
                // again when the user comes back.
                Intent intent = new Intent(sound_files_poly_4_part_4_english_activity_track_81.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Max 100 makes progress a percentage; both touch listeners and both updateSeekBar methods
        // rely on this scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on the relative File gives the path exactly as written, which is just the
        // file name.
        String mp3_name = String.valueOf(file);
        file_name.setText(mp3_name);

        //  this to prepare the offline mp3 to be ready for Playing and pause without download
        Offline_prepareMediaPlayer();

        // ads
        ads();

    }// end of onCreate ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Flips offline play and pause, then shows the offline controls, hides the online controls
     * with INVISIBLE and hides every mode button with GONE.
     */
    private void offline_mp3_method() {

        // The progress bar belongs to the download, which has either finished or been skipped by
        // the time this runs.
        progressBar.setVisibility(View.INVISIBLE);
        //set button while offline mp3 is playing:
        if(mediaPlayer_offline.isPlaying()){

            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();

            imagePlayPause_offline.setImageResource(R.drawable.play);

            updateSeekBar_offline();
        }else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);

            updateSeekBar_offline();
        }

        // The offline controls only become visible here, so this method is the entry point into
        // offline playback.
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

    private void Offline_prepareMediaPlayer() {

        // A released MediaPlayer cannot be reused, so the old one and its pending tick are cleared
        // before a new one replaces it.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Path of the downloaded copy in public Documents; it must match the destination that
            // startDownload gives DownloadManager.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total time is only known once preparation finishes;
                    // updateSeekBar_offline does nothing unless playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent is already 0 to 100, which matches the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Resets the bar and both labels to the zero string so the screen shows a
                    // finished track.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // Shows the button again so the user can replay the downloaded track.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // After reset, Offline_prepareMediaPlayer releases this player and prepares a
                    // new one on the same file, so a replay starts from the beginning.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once; onPrepared fires later on this thread when the file is
            // ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the mp3 file is not downloaded yet

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }// end of Offline_prepareMediaPlayer method ///////////////////////////////////////////////////////////////////////


    // this method for prepare online mp3 file to be playing and pause without downloading mp3 file
    private void Online_prepareMediaPlayer() {

        // Same release-and-replace step as the offline player, so repeated taps on listen online
        // never leave two players alive.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams from the remote URL; problems reaching it show up during the asynchronous
            // preparation, not in these catch blocks.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // The flag is used only once, so a player re-prepared after completion waits
                    // for the play button instead of starting by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total time label is filled only after preparation, when the duration is
                    // known.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Resets the online controls to a stopped state, then re-prepares so the play
                    // button can start the track again.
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


    }// end of Online/ prepareMediaPlayer method //////////////////////////////////////////////////////////////////////////////////


    //update seekBar ///////////////////////////////////////////////////////////////////////////////////////////////
    private void updateSeekBar(){
        // Example: at 61,000 ms of 244,000 ms the float ratio is 0.25, so progress becomes 25. It
        // re-posts only while the player is playing, so the loop ends by itself on pause or
        // completion.
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }



    //update seekBar ///////////////////////////////////////////////////////////////////////////////////////////////
    private void updateSeekBar_offline(){
        // Same percentage and one-second re-post as the online version, driven by handler_offline.
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }




    /**
     * Minutes are not zero-padded; only seconds are, and hours appear only when above zero.
     * Example: 3,725,000 ms gives 1 hour, 125,000 ms left, 2 minutes and 5 seconds, so the result
     * is "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;

        int hours = (int)(milliSecond / (1000 * 60 * 60));
        int minutes = (int)(milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if(hours > 0){
            timerString = hours + ":";
        }

        if(seconds < 10 ){
            secondString = "0" + seconds ;
        }else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Each run calls updateSeekBar, which posts this Runnable again while the player plays, so the
     * chain keeps going one tick per second.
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
     * Offline twin of updater; onDestroy removes it from handler_offline before the player is
     * released.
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
     * -1 until enqueue returns a real id; the receiver compares against it so that completions of
     * other downloads on the device are ignored.
     */
    private long downloadId = -1;

    /**
     * Delivered on the main thread, so it can update views directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG

            ).show();

            // The download button is hidden because the file now exists; startDownload would only
            // report that anyway.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // The file now exists, so re-preparing lets the listen button play it right away.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * The request is built before the existence check but is only enqueued when the file is
     * missing; otherwise the existing copy is toggled through offline_mp3_method.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager)
                getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request =
                new DownloadManager.Request(uri);
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI |
                            DownloadManager.Request.NETWORK_MOBILE);
            // Public Documents plus the same file name, which makes the download land exactly at
            // offline_URL.
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete later checks.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only after a download has actually been
                // queued.
                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Online playback is paused before this screen finishes and returns to the parent list.
        Intent intent = new Intent(this, sound_poly_4_part_4_english_activity.class);

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){ mediaPlayer_online.pause(); }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private boolean checkPermission() {
        // Only write access to external storage is checked, since the download writes into public
        // Documents.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {

        // The result arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty if the request is interrupted, hence the length check
                // before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Grant leads straight into the download, so the user does not have to tap the
                    // button again.
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //ads
    private void ads() {
        // The ads SDK is initialized before the banner view is created below.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);


        // Create an adView.

        adView = new AdView(
                this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50
        );

        // Find the Ad Container
        FrameLayout adContainer =  findViewById(R.id.ad_view_container);

        // Add the ad view to the ad container.
        adContainer.addView(adView);
        // Request Ad
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        // onRestart runs when the user comes back from the storage screen, before onResume.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen online returns only if no online player has been built yet; once one exists
            // the online controls are in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-track button is offered only when the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // Asks for a fresh banner when the screen comes back into view.
        if(adView != null){
            adView.loadAd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


        // onResume also runs after onRestart and on first start; the null check covers any call
        // before ads() has created the view.
        if(adView != null){
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
            // Clearing the flag stops a preparation that is still pending from starting audio
            // later; the play button then calls start() itself.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // Both players are paused and show the play icon so the screen matches the stopped audio
        // on return.
        if(mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed first so no Runnable reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once the user listened online
        if(mediaPlayer_online != null){
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it needs no null check here.
        mediaPlayer_offline.release();

        // Destroying the banner releases the ad view along with the activity.
        if(adView != null){
            adView.destroy();
        }
    }

}// end of  sound_files_poly_4_part_4_english_activity_track_81 Class ////////////////////////////////////////////////////////////////////////
