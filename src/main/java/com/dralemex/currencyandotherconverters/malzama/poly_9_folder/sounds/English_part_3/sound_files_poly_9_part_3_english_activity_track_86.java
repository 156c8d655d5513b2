/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the shared
 * Documents folder, and downloads that copy through the system DownloadManager. Two MediaPlayer
 * instances each have their own Handler and repeating Runnable, which drive a pair of 0 to 100
 * seek bars and time labels. After completion, each player is rebuilt by its prepare method so it
 * can be replayed. The download path checks storage permission, enqueues the request and registers
 * a receiver that, for the matching download id, shows the offline listen button and prepares the
 * offline player again. Button visibility is the shared state that moves the screen between
 * choice, streaming and offline modes, while the lifecycle methods pause players, restore buttons
 * and release resources.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public class sound_files_poly_9_part_3_english_activity_track_86 extends AppCompatActivity {

    /**
     * Remote audio address, used both as the streaming data source and as the download request
     * URI, so both modes fetch the same track.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    Button download_mp3_btn,open_mp3_storage,listen_online,listen_current_downloaded_mp3;
    /**
     * Relative File used only for its name: String.valueOf(file) yields the bare name, which is
     * shown in the title label and passed as the download file name.
     */
    File file = new File("poly 9  English track 86.mp3");
    /**
     * Absolute location of the downloaded copy: the external storage root, then /Documents/, then
     * the name. The download is written with DIRECTORY_DOCUMENTS and the same name, so the offline
     * player and the exists checks read the file the download produces.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    String description = "";
    public SeekBar seekBar,seekBar_offline;
    /**
     * Latest positions written by the updaters and the seek touch handlers; each is read only
     * right after it is set, to fill a label or seek.
     */
    public long currentDuration,CurrentDuration_offline;
    public int playPosition,PlayPosition_offline_int;
    /**
     * Both handlers use the no-argument constructor, so they post to the looper of the thread that
     * builds the activity, the main thread, where the views they touch may be changed; separate
     * handlers let each refresh loop be cancelled on its own.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline,file_name;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when the user asks to stream. The online onPrepared starts playback only while it is
     * true and then clears it, and the play icon skips start() while it is still true because the
     * player is not yet prepared.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    @SuppressLint("StaticFieldLeak")
    FrameLayout ad_view_container;
    @SuppressLint("StaticFieldLeak")
    private AdView adView;

    private  ProgressBar progressBar;
    
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the action bar is hidden only when getActionBar returns one.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null)actionBar.hide();

        progressBar = findViewById(R.id.progressbar);

        // Every player control and the offline listen button start hidden, leaving the other three
        // buttons as the layout sets them.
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
            @Override
            public void onClick(View view) {
                // This icon becomes visible only in the listen_online handler, which creates the
                // online player first. Pausing removes the pending refresh so the bar freezes, and
                // brings back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare started by listen_online is still pending, start() is
                    // skipped and onPrepared starts playback instead; the icon and buttons change
                    // either way.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the next tick only if the player is already playing,
                    // so in the pending case the loop begins from onPrepared.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no pending-prepare flag on the offline side; the offline player is
                // started directly.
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

//Progres bar Seek bar Start
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Because the max is 100, progress is a percentage, and the target is duration/100
                // times progress in integer milliseconds: a 245,000 ms track at progress 40 gives
                // 2,450 × 40 = 98,000 ms. Returning false lets the SeekBar also handle the touch,
                // so its thumb still moves.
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
                // Same percentage mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
 //Progres bar Seek bar End

        
        // =========================     Download button      =======================
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage write permission the system dialog is shown instead; if it is
                // granted there, onRequestPermissionsResult starts the download but leaves the
                // buttons as they are.
                if(checkPermission()) {
                    startDownload(ViewURL);
                    // Hiding every choice stops a stream or a second download from being started
                    // meanwhile; the receiver shows the storage and offline listen buttons once
                    // this download completes.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Refreshes the offline bar only if the offline player is playing; otherwise
                    // the call does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_86.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // =========================    Download button End   =======================


        // =========================   Listen  online     =======================
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new online player is built here, releasing any earlier one. The flag set just
                // after it still takes effect because prepareAsync reports onPrepared later
                // through the main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and not started, so isPlaying is false and the else
                // branch runs: the icon shows pause while the stream is still preparing.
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

                // Only the online controls remain; onPause later brings back just the storage
                // button.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });
        // =========================   Listen  online  End   =======================

        
        // =========================  Listen  button  Offline    =======================
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // =========================  Listen   button    Offline  End   =======================


        // =========================  Open MP3 Storage   button    =======================
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE here, not GONE, is the marker onRestart checks on listen_online to
                // know it is returning from the storage screen and must show the buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_86.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // =========================  Open MP3 Storage   button  End  =======================

        playerSeekBar.setMax(100);
        // A max of 100 makes each progress value a percentage of the track, the scale the
        // updaters, the touch handlers and the buffering listeners all use.
        PlayerSeekBar_offline.setMax(100);
        String str = String.valueOf(file);
        file_name.setText(str);
        // Preparing the offline player at start lets a copy downloaded earlier play at once; an
        // IOException from setDataSource keeps the offline listen button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    
  // ================  Listen  from  offline play button  setting   =====================================
  private void offline_mp3_method() {
      // Toggles the offline player and switches the screen to offline mode: offline controls
      // become visible, online controls INVISIBLE and all four choice buttons GONE. On pause the
      // pending tick is removed first, and the following updateSeekBar_offline does nothing
      // because isPlaying is then false.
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

  
    // ================  Prepare the player for the downloaded mp3   =====================================
    private void Offline_prepareMediaPlayer() {
        // Any earlier player is released and its pending tick removed first, so at most one
        // offline player holds the file and no tick reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The source is the absolute path of the downloaded copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Only the total time label is filled here; playback is not started, so the
                    // refresh call does nothing until a later start.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // ================== Offline ===================================
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // ==============  Offline =====================================
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // At the end the bar and both labels reset and the listen button reappears for
                    // a replay; the player is then reset and rebuilt by a fresh call to this
                    // method, which releases it and prepares a new one from the same file.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    sound_files_poly_9_part_3_english_activity_track_86.this.progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation continues in the background and reports through the listeners set above.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the mp3 has not been downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    private void Online_prepareMediaPlayer() {

        // Same release-then-rebuild rule as the offline player, with the stream address as source.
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
                public void onPrepared(MediaPlayer player) {
                    // Starts playback only when a stream was requested, then clears the flag;
                    // after a completion rebuild the flag is already false, so the new player
                    // waits for the play icon.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // ================== Online ===================================
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int i) {
                    // Buffered percentage, 0 to 100, shown as secondary progress on the same
                    // percentage scale.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // ==============  Online =====================================
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset then rebuild, so the next press of the play icon finds a fresh
                    // prepared player that did not start on its own.
                    mediaPlayer_online.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // stream could not be opened; nothing to play
        }
    }

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Progress is the played fraction times 100, computed in float before truncation:
            // 30,000 ms of 120,000 ms gives 0.25 × 100 = 25. The next tick is posted only while
            // playing, so a pause or the end of the track stops the loop.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each tick refreshes the bar, which reposts this runnable a second later while playing, and
     * then the elapsed time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";
        // Splits milliseconds into hours, minutes within the hour and seconds within the minute,
        // showing hours only when above zero and padding only seconds to two digits: 65,000 ms
        // gives 1:05, and 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, so 1:2:05.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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


  //  =============  Download mp3 start method ============================
    @SuppressLint("Range")
    public void startDownload(String file_url) {

        // The request is built before the existence check but is enqueued only when no copy is
        // present.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(file_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A copy already at the destination path is played directly instead of being downloaded
        // again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_86.this, R.string.mp3_exist,Toast.LENGTH_SHORT ).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_86.this,R.string.please_waite,Toast.LENGTH_LONG ).show();
            request.setDescription(getString(R.string.description));

            // Wi-Fi or mobile data may carry the download, and the destination is the public
            // Documents directory with the same name, so the finished file lands at offline_URL.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can tell this download's completion apart from
            // others.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered once per enqueued download, on KitKat and
            // later only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until the first enqueue replaces it with the id DownloadManager assigns.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for any download other than the one last enqueued here are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The download button stays hidden while the storage and offline listen buttons
            // appear. The offline player is then rebuilt so it reads the new file; the refresh
            // call before it does nothing unless the old offline player was playing.
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

//====== Back to previous screen on Back press start ==========
    @Override
    public void onBackPressed() {
        Intent intent_setting = new Intent(sound_files_poly_9_part_3_english_activity_track_86.this, sound_poly_9_part_3_english_activity.class);
        // Only the online player is paused here.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, if the list screen is already in the task, the activities
        // above it are closed and it is brought forward; this screen also finishes itself.
        intent_setting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_setting);
        finish();
    }
    //====== Back to previous screen on Back press End ==========

 // ===================== check permission start method =======================
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, and the check gates the download button alone.
        boolean granted = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return granted;
    }
    // ===================== check permission End method =======================

    // ====================== ask permission start method =======================
    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
// ====================== ask permission End method =======================


// ======================= Permission For Download  button allow  Denied Method  Start  =======================
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permission,int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as denial, and only the first entry is read because
                // a single permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // ======================  Permission Request allow  Denied  Method  End  ======================


    // ======================= Facebook Audience Network  Start  =======================
    private void ads() {
        // The Audience Network SDK is initialized before the banner is created, added to the
        // layout container and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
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
            // The online option returns only if no online player was ever built, so after
            // streaming it stays hidden; the offline option returns only when the downloaded copy
            // exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on each restart and each resume, once ads() has created it.
        if (adView != null) adView.loadAd();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)  adView.loadAd();
    }

    // ======================= Facebook Audience Network  End  =======================


    // ================== When app in Background Start ===================================
    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){

            // Clearing the flag keeps a stream that is still preparing from starting itself later;
            // the icon shows play so a later press resumes playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){

            // The offline player is paused the same way; its refresh loop ends on the next tick
            // because isPlaying is then false.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    // ================== When app in Background End ===================================

    @SuppressLint("WrongViewCast")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released so no runnable reads a
        // released player; the offline player needs no null check because onCreate always assigns
        // it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null) adView.destroy();
    }
}
