/*
 * Plays one fixed audio track in two ways: streamed from a remote URL through one MediaPlayer, or
 * from a local copy in the Documents folder through a second MediaPlayer. The local copy is
 * fetched with DownloadManager after the storage write permission is granted, and a broadcast
 * receiver reacts when that download finishes. Each player has its own Handler and Runnable that
 * repost themselves every second while audio plays, moving a 0–100 seek bar and a time label. Most
 * of the logic is showing and hiding buttons so that only the controls for the current mode are
 * visible. Lifecycle callbacks pause the players and release them at the end.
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

public class sound_files_poly_5_part_4_english_activity_track_88  extends AppCompatActivity {
    //media player
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to stream before the online player is prepared; onPrepared starts
     * playback only while this is true, and onPause clears it so a pending preparation does not
     * start sound after the screen is left.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    //text views
    private TextView  textCurrentTime;
    private TextView  textTotalDuration;
    private TextView  textCurrentTime_offline;
    private TextView  textTotalDuration_offline;

    //seekBar
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3, open_mp3_storage;
    private ProgressBar progressBar;
    //ImageView buttons
    private  ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView file_name;
    //ad
    private AdView adView;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;

    /**
     * Remote source used both for streaming and as the download request URI.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1cDRnfzHOXh3Ycm3RFVttqkeh3KaRdcJ4";
    //offline MP3 file
    File file = new File("poly 5 English track 88.mp3");
    /**
     * Full local path built from the bare file name; it matches the destination that startDownload
     * gives DownloadManager, so exists() here tells whether the download is present.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);

    String description ="";

    /**
     * Last position read by the ticker or the seek touch, kept in fields rather than locals.
     */
    public long currentDuration;
    public int playPosition;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * posted updaters run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One tick: updateSeekBar reposts this runnable after 1000 ms only while the player is
     * playing, so the loop ends by itself on pause or completion.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //load activity xml
        setContentView(R.layout.sound_files_main_screen_activity);
        //set name for mp3
       file_name = findViewById(R.id.file_name_online_offline_screen);
        //declare new buttons
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
         download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        //declare ImageView buttons
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        //declare text views
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        //declare seekBar
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        //hide status and action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The bar is hidden only if the framework action bar exists; getActionBar can return null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //progressbar
        progressBar = findViewById(R.id.progressbar);
        // The progress bar is shown only while a download is pending and hidden again by the
        // completion receiver.
        progressBar.setVisibility(View.GONE);
        //hide all buttons at start
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Stays hidden until a download finishes, a local track completes, or onRestart finds the
        // file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //onClick for online pause and play
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle for the streaming player; pausing also removes the pending tick so the
                // ticker does not keep reading a paused player.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else{
                    // While the flag is still true, preparation has not finished and calling start
                    // on the player would be an invalid state; onPrepared starts it instead, so
                    // only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second tick; this has no effect until the player is
                    // actually playing.
                    updateSeekBar();
                }
            }
        });
        //onClick for offline pause and play
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the local player, with no preparation flag, since that player is
                // prepared in onCreate.
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        //onTouch for playerSeekBar_online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar=(SeekBar)view;
                // Integer math on the 0–100 progress, e.g. duration 245000 ms / 100 = 2450, times
                // progress 50 = 122500 ms to seek to.
                playPosition = mediaPlayer_online.getDuration()/100*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself and move its
                // thumb.
                return false;
            }
        });
        //onTouch for playerSeekBar_offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline=(SeekBar)v;
                PlayPosition_offline_int = mediaPlayer_offline.getDuration()/100*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //download button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The write permission gates the download; with it, the download starts and every
                // choice button is hidden while it runs.
                if (checkPermission()) {
                    // Permission granted already, start download
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_4_english_activity_track_88.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // The answer arrives asynchronously in onRequestPermissionsResult, which calls
                    // startDownload itself on a grant.
                    requestPermission(); // Code for permission
                }
            }
        });
        //listen Online Button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //prepare audio file to play online
                Online_prepareMediaPlayer();
                // Set after the call because prepareAsync reports through onPrepared on this main
                // thread, which cannot run before this click handler returns, so the callback
                // always sees the flag.
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the else branch is the usual path;
                // its updateSeekBar does nothing until onPrepared starts playback and calls it
                // again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //show online buttons
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                //hide all other download buttons
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        //play current downloaded_mp3 button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //offline listen here
                offline_mp3_method();
            }
        });
        //open file manager button
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hide all download and listen buttons
                download_mp3_btn.setVisibility(View.INVISIBLE);
                // INVISIBLE, not GONE, on listen_online is the marker that onRestart checks to
                // restore the buttons after the storage screen returns.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                //open mp3 files
                Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_88.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //set seekBar max value
        playerSeekBar.setMax(100);
        // Progress is a percentage, which is why both seek handlers divide the duration by 100.
        PlayerSeekBar_offline.setMax(100);
        //set view offline Mp3 name
        String mp3_File_Name_online_offline_screen = String.valueOf(file);
        // The File was built from a bare name, so its string form is just that name.
        file_name.setText(mp3_File_Name_online_offline_screen);
        //prepare audio file offline here
        Offline_prepareMediaPlayer();
        //facebook ads
        ads();
    }
    //Offline method
    private void offline_mp3_method() {
        //hide progressBar
        progressBar.setVisibility(View.INVISIBLE);
        //offline mp3 play here
        if(mediaPlayer_offline.isPlaying()) {
            // Called by the listen button and by startDownload when the file already exists; it
            // toggles the local player and switches the screen to the offline controls.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            // Depends on the preparation started by Offline_prepareMediaPlayer having finished.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        //show offline buttons
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        // Online controls are made INVISIBLE so they keep their layout space, while choice buttons
        // are removed with GONE.
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //hide online buttons
            imagePlayPause.setVisibility(View.INVISIBLE);
            textCurrentTime.setVisibility(View.INVISIBLE);
            textTotalDuration.setVisibility(View.INVISIBLE);
            playerSeekBar.setVisibility(View.INVISIBLE);

        //hide all download and listen buttons
            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //Offline prepare audio file method
    private void Offline_prepareMediaPlayer() {
        //audio file created
        if (mediaPlayer_offline != null) {
            // The pending tick is removed before release so the offline updater never reads a
            // released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        //prepare audio file for play
        try {
            //prepare audio file
              mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
              // The data source is the plain filesystem path of the downloaded copy.
              mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
              mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                  @Override
                  public void onPrepared(MediaPlayer mp) {
                      // Duration is only valid once prepared, so the total time label is filled
                      // here.
                      textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                      updateSeekBar_offline();
                  }
              });
              mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                  @Override
                  public void onBufferingUpdate(MediaPlayer mp, int percent) {
                      // Buffering percent shares the 0–100 scale of the seek bar.
                      PlayerSeekBar_offline.setSecondaryProgress(percent);
                  }
              });
              mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                  @Override
                  public void onCompletion(MediaPlayer mp) {
                      // At the end of the track the UI is reset and the listen button shown again;
                      // Offline_prepareMediaPlayer then releases this player and builds a new
                      // prepared one so the track can be replayed.
                      PlayerSeekBar_offline.setProgress(0);
                      imagePlayPause_offline.setImageResource(R.drawable.play);
                      textCurrentTime_offline.setText(R.string.zero);
                      textTotalDuration_offline.setText(R.string.zero);
                      listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                      mp.reset();
                      progressBar.setVisibility(View.INVISIBLE);
                      Offline_prepareMediaPlayer();
                  }
              });
              // Preparation runs in the background; playback controls work only after onPrepared.
              mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException e){
            // An IOException from setting the data source, for example when no downloaded file
            // exists yet, hides the listen button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //online prepare audio file method
    private void Online_prepareMediaPlayer() {
        //audio file created
        if (mediaPlayer_online != null) {
            // Each listen request builds a new player, so the old one is released first and its
            // tick cancelled.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        //prepare audio file for play
        try {
          mediaPlayer_online .setAudioStreamType(AudioManager.STREAM_MUSIC);
          mediaPlayer_online .setDataSource(ViewURL);
          mediaPlayer_online .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
              @Override
              public void onPrepared(MediaPlayer mp) {
                  // Auto-start happens only once per request; the flag is cleared so a later
                  // preparation does not start by itself.
                  if (start_online_when_prepared) {
                      start_online_when_prepared = false;
                      mediaPlayer_online .start();
                  }
                  textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online .getDuration()));
                  updateSeekBar();
              }
          });

        mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                 // Secondary progress shows how much of the stream has buffered, in percent.
                 playerSeekBar.setSecondaryProgress(percent);
            }
        });
        mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion resets the UI and recreates the player, so play/pause afterwards
                // works on a new player that prepares without auto-start.
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mp.reset();
                Online_prepareMediaPlayer();
            }
        });
        // The network read and preparation happen asynchronously.
        mediaPlayer_online .prepareAsync();
        } catch (IllegalArgumentException e) {
            // Errors are only printed; the player then stays unprepared and onPrepared never
            // fires.
            e.printStackTrace();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException e){}
    }

    //update seekBar online
    private void updateSeekBar() {
        //if mediaPlayer_online play audio it update position
        if(mediaPlayer_online.isPlaying()){
            // Position as a percent, e.g. 30000 ms / 120000 ms = 0.25, times 100 gives progress
            // 25.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            // Schedules the next tick; the cycle continues only while isPlaying stays true.
            handler.postDelayed(updater,1000);
        }
    }
    //update seekBar offline
    private void updateSeekBar_offline() {
        //if mediaPlayer_offline play audio it update position
        if(mediaPlayer_offline.isPlaying()){
        // Same percentage and one-second rescheduling as updateSeekBar, for the local player.
        PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
        handler_offline.postDelayed(updater_offline,1000);
        }
    }
    //digital clocks method
    private String milliSecondToTimer(long milliSecond) {
        // Formats milliseconds as [h:]m:ss, e.g. 3725000 gives 1 hour, 125000 ms left, 2 minutes,
        // 5 seconds, so "1:2:05"; 65000 gives "1:05".
        String timerString ;
        String secondString;
        // Hours
        int hours = (int) (milliSecond / 3600000L);
        // Remaining milliSecond
        int remainingMilliSeconds = (int) (milliSecond % 3600000L);
        // Minutes
        int minutes = remainingMilliSeconds / 60000;
        // Seconds
        int seconds = (remainingMilliSeconds % 60000 / 1000);
        //Hours
        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString="";
        }
        // Only seconds get a leading zero; minutes are printed as they are.
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    //function to enqueue the downloads
    public void startDownload(String url) {
        // The request is built before the existence check but is only enqueued when the file is
        // absent.
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is played immediately instead of being downloaded again.
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_5_part_4_english_activity_track_88.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
           //offline Mp3 Method
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_part_4_english_activity_track_88.this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Downloads are allowed over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination folder and name are the same ones that offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = downloadmanager.enqueue(request);
            //notif download finished
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only after an enqueue, and only on KitKat
                // or later.
                registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        }
    }
    //back button
    @Override
    public void onBackPressed() {
        // Returns to the track list activity; CLEAR_TOP removes the activities above it and finish
        // closes this screen.
        Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_88.this, sound_poly_5_part_4_english_activity.class);
        //if backPressed with mediPlayer_online, take pause to mediaPlayer_online
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        //go back to home page
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the streaming player is paused here; onPause and onDestroy handle both players.
        startActivity(intent);
        finish();
    }

    /**
     * Holds -1 until a download is enqueued.
     */
    private long downloadId = -1;

    //BroadcastReceiver for download and download success
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The broadcast fires for every DownloadManager download, so other ids are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            //hide download Button and progressBar
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            //show open Mp3 folder btn, and listen current mp3_btn
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Then a fresh local player is prepared from the new file so the listen button can
            // play it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    //offline permission checker
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked before downloading.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
    //request for permission
    private void requestPermission() {
        //And finally ask for the permission
        String[] Permissions_REQUEST = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Asks for the single storage permission using the shared request code.
        ActivityCompat.requestPermissions(this, Permissions_REQUEST, PERMISSION_REQUEST_CODE);
    }
    //Permission is granted for start download
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as a denial and shows the allow message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else
                    Toast.makeText(sound_files_poly_5_part_4_english_activity_track_88.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                break;
        }
    }
    //facebook ads method
    private void ads() {
        // The ad SDK is initialized, then a 50 dp banner using the placement id from resources is
        // added to the container and loaded.
        AudienceNetworkAds.initialize(sound_files_poly_5_part_4_english_activity_track_88.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_5_part_4_english_activity_track_88.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Runs only after the storage screen was opened, which left listen_online INVISIBLE.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Streaming is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!=null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is reloaded each time the activity returns to the foreground.
        if(adView!=null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
            // Clearing the flag keeps a preparation that is still pending from starting sound in
            // the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online .pause();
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
        // Both pending ticks are removed before the players are released, so no updater runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate before the try block, so it is set here
        // without a null check.
        mediaPlayer_offline.release();
        if(adView!=null) {
            adView.destroy();
        }
    }
 }
