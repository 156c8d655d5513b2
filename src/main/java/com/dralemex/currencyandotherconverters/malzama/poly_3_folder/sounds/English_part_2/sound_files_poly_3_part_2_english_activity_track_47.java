/*
 * Streams or downloads one fixed audio track and plays it through two separate MediaPlayer
 * instances: an online player fed from ViewURL and an offline player fed from the file under the
 * Documents folder. Button clicks switch which controls are visible, build or toggle the players,
 * and start a once-per-second Handler loop that moves each SeekBar and time label while that
 * player is playing. A download goes through DownloadManager after the storage permission is
 * granted. When the download's completion broadcast arrives, the offline player is rebuilt so it
 * can play the new file. The lifecycle callbacks pause both players, restore hidden buttons after
 * a visit to the storage screen, reload the banner ad, and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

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

public class sound_files_poly_3_part_2_english_activity_track_47 extends AppCompatActivity {
  /**
   * Remote address used both as the online player's data source and as the DownloadManager request
   * URI.
   */
  String ViewURL;
  /**
   * file holds only a bare file name; offline_URL is that name under Documents on external
   * storage, the path the offline player reads and the download is checked against.
   */
  File offline_URL, file;
  public int PlayPosition_offline_int,playPosition;
  public long currentDuration, CurrentDuration_offline;
  public SeekBar seekBar, seekBar_offline;
  private AdView adView;
  String description;
  private static final int PERMISSION_REQUEST_CODE = 1;
  Button download_mp3_btn, listen_current_downloaded_mp3, listen_online;
  Button open_mp3_storage;
  private ImageView imagePlayPause, imagePlayPause_offline;
  private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
  /**
   * Set when "listen online" asks for playback before the new player is prepared; the prepared
   * listener starts playback and clears it, and onPause clears it so nothing starts in the
   * background.
   */
  private boolean start_online_when_prepared;
  private TextView file_name, textCurrentTime
          , textCurrentTime_offline, textTotalDuration
          , textTotalDuration_offline;
  private SeekBar playerSeekBar, PlayerSeekBar_offline;
  /**
   * Each player has its own Handler so that removing one updater never cancels the other player's
   * loop.
   */
  private final Handler handler = new Handler();
  private final Handler handler_offline = new Handler();
  private ProgressBar progressBar;
  FrameLayout ad_view_container;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sound_files_main_screen_activity);
    ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID";
    file = new File("poly 3  English track 47.mp3");
    // Resolves to the same Documents folder that startDownload saves into, so exists() here tells
    // whether the track was already downloaded.
    offline_URL = new File ( Environment.getExternalStorageDirectory() + "/Documents/" + file);
    description = "";
    file_name =  findViewById(R.id.file_name_online_offline_screen);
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
    View decorView = getWindow().getDecorView();
    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
    decorView.setSystemUiVisibility(uiOptions);
    ActionBar actionBar = getActionBar();
    if (actionBar != null){
      actionBar.hide();
    }
    progressBar = findViewById(R.id.progressbar);
    progressBar.setVisibility(View.GONE);
    imagePlayPause.setVisibility(View.GONE);
    imagePlayPause_offline.setVisibility(View.GONE);
    textCurrentTime.setVisibility(View.GONE);
    textCurrentTime_offline.setVisibility(View.GONE);
    textTotalDuration.setVisibility(View.GONE);
    textTotalDuration_offline.setVisibility(View.GONE);
    playerSeekBar.setVisibility(View.GONE);
    PlayerSeekBar_offline.setVisibility(View.GONE);
    // This button is shown only after a download finishes, after playback finishes, or on restart
    // when the file exists.
    listen_current_downloaded_mp3.setVisibility(View.GONE);
    imagePlayPause.setOnClickListener(v -> {
      if (mediaPlayer_online.isPlaying()) {
        handler.removeCallbacks(updater);
        mediaPlayer_online.pause();
        imagePlayPause.setImageResource(R.drawable.play);
        download_mp3_btn.setVisibility(View.VISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
      } else {
        // A player is still preparing while a start is pending from "listen online", so start is
        // skipped; the prepared listener starts it instead.
        if (!start_online_when_prepared) {
            mediaPlayer_online.start();
        }
        imagePlayPause.setImageResource(R.drawable.pause);
        download_mp3_btn.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        updateSeekBar();
      }
    });
    imagePlayPause_offline.setOnClickListener(view -> {
      if (mediaPlayer_offline.isPlaying()) {
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.pause();
        imagePlayPause_offline.setImageResource(R.drawable.play);
      } else {
        mediaPlayer_offline.start();
        imagePlayPause_offline.setImageResource(R.drawable.pause);
        updateSeekBar_offline();
      }
    });

    playerSeekBar.setOnTouchListener((View v, MotionEvent event) -> {
      seekBar = (SeekBar) v;
      // The bar runs 0..100, so the position is a percentage of the duration with integer division
      // first; for example, 180000 ms at progress 50 gives 1800 * 50 = 90000 ms. Returning false
      // lets the SeekBar still handle the touch itself.
      playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
      mediaPlayer_online.seekTo(playPosition);
      textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
      return false;
    });
    PlayerSeekBar_offline.setOnTouchListener((View v, MotionEvent event) -> {
      seekBar_offline = (SeekBar) v;
      // Same percentage mapping as the online bar, applied to the offline player.
      PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
      mediaPlayer_offline.seekTo(PlayPosition_offline_int);
      textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
      return false;
    });
    download_mp3_btn.setOnClickListener(v -> {
      if (checkPermission()) {
        // The control changes below run only when permission is already held; otherwise the
        // request result calls startDownload directly.
        startDownload(ViewURL);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        updateSeekBar_offline();
        Toast.makeText(sound_files_poly_3_part_2_english_activity_track_47.this, R.string.please_waite, Toast.LENGTH_LONG).show();
      } else {
        requestPermission();
      }
    });
    listen_online.setOnClickListener(
            view -> {
              // A new online player is built on each click. Its prepared listener runs on this
              // thread's looper after this handler returns, so setting the flag on the next line
              // still takes effect.
              Online_prepareMediaPlayer();
              start_online_when_prepared = true;
              // A freshly created player is not playing, so in practice the else branch sets the
              // pause icon; updateSeekBar does nothing until the prepared listener has started
              // playback.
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
            });
    listen_current_downloaded_mp3.setOnClickListener(view -> offline_mp3_method());
    open_mp3_storage.setOnClickListener(v -> {
      // The buttons are hidden before leaving for the storage screen. onPause shows the storage
      // button again when the screen is left.
      download_mp3_btn.setVisibility(View.INVISIBLE);
      listen_online.setVisibility(View.INVISIBLE);
      open_mp3_storage.setVisibility(View.INVISIBLE);
      listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
      Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_47.this, Sd__card_mp3__Activity.class);
      startActivity(intent);
    });
    // Both bars are percentages, matching the touch handlers and the updateSeekBar conversions.
    playerSeekBar.setMax(100);
    PlayerSeekBar_offline.setMax(100);
    // Because file was built from a bare name, its string form is just that name.
    String fileName = String.valueOf(file);
    file_name.setText(fileName);
    // Preparing at startup makes mediaPlayer_offline non-null for every later listener; if the
    // file is absent, setDataSource throws IOException and the listen button stays hidden.
    Offline_prepareMediaPlayer();
    ads();
  }

  /**
   * Toggles the offline player, starts or refreshes its progress loop, and swaps the visible
   * controls from the online set to the offline set.
   */
  private void offline_mp3_method() {
    progressBar.setVisibility(View.INVISIBLE);
    if (mediaPlayer_offline.isPlaying()) {
      handler_offline.removeCallbacks(updater_offline);
      mediaPlayer_offline.pause();
      imagePlayPause_offline.setImageResource(R.drawable.play);
      // Called after pause, so isPlaying is false and no new tick is scheduled; the
      // removeCallbacks above has already stopped the loop.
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
    // Any previous player is released and its pending tick removed, so the updater never reads a
    // released instance.
    if (mediaPlayer_offline != null) {
      handler_offline.removeCallbacks(updater_offline);
      mediaPlayer_offline.release();
    }
    mediaPlayer_offline = new MediaPlayer();
    try {
      mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
      mediaPlayer_offline.setOnPreparedListener(mp -> {
        textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
        updateSeekBar_offline();
      });
      mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
      mediaPlayer_offline.setOnCompletionListener(
              mediaPlayer_offline -> {
          PlayerSeekBar_offline.setProgress(0);
          imagePlayPause_offline.setImageResource(R.drawable.play);
          textCurrentTime_offline.setText(R.string.zero);
          textTotalDuration_offline.setText(R.string.zero);
          listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
          mediaPlayer_offline.reset();
          progressBar.setVisibility(View.INVISIBLE);
          Offline_prepareMediaPlayer();
                });
      mediaPlayer_offline.prepareAsync();
    } catch (IllegalArgumentException | IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException ignored) {
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
  }
  /**
   * Mirrors Offline_prepareMediaPlayer for the remote URL, but it can auto-start once prepared
   * when start_online_when_prepared is set.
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
      mediaPlayer_online.setOnPreparedListener(mp -> {
        if (start_online_when_prepared) {
          start_online_when_prepared = false;
          mediaPlayer_online.start();
        }
        textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
        updateSeekBar();
      });
      mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
      mediaPlayer_online.setOnCompletionListener(
              mediaPlayer_online -> {
          playerSeekBar.setProgress(0);
          imagePlayPause.setImageResource(R.drawable.play);
          textCurrentTime.setText(R.string.zero);
          textTotalDuration.setText(R.string.zero);
          mediaPlayer_online.reset();
          Online_prepareMediaPlayer();
      }
      );
      mediaPlayer_online.prepareAsync();
    } catch (IllegalArgumentException | IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException ignored) {
    }
  }
  /**
   * Converts position to a percentage: 45000 ms of 180000 ms gives 0.25 * 100 = 25. The next tick
   * is posted only while playing, so the loop ends by itself after a pause or completion.
   */
  private void updateSeekBar() {
    if (mediaPlayer_online.isPlaying()) {
      playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
      handler.postDelayed(updater, 1000);
    }
  }
  /**
   * Each tick re-enters updateSeekBar, which reposts this runnable, and then writes the current
   * time label.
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
  /**
   * Offline counterpart of updater, posted on handler_offline.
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
   * Formats as [h:]m:ss with hours only when nonzero and minutes unpadded; 3725000 ms gives hours
   * 1, minutes 2, seconds 5, so "1:2:05", and 65000 ms gives "1:05".
   */
  private String milliSecondToTimer(long milliSecond) {
    String timerString = "";
    String secondString;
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
  public void startDownload(String url) {
    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(url);
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    // An existing copy is played at once instead of being downloaded again.
    if (offline_URL.exists()) {
      Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
      offline_mp3_method();
    } else {
      progressBar.setVisibility(View.VISIBLE);
      Toast.makeText(sound_files_poly_3_part_2_english_activity_track_47.this, R.string.please_waite, Toast.LENGTH_LONG).show();
      request.setDescription(getString(R.string.description));
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
              | DownloadManager.Request.NETWORK_WIFI);
      // Saves under the public Documents directory with the same name, which is the path held in
      // offline_URL.
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
      // The id is kept so that onComplete reacts only to this request's completion broadcast.
      downloadId = downloadManager.enqueue(request);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      }
    }
  }

  /**
   * Holds -1 until a download is enqueued.
   */
  private long downloadId = -1;

  BroadcastReceiver onComplete = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // DownloadManager broadcasts completion for every download, so any broadcast whose id
      // differs from ours is ignored.
      if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
          return;
      }
      Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
      download_mp3_btn.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.INVISIBLE);
      open_mp3_storage.setVisibility(View.VISIBLE);
      listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
      updateSeekBar_offline();
      // Rebuilds the offline player so it now points at the newly written file.
      Offline_prepareMediaPlayer();
    }
  };

  @Override
  public void onBackPressed() {
    // CLEAR_TOP returns to the existing track list activity instead of stacking a new one, and
    // finish removes this screen.
    Intent intent = new Intent(this, sound_poly_3_part_2_english_activity.class);
    if (mediaPlayer_online != null) {
      if (mediaPlayer_online.isPlaying()) {
        mediaPlayer_online.pause();
      }
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  private boolean checkPermission() {
    int result = ContextCompat.checkSelfPermission(this,
            WRITE_EXTERNAL_STORAGE);
    return result == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
   */
  private void requestPermission() {
    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
            PERMISSION_REQUEST_CODE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == PERMISSION_REQUEST_CODE) {
      // There are 2 cases: We either Granted or Deny the permission.
      if (grantResults.length > 0) {
        boolean WriteExternalAccepted = grantResults[0] ==
                PackageManager.PERMISSION_GRANTED;
        if (WriteExternalAccepted) {
          startDownload(ViewURL);
        } else {
          Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * The ad SDK is initialized before the banner is created; the 50dp banner is added to the
   * container and loaded, and onResume and onRestart load it again.
   */
  private void ads() {
    AudienceNetworkAds.initialize(this);
    ad_view_container = findViewById ( R.id.ad_view_container );
    String banner_ad_unit = getString ( R.string.facebook_banner );
    adView = new AdView ( this,banner_ad_unit, AdSize.BANNER_HEIGHT_50 );
    ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
    adView.loadAd();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Buttons hidden when the storage screen was opened are shown again.
    if (listen_online.getVisibility() == View.INVISIBLE) {
        download_mp3_btn.setVisibility(View.VISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
        // "Listen online" comes back only if no online player was ever created.
        listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
        if (offline_URL.exists()) {
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        }
    }
    if (adView != null) adView.loadAd();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (adView != null) adView.loadAd();
  }

  @Override
  protected void onPause() {
    super.onPause ();
    // Pausing always brings the storage button back, whatever the visibility state was before.
    open_mp3_storage.setVisibility(View.VISIBLE);
    if (mediaPlayer_online != null) {
      start_online_when_prepared = false;
      if (mediaPlayer_online.isPlaying()) {
        mediaPlayer_online.pause();
      }
      imagePlayPause.setImageResource(R.drawable.play);
    } if (mediaPlayer_offline != null) {
      imagePlayPause_offline.setImageResource(R.drawable.play);
      if (mediaPlayer_offline.isPlaying()) {
          mediaPlayer_offline.pause();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy ();
    // Pending ticks are removed first so that no updater runs against a released player.
    handler.removeCallbacks(updater);
    handler_offline.removeCallbacks(updater_offline);
    // The online player only exists once "listen online" was used
    if (mediaPlayer_online != null) {
      mediaPlayer_online.release();
    }
    // No null check is needed here because onCreate always creates the offline player.
    mediaPlayer_offline.release();
    if (adView !=null) adView.destroy();
  }
}
