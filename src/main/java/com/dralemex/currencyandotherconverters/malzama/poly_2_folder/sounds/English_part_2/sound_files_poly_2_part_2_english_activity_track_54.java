/*
 * Plays one audio track in two ways: streamed from a remote address by one MediaPlayer, or from a
 * local copy in the public Documents folder by a second MediaPlayer. The download button checks
 * the storage permission and then either plays an existing local copy or hands the file to
 * DownloadManager; a broadcast receiver matching the stored download id re-prepares the local
 * player when the download finishes. Each player has its own Handler and Runnable that redraw its
 * SeekBar and time text once a second while it plays. The lifecycle callbacks pause both players,
 * restore buttons and release everything, and a banner ad is loaded at startup and on each resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

public class sound_files_poly_2_part_2_english_activity_track_54 extends AppCompatActivity {
  // Request code for runtime permission
  private static final int PERMISSION_REQUEST_CODE = 1;
  /**
   * Remote source used both as the streaming data source and as the DownloadManager request URI.
   */
  String ViewURL = "https://drive.google.com/uc?export=download&id=1ISlF2Rn-xASdUCAx4K3rqtehJh-LH3QP";
  private AdView adView;
  FrameLayout ad_view_container;

  /**
   * Relative File whose string form is just the bare file name; it serves as the on-screen title,
   * the download destination name and the last part of the local path.
   */
  File file = new File("poly 2  English track 54.mp3");
  /**
   * Absolute path of the local copy under the Documents folder of external storage; the offline
   * player reads it, and exists() checks on it decide whether to download or play.
   */
  File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

  private TextView file_name;
  Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
  private ImageView imagePlayPause, imagePlayPause_offline;
  private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
  private SeekBar playerSeekBar, PlayerSeekBar_offline;
  private ProgressBar progressBar;

  String description = "";

  /**
   * The online player is created on each listen_online tap, so it stays null until the first tap;
   * the offline player is created in onCreate and again after each completion or finished
   * download.
   */
  private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
  /**
   * Links a listen_online tap to the asynchronous prepare: set true after the tap, consumed once
   * in onPrepared, and cleared in onPause so a prepare finishing after the screen is left does not
   * start playback.
   */
  private boolean start_online_when_prepared;

  /**
   * Both handlers are built on the thread creating the activity, so the updaters they post run on
   * the UI thread and may touch views.
   */
  private final Handler handler = new Handler();
  private final Handler handler_offline = new Handler();
  public SeekBar seekBar, seekBar_offline;
  public int playPosition, PlayPosition_offline_int;
  public long currentDuration, CurrentDuration_offline;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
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


    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    // Hide the action bar
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
    progressBar = findViewById(R.id.progressbar);
    // At start only the download, listen-online and open-storage buttons are visible; each
    // player's controls appear once its mode is chosen.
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
      public void onClick(View v) {
        if (mediaPlayer_online.isPlaying()) {
          // Polling is stopped before pausing so the updater is not left rescheduling for a paused
          // player.
          handler.removeCallbacks(updater);
          mediaPlayer_online.pause();
          imagePlayPause.setImageResource(R.drawable.play);
          download_mp3_btn.setVisibility(View.VISIBLE);
          open_mp3_storage.setVisibility(View.VISIBLE);
        } else {
          // While a prepare is still pending the flag is true and onPrepared will start playback,
          // so only a player already prepared is started here.
          if (!start_online_when_prepared) {
              mediaPlayer_online.start();
          }
          imagePlayPause.setImageResource(R.drawable.pause);
          download_mp3_btn.setVisibility(View.GONE);
          open_mp3_storage.setVisibility(View.GONE);
          // Starts the once-a-second refresh; it posts nothing unless the player is already
          // playing.
          updateSeekBar();
        }
      }
    });
    imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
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
        // Maps the 0–100 progress back to milliseconds using integer division first, e.g. duration
        // 199,999 ms and progress 50 give 1,999 × 50 = 99,950 ms.
        playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
        mediaPlayer_online.seekTo(playPosition);
        textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
        // Returning false lets the SeekBar's own touch handling run after this listener, so the
        // progress read above is the value from before this event.
        return false;
      }
    });
    PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        seekBar_offline = (SeekBar) v;
        // Same percent-to-milliseconds mapping as the online bar, e.g. 120,000 ms at progress 25
        // gives 1,200 × 25 = 30,000 ms.
        PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
        textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
        return false;
      }
    });
    download_mp3_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without the permission the request dialog is shown instead, and
        // onRequestPermissionsResult starts the download if it is granted.
        if (checkPermission()) {
          startDownload(ViewURL);
          listen_online.setVisibility(View.GONE);
          open_mp3_storage.setVisibility(View.GONE);
          download_mp3_btn.setVisibility(View.GONE);
          listen_current_downloaded_mp3.setVisibility(View.GONE);
          // Posts no update unless the offline player is already playing.
          updateSeekBar_offline();
          Toast.makeText(sound_files_poly_2_part_2_english_activity_track_54.this, R.string.please_waite, Toast.LENGTH_LONG).show();

        } else {
          requestPermission();
        }

      }
    });

    listen_online.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each tap builds a new online player. Because preparation is asynchronous, onPrepared
        // below starts playback.
        Online_prepareMediaPlayer();
        // Set after prepareAsync returned; the prepared callback arrives later through the UI
        // thread's message queue, so it sees the flag as true.
        start_online_when_prepared = true;
        if (mediaPlayer_online.isPlaying()) {
          handler.removeCallbacks(updater);
          mediaPlayer_online.pause();
          imagePlayPause.setImageResource(R.drawable.play);

        } else {
          // A freshly built player is not playing, so this branch is the one taken: it shows the
          // pause icon, and updateSeekBar posts nothing until onPrepared starts playback and calls
          // it again.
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
      public void onClick(View v) {
        offline_mp3_method();
      }
    });
    open_mp3_storage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // INVISIBLE rather than GONE, since onRestart checks for INVISIBLE on listen_online to
        // detect a return from the storage screen.
        download_mp3_btn.setVisibility(View.INVISIBLE);
        listen_online.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.INVISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_54.this, Sd__card_mp3__Activity.class);
        startActivity(intent);

      }
    });

    // A range of 0–100 makes progress a percent, matching the buffering percent and the position
    // formulas in the touch listeners and updaters.
    playerSeekBar.setMax(100);
    PlayerSeekBar_offline.setMax(100);
    String FilesName = String.valueOf(file);
    file_name.setText(FilesName);
    // Prepared at startup so the local copy is ready to play; if the file is missing,
    // setDataSource throws IOException and the listen button stays hidden.
    Offline_prepareMediaPlayer();
    ads();
  }

  /**
   * Toggles the local player, reached from the listen button and from startDownload when the file
   * already exists; it then swaps the online controls for the offline ones.
   */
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
    // Online controls become INVISIBLE, keeping their layout space, while the mode buttons become
    // GONE.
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
   * Function to Prepare the media player
   */
  @SuppressLint("SetTextI18n")
  private void Offline_prepareMediaPlayer() {
    // The old player's updater is removed before release so no pending tick polls a released
    // player.
    if (mediaPlayer_offline != null) {
      handler_offline.removeCallbacks(updater_offline);
      mediaPlayer_offline.release();
    }
    mediaPlayer_offline = new MediaPlayer();
    try {
      mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
      // Concatenating with an empty string passes the File's absolute path string as the data
      // source.
      mediaPlayer_offline.setDataSource(offline_URL + "");
      mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
          // Fills in the total length; the seek bar refresh only starts if playback is already
          // running.
          updateSeekBar_offline();
        }
      });
      mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
          // Display the percentage of media file loaded
          PlayerSeekBar_offline.setSecondaryProgress(percent);
        }
      });
      mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onCompletion(MediaPlayer mp) {
          // On completion the offline UI is reset to zero and the listen button is shown so the
          // track can be replayed.
          PlayerSeekBar_offline.setProgress(0);
          imagePlayPause_offline.setImageResource(R.drawable.play);
          textCurrentTime_offline.setText(R.string.zero);
          textTotalDuration_offline.setText(R.string.zero);
          listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
          // Reset media player
          mp.reset();
          progressBar.setVisibility(View.INVISIBLE);
          // Prepare again for playing
          Offline_prepareMediaPlayer();
        }
      });
      mediaPlayer_offline.prepareAsync();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {
        // Reaching here means the local file could not be opened, so playing it is not offered.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
  }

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
        @SuppressLint("SetTextI18n")
        @Override
        public void onPrepared(MediaPlayer mp) {
          // Consumed once, so the re-prepare after completion fills in the duration without
          // starting playback.
          if (start_online_when_prepared) {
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
          // Display the percentage of media file loaded
          playerSeekBar.setSecondaryProgress(percent);
        }
      });
      mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onCompletion(MediaPlayer mp) {
          // Resets the online seek bar, icon and both time labels to zero before building a new
          // player for a replay.
          playerSeekBar.setProgress(0);
          imagePlayPause.setImageResource(R.drawable.play);
          textCurrentTime.setText(R.string.zero);
          textTotalDuration.setText(R.string.zero);
          // Reset media player
          mp.reset();
          // Prepare again for playing
          Online_prepareMediaPlayer();
        }
      });
      // Returns at once; duration and autostart are handled in onPrepared.
      mediaPlayer_online.prepareAsync();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {
    }
  }

  /**
   * Function to update seekbar
   */
  private final Runnable updater = new Runnable() {
    // Each tick calls updateSeekBar first, which reposts this Runnable only while playing, so the
    // chain ends by itself on pause or completion.
    public void run() {
      updateSeekBar();
      currentDuration = mediaPlayer_online.getCurrentPosition();
      textCurrentTime.setText(milliSecondToTimer(currentDuration));
    }
  };

  /**
   * Offline twin of updater, kept going by updateSeekBar_offline in the same way.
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
   * Function to update seekbar
   */
  private void updateSeekBar() {
    if (mediaPlayer_online.isPlaying()) {
      // Converts position to a percent, e.g. 30,000 ms of 120,000 ms gives 0.25 × 100 = 25.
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
   * Function to convert milliseconds time to Timer
   * format Hours:Minutes:Seconds
   */
  private String milliSecondToTimer(long milliseconds) {
    String timerString;
    // Example: 3,725,000 ms gives hours 1, minutes 2 and seconds 5, so the result is "1:2:05";
    // 65,000 ms gives "1:05".
    int hours = (int) (milliseconds / (1000 * 60 * 60));
    int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
    int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
    // Playing song with hours duration
    if (hours > 0) {
      timerString = hours + ":";
    } else {
      timerString = "";
    }
    // Only seconds are padded to two digits; minutes and hours are printed as plain numbers.
    if (seconds < 10) {
      timerString = timerString + minutes + ":0" + seconds;
    } else {
      timerString = timerString + minutes + ":" + seconds;
    }
    return timerString;
  }

  public void startDownload(String url) {
    // get download service and enqueue file
    DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(url);
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

    // An existing local copy is played rather than downloaded again, and the request built above
    // is never enqueued.
    if (offline_URL.exists()) {
      Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
      offline_mp3_method();
    } else {
      progressBar.setVisibility(View.VISIBLE);
      Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
      request.setDescription(getString(R.string.description));
      // The download may use either Wi-Fi or mobile data.
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
      // Saves into the public Documents folder under the bare file name, the same path offline_URL
      // points to, so the exists() checks and the offline player find the result.
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
      // The id is kept so the completion receiver can ignore other downloads' broadcasts.
      downloadId = manager.enqueue(request);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // The receiver is registered only after a download is enqueued. It checks the
        // download id, so only this download's completion broadcast runs it.
        registerReceiver(onComplete,
            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      }
    }
  }

  /**
   * -1 means no download has been enqueued by this activity yet.
   */
  private long downloadId = -1;

  BroadcastReceiver onComplete = new BroadcastReceiver() {
    @Override
    public void onReceive(Context ctxt, Intent intent) {
      // Completion broadcasts are sent for every download, so anything whose id does not match the
      // stored one is ignored.
      if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
          return;
      }
      Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
      download_mp3_btn.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.INVISIBLE);
      open_mp3_storage.setVisibility(View.VISIBLE);
      listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
      updateSeekBar_offline();
      // Now that the file exists, the local player is rebuilt so it can open it.
      Offline_prepareMediaPlayer();
    }
  };

  @Override
  public void onBackPressed() {
    // Returns to the track list activity; with CLEAR_TOP, an instance of it already in the task
    // has the activities above it removed.
    Intent in = new Intent(sound_files_poly_2_part_2_english_activity_track_54.this, sound_poly_2_part_2_english_activity.class);
    if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
      mediaPlayer_online.pause();
    }
    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(in);
    finish();
  }

  private boolean checkPermission() {
    // The download into public storage is gated on this write permission.
    return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED;
  }

  // Method to request runtime permission
  private void requestPermission() {
    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
  }

  // Method to handle runtime permissions
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == PERMISSION_REQUEST_CODE) {
      // The results array can be empty when the permission request is interrupted, so its length
      // is checked before reading the first entry.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        startDownload(ViewURL);
      } else {
        Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
      }
    }
  }

  private void ads() {
    // The ad SDK is initialised before the 50dp-high banner is created and added to its container.
    AudienceNetworkAds.initialize(this);
    ad_view_container = findViewById(R.id.ad_view_container);
    adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
    ad_view_container = findViewById(R.id.ad_view_container);
    ad_view_container.addView(adView);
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
    // The banner is reloaded whenever the screen comes back.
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
    // Clearing the flag stops a prepare still in progress from starting audio while the screen is
    // not in front.
    open_mp3_storage.setVisibility(View.VISIBLE);
    if (mediaPlayer_online != null) {
      start_online_when_prepared = false;
      if (mediaPlayer_online.isPlaying()) {
        mediaPlayer_online.pause();
      }
      imagePlayPause.setImageResource(R.drawable.play);
    }
    // Both players show the play icon after pausing, so a later tap resumes from the same
    // position.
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
    // Pending ticks are removed before release so no updater polls a released player.
    handler.removeCallbacks(updater);
    handler_offline.removeCallbacks(updater_offline);
    // The online player only exists once online listening was started
    if (mediaPlayer_online != null) {
      mediaPlayer_online.release();
    }
    // Created in onCreate, so this player is not null by the time the activity is destroyed.
    mediaPlayer_offline.release();
    if (adView != null) {
      adView.destroy();
    }
  }
}
