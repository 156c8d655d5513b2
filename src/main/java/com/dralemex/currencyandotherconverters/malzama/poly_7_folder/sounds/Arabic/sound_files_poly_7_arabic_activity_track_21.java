/*
 * Plays one audio track in two ways: it streams the track from a remote URL, or it plays a copy
 * downloaded into the device's public Documents folder, and it also starts that download. Two
 * separate MediaPlayer setups exist side by side, and each has its own seek bar, time labels,
 * play/pause image, Handler and a Runnable that refreshes the UI once a second while playing. The
 * online player is built only when the listen-online button is pressed, while the offline player
 * is prepared in onCreate and rebuilt after each completion and after a matching download
 * finishes. DownloadManager saves the file to the same path the offline player reads. Lifecycle
 * callbacks pause both players, restore the buttons after the storage screen closes, and release
 * the players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

public class sound_files_poly_7_arabic_activity_track_21 extends AppCompatActivity {


    //-----Variables
    String  ViewURL="https://drive.google.com/uc?export=download&id=1I5gPoWdojQXo3i7UFCLEaRMQmkJF0pBj";
    /**
     * Relative File used only for its name: it becomes the download file name, the text of the
     * file-name label and part of offline_URL.
     */
    File file= new File("poly 7 arabic track 21.mp3"); //download file
    /**
     * Absolute path of the downloaded copy; it must stay equal to where startDownload saves the
     * file, DIRECTORY_DOCUMENTS plus the same name, or the offline player and the exists() checks
     * will not find the download.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);
    String  description="";
    public SeekBar seekBar_offline;
    /**
     * Millisecond offset computed from the offline seek bar's percent progress, kept as a field
     * only to pass it to seekTo.
     */
    public int PlayPosition_offline_int;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline,textTotalDuration_offline;
    public long CurrentDuration_offline;
    /**
     * Both handlers are created on the main thread during construction, so the updater runnables
     * run on the UI thread and may touch views directly.
     */
    private final Handler handler_offline=new Handler();
    /**
     * One tick of the offline refresh loop: updateSeekBar_offline reposts this same runnable after
     * 1000 ms while the player is playing, so the loop stops by itself once playback pauses or
     * ends.
     */
    private final Runnable updater_offline=new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            // Cached position in milliseconds, formatted as m:ss for the current-time label.
            CurrentDuration_offline= mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };
    public SeekBar seekBar;
    public int playPosition;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from the listen-online press until onPrepared runs; it lets the async prepare start
     * playback and keeps the play/pause button from calling start() on a player that is not
     * prepared yet.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;
    private TextView textCurrentTime,textTotalDuration,file_name;
    public long currentDuration;
    private final Handler handler = new Handler();
    /**
     * Online counterpart of updater_offline, driven by updateSeekBar with the same once-per-second
     * repost.
     */
    private final Runnable updater=new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private ProgressBar progressBar;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage-permission
     * answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private AdView adView;
    FrameLayout ad_view_container;


    /**
     * Binds every view, hides all player controls and the listen-downloaded button, wires the
     * click and touch handlers, then prepares the offline player and loads the banner ad.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);

        //Button
         listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
         download_mp3_btn =findViewById(R.id.download_mp3_btn);
         listen_online =findViewById(R.id.listen_online);
         open_mp3_storage =findViewById(R.id.open_mp3_storage);

        //ImageView
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline= findViewById(R.id.imagePlayPause_offline);

        //TextView
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =findViewById(R.id.textTotalDuration_offline);

        //SeekBar
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        //Action Bar is Hide
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = sound_files_poly_7_arabic_activity_track_21.this
                .getActionBar();
        // The null check covers windows that have no framework action bar.
        if (actionBar != null) {
            actionBar.hide();
        }

        //---------visibility-GONE-----
        progressBar=findViewById(R.id.progressbar);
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

        //Button to start Play
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater so the seek bar and time label freeze at the
                // paused position.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // The download and storage buttons are only offered while the stream is paused
                    // and are hidden again on resume.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the async prepare is still pending, onPrepared will start playback
                    // itself, so only the icon is switched here; calling start() before prepare
                    // completes would put the player into an error state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-per-second refresh; it does nothing when the player is not
                    // actually playing yet.
                    updateSeekBar();
                }
            }
        });

        //Offline Button to start Play
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online button but with no pending-prepare flag, so it relies
                // on the offline player having finished preparing.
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

        //SeekBar to play from Appoint
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The seek bar works in percent (max 100), so the position is duration/100 times
                // progress; for a 185,000 ms track at progress 40 that is 1,850 * 40 = 74,000 ms,
                // with the integer division dropping any remainder below one percent.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar still handle the touch and move its thumb; this
                // listener runs for every down, move and up event, so each one seeks again.
                return false;
            }
        });

        //Offline SeekBar to play from Appoint
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline=(SeekBar)v;
                // Same percent-to-milliseconds conversion as the online seek bar, applied to the
                // offline player.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        //Download mp3 Button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage permission the download is not started; the system dialog is
                // shown and onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only keeps the offline refresh loop going if the offline player is already
                    // playing; otherwise it has no effect.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_arabic_activity_track_21.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();

                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh player and begins an async prepare; the flag is set right after,
                // and onPrepared cannot run before this click handler returns to the main looper,
                // so it always sees true.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                //Toggle play/pause
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //show player controls, hide buttons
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
                // Toggles playback of the downloaded copy; this button is only made visible once
                // the file is known to exist.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // INVISIBLE here, not GONE, is what onRestart checks to tell that the user came back
             // from the storage screen.
             download_mp3_btn.setVisibility(View.INVISIBLE);
             listen_online.setVisibility(View.INVISIBLE);
             open_mp3_storage.setVisibility(View.INVISIBLE);
             listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
             Intent sound_card_mp3_files=new Intent(sound_files_poly_7_arabic_activity_track_21.this, Sd__card_mp3__Activity.class);
             startActivity(sound_card_mp3_files);
            }
        });

        // Both seek bars use a 0–100 percent scale, which the touch handlers and update methods
        // assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file1= String.valueOf(file);
        file_name.setText(file1);
        // Preparing now means a copy that is already downloaded is ready by the time it is played;
        // if the file is missing, the IOException branch keeps the listen-downloaded button
        // hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

  /**
   * Toggles the offline player and switches the screen to offline mode, showing the offline
   * controls and hiding the online controls and every action button; it is called from the
   * listen-downloaded button and from startDownload when the file already exists.
   */
  private void offline_mp3_method() {
      progressBar.setVisibility(View.INVISIBLE);
      //offline toggle play/pause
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
      //show offline controls, hide online controls and buttons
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

    //------offline_MediaPlayer_Method
    private void Offline_prepareMediaPlayer() {
        // Releasing the previous instance and removing its updater first keeps a queued tick from
        // reading a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Throws IOException when the file has not been downloaded yet. That case is caught
            // below, which hides the listen-to-downloaded button and leaves this player
            // unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid after prepare, so the total-time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //------Below offline_MediaPlayer_Method--------
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For a local file the buffered percent is shown as the seek bar's secondary
                    // progress just as for the stream.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //------Below MediaPlayer_offline Method--------
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the labels and seek bar are reset to zero and the
                    // listen-downloaded button is shown again so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    // below line is for setting
                    // text for text total duration(0:00)
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // below line is to reset our media player.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Rebuilds a new prepared player for the next play; the recursive call
                    // releases this completed instance first.
                    Offline_prepareMediaPlayer();

                }
            });
            // Asynchronous prepare; the onPrepared listener above fills in the duration when it
            // finishes.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // file not downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }



    //-----Online_MediaPlayer_Method
    private void Online_prepareMediaPlayer(){
        // The old stream is released each time listen-online is pressed, so the online player
        // never has more than one instance.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag before start() lets a later play/pause press call start()
                    // normally; if onPause already cleared the flag, the prepared stream stays
                    // paused.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //------Below Online_MediaPlayer_Method--------
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered percent shows as secondary progress, on the same 0–100 scale as
                    // the primary progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //------Below Online_MediaPlayer_Method--------
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
               @Override
               public void onCompletion(MediaPlayer mp) {
               // After the stream completes, the labels and seek bar return to zero and a new
               // online player is prepared for replay without starting.
               playerSeekBar.setProgress(0);
               imagePlayPause.setImageResource(R.drawable.play);
               textCurrentTime.setText(R.string.zero);
               // below line is for setting
               // text for text total duration(0:00)
               textTotalDuration.setText(R.string.zero);
               // below line is to reset our media player.
               mp.reset();
               Online_prepareMediaPlayer();
              }
            });
            // Asynchronous so the network fetch does not block the UI thread; play starts from
            // onPrepared when the flag is set.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }



    // updateSeekBar Myfunction
    private void updateSeekBar(){
        // Sets progress as the percentage of elapsed time, for example 30,000 ms of 120,000 ms
        // gives 25, and schedules the next tick only while playing; that makes this the only entry
        // point that keeps the updater loop running.
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    // updateSeekBar offline_Myfunction
    private void updateSeekBar_offline(){
        // Offline counterpart of updateSeekBar, with the same percentage formula and 1000 ms
        // repost.
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    //Current Sound Milli Second To Timer
    private String milliSecondToTimer(long milliSeconds){
        String timerString="";
        String secondString;
        // Splits milliseconds into whole hours, minutes within the hour and seconds within the
        // minute; 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
        int hours =(int)(milliSeconds/(1000*60*60));
        int minutes = (int)(milliSeconds % (1000*60*60))/(1000*60);
        int seconds =(int)((milliSeconds % (1000 * 60*60))%(1000*60)/1000);
        // Hours appear only when non-zero, and minutes are not padded, so 3,725,000 ms becomes
        // 1:2:05 and 65,000 ms becomes 1:05.
        if(hours > 0){
            timerString = hours +":";
        }
        // Seconds are padded to two digits, so 5 becomes 05.
        if(seconds <10){
            secondString = "0"+seconds ;
        }else{
            secondString = ""+seconds;
        }

        timerString=timerString+minutes+":"+secondString;
        return timerString;
    }


    //----------start_downloading_from_URL_method
    public void startDownload(String viewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //-----Notification while downloading and when complete
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //File path Location

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method(); //method to play offline mp3
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));   // description shown while downloading
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination folder and name must match offline_URL for the completion handler
            // and the offline player to find the file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued; the receiver compares incoming ids against it.
     */
    private long downloadId = -1;

    //--------------when_Complete_Download_BroadcastReceiver
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast for any other download id is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            //Button
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The file now exists, so the offline player is rebuilt below to pick it up and the
            // listen-downloaded button is revealed.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Back always opens the track-list screen with CLEAR_TOP and finishes this one, rather
        // than doing the default back behaviour.
        Intent courses=new Intent(sound_files_poly_7_arabic_activity_track_21.this, com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity.class);
        // The null check covers the case where listen-online was never pressed and no online
        // player exists.
        if(mediaPlayer_online!=null&&mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        courses.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(courses);
        finish();
    }


    //--------------Permission_downLoad_part----------

     //checks whether the storage permission is granted.
    private boolean checkPermission 
            () {
        // in this method we are checking if the permissions are granted or not and returning the result.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Returns true only when WRITE_EXTERNAL_STORAGE is granted; the download button calls this
        // before every download.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //asks the user for the storage permission.
    private void requestPermission() {
        // on below line we are requesting the runtime permission.
        ActivityCompat.requestPermissions(sound_files_poly_7_arabic_activity_track_21.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

     //This callback will assist you in the permissions request.

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grant array, as when the request is interrupted, counts as a denial.
                boolean writeStoragePermissions = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (writeStoragePermissions) {
                    //Start Download Immediately After Grant Permission
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    //ads
    private void ads() {
        // Initialises the ad SDK, then adds a 50-dp banner to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer= findViewById(R.id.ad_view_container);
         adContainer.addView(adView);
         adView.loadAd();

    }

    //----------------ads----------------
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is restored only when the downloaded file exists on
            // disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded each time the screen comes back.
        if(adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //online
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null) {
            // Clearing the flag stops a stream that is still preparing from starting while the
            // screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        //offline
        if (mediaPlayer_offline!=null) {
            // The offline icon is reset to play even when the offline player was not playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
        }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both updaters first keeps queued ticks from touching the players after they are
        // released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
       if (mediaPlayer_online != null) {
           mediaPlayer_online.release();
       }
       // The offline player is not null-checked because onCreate always creates it, even when the
       // file is missing.
       mediaPlayer_offline.release();
       //ads
        if(adView!=null){
            adView.destroy();
        }
   }

}
