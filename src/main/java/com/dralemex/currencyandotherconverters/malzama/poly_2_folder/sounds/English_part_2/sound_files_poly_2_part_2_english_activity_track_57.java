/*
 * Plays one audio track in two ways: by streaming it from a remote address, or from a copy
 * downloaded into the device's public Documents folder. Each way has its own MediaPlayer, seek
 * bar, time labels and play/pause image. onCreate wires the buttons, hides the player controls and
 * prepares the offline player at once, while the online player is created only when the
 * listen-online button is pressed. The download path checks for storage write permission and
 * enqueues a DownloadManager request into the same Documents path the offline player reads; a
 * broadcast receiver rebuilds the offline player when that download finishes. Two Handlers run
 * once-a-second Runnables that move the bars and time labels while a player plays, and the
 * lifecycle methods pause playback, restore buttons, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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
import android.media.MediaPlayer.OnPreparedListener;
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

public class sound_files_poly_2_part_2_english_activity_track_57 extends AppCompatActivity {
  public long CurrentDuration_offline;
  Button download_mp3_btn;
  Button listen_current_downloaded_mp3;
  Button listen_online;
  Button open_mp3_storage;
  private AdView adView;
  private ImageView imagePlayPause;
  private ImageView imagePlayPause_offline;
  private MediaPlayer mediaPlayer_offline;
  private MediaPlayer mediaPlayer_online;
  /**
   * Set by the listen-online click while the new online player is still preparing. onPrepared
   * starts playback and clears it, the play/pause image skips start() while it is set, and onPause
   * clears it so a pending preparation will not start sound after the screen is left.
   */
  private boolean start_online_when_prepared;
  private ProgressBar progressBar;
  private SeekBar PlayerSeekBar_offline;
  private SeekBar playerSeekBar;
  private TextView file_name;
  private TextView textCurrentTime;
  private TextView textCurrentTime_offline;
  private TextView textTotalDuration;
  private TextView textTotalDuration_offline;
  /**
   * Remote address of the track, used both as the streaming data source and as the download
   * source.
   */
  String ViewURL = "https://drive.google.com/uc?export=download&id=1zCEz_ojMfAhHjOUUp5sOQvR8m-QgbDxC";
  /**
   * A relative File used only for its name: its string form becomes the label text, the download
   * file name and the tail of offline_URL.
   */
  File file = new File("poly 2  English track 57.mp3");
  /**
   * Absolute path under external storage's Documents folder. It matches where startDownload saves
   * the file through setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS, so the offline
   * player reads the downloaded copy from here.
   */
  File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + String.valueOf(file));
  public int PlayPosition_offline_int;
  public long currentDuration;
  public int playPosition;
  public SeekBar seekBar;
  public SeekBar seekBar_offline;
  FrameLayout ad_view_container;
  String description = "";
  private static final int PERMISSION_REQUEST_CODE = 1;
  /**
   * Each player has its own Handler, so removing one mode's updater never cancels the other mode's
   * ticks.
   */
  private final Handler handler = new Handler();
  private final Handler handler_offline = new Handler();
  private final Runnable updater = new Runnable() {
    // Runs on the main thread one second after updateSeekBar posts it. Calling updateSeekBar first
    // re-posts this Runnable while the player is playing, so the pair forms a loop that ends on
    // its own once playback pauses or stops; the label is then set from the current position.
    @Override
    public void run() {
      updateSeekBar();
      currentDuration = mediaPlayer_online.getCurrentPosition();

      textCurrentTime.setText(milliSecondToTimer(currentDuration));
    }
  };
  private final Runnable updater_offline = new Runnable() {
    // Offline twin of updater: it loops through updateSeekBar_offline and stores the position in
    // CurrentDuration_offline before showing it.
    @Override
    public void run() {
      updateSeekBar_offline();
      CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

      textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    }
  };

  /**
   * Every view lookup must finish before the listeners and Offline_prepareMediaPlayer touch those
   * views. The offline player is created here, so later code treats mediaPlayer_offline as
   * non-null, while mediaPlayer_online stays null until listen online is pressed.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sound_files_main_screen_activity);

    file_name = this.findViewById(R.id.file_name_online_offline_screen);
    listen_current_downloaded_mp3 = this.findViewById(R.id.listen_current_downloaded_mp3_btn);
    download_mp3_btn = this.findViewById(R.id.download_mp3_btn);
    listen_online = this.findViewById(R.id.listen_online);
    open_mp3_storage = this.findViewById(R.id.open_mp3_storage);

    imagePlayPause = this.findViewById(R.id.imagePlayPause);
    imagePlayPause_offline = this.findViewById(R.id.imagePlayPause_offline);
    textCurrentTime = this.findViewById(R.id.textCurrentTime);
    textCurrentTime_offline = this.findViewById(R.id.textCurrentTime_offline);
    textTotalDuration = this.findViewById(R.id.textTotalDuration);
    textTotalDuration_offline = this.findViewById(R.id.textTotalDuration_offline);
    playerSeekBar = this.findViewById(R.id.playerSeekBar);
    PlayerSeekBar_offline = this.findViewById(R.id.PlayerSeekBar_offline);

    /*
    To make the app full screen
     */
    int flags = View.SYSTEM_UI_FLAG_FULLSCREEN;
    getWindow().getDecorView().setSystemUiVisibility(flags);
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }

    progressBar = findViewById(R.id.progressbar);
    progressBar.setVisibility(View.GONE);

    // Both modes' controls and the listen-downloaded button start hidden. They are shown by the
    // listen-online click, offline_mp3_method, the download receiver or the offline completion
    // listener.
    imagePlayPause.setVisibility(View.GONE);
    imagePlayPause_offline.setVisibility(View.GONE);
    textCurrentTime.setVisibility(View.GONE);
    textCurrentTime_offline.setVisibility(View.GONE);
    textTotalDuration.setVisibility(View.GONE);
    textTotalDuration_offline.setVisibility(View.GONE);
    playerSeekBar.setVisibility(View.GONE);
    PlayerSeekBar_offline.setVisibility(View.GONE);
    listen_current_downloaded_mp3.setVisibility(View.GONE);


    /************************************************************************
     * Buttons
     * *********************************************************************/
    imagePlayPause.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                // This image is only visible after listen online has created mediaPlayer_online.
                // Pausing removes the pending updater so the bar loop stops, and it brings back
                // the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                  handler.removeCallbacks(updater);
                  mediaPlayer_online.pause();
                  imagePlayPause.setImageResource(R.drawable.play);
                  download_mp3_btn.setVisibility(View.VISIBLE);
                  open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                  // While the player is still preparing, start() is left to onPrepared, so here
                  // only the icon flips and the buttons hide; updateSeekBar does nothing unless
                  // playback is already running.
                  if (!start_online_when_prepared) {
                      mediaPlayer_online.start();
                  }
                  imagePlayPause.setImageResource(R.drawable.pause);
                  download_mp3_btn.setVisibility(View.GONE);
                  open_mp3_storage.setVisibility(View.GONE);
                  updateSeekBar();
                }
              }
            });

    imagePlayPause_offline.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                // Same toggle as the online image but without the preparing flag, since the
                // offline player is built in onCreate and rebuilt after each completion.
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

    playerSeekBar.setOnTouchListener(
            new View.OnTouchListener() {
              @Override
              public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // Bars run from 0 to 100, so the target is duration/100 times the percent. With a
                // 185,000 ms track and progress 40, that is 1,850 × 40 = 74,000 ms. The integer
                // division drops the last two digits of the duration before multiplying.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb. The
                // progress read above is therefore the value from before this event was handled.
                return false;
              }
            });
    PlayerSeekBar_offline.setOnTouchListener(
            new View.OnTouchListener() {
              @Override
              public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
              }
            });

    download_mp3_btn.setOnClickListener(
            new View.OnClickListener() {

              @Override
              public void onClick(View v) {

                // With permission granted, the download starts and all four action buttons hide.
                // Without it, the system dialog opens, and onRequestPermissionsResult starts the
                // download if access is granted.
                if (checkPermission()) {
                  // If the Documents copy already exists, startDownload plays it instead of
                  // downloading again.
                  startDownload(ViewURL);
                  listen_online.setVisibility(View.GONE);
                  open_mp3_storage.setVisibility(View.GONE);
                  download_mp3_btn.setVisibility(View.GONE);
                  listen_current_downloaded_mp3.setVisibility(View.GONE);
                  updateSeekBar_offline();

                  Toast.makeText(sound_files_poly_2_part_2_english_activity_track_57.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                  requestPermission();
                }
              }
            });

    listen_online.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // A fresh player is built on each press, and any old one is released. The flag set
                // just after prepareAsync is in time, because onPrepared is delivered later on
                // this same main thread once this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A just-created player is not playing, so this normally takes the else branch:
                // the icon shows pause ahead of the start() in onPrepared.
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
    listen_current_downloaded_mp3.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                offline_mp3_method();
              }
            });

    open_mp3_storage.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent mp3_lybia_folder = new Intent(sound_files_poly_2_part_2_english_activity_track_57.this, Sd__card_mp3__Activity.class);

                startActivity(mp3_lybia_folder);
              }
            });
    // Both bars are percent scales; the touch listeners and both updateSeekBar methods assume a
    // maximum of 100.
    playerSeekBar.setMax(100);
    PlayerSeekBar_offline.setMax(100);

    /************************************************************************
     * At top of screen
     * *********************************************************************/

    String SD_song_name = String.valueOf(file);
    file_name.setText(SD_song_name);

    /***********************************************************************
     * Offline
     * *********************************************************************/
    Offline_prepareMediaPlayer();

    /***********************************************************************
     * Ads
     * *********************************************************************/
    ads();
  }

  /********************************************************************
   * Offline
   * ******************************************************************/

  private void offline_mp3_method() {

    // Toggles the offline player and switches the screen to offline mode: offline controls become
    // visible, online controls become INVISIBLE and the four action buttons become GONE.
    progressBar.setVisibility(View.INVISIBLE);
    if (mediaPlayer_offline.isPlaying()) {
      handler_offline.removeCallbacks(updater_offline);
      mediaPlayer_offline.pause();
      imagePlayPause_offline.setImageResource(R.drawable.play);
      // After a pause, updateSeekBar_offline posts nothing, because it checks isPlaying first.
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

  private void Offline_prepareMediaPlayer() {
    // Called from onCreate, from the completion listener and from the download receiver, so an
    // existing player may be present. Its pending updater is removed and the player released
    // before a new one replaces it.
    if (mediaPlayer_offline != null) {
      handler_offline.removeCallbacks(updater_offline);
      mediaPlayer_offline.release();
    }
    mediaPlayer_offline = new MediaPlayer();
    try {
      mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
      // Points at the Documents copy; if that file cannot be opened, setDataSource can throw
      // IOException, which is handled below.
      mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
      mediaPlayer_offline.setOnPreparedListener(
              new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                  // The duration is only known once the player is prepared, so the total label is
                  // filled here.
                  textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                  updateSeekBar_offline();
                }
              });
      // setting buffering listener
      mediaPlayer_offline.setOnBufferingUpdateListener(
              new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                  // The buffering percent, from 0 to 100, fits directly into the percent-scale bar
                  // as secondary progress.
                  PlayerSeekBar_offline.setSecondaryProgress(i);
                }
              });
      mediaPlayer_offline.setOnCompletionListener(
              new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                  // On completion everything resets: the bar and labels return to zero, the icon
                  // shows play and the listen button reappears. The finished player is reset, then
                  // Offline_prepareMediaPlayer releases it and builds a new one, so the track can
                  // play again from the start.
                  PlayerSeekBar_offline.setProgress(0);
                  imagePlayPause_offline.setImageResource(R.drawable.play);
                  textCurrentTime_offline.setText(R.string.zero);
                  textTotalDuration_offline.setText(R.string.zero);
                  listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                  mediaPlayer.reset();
                  progressBar.setVisibility(View.INVISIBLE);
                  Offline_prepareMediaPlayer();
                }
              });
      // prepareAsync returns at once; onPrepared runs later, and until then the player cannot
      // report its duration.
      mediaPlayer_offline.prepareAsync();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {
        // No downloaded copy could be opened, so the listen-downloaded button stays hidden; the
        // other two exceptions are only printed.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
  }

  /********************************************************************
   * Online
   * ******************************************************************/

  private void Online_prepareMediaPlayer() {
    // Mirrors the offline builder, except that start_online_when_prepared decides whether
    // onPrepared begins playback.
    if (mediaPlayer_online != null) {
      handler.removeCallbacks(updater);
      mediaPlayer_online.release();
    }
    mediaPlayer_online = new MediaPlayer();
    try {
      mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer_online.setDataSource(ViewURL);
      mediaPlayer_online.setOnPreparedListener(
              new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                  // The flag is cleared on the first preparation after a press. When a track
                  // completes and this builder runs again, the new player therefore waits for the
                  // play/pause image instead of restarting on its own.
                  if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                  }
                  textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                  updateSeekBar();
                }
              });
      // setting buffering listener
      mediaPlayer_online.setOnBufferingUpdateListener(
              new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                  playerSeekBar.setSecondaryProgress(i);
                }
              });
      mediaPlayer_online.setOnCompletionListener(
              new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                  playerSeekBar.setProgress(0);
                  imagePlayPause.setImageResource(R.drawable.play);
                  textCurrentTime.setText(R.string.zero);
                  textTotalDuration.setText(R.string.zero);
                  // The finished player is reset, and the call below releases it and prepares a
                  // replacement from the same address.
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

  /********************************************************************
   * Online and offline
   * ******************************************************************/
  private void updateSeekBar() {

    // Converts the position to a percent: 45,000 ms of 180,000 ms gives 0.25 × 100 = 25. The float
    // cast keeps the division from truncating to 0 before the end of the track. Nothing is posted
    // when the player is not playing, which is how the updater loop stops.
    if (mediaPlayer_online.isPlaying()) {
      playerSeekBar.setProgress(
              (int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
      handler.postDelayed(updater, 1000);
    }
  }

  private void updateSeekBar_offline() {

    if (mediaPlayer_offline.isPlaying()) {
      // Same percent calculation and one-second re-post for the offline player and its bar.
      PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
      handler_offline.postDelayed(updater_offline, 1000);
    }
  }

  /**
   * Formats milliseconds as h:m:ss, showing hours only when above zero and leaving minutes
   * unpadded. For 3,725,000 ms, hours = 1 and the remainder of 125,000 gives minutes 2 and seconds
   * 5, so the result is 1:2:05; 65,000 ms gives 1:05.
   */
  private String milliSecondToTimer(long milliSeconds) {
    String timerString = "";
    String secondsString;

    int hours = (int) (milliSeconds / (1000 * 60 * 60));
    int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
    int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
    if (hours > 0) {
      timerString = hours + ":";
    }
    if (seconds < 10) {
      secondsString = "0" + seconds;
    } else {
      secondsString = "" + seconds;
    }

    timerString = timerString + minutes + ":" + secondsString;
    return timerString;
  }

  /***********************************************************************
   * Download
   * *********************************************************************/
  public void startDownload(String name) {
    // If the Documents copy already exists, nothing is enqueued and the offline player is toggled
    // at once. Otherwise the request is enqueued over Wi-Fi or mobile data into the path
    // offline_URL points to, and the completion receiver is registered.
    DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    Uri downloadUri = Uri.parse(name);
    DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);

    mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

    if (offline_URL.exists()) {
      Toast.makeText(sound_files_poly_2_part_2_english_activity_track_57.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
      offline_mp3_method();
    } else {
      progressBar.setVisibility(View.VISIBLE);
      Toast.makeText(sound_files_poly_2_part_2_english_activity_track_57.this, R.string.please_waite, Toast.LENGTH_LONG).show();

      mRequest.setDescription(getString(R.string.description));

      mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
      mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

      // The id is stored so onComplete can ignore completion broadcasts for other downloads.
      downloadId = mManager.enqueue(mRequest);

      // The receiver is registered only on KITKAT and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      }
    }
  }

  /**
   * Holds -1 until enqueue returns this screen's DownloadManager id.
   */
  private long downloadId = -1;

  //This is to see when the download has finished
  BroadcastReceiver onComplete =
          new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
              // Completion broadcasts arrive for any download; only the one whose id equals
              // downloadId goes on.
              if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                  return;
              }

              int main = R.string.finished;
              Toast.makeText(context, main, Toast.LENGTH_LONG).show();

              download_mp3_btn.setVisibility(View.INVISIBLE);
              progressBar.setVisibility(View.INVISIBLE);
              open_mp3_storage.setVisibility(View.VISIBLE);
              listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
              updateSeekBar_offline();
              // The offline player built in onCreate may have failed on a missing file, so it is
              // rebuilt now that the download has finished.
              Offline_prepareMediaPlayer();
            }
          };
  /***********************************************************************
   * button
   * *********************************************************************/

  @Override
  public void onBackPressed() {

    // FLAG_ACTIVITY_CLEAR_TOP returns to a folder screen already in the back stack instead of
    // stacking a new copy, and finish() closes this screen. The offline player is paused by
    // onPause rather than here.
    Intent previous_folder = new Intent(sound_files_poly_2_part_2_english_activity_track_57.this, sound_poly_2_part_2_english_activity.class);

    if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
      mediaPlayer_online.pause();
    }
    previous_folder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(previous_folder);
    finish();
  }

  /********************************************************************
   * Permission
   * ****************************************************************/
  private boolean checkPermission() {
    // Only WRITE_EXTERNAL_STORAGE is checked; the result decides whether the download button
    // downloads or asks for access.
    int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    return result == PackageManager.PERMISSION_GRANTED;
  }

  private void requestPermission() {

    // The request code is matched again in onRequestPermissionsResult.
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
        // An empty results array counts as denial. On a grant, the download starts directly, and
        // button visibility is left as it is.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startDownload(ViewURL);
        } else {
          Toast.makeText(sound_files_poly_2_part_2_english_activity_track_57.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  /***********************************************************************
   * Ads
   * *********************************************************************/
  private void ads() {
    // Initialize the Audience Network SDK
    AudienceNetworkAds.initialize(this);
    // Initializes the ad SDK, builds a 50-high banner from the placement id in a string resource,
    // adds it to the container and requests an ad; onResume and onRestart request again while
    // adView exists.
    ad_view_container = findViewById(R.id.ad_view_container);
    // Instantiate an AdView object.

    adView =
            new AdView(
                    this,
                    getString(R.string.facebook_banner),
                    AdSize.BANNER_HEIGHT_50);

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
        download_mp3_btn.setVisibility(View.VISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
        // The online button returns only if no online player was ever created, since a created
        // player is controlled through its play/pause image instead.
        listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
        // The listen-downloaded button comes back only when the Documents copy exists.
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

    if (adView != null) {
      adView.loadAd();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Leaving the screen pauses whichever players exist. The storage button is shown again.
    open_mp3_storage.setVisibility(View.VISIBLE);
    // Both null checks matter: the online player exists only after listen online is pressed, while
    // the offline one comes from onCreate. Each icon is set to play to match the paused state.
    if (mediaPlayer_online != null) {
      start_online_when_prepared = false;
      if (mediaPlayer_online.isPlaying()) {
        mediaPlayer_online.pause();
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
    // Removing the Runnables first keeps a pending tick from calling into a released player.
    handler.removeCallbacks(updater);
    handler_offline.removeCallbacks(updater_offline);
    // the online player only exists after "listen online" was pressed
    if (mediaPlayer_online != null) {
      mediaPlayer_online.release();
    }
    // No null check is needed because Offline_prepareMediaPlayer always assigns a new player
    // before its try block, and onCreate always calls it.
    mediaPlayer_offline.release();

    if (adView != null) {
      adView.destroy();
    }
  }
}
