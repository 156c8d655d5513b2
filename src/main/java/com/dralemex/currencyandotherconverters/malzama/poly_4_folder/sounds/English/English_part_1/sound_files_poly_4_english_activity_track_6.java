/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * public Documents folder, and downloads that copy through the system DownloadManager. Two
 * MediaPlayer instances are kept: the online one is created only when the listen-online button is
 * pressed, while the offline one is prepared in onCreate from the local path and rebuilt after
 * each completion or finished download. Each player has its own Handler and Runnable that refresh
 * a 0–100 seek bar and a time label once per second while it plays. Buttons are shown, hidden or
 * made invisible to move the user between listening, downloading and the storage screen, and a
 * banner ad is loaded into a frame container.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

public class sound_files_poly_4_english_activity_track_6 extends AppCompatActivity {

  private ImageView imagePlayPause,imagePlayPause_offline;
  private SeekBar playerSeekBar,PlayerSeekBar_offline;
  private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;
  private MediaPlayer mediaPlayer_online;
  /**
   * Set true by the listen-online button right after the player is rebuilt and cleared by
   * onPrepared once it has started playback, so playback begins once per press; while it is true
   * the play/pause button does not call start on a player that is still preparing.
   */
  private boolean start_online_when_prepared;
  private MediaPlayer mediaPlayer_offline;
  public long currentDuration,CurrentDuration_offline;
  /**
   * Millisecond positions computed from the seek bars' 0–100 progress in the touch listeners.
   */
  public int playPosition,PlayPosition_offline_int;
  private ProgressBar progressBar;
  Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
  String ViewURL = "https://drive.google.com/uc?export=download&id=1XF0MxN7orGVQ82YIXcKNaTcOQ0g4kJ_K";
  /**
   * Used only as a name: its string form is the file name shown on screen, the download
   * destination name and the last part of offline_URL.
   */
  File file = new File("poly 4  English track 6.mp3");
  /**
   * Absolute local path of the track, in the same public Documents folder that startDownload saves
   * into; built when the activity object is constructed, before onCreate.
   */
  File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file);
  String description = "";
  public SeekBar seekBar,seekBar_offline;
  private final Handler handler = new Handler();
  private final Handler handler_offline = new Handler();
  /**
   * Each run calls updateSeekBar, which reposts this runnable one second later only while the
   * online player is playing, so the loop ends by itself once playback stops; it needs
   * mediaPlayer_online to exist, so it is only posted after Online_prepareMediaPlayer has run.
   */
  private final Runnable updater = new Runnable() {
    public void run() {
      updateSeekBar();
      currentDuration = mediaPlayer_online.getCurrentPosition();
      textCurrentTime.setText(milliSecondToTimer(currentDuration));
    }
  };private final Runnable updater_offline = new Runnable() {
    public void run() {
      updateSeekBar_offline();
      CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
      textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    }
  };
  private static final int PERMISSION_REQUEST_CODE = 1;
  private AdView adView;
  FrameLayout ad_view_container;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sound_files_main_screen_activity);
    file_name = findViewById(R.id.file_name_online_offline_screen);
    listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
    download_mp3_btn =findViewById(R.id.download_mp3_btn);
    listen_online =findViewById(R.id.listen_online);
    open_mp3_storage =findViewById(R.id.open_mp3_storage);
    imagePlayPause = findViewById(R.id.imagePlayPause);
    imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
    textCurrentTime = findViewById(R.id.textCurrentTime);
    textCurrentTime_offline =findViewById(R.id.textCurrentTime_offline);
    textTotalDuration = findViewById(R.id.textTotalDuration);
    textTotalDuration_offline =findViewById(R.id.textTotalDuration_offline);
    playerSeekBar = findViewById(R.id.playerSeekBar);
    PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
    View decorView = getWindow().getDecorView();// Hide the status bar.
    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
    decorView.setSystemUiVisibility(uiOptions);// Remember that you should never show the action bar if the status bar is hidden, so hide that too if necessary.
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
    progressBar =  findViewById(R.id.progressbar);
    // At start only the file name, listen-online, download and storage buttons stay visible; the
    // player controls and the listen-downloaded button appear later.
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
        // Code here executes on main thread after user presses button
        if (mediaPlayer_online.isPlaying()) {
          // Callbacks are removed before pausing so no pending tick keeps updating the bar.
          handler.removeCallbacks(updater);
          mediaPlayer_online.pause();
          imagePlayPause.setImageResource(R.drawable.play);
          download_mp3_btn.setVisibility(View.VISIBLE);
          open_mp3_storage.setVisibility(View.VISIBLE);
        } else {
          // While a listen-online prepare is pending, onPrepared starts playback; calling start
          // here as well would hit a player that is not yet prepared.
          if (!start_online_when_prepared) {
              mediaPlayer_online.start();
          }
          imagePlayPause.setImageResource(R.drawable.pause);
          download_mp3_btn.setVisibility(View.GONE);
          open_mp3_storage.setVisibility(View.GONE);
          // Only schedules the updater if the player already reports playing; otherwise the call
          // in onPrepared starts the loop.
          updateSeekBar();
        }
      }
    });

    imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Code here executes on main thread after user presses button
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
      public boolean onTouch(View view, MotionEvent motionEvent) {
        seekBar = (SeekBar) view;
        // Maps the 0–100 progress onto the track with integer division: a 185,432 ms track at
        // progress 40 gives 1,854 × 40 = 74,160 ms; returning false leaves the event to the
        // SeekBar so it still moves its thumb.
        playPosition = (mediaPlayer_online.getDuration() / 100)*seekBar.getProgress();
        mediaPlayer_online.seekTo(playPosition);
        textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
        return false;
      }
    });
    PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        seekBar_offline = (SeekBar) view;
        // Same mapping as the online bar, applied to the offline player's duration.
        PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100)*seekBar_offline.getProgress();
        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
        textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
        return false;
      }
    });
    download_mp3_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // To get permission to the file on mobile phone memory
        // Code for checking  and requesting permission
        if (checkPermission()) {
          //main logic or main code
          startDownload(ViewURL);
          listen_online.setVisibility(View.GONE);
          open_mp3_storage.setVisibility(View.GONE);
          download_mp3_btn.setVisibility(View.GONE);
          listen_current_downloaded_mp3.setVisibility(View.GONE);
          updateSeekBar_offline();
          Toast.makeText(sound_files_poly_4_english_activity_track_6.this,R.string.please_waite,Toast.LENGTH_LONG).show();
        }
        else {
          //request permission
          requestPermission();
        }
      }
    });
    listen_online.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Releases any earlier online player and builds a new one, so each press plays from the
        // beginning; prepareAsync returns at once and onPrepared arrives later on the main thread,
        // so the flag set on the next line is already true when it is read.
        Online_prepareMediaPlayer();
        start_online_when_prepared = true;
        // A freshly built player is not playing, so the else branch normally runs and shows the
        // pause icon ahead of playback.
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

    listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        offline_mp3_method();
      }
    });

    open_mp3_storage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart checks
        // listen_online for this value to bring the buttons back.
        download_mp3_btn.setVisibility(View.INVISIBLE);
        listen_online.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.INVISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(sound_files_poly_4_english_activity_track_6.this,
          Sd__card_mp3__Activity.class);
        startActivity(intent);
      }
    });
    // A maximum of 100 makes progress a percentage, matching the × 100 in the update methods and
    // the / 100 in the touch listeners.
    playerSeekBar.setMax(100);
    PlayerSeekBar_offline.setMax(100);
    String filename = ""+ file;
    file_name.setText(filename);
    // Preparing the offline player here lets the listen-downloaded button start it directly; if
    // setting the local path throws IOException, that button stays hidden.
    Offline_prepareMediaPlayer();
    ads();
    }

  //****************************************************start method_Offline_play_start*****/
  private void offline_mp3_method() {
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
  //****************************************************end method_Offline_play_start*****/
  //**************************************start prepare file_offline*********************//
  private void Offline_prepareMediaPlayer() {
    // The old player's updater is removed before release so no queued tick reads a released
    // player.
    if (mediaPlayer_offline != null) {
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
          textTotalDuration_offline.setText(milliSecondToTimer((mediaPlayer_offline.getDuration())));
          updateSeekBar_offline();
        }
      });
      mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int progress) {
          // Set the buffered progress to the second progress indicator of the seek bar
          PlayerSeekBar_offline.setSecondaryProgress(progress);
        }
      });
      mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer_offline) {
          // Resets the offline controls, shows the listen-downloaded button again, then resets and
          // rebuilds the player so the next press replays the file from the start.
          PlayerSeekBar_offline.setProgress(0);
          imagePlayPause_offline.setImageResource(R.drawable.play);
          textCurrentTime_offline.setText(R.string.zero);
          textTotalDuration_offline.setText(R.string.zero);
          listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
          mediaPlayer_offline.reset();
          progressBar.setVisibility(View.INVISIBLE);
          Offline_prepareMediaPlayer();//to repeat the audio File again
        }
      });
      mediaPlayer_offline.prepareAsync();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {
        // Only an IOException changes the screen, hiding the listen-downloaded button; the other
        // two exceptions are just logged.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
  }
  //**************************************end prepare file_offline*********************//

  // Method to prepare the online player.
  private void Online_prepareMediaPlayer() {
    // Same replace-and-release step as the offline player, stopping the online updater first.
    if (mediaPlayer_online != null) {
      handler.removeCallbacks(updater);
      mediaPlayer_online.release();
    }
    mediaPlayer_online = new MediaPlayer();
    // Set data source to URL.
    try {
      mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer_online.setDataSource(ViewURL);
      mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
          // Start playing once the data is ready.
          if (start_online_when_prepared) {
            // Cleared before starting so a later prepare of this player does not start playback
            // unasked.
            start_online_when_prepared = false;
            mediaPlayer_online.start();
          }
          textTotalDuration.setText(milliSecondToTimer((mediaPlayer_online.getDuration())));
          updateSeekBar();
        }
      });
      mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int progress) {
          // Set the buffered progress to the second progress indicator of the seek bar
          playerSeekBar.setSecondaryProgress(progress);
        }
      });
      // When playback completes, reset the UI and prepare the player again.
      mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer_online) {
          // Resets the online controls, then rebuilds the player; because the flag is already
          // false, the new player waits for the play button instead of starting by itself.
          playerSeekBar.setProgress(0);
          imagePlayPause.setImageResource(R.drawable.play);
          textCurrentTime.setText(R.string.zero);
          textTotalDuration.setText(R.string.zero);
          mediaPlayer_online.reset();
          Online_prepareMediaPlayer();//to repeat the audio File again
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
   * Method to update seek bar progress.
   */
  private void updateSeekBar() {
    // The position is divided as a float so it does not truncate to 0: 74,160 / 185,432 ≈ 0.3999,
    // × 100 = 39.99, cast to 39.
    if (mediaPlayer_online.isPlaying()) {
      playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() /
        mediaPlayer_online.getDuration()) * 100));
      handler.postDelayed(updater, 1000);
    }
  }  /**
   * Method to update seek bar progress.
   */
  private void updateSeekBar_offline() {
    // Same percentage calculation and one-second repost as updateSeekBar, for the offline player.
    if (mediaPlayer_offline.isPlaying()) {
      PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() /
        mediaPlayer_offline.getDuration()) * 100));
      handler_offline.postDelayed(updater_offline, 1000);
    }
  }
  /**
   * Method to convert milliseconds to the time format.
   */
  private String milliSecondToTimer(long milliSeconds) {
    // Hours appear only when non-zero and only seconds are zero-padded: 3,725,000 ms gives 1, 2
    // and 5, so "1:2:05"; 185,432 ms gives "3:05".
    String timerString = "";
    String secondString;
    // Convert total duration into time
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
   * If the file already exists at offline_URL, no download is queued and offline playback is
   * toggled instead; otherwise the request is queued to save under the public Documents folder
   * over Wi-Fi or mobile data, and a receiver is registered to watch for its completion.
   */
  public void startDownload(String link)
  {
    DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    Uri uri=Uri.parse(link);
    DownloadManager.Request request =new DownloadManager.Request(uri);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    if (offline_URL.exists())
    {
      Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();offline_mp3_method();
    }
    else{
      progressBar.setVisibility(View.VISIBLE);
      Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
      request.setDescription(getString(R.string.description)); request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
      // The returned id is kept so the completion receiver can pick out this download from others.
      downloadId = downloadManager.enqueue(request);

      // The completion receiver is registered only on API level 19 and higher.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      }
    }
  }

  /**
   * Holds the id of the last queued download; it stays -1 until startDownload queues one.
   */
  private long downloadId = -1;

  BroadcastReceiver onComplete = new BroadcastReceiver() {
    @Override
    public void onReceive(Context ctxt, Intent intent) {
      // ACTION_DOWNLOAD_COMPLETE is broadcast for every download on the device, so completions
      // with any other id are ignored.
      if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
          return;
      }
      Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
      download_mp3_btn.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.INVISIBLE);
      open_mp3_storage.setVisibility(View.VISIBLE);
      listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
      updateSeekBar_offline();
      // Rebuilds the offline player now that the file exists, so the listen-downloaded button
      // plays the fresh copy.
      Offline_prepareMediaPlayer();
    }
  };

  //***********************************************Start_Back_key_Pressed*********//
  @Override
  public void onBackPressed() {
    Intent intent = new Intent(this,
      sound_poly_4_part_1_english_activity.class);
    // The online player exists only after listen-online has been pressed, hence the null check
    // before pausing.
    if (mediaPlayer_online != null){
    if(mediaPlayer_online.isPlaying()){
      mediaPlayer_online.pause();
    }}
    // Back returns to the parent screen, clearing the screens above it, and finishes this one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }
//********************************************end method_back_key_pressed*********

  //start the checking of permission

  private boolean  checkPermission(){
    // Download access rests on WRITE_EXTERNAL_STORAGE; any other result than granted returns
    // false.
    return ContextCompat.checkSelfPermission(this,
      Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }
  private void requestPermission(){
    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
  }
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults)
  {
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
        // An empty result array, as when the request is cancelled, is handled like a denial and
        // shows a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startDownload(ViewURL);
        }
        else {
          Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  //End the checking of permission
  private void ads(){
    // Initialises the ad SDK, then adds a 50 dp banner to the container and starts loading it.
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
        // Listen-online comes back only if no online player has been built yet; otherwise it stays
        // hidden.
        listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
        // The listen-downloaded button is shown only when the local file is present.
        if (offline_URL.exists()) {
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        }
    }
    // The banner is reloaded each time the activity is restarted.
    if(adView !=null){
      adView.loadAd();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The banner is also reloaded on every resume, which includes the first start after onCreate.
    if(adView !=null){
      adView.loadAd();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Clearing the flag stops a pending prepare from starting playback while the activity is in
    // the background; both play/pause icons are reset to play.
    open_mp3_storage.setVisibility(View.VISIBLE);
    if(mediaPlayer_online != null){
      start_online_when_prepared = false;
      if (mediaPlayer_online.isPlaying()) {
        mediaPlayer_online.pause();
      }
      imagePlayPause.setImageResource(R.drawable.play);
    }
    if(mediaPlayer_offline != null){
      imagePlayPause_offline.setImageResource(R.drawable.play);
      if (mediaPlayer_offline.isPlaying()) {
          mediaPlayer_offline.pause();
      }
    }
  }

  //Start Ondestroy method
  @Override
  protected void onDestroy() {
    //Proper MediaPlayer release for online_Activity
    super.onDestroy();
    // Callbacks are removed before the players are released so no queued tick touches a released
    // player.
    handler.removeCallbacks(updater);
    handler_offline.removeCallbacks(updater_offline);
    if (mediaPlayer_online != null) {
      mediaPlayer_online.release();
    }
    // No null check is needed because onCreate always creates the offline player before its try
    // block.
    mediaPlayer_offline.release();

    if(adView !=null){
      adView.destroy();
    }
  }




}
