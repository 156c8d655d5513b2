/*
 * Plays one mp3 track in two ways: streamed from a remote URL through one MediaPlayer, or from a
 * local copy in the external storage Documents folder through a second MediaPlayer, and fetches
 * that copy with DownloadManager. Each player has its own Handler and Runnable pair that re-posts
 * itself once a second while playing, so that a 0–100 seek bar and a time label follow the
 * playback. Both players are prepared asynchronously and are rebuilt after completion, and the
 * online one starts only when start_online_when_prepared was set before onPrepared runs. A
 * download goes through a permission check, an enqueue, and a broadcast receiver that matches
 * downloadId and then prepares the local player again. The lifecycle methods pause, restore
 * buttons, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

import androidx.annotation.RequiresApi;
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

public class sound_files_poly_7_part_1_english_activity_track_46 extends AppCompatActivity {
     /**
      * Seek target in milliseconds that the offline seek bar's touch listener computes from its
      * 0–100 progress.
      */
     public  int PlayPosition_offline_int;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online;
    Button open_mp3_storage;
    public   SeekBar seekBar;
    /**
     * Seek target in milliseconds that the online seek bar's touch listener computes.
     */
    public int playPosition;
    /**
     * This one source is used both for streaming in Online_prepareMediaPlayer and as the download
     * request URI in startDownload.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=1I4YeKLJA6RqHjTCTqsH6y5keeU1fFk0a";
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline,textTotalDuration,textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online and consumed by the online onPrepared, which clears it and starts
     * playback. onPause also clears it. While it is true, the play/pause click does not call
     * start() itself.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
     /**
      * These hold playback positions in milliseconds, which the updater runnables refresh on each
      * one-second tick.
      */
     public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar_offline;
    /**
     * Relative File used only for its name: String.valueOf(file) gives the bare file name, which
     * becomes the label text, the download's destination name and the last part of offline_URL.
     */
    File file = new File("poly 7 English track 46.mp3");
    private TextView file_name;
    /**
     * Full local path under external storage /Documents/. It matches where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) puts the download, so exists()
     * checks and the offline data source point at the same file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
   String description = "";
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;
    /**
     * Banner created in ads(), reloaded in onRestart and onResume, and destroyed in onDestroy.
     */
    private AdView adView;



    /**
     * The click and touch listeners below use both players, which are only created at the end of
     * this method. That is safe in practice because no input event can arrive before onCreate
     * returns.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
       listen_online = (Button)findViewById(R.id.listen_online);
        open_mp3_storage = (Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
  imagePlayPause_offline=(ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
 textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=(SeekBar)findViewById(R.id.PlayerSeekBar_offline);
//Hide statusbar and actionbar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar can be null under some themes, so it is hidden only when
        // present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Every player control starts hidden until the user picks online or offline mode. The
        // listen-to-downloaded button stays hidden until a download completes, a local playback
        // completes, or onRestart finds the file.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                // The pending updater is removed before pausing, so that the one-second seek bar
                // loop stops.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare requested by listen_online is still pending, start() is left
                    // to onPrepared, because starting an unprepared player is an illegal state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar re-posts only while playing. If prepare is still pending it
                    // does nothing here, and onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                // Same toggle as the online one, but without a pending-prepare flag, so start()
                // assumes the local player has finished preparing.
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


   // Maps the 0–100 progress to milliseconds. For example, a duration of 185000 ms gives
   // 185000/100 = 1850, and progress 40 gives a seek to 74000. This runs for every touch event, so
   // dragging seeks repeatedly. Returning false lets the SeekBar still handle the touch and move
   // its thumb.
   playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // v is the playerSeekBar this listener is attached to, stored in the public
                    // seekBar field.
                    seekBar = (SeekBar) v;
                    playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                    return false;
                }
            });



// Same percentage-to-milliseconds mapping as the online bar, using the offline player's duration.
PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        seekBar_offline = (SeekBar) v;
        PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
        return false;
    }
});



        // With permission granted, the download starts and the choice buttons are hidden. If the
        // file already exists, startDownload plays it instead and shows the offline controls.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // This only schedules a tick if the offline player is already playing.
                        // Otherwise it does nothing.
                        updateSeekBar_offline();
                        progressBar.setVisibility(View.VISIBLE);
                        Toast.makeText(sound_files_poly_7_part_1_english_activity_track_46.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                    } else {
                        // The request result arrives in onRequestPermissionsResult, which starts
                        // the download on grant but does not change the buttons as the branch
                        // above does.
                        requestPermission();
                    }
                }
            });
// Each click rebuilds the online player. Online_prepareMediaPlayer releases any old one and starts
// a new asynchronous prepare.
listen_online.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Online_prepareMediaPlayer();
        // The flag is set after prepareAsync, which still works because MediaPlayer delivers
        // onPrepared on the main looper, so it cannot run before this click handler returns.
        start_online_when_prepared = true;

        // Right after the rebuild, the new player has not started, so isPlaying() is false and the
        // else branch sets the pause icon ahead of the deferred start.
        if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
            }else {
            imagePlayPause.setImageResource(R.drawable.pause);
            updateSeekBar();

        }
        // Shows the online controls and hides the mode and storage buttons.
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



     // The buttons are made INVISIBLE rather than GONE because onRestart uses listen_online being
     // INVISIBLE as the sign that this storage screen was opened, and then restores them.
     open_mp3_storage.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

download_mp3_btn.setVisibility(View.INVISIBLE);
listen_online.setVisibility(View.INVISIBLE);
open_mp3_storage.setVisibility(View.INVISIBLE);
listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
             Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_46.this, Sd__card_mp3__Activity.class);
             startActivity(intent);
         }
     });
        // A maximum of 100 makes progress a percentage. The buffering percent passed to
        // setSecondaryProgress uses the same scale.
        playerSeekBar.setMax(100);
PlayerSeekBar_offline.setMax(100);
        String  file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);
        // Preparing both at startup begins buffering the stream at once. The offline prepare fails
        // quietly when no local file exists yet.
        Online_prepareMediaPlayer();
       Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the local player and swaps the visible controls. The offline set becomes VISIBLE,
     * the online set becomes INVISIBLE and keeps its layout space, and the choice buttons become
     * GONE. This is reached from the listen-to-downloaded button and from startDownload when the
     * file already exists.
     */
    private void offline_mp3_method() {
 progressBar.setVisibility(View.INVISIBLE);
     if (mediaPlayer_offline.isPlaying()) {
         handler_offline.removeCallbacks(updater_offline);
         mediaPlayer_offline.pause();
         imagePlayPause_offline.setImageResource(R.drawable.play);
         // After the pause isPlaying() is false, so this call posts nothing.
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
//Media offline
    private void Offline_prepareMediaPlayer() {
        // onCreate calls this before any download. The setDataSource IOException for a file that
        // doesn't exist then hides the listen-to-downloaded button and onPrepared never runs.
        // onComplete calls it again once the file is on disk.
        if (mediaPlayer_offline != null) {
            // The queued tick is removed before release, so that it cannot read a released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
          mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total duration is only known after preparation, so the label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // This call has effect only if playback has already begun.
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
      public void onCompletion(MediaPlayer mediaPlayer) {
          // Completion resets the bar and labels, offers the listen button again, and rebuilds the
          // player so that the next play starts from the beginning.
          PlayerSeekBar_offline.setProgress(0);
          imagePlayPause_offline.setImageResource(R.drawable.play);
          textCurrentTime_offline.setText(R.string.zero);
          textTotalDuration_offline.setText(R.string.zero);
          listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
          // The reset player is released right after by Offline_prepareMediaPlayer, which replaces
          // it with a fresh instance.
          mediaPlayer.reset();
          progressBar.setVisibility(View.INVISIBLE);
          Offline_prepareMediaPlayer();

      }
  });
  // The player is usable only after onPrepared fires, and start() before that is an illegal state.
  mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }  catch (IOException e) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online= new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams directly from the remote source, and its progress is reported through the
            // buffering listener below.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
// Playback starts here once the stream is prepared, if listen_online asked for it.
if (start_online_when_prepared) {
    // The flag is cleared before starting, so the re-prepare triggered by onCompletion does not
    // replay on its own and waits for a click.
    start_online_when_prepared = false;
    mediaPlayer_online.start();
}
                        textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is 0–100, which matches playerSeekBar's maximum.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                   textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                   mediaPlayer.reset();
                    // Rebuilding after completion leaves a prepared player ready for the next play
                    // click.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }  catch (IOException e) {

        }

    }





