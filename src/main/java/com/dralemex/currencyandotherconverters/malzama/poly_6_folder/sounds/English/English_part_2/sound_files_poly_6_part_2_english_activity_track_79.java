/*
 * Plays one MP3 track either by streaming it from the remote address in ViewURL or from a
 * downloaded copy in the Documents folder of external storage, and fetches that copy with
 * DownloadManager. Two independent MediaPlayers, online and offline, each drive their own
 * play/pause image, seek bar, time labels, Handler and Runnable, which refresh the bar once a
 * second while that player plays. onCreate wires every listener and prepares the offline player at
 * once, while the online player is created only when listen_online is tapped. A download-complete
 * broadcast matching downloadId rebuilds the offline player so it opens the new file. The
 * lifecycle methods pause both players, restore buttons hidden for the storage screen, reload the
 * banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

public class sound_files_poly_6_part_2_english_activity_track_79 extends AppCompatActivity {
   private ImageView imagePlayPause, imagePlayPause_offline;
   public SeekBar seekBar, seekBar_offline;
   private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
   private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
   /**
    * Set by listen_online just after an async prepare begins; onPrepared starts playback and
    * clears it. While it is true the player is not yet prepared, so the play/pause tap skips
    * start(). onPause clears it so a prepare finishing in the background does not start sound.
    */
   private boolean start_online_when_prepared;
   /**
    * Both bars get max 100 in onCreate, so their progress is a percentage of the track, not
    * milliseconds.
    */
   private SeekBar playerSeekBar, PlayerSeekBar_offline;
   private ProgressBar progressBar;
   private AdView adView;
   /**
    * Seek targets in milliseconds, computed from a bar percentage in the touch listeners.
    */
   public int playPosition, PlayPosition_offline_int;
   public long currentDuration, CurrentDuration_offline;
   private static final int PERMISSION_REQUEST_CODE = 1;
   String ViewURL = "https://drive.google.com/uc?export=download&id=1NsJYoDnpeVI8ubX5ralxMTn1ylxNpi1Y";
   /**
    * Relative File used only as a bare name: shown in file_name and passed to DownloadManager as
    * the destination name.
    */
   File file = new File("poly 6  English track 79.mp3");
   /**
    * Joins that name to the Documents folder of external storage, the same place startDownload
    * asks DownloadManager to write to, so the offline player and the exists() checks see the
    * downloaded file here.
    */
   File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
   String description = "";
   Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
   FrameLayout ad_view_container;
   /**
    * Created while the activity is constructed on the main thread, so the posted runnables run on
    * the UI thread and may touch views.
    */
   private final Handler handler = new Handler();
   private final Handler handler_offline = new Handler();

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
      // The fullscreen flag hides the status bar; getActionBar returns the framework action bar,
      // which can be null under an AppCompat theme, hence the null check.
      View decorView = getWindow().getDecorView();
      int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
      decorView.setSystemUiVisibility(uiOptions);
      ActionBar actionBar = getActionBar();
      if (actionBar != null) actionBar.hide();

      progressBar = findViewById(R.id.progressbar);
      // All player controls start hidden; the listen-downloaded button appears only after a
      // download finishes, an offline track completes, or onRestart finds the file.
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
            // This image is shown only by listen_online, after Online_prepareMediaPlayer has
            // created mediaPlayer_online, so the player is not null here.
            if (mediaPlayer_online.isPlaying()) {
               handler.removeCallbacks(updater);
               mediaPlayer_online.pause();
               imagePlayPause.setImageResource(R.drawable.play);
               download_mp3_btn.setVisibility(View.VISIBLE);
               open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
               // While the flag is set the player is still preparing and calling start() would
               // fail; onPrepared starts it instead, and the pause image is shown in advance.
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
            // Integer percentage to milliseconds, for example duration 185000 ms gives 1850 per
            // step, and progress 40 gives 74000 ms; the division drops up to 99 ms. Returning
            // false lets the SeekBar still handle the touch and move its thumb.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
         }
      });
      PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            seekBar_offline = (SeekBar) v;
            // Same percentage-to-milliseconds conversion for the offline player, whose getDuration
            // is valid once it has been prepared.
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
         }
      });
      download_mp3_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Without storage write permission the system dialog is shown instead, and
            // onRequestPermissionsResult starts the download if it is granted.
            if (checkPermission()) {
               startDownload(ViewURL);
               listen_online.setVisibility(View.GONE);
               open_mp3_storage.setVisibility(View.GONE);
               download_mp3_btn.setVisibility(View.GONE);
               listen_current_downloaded_mp3.setVisibility(View.GONE);
               updateSeekBar_offline();
               Toast.makeText(sound_files_poly_6_part_2_english_activity_track_79.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
               requestPermission();
            }
         }
      });
      listen_online.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Any earlier online player is released and a new one starts preparing. onPrepared is
            // delivered later through the main looper, so setting the flag just after this call
            // still takes effect before it runs.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            // A freshly created player is not playing, so the else branch is the usual path: the
            // pause image is shown ahead of the start done in onPrepared.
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
         public void onClick(View v) {
            offline_mp3_method();
         }
      });
      open_mp3_storage.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The buttons are hidden before leaving for the storage screen. onPause shows
            // open_mp3_storage again when the screen is left.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_79.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
         }
      });

      // A range of 0 to 100 makes the bar percentages used by the touch listeners and the updaters
      // line up.
      playerSeekBar.setMax(100);
      PlayerSeekBar_offline.setMax(100);
      String file_name_str = String.valueOf(file);
      file_name.setText(file_name_str);

      // The offline player is prepared on launch so the listen-downloaded button can play at once;
      // if the file is not there, the IOException branch keeps that button hidden.
      Offline_prepareMediaPlayer();

      ads();

   }

   /**
    * Toggles offline playback and switches the screen to offline controls. Online controls go
    * INVISIBLE, keeping their layout space, and the action buttons go GONE. It relies on
    * mediaPlayer_offline having been created and prepared by Offline_prepareMediaPlayer.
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
    * Replaces the offline player with a fresh one reading the file at offline_URL. The updater is
    * removed before release so a pending tick cannot query a released player. It is called from
    * onCreate, after a download completes and after each completion, so a prepared player is ready
    * for replay.
    */
   private void Offline_prepareMediaPlayer() {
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
            public void onPrepared(MediaPlayer mp) {
               // The duration is known only once prepared, so the total time label is filled here.
               textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

               updateSeekBar_offline();
            }
         });
         mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
               // The buffering percentage shares the bar's 0 to 100 scale, so it goes straight
               // into the secondary progress.
               PlayerSeekBar_offline.setSecondaryProgress(percent);
            }
         });
         mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
               // On completion the controls return to zero and the listen-downloaded button
               // reappears so the track can be played again.
               PlayerSeekBar_offline.setProgress(0);
               imagePlayPause_offline.setImageResource(R.drawable.play);
               textCurrentTime_offline.setText(R.string.zero);
               textTotalDuration_offline.setText(R.string.zero);
               listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

               // mp is the current mediaPlayer_offline; after reset, the recursive call releases
               // it and builds and prepares a new player.
               mp.reset();
               progressBar.setVisibility(View.INVISIBLE);
               Offline_prepareMediaPlayer();
            }
         });
         mediaPlayer_offline.prepareAsync();
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      } catch (IllegalStateException e) {
         e.printStackTrace();
      } catch (IOException e) {
          listen_current_downloaded_mp3.setVisibility(View.GONE);
      }
   }

   /**
    * Mirrors the offline setup for the stream at ViewURL, releasing any previous online player and
    * its pending updater first so only one stream plays.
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
               // Starts playback only when listen_online asked for it; a player rebuilt after
               // completion prepares without starting and waits for a play/pause tap.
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
               playerSeekBar.setSecondaryProgress(percent);
            }
         });
         mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
               playerSeekBar.setProgress(0);
               imagePlayPause.setImageResource(R.drawable.play);
               textCurrentTime.setText(R.string.zero);
               textTotalDuration.setText(R.string.zero);
               // Resetting and rebuilding leaves a freshly prepared stream, so the next play/pause
               // tap replays from the start.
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
   }

   //Call updateSeekBar() after starting MediaPlayer
   private void updateSeekBar() {
      // The float cast keeps the ratio from truncating to 0; for example 30000 ms of 120000 ms
      // gives 0.25, shown as 25. The updater is posted again only while playing, so the one-second
      // loop ends by itself after a pause or completion.
      if (mediaPlayer_online.isPlaying()) {
         playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
         handler.postDelayed(updater, 1000); // runs the updater again after 1 second
      }
   }

   private void updateSeekBar_offline() {
      // Same percentage formula and self-ending one-second loop for the offline player and its own
      // handler.
      if (mediaPlayer_offline.isPlaying()) {
         PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
         handler_offline.postDelayed(updater_offline, 1000); // runs the updater again after 1 second
      }
   }

   /**
    * Calls updateSeekBar first, which schedules the next tick while playing, then writes the
    * current position into the time label.
    */
   private final Runnable updater = new Runnable() {
      public void run() {
         updateSeekBar();
         //get current playback position
         currentDuration = mediaPlayer_online.getCurrentPosition();
         textCurrentTime.setText(milliSecondToTimer(currentDuration));
      }
   };

   private final Runnable updater_offline = new Runnable() {
      public void run() {
         updateSeekBar_offline();
         //get current playback position
         CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
         textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
      }
   };

   /**
    * Formats milliseconds as minutes and zero-padded seconds, with hours in front only when at
    * least one. For example 185000 gives 0 hours, 3 minutes, 5 seconds, shown as 3:05; 3725000
    * gives 1 hour, remainder 125000, 2 minutes, 5 seconds, shown as 1:2:05 since minutes are not
    * padded.
    */
   private String milliSecondToTimer(long milliSecond) {
      String timerString = "";
      String secondString;

      //convert total duration into time
      int hours = (int) (milliSecond / (1000 * 60 * 60));
      int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
      int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

      //Add hours if there
      if (hours > 0) {
         timerString = hours + ":";
      }
      //Prepending 0 to second if it is one digit
      if (seconds < 10) {
         secondString = "0" + seconds;
      } else {
         secondString = "" + seconds;
      }

      timerString = timerString + minutes + ":" + secondString;

      return timerString;
   }

   /**
    * If the file is already at offline_URL it is played instead of downloaded again. Otherwise a
    * request is queued that writes the same file name into the public Documents folder over mobile
    * or Wi-Fi, with a notification that stays after completion. The returned id is kept so
    * onComplete reacts only to this download.
    */
   public void startDownload(String url) {
      DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
      Uri uri = Uri.parse(url);
      DownloadManager.Request request = new DownloadManager.Request(uri);
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

      // The request is built before this check but is enqueued only in the else branch.
      if (offline_URL.exists()) {
         Toast.makeText(sound_files_poly_6_part_2_english_activity_track_79.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
         offline_mp3_method();
      } else {
         progressBar.setVisibility(View.VISIBLE);
         Toast.makeText(sound_files_poly_6_part_2_english_activity_track_79.this, R.string.please_waite, Toast.LENGTH_LONG).show();
         request.setDescription(getString(R.string.description));
         request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                 DownloadManager.Request.NETWORK_WIFI);
         request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
         downloadId = downloadManager.enqueue(request);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The filter matches every download-complete broadcast; onReceive ignores all but the
            // request queued above. The receiver is registered again on each enqueue.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
         }
      }
   }

   /**
    * Holds the id returned by enqueue; onComplete compares each broadcast's download id against
    * it.
    */
   private long downloadId = -1;

   /**
    * Once the matching download finishes, the action buttons are updated and the offline player is
    * rebuilt, because the player built in onCreate had no file to open.
    */
   BroadcastReceiver onComplete = new BroadcastReceiver() {
      public void onReceive(Context ctxt, Intent intent) {
         if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
             return;
         }
         Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
         download_mp3_btn.setVisibility(View.INVISIBLE);
         progressBar.setVisibility(View.INVISIBLE);
         open_mp3_storage.setVisibility(View.VISIBLE);
         listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
         updateSeekBar_offline();
         Offline_prepareMediaPlayer();
      }
   };

   @Override
   public void onBackPressed() {
      // Returns to the track list activity; FLAG_ACTIVITY_CLEAR_TOP brings an existing instance to
      // the front and closes the activities above it. The offline player is paused by onPause,
      // which follows finish().
      Intent intent = new Intent(this, sound_poly_6_part_2_english_activity.class);
      if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
         mediaPlayer_online.pause();
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
   }

   private boolean checkPermission() {
      // Reports whether external storage write permission is granted, which download_mp3_btn
      // checks before starting a download.
      int result = ContextCompat.checkSelfPermission(this,
              Manifest.permission.WRITE_EXTERNAL_STORAGE);
      return (result == PackageManager.PERMISSION_GRANTED);
   }

   private void requestPermission() {

      ActivityCompat.requestPermissions(this,
              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
              PERMISSION_REQUEST_CODE);
   }

   /**
    * Handles the answer to requestPermission; grantResults can be empty when the request was
    * interrupted, so its length is checked before reading the first entry.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode) {
         case PERMISSION_REQUEST_CODE:
            // Check for the required permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               startDownload(ViewURL);

            } else {
               //permission to download the mp3s is denied
               Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
            break;
      }
   }

   // Facebook banner ad
   private void ads() {
      // Initializes Audience Network, then builds a 50 dp banner from the placement id in
      // resources, adds it to the container and loads it.
      AudienceNetworkAds.initialize(sound_files_poly_6_part_2_english_activity_track_79.this);
      ad_view_container = findViewById(R.id.ad_view_container);
      adView = new AdView(sound_files_poly_6_part_2_english_activity_track_79.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
          // listen_online returns only if no online player was ever created; once streaming
          // started, the online controls stand in for it.
          listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
          if (offline_URL.exists()) {
              listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
          }
      }

      // A fresh ad is requested each time the activity comes back from being stopped.
      if (adView != null) {
         adView.loadAd();
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      // adView is created in onCreate, so it is set by the time onResume runs; the check keeps a
      // failed setup from crashing here.
      if (adView != null) {
         adView.loadAd();
      }
   }

   @Override
   protected void onPause() {
      super.onPause();

      // Shows the storage button again whenever the screen is left, matching the hiding done
      // before opening the storage screen.
      open_mp3_storage.setVisibility(View.VISIBLE);
      if (mediaPlayer_online != null) {
         // Clearing the flag keeps a stream that finishes preparing while the screen is hidden
         // from starting by itself.
         start_online_when_prepared = false;
         if (mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
         }
         imagePlayPause.setImageResource(R.drawable.play);
      }
      // Pausing here also ends the offline one-second loop, since its next tick sees the player is
      // not playing and does not repost.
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
      // Pending updaters are removed before release so no tick reads a released player.
      handler.removeCallbacks(updater);
      handler_offline.removeCallbacks(updater_offline);
      // the online player only exists once online listening was started
      if (mediaPlayer_online != null) {
         mediaPlayer_online.release();
      }
      // The offline player is created in onCreate and rebuilt in place, so it is not null here.
      mediaPlayer_offline.release();

      if (adView != null) {
         adView.destroy();
      }
   }

}
