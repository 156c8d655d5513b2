/*
 * Plays one audio track in one of two ways: it streams the track from a remote address, or it
 * plays a copy downloaded into the public Documents folder. Each mode has its own MediaPlayer,
 * seek bar, pair of time labels and Handler loop. onCreate wires the buttons, hides both players'
 * controls and prepares the offline player at once; the online player is only built when the
 * listen-online button is tapped. Downloads go through the system DownloadManager once the
 * write-storage permission is held, and a broadcast receiver matches the finished download by id,
 * reveals the listen-downloaded button and rebuilds the offline player on the new file. While its
 * player plays, each Handler reposts its Runnable every second to refresh progress and elapsed
 * time, and the lifecycle callbacks pause playback, restore hidden buttons and release the players
 * and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity;

import java.io.File;
import java.io.IOException;

/**
 * Screen state lives in widget visibility and in the two player fields; VISIBLE, GONE and
 * INVISIBLE carry different meanings, as INVISIBLE on listen_online marks a trip to the storage
 * screen that onRestart later undoes.
 */
public class sound_files_poly_7_arabic_activity_track_1 extends AppCompatActivity {
      /**
       * Remote source used both for streaming in Online_prepareMediaPlayer and as the
       * DownloadManager request uri in startDownload.
       */
      String ViewURL= "https://drive.google.com/uc?export=download&id=1qyDMregahxAS9M8a2fdXJ5zpTCptwPvN" ;