//        Handler online + offline
        private final Handler handler = new Handler();
    /**
     * Both handlers are created during field initialisation on the main thread, so their runnables
     * run on the UI thread and may touch views.
     */
    private final Handler handler_offline = new Handler();
    /**
     * One tick: updateSeekBar re-posts this runnable one second later only while playing, so the
     * loop stops by itself when playback pauses or ends. The time label is then refreshed.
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
     * Offline counterpart of updater, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

                      textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


//    Seekbar online + offline
     private void updateSeekBar() {
         // Progress is position / duration × 100, with a float cast so the division is not
         // truncated to 0. For example, 74000 / 185000 = 0.4, which gives progress 40.
         if (mediaPlayer_online.isPlaying()) {
        playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
             handler.postDelayed(updater,1000);
     }
         }
       private void updateSeekBar_offline() {
           if (mediaPlayer_offline.isPlaying()) {
               // Same percentage formula for the local player, followed by a one-second re-post.
               PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
               handler_offline.postDelayed(updater_offline,1000);
           }

           }

    //    Formats milliseconds as [h:]m:ss
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer (long milliSeconds){
        // For example, 3725000 ms gives hours 1, a remainder of 125000 that gives minutes 2 and
        // seconds 5, and the result "1:2:05". The value 74000 gives "1:14". Only seconds are
        // zero-padded.
        String timerString = "";
        String secondsString;
        int hours = (int)( milliSeconds / (1000*60*60));
        int minutes = (int)(milliSeconds % (1000*60*60)) / (1000*60);
        int seconds = (int)(((milliSeconds % (1000*60*60)) % (1000*60)) / 1000);

        if (hours > 0){
            timerString = hours + ":";
        }
        if (seconds < 10){
            secondsString = "0" + seconds;
        }
        else{
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }


/**
 * If the local copy exists, it plays that copy. Otherwise it enqueues a download to the Documents
 * folder and listens for its completion.
 */
public void startDownload(String url) {
    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(url); // Source URL of the file to download.
    DownloadManager.Request request = new DownloadManager.Request(uri);
    // The system notification stays visible while the download runs and after it completes.
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

// An existing file short-circuits the download: no request is enqueued, and the local copy plays
// through offline_mp3_method.
if (offline_URL.exists()) {
    Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
offline_mp3_method();
} else {
    progressBar.setVisibility(View.VISIBLE);
    Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
    request.setDescription(getString(R.string.description));
    // The download may use either Wi-Fi or mobile data.
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
    // This destination is the same path that offline_URL points to.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
    // The returned id is kept so that onComplete reacts only to this download.
    downloadId = downloadManager.enqueue(request);

    // The receiver is registered only after a request is enqueued, and only on API 19 and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
}
}

/**
 * Holds -1 until the first enqueue. The receiver is registered only after enqueue has set a real
 * id.
 */
private long downloadId = -1;

BroadcastReceiver onComplete=new BroadcastReceiver() {
    public void onReceive(Context ctxt, Intent intent) {
        // Completion broadcasts for any other download id are ignored.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
        download_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        updateSeekBar_offline();
        // The file now exists, so the player rebuilt here can load it, replacing the one whose
        // data source failed at startup.
        Offline_prepareMediaPlayer();

    }
};

    @Override
    public void onBackPressed() {
        // Returns to the parent track list. FLAG_ACTIVITY_CLEAR_TOP removes the activities above
        // it when it is already in the stack.
        Intent intent = new Intent(this, sound_files_poly_7_part_1_english_activity.class);
//if music audio is running, pause it
        if (mediaPlayer_online != null){
            // Only the online player is paused here. The offline one is paused in onPause, which
            // runs after finish().
            if(mediaPlayer_online.isPlaying()) {
    mediaPlayer_online.pause();
            }}
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    private boolean checkPermission() {
        // Returns true only when external storage write access is granted.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode==PERMISSION_REQUEST_CODE){
            // grantResults can be empty when the request is cancelled, so the length is checked
            // before indexing.
            if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Initialises the Audience Network SDK, builds a 50dp banner from the placement id resource,
     * puts it into the container and loads it.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // listen_online comes back only if online mode was never entered, meaning
            // imagePlayPause is still GONE from onCreate. After online or offline playback it
            // stays hidden.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button is offered only when the local file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }


    protected void onResume()
    {
        super.onResume();
        // The banner is reloaded on every resume, and it is null-checked in case ads() has not
        // run.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

//pause audio players
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag stops a prepare that completes in the background from starting
        // playback while the screen is not visible.
        if (mediaPlayer_online != null){
           start_online_when_prepared = false;
           if (mediaPlayer_online.isPlaying()) {
               mediaPlayer_online.pause();
           }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            // The play icon is set regardless of state, so the UI shows a paused player when it
            // comes back.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no tick runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

     // Both players are non-null here because onCreate always creates them and each rebuild
     // assigns a new instance.
     mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