      /**
       * Relative File used only for its name: String.valueOf gives back the path as written, which
       * becomes the on-screen title and the download's file name.
       */
      File file =  new File("poly 7 arabic track 1.mp3");
      /**
       * Absolute path of the downloaded copy, built when the activity is constructed; it matches
       * where startDownload's setDestinationInExternalPublicDir puts the file under the Documents
       * directory, so the existence checks and the offline data source both point at the download.
       */
      File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
      TextView file_name;
      Button download_mp3_btn, listen_online, listen_current_downloaded_mp3,open_mp3_storage;
      ProgressBar progressBar;
      /**
       * Matched in onRequestPermissionsResult to recognise this screen's write-storage request.
       */
      private static final int PERMISSION_REQUEST_CODE = 1;
      String description = "";

      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.sound_files_main_screen_activity);

            file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
            listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
            download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
            listen_online = (Button) findViewById(R.id.listen_online);
           open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

            imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
            imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
            textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
            textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
            textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
            textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
            playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
            PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

            // Hides the status bar; the framework action bar is also hidden when getActionBar
            // returns one.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            ActionBar actionBar = getActionBar();

            if (actionBar != null) {

                  actionBar.hide();

            }
            progressBar = (ProgressBar) findViewById(R.id.progressbar);

            // Both players' controls and the listen-downloaded button start hidden; a listen
            // button or a finished download later reveals the set for one mode.
            progressBar.
                    setVisibility(View.GONE);
            imagePlayPause.
                    setVisibility(View.GONE);
            imagePlayPause_offline.
                    setVisibility(View.GONE);
            textCurrentTime.
                    setVisibility(View.GONE);
            textCurrentTime_offline.
                    setVisibility(View.GONE);
            textTotalDuration.
                    setVisibility(View.GONE);
            textTotalDuration_offline.
                    setVisibility(View.GONE);
            playerSeekBar.
                    setVisibility(View.GONE);
            PlayerSeekBar_offline.
                    setVisibility(View.GONE);
            listen_current_downloaded_mp3.
                    setVisibility(View.GONE);

            imagePlayPause.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        // Pausing removes the pending updater first so the one-second loop stops,
                        // and brings the download and storage buttons back.
                        if (mediaPlayer_online.isPlaying()) {
                              handler.removeCallbacks(updater);
                              mediaPlayer_online.pause();
                              imagePlayPause.setImageResource(
                                      R.drawable.play);
                              download_mp3_btn.setVisibility(
                                      View.VISIBLE);
                              open_mp3_storage.setVisibility(
                                      View.VISIBLE);
                        } else {
                              // While the flag is set the player is still preparing
                              // asynchronously, so starting is left to onPrepared, which checks
                              // the same flag.
                              if (!start_online_when_prepared) {
                                  mediaPlayer_online.start();
                              }
                              imagePlayPause.setImageResource(
                                      R.drawable.pause);
                              download_mp3_btn.setVisibility(
                                      View.GONE);
                              open_mp3_storage.setVisibility(
                                      View.GONE);
                              // updateSeekBar only schedules the loop if playback is already
                              // running; during preparation onPrepared starts the loop instead.
                              updateSeekBar();
                        }
                  }
            });
            // The offline toggle mirrors the online one without a preparation flag, because the
            // offline player is prepared in onCreate or after a download, and it leaves the other
            // buttons as they are.
            imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        if (mediaPlayer_offline.isPlaying()) {
                              handler_offline.removeCallbacks(updater_offline);
                              mediaPlayer_offline.pause();
                              imagePlayPause_offline.setImageResource(
                                      R.drawable.play);
                        } else {
                              mediaPlayer_offline.start();
                              imagePlayPause_offline.setImageResource(
                                      R.drawable.pause);
                              updateSeekBar_offline();
                        }
                  }
            });
            // Seek bar progress is a percentage of the track duration
            playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                  @Override
                  public boolean onTouch(View v, MotionEvent event) {
                        seekBar = (SeekBar) v;
                        // Progress runs 0-100, so the target is one hundredth of the duration
                        // times the progress: a 185000 ms track at progress 40 gives 1850 * 40 =
                        // 74000 ms. Returning false lets the SeekBar still handle the touch
                        // itself.
                        playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                        mediaPlayer_online.seekTo(playPosition);
                        textCurrentTime.setText(milliSecondToTimer(
                                mediaPlayer_online.getCurrentPosition()));
                        return false;
                  }
            });
            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                  @Override
                  public boolean onTouch(View v, MotionEvent event) {
                        seekBar_offline = (SeekBar) v;
                        // Same percentage mapping as the online bar, applied to the offline
                        // player.
                        PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                        textCurrentTime_offline.setText(milliSecondToTimer(
                                mediaPlayer_offline.getCurrentPosition()));
                        return false;
                  }
            });

            download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        // Without write permission the download waits for
                        // onRequestPermissionsResult, which calls startDownload directly once
                        // permission is granted.
                        if (checkPermission()) {
                              startDownload(
                                      ViewURL

                              );
                              // Every action button is hidden while the download runs; the
                              // completion receiver shows the storage and listen-downloaded
                              // buttons again.
                              listen_online.setVisibility(
                                      View.GONE);
                              open_mp3_storage.setVisibility(
                                      View.GONE);
                              download_mp3_btn.setVisibility(
                                      View.GONE);
                              listen_current_downloaded_mp3.setVisibility(
                                      View.GONE);
                              // This reposts the offline loop only if the offline player is
                              // already playing.
                              updateSeekBar_offline();
                              Toast.makeText(
                                      sound_files_poly_7_arabic_activity_track_1.this,
                                      R.string.please_waite,
                                      Toast.LENGTH_LONG).show();

                        } else {
                              requestPermission(); // Code for permission
                        }
                  }
            });

            listen_online.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        // A new player replaces any earlier one and prepares asynchronously; the
                        // flag set right after is read by onPrepared, which fires later, so
                        // playback begins once the stream is ready.
                        Online_prepareMediaPlayer();
                        start_online_when_prepared = true;
                        // The fresh player has not been prepared yet, so isPlaying is false here
                        // and the else branch shows the pause icon ahead of playback.
                        if (mediaPlayer_online.isPlaying()) {
                              handler.removeCallbacks(updater);
                              mediaPlayer_online.pause();
                              imagePlayPause.setImageResource(
                                      R.drawable.play);
                        } else {
                              imagePlayPause.setImageResource(
                                      R.drawable.pause);
                              updateSeekBar();
                        }
                        imagePlayPause.setVisibility(
                                View.VISIBLE);
                        textCurrentTime.setVisibility(
                                View.VISIBLE);
                        textTotalDuration.setVisibility(
                                View.VISIBLE);
                        playerSeekBar.setVisibility(
                                View.VISIBLE);
                        download_mp3_btn.setVisibility(
                                View.GONE);
                        listen_online.setVisibility(
                                View.GONE);
                        open_mp3_storage.setVisibility(
                                View.GONE);
                        listen_current_downloaded_mp3.setVisibility(
                                View.GONE);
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
                  public void onClick(View view) {
                        // INVISIBLE rather than GONE keeps the layout in place and tells onRestart
                        // that the storage screen was opened.
                        download_mp3_btn.setVisibility(
                                View.INVISIBLE);
                        listen_online.setVisibility(
                                View.INVISIBLE);
                        open_mp3_storage.setVisibility(
                                View.INVISIBLE);
                        listen_current_downloaded_mp3.setVisibility(
                                View.INVISIBLE);

                        Intent intent = new Intent(
                                sound_files_poly_7_arabic_activity_track_1.this,
                                Sd__card_mp3__Activity.class);
                        startActivity(intent);
                  }
            });

            // Both bars work in percent, which the touch listeners and both updateSeekBar methods
            // assume.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);

            String new_file_name_string = String.valueOf(file);
            file_name.setText(
                    new_file_name_string
            );

            // Prepared up front so the listen-downloaded button can start playback at once when it
            // is shown.
            Offline_prepareMediaPlayer();

            ads();

      }

      /**
       * Toggles offline playback and switches the screen to offline mode: offline controls shown,
       * online controls INVISIBLE and all four action buttons GONE. startDownload also calls it
       * when the file already exists.
       */
      private void offline_mp3_method() {

            progressBar.
                    setVisibility(View.INVISIBLE);
            // Depends on mediaPlayer_offline having been prepared; onCreate and the download
            // receiver both call Offline_prepareMediaPlayer for that.
            if (mediaPlayer_offline.isPlaying()) {
                  handler_offline.removeCallbacks(updater_offline);
                  mediaPlayer_offline.pause();
                  imagePlayPause_offline.setImageResource(
                          R.drawable.play);
                  updateSeekBar_offline();
            } else {
                  mediaPlayer_offline.start();
                  imagePlayPause_offline.setImageResource(
                          R.drawable.pause);
                  updateSeekBar_offline();
            }
            imagePlayPause_offline.setVisibility(
                    View.VISIBLE);
            textCurrentTime_offline.setVisibility(
                    View.VISIBLE);
            textTotalDuration_offline.setVisibility(
                    View.VISIBLE);
            PlayerSeekBar_offline.setVisibility(
                    View.VISIBLE);
            imagePlayPause.setVisibility(
                    View.INVISIBLE);
            textCurrentTime.setVisibility(
                    View.INVISIBLE);
            textTotalDuration.setVisibility(
                    View.INVISIBLE);
            playerSeekBar.setVisibility(
                    View.INVISIBLE);
            download_mp3_btn.setVisibility(
                    View.GONE);
            listen_online.setVisibility(
                    View.GONE);
            open_mp3_storage.setVisibility(
                    View.GONE);
            listen_current_downloaded_mp3.setVisibility(
                    View.GONE);
      }

      /**
       * Each player is rebuilt rather than reused after completion or a new request; a field stays
       * null only until its player is first built.
       */
      private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
      /**
       * Set when listen_online asks for playback, cleared by onPrepared after starting, or by
       * onPause so that a preparation ending in the background does not start audio.
       */
      private boolean start_online_when_prepared;

      /**
       * Builds a new offline player on the downloaded file and prepares it asynchronously.
       * Playback does not start here; it waits for a tap. If the file is absent, setDataSource
       * throws IOException, which is caught with no output and hides the listen-to-downloaded
       * button.
       */
      private void Offline_prepareMediaPlayer() {
            // Releasing the previous player and removing its updater first keeps the one-second
            // loop from touching a released player.
            if (mediaPlayer_offline != null) {
                  handler_offline.removeCallbacks(updater_offline);
                  mediaPlayer_offline.release();
            }
            mediaPlayer_offline = new MediaPlayer();
            try {
                  mediaPlayer_offline.setAudioStreamType(
                          AudioManager.STREAM_MUSIC);
                  mediaPlayer_offline.setDataSource(String.valueOf(
                          offline_URL));

                  mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                              // Duration is only valid after preparation, so the total-time label
                              // is filled in here.
                              textTotalDuration_offline.setText(milliSecondToTimer(
                                      mediaPlayer_offline.getDuration()));

                              updateSeekBar_offline();
                        }
                  });
                  mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                              // percent is 0-100, matching the bar's max of 100.
                              PlayerSeekBar_offline.setSecondaryProgress(percent);
                        }
                  });
                  mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                              PlayerSeekBar_offline.setProgress(0);
                              imagePlayPause_offline.setImageResource(
                                      R.drawable.play);
                              textCurrentTime_offline.setText(R.string.zero);
                              textTotalDuration_offline.setText(R.string.zero);
                              listen_current_downloaded_mp3.setVisibility(
                                      View.VISIBLE);
                              // After the reset, Offline_prepareMediaPlayer releases this player
                              // and prepares a new one, so the next tap replays the track from the
                              // start.
                              mp.reset();
                              progressBar.setVisibility(
                                      View.INVISIBLE);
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
       * Builds a new streaming player on ViewURL and prepares it asynchronously; playback begins
       * in onPrepared only when start_online_when_prepared is set. On completion it clears the
       * labels and the bar and builds a fresh player, so a later tap on the play icon starts again
       * from the beginning without another listen-online tap.
       */
      private void Online_prepareMediaPlayer() {
            if (mediaPlayer_online != null) {
                  handler.removeCallbacks(updater);
                  mediaPlayer_online.release();
            }
            mediaPlayer_online = new MediaPlayer();
            try {
                  mediaPlayer_online.setAudioStreamType(
                          AudioManager.STREAM_MUSIC);
                  mediaPlayer_online.setDataSource(ViewURL);
                  mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                              // Clearing the flag before starting limits this to one start per
                              // listen-online request.
                              if (start_online_when_prepared) {
                                    start_online_when_prepared = false;
                                    mediaPlayer_online.start();
                              }
                              textTotalDuration.setText(milliSecondToTimer(
                                      mediaPlayer_online.getDuration()));
                              // Starts the one-second refresh loop now that playback is running.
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
                              imagePlayPause.setImageResource(
                                      R.drawable.play);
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
      }
      /**
       * Turns the position into a 0-100 value; the float cast keeps the ratio from truncating to
       * 0, e.g. 30000 / 120000 = 0.25, times 100 gives 25. Reposting updater every 1000 ms keeps
       * the loop alive, and the loop ends on the first tick after playback pauses or ends.
       */
      private void updateSeekBar() {
            if (mediaPlayer_online.isPlaying()) {
                  playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
                  handler.postDelayed(updater, 1000);
            }
      }
      private void updateSeekBar_offline() {
            if (mediaPlayer_offline.isPlaying()) {
                  PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() /
                          mediaPlayer_offline.getDuration()) * 100));
                  handler_offline.postDelayed(updater_offline, 1000);
            }
      }

      /**
       * Formats milliseconds as [h:]m:ss with only the seconds zero-padded: 3725000 gives 1 hour,
       * then 125000 ms left gives 2 minutes and 5 seconds, so "1:2:05"; 65000 gives "1:05", with
       * no hour part under an hour.
       */
      private String milliSecondToTimer(long milliSecond) {
            String timerString = "";
            int hours = (int) (milliSecond / (1000 * 60 * 60));
            int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
            int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
            if (hours > 0) {
                  timerString = hours + ":";
            }
            if (seconds < 10) {
                  timerString += minutes + ":0" + seconds;
            } else {
                  timerString += minutes + ":" + seconds;
            }
            return timerString;
      }

      private ImageView imagePlayPause,  imagePlayPause_offline;
      private TextView textCurrentTime,  textCurrentTime_offline;
      private TextView textTotalDuration,  textTotalDuration_offline;
      private SeekBar playerSeekBar, PlayerSeekBar_offline;
      /**
       * Hold the bar most recently touched in each touch listener.
       */
      public SeekBar seekBar, seekBar_offline;
      private final Handler handler = new Handler();
      private final Handler handler_offline = new Handler();
      public long currentDuration;
      /**
       * Last seek targets in milliseconds, written by the two touch listeners.
       */
      public int playPosition, PlayPosition_offline_int;
      public long CurrentDuration_offline;

      /**
       * One tick of the online loop: updateSeekBar moves the bar and schedules the next tick, then
       * the elapsed-time label is refreshed from the player's position.
       */
      private final Runnable updater = new Runnable() {
            @Override
            public void run() {
                  updateSeekBar();
                  currentDuration = mediaPlayer_online.getCurrentPosition();
                  textCurrentTime.setText(milliSecondToTimer(
                          currentDuration));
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
                  textCurrentTime_offline.setText(
                          milliSecondToTimer(CurrentDuration_offline)
                  );
            }
      };

      /**
       * The request is built before the existence check but only enqueued when the target file is
       * absent; an existing file goes straight to offline playback instead.
       */
      public void startDownload(String ViewURL) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(ViewURL);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            if (offline_URL.exists()) {
                  Toast.makeText(sound_files_poly_7_arabic_activity_track_1.this, R.string.mp3_exist , Toast.LENGTH_SHORT).show();
                  offline_mp3_method();
            } else {
                  progressBar.setVisibility(View.VISIBLE);
                  Toast.makeText(sound_files_poly_7_arabic_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                  request.setDescription(getString(R.string.description));
                  request.setAllowedNetworkTypes(
                          DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
                  // Saves under the public Documents directory with the same name used in
                  // offline_URL.
                  request.setDestinationInExternalPublicDir(
                          Environment.DIRECTORY_DOCUMENTS,
                          String.valueOf(file
                 ));
                  // The id is kept so the receiver can ignore completions of other downloads.
                  downloadId = downloadManager.enqueue(request);
                  // The completion receiver is registered only on KitKat or newer, and only after
                  // a request has been enqueued.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        registerReceiver(onComplete, new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                  }
            }
      }

      /**
       * -1 until a download is enqueued.
       */
      private long downloadId = -1;

      BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                  // Completion broadcasts carry the id of the download that finished, and any id
                  // other than the stored one is ignored.
                  if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                      return;
                  }
                  Toast.makeText(ctxt, R.string.finished , Toast.LENGTH_LONG).show();
                  download_mp3_btn.setVisibility(View.INVISIBLE);
                  progressBar.setVisibility(View.INVISIBLE);
                  open_mp3_storage.setVisibility(
                          View.VISIBLE);
                  listen_current_downloaded_mp3.setVisibility(
                     View.VISIBLE);
                  updateSeekBar_offline();
                  // Rebuilds the offline player so it reads the newly downloaded file; the player
                  // prepared in onCreate could not open a file that was absent at that time.
                  Offline_prepareMediaPlayer();
            }};

      @Override
      public void onBackPressed() {
            // Back returns to the parent screen, clearing the screens above it, and finishes this
            // one.
            Intent intent = new Intent(
                    sound_files_poly_7_arabic_activity_track_1.this,
                    sound_files_poly_7_arabic_activity.class);
            // Only the online player is paused here; the offline one is paused by onPause as the
            // screen goes away.
            if(mediaPlayer_online!=null&&mediaPlayer_online.isPlaying()){
                  mediaPlayer_online.pause();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
      }

      /**
       * Only WRITE_EXTERNAL_STORAGE is checked.
       */
      private boolean checkPermission() {
            int result_1 = ContextCompat.checkSelfPermission(
                    sound_files_poly_7_arabic_activity_track_1.this, WRITE_EXTERNAL_STORAGE);
            return result_1 == PackageManager.PERMISSION_GRANTED;
      }

      private void requestPermission() {
            ActivityCompat.requestPermissions(
                    sound_files_poly_7_arabic_activity_track_1.this,
                    new String[]{WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
      }

      @Override
      public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            switch (requestCode) {
                  case PERMISSION_REQUEST_CODE:
                        // An empty grantResults counts as denied, so the length is checked before
                        // the first entry is read.
                        boolean write_permission_grand = grantResults.length > 0
                                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        if (write_permission_grand) {
                              startDownload(
                                      ViewURL);
                        }
                        else {
                              Toast.makeText(sound_files_poly_7_arabic_activity_track_1.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                        }
                        break;
            }
      }
      private AdView adView;
      FrameLayout ad_view_container;
      /**
       * Initializes the ad SDK, then adds a 50-dp-high banner, whose placement id comes from a
       * string resource, to the container and loads it. onRestart and onResume reload the banner,
       * and onDestroy destroys it.
       */
      private void ads() {

            AudienceNetworkAds.initialize(this);

            ad_view_container=(FrameLayout) findViewById(R.id.ad_view_container);
            adView = new AdView(
                    sound_files_poly_7_arabic_activity_track_1.this,
                    getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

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
                listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
                // The listen-downloaded button returns only when the downloaded file exists on
                // disk.
                if (offline_URL.exists()) {
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                }
            }
            if (adView!=null){
                  adView.loadAd();

            }
      }

      @Override
      protected void onResume() {
            super.onResume();
            if (adView!=null){
                  adView.loadAd();
            }
      }

      @Override
      protected void onPause() {
            super.onPause();
            // The storage button is shown again whenever the screen is left.
            open_mp3_storage.setVisibility(
                          View.VISIBLE);
            if (mediaPlayer_online !=null) {
                  // Clearing the flag keeps a preparation that finishes after this point from
                  // starting playback.
                  start_online_when_prepared = false;
                  if (mediaPlayer_online.isPlaying()) {
                        mediaPlayer_online.pause();
                  }
                  // Icons switch to play so they match the paused players on return.
                  imagePlayPause.setImageResource(
                          R.drawable.play);
            }
            if (mediaPlayer_offline!=null){
                  imagePlayPause_offline.setImageResource(
                          R.drawable.play);
                  if (mediaPlayer_offline.isPlaying()) {
                      mediaPlayer_offline.pause();
                  }
            }
      }

      @Override
      protected void onDestroy() {
            super.onDestroy();
            // Pending updaters are removed before the players are released so no tick reads a
            // released player.
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);
            if (mediaPlayer_online != null) {
                  mediaPlayer_online.release();
            }
            // mediaPlayer_offline is assigned in onCreate before anything in
            // Offline_prepareMediaPlayer can throw, so it is non-null here.
            mediaPlayer_offline.release();
            if(adView != null) {
                  adView.destroy();
            }
      }
}
