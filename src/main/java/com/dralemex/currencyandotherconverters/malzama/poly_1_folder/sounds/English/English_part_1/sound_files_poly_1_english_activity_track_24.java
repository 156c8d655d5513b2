/*
 * An activity that plays one audio track in one of two ways: it streams the track from a fixed
 * URL, or it plays a local copy from the public Documents folder, which it can fetch with
 * DownloadManager. onCreate finds the views, hides every player control and prepares the offline
 * player straight away; the online player is only built when the listen-online button is pressed.
 * Each source has its own MediaPlayer, Handler and Runnable, and the Runnable reposts itself every
 * second while that player is playing, to move a 0–100 percent seek bar and update the elapsed
 * time. When a download finishes, a receiver that matches the stored download id re-prepares the
 * offline player. The lifecycle methods pause playback, restore the buttons that were hidden when
 * the storage screen opened, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_24 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so the
     * download only resumes for this request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar, seekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textTotalDuration, textCurrentTime, textTotalDuration_offline, textCurrentTime_offline, file_name;
    /**
     * Last playback positions in milliseconds, read by the two updater runnables before they are
     * formatted for display.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Seek targets in milliseconds, computed from seek bar percent in the touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ProgressBar progressBar;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online click so that onPrepared starts playback. While it is true, the
     * play/pause listener does not call start itself, because the player may still be preparing.
     * It is cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    String ViewURL = "https://drive.google.com/uc?export=download&id=12SD0g4GsuXnSsnFvV5pXlfyh7n6dGTSX";
    /**
     * A relative File used only for its name: it is the shown title and the file name the download
     * is saved under.
     */
    File file = new File("poly 1 English track 24.mp3");
    /**
     * Absolute path of the local copy, built when the instance is created. It uses the same name
     * as the download destination in Documents, so startDownload and onRestart can test exists()
     * to learn whether the track is already on the device.
     */
    File offline_URL = new File((Environment.getExternalStorageDirectory() + "/Documents/" + file));
    // Create a variable to contain the description in app.
    String description = "";
    /**
     * Runs the updater loop for the online player; the offline player has its own handler, so
     * stopping one loop never cancels the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    //ADS Banner Facebook...................
    FrameLayout ad_view_container;
    /**
     * Stays null until ads() creates it, which is why onRestart, onResume and onDestroy check it
     * first.
     */
    private com.facebook.ads.AdView adView;

    /**
     * Wires every view and listener, hides the player controls until a source is chosen, sets both
     * seek bars to a 0–100 range, prepares the offline player from the local path and then loads
     * the banner ad.
     */
    @Override
    // Create the Activity for audio stuff.
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // Find the views.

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
        // Hide the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide the action bar.
        ActionBar actionBar = getActionBar();
        // Hide the action bar.
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Only the action buttons are shown at first; each player's controls appear when its
        // source is chosen, in the listen-online handler or in offline_mp3_method.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Hide the button for playing the downloaded mp3.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
      // Button palyer2 for the management of the sound player. (Play/Pause Button).
      imagePlayPause.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Pausing removes the pending updater so the one-second loop stops, and shows the
              // download and storage buttons again.
              if (mediaPlayer_online.isPlaying()) {
                  handler.removeCallbacks(updater);
                  mediaPlayer_online.pause();
                  imagePlayPause.setImageResource(R.drawable.play);
                  download_mp3_btn.setVisibility(View.VISIBLE);
                  open_mp3_storage.setVisibility(View.VISIBLE);
              } else {
                  // While the flag is still true the player is preparing and onPrepared will start
                  // it. Calling start on a MediaPlayer that is still preparing is an invalid
                  // state, so here only the icon and buttons change.
                  if (!start_online_when_prepared) {
                      mediaPlayer_online.start();
                  }
                  imagePlayPause.setImageResource(R.drawable.pause);
                  download_mp3_btn.setVisibility(View.GONE);
                  open_mp3_storage.setVisibility(View.GONE);
                  // Restarts the refresh loop; updateSeekBar posts the next tick only when
                  // isPlaying is true.
                  updateSeekBar();
              }
          }
      });
    /* The media player of the downloaded or offline device. */
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
      /*
      For managing the sound player the seekbar.
       */
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The progress is a percent, because setMax(100) is applied below. The duration is
                // divided by 100 first, in integer math. For example, a duration of 185,350 ms
                // gives 1,853 ms per step, so progress 40 seeks to 74,120 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself, so the thumb
                // keeps following the finger; this listener runs before that handling.
                return false;
            }
        });
        /* Seek bar on touch listener for the downloaded/offline mp3.*/
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
      /*
      The start of mp3 download from the Google Drive.
       */
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission, the request is made and the download continues
                // from onRequestPermissionsResult only if the permission is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Each click builds a fresh online player, releasing any earlier one, and then sets the
        // flag. Setting the flag after the call still works, because onPrepared is delivered later
        // on this thread. Since the new player is only preparing, isPlaying is false here, so the
        // else branch shows the pause icon, and the loop actually starts from onPrepared.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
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
        /* The code for the button "Listen current mp3" of the downloaded/offline mp3.
         */
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        // The buttons are made INVISIBLE rather than GONE, because onRestart uses listen_online
        // being INVISIBLE as the sign that this screen was left for the storage screen, and then
        // brings them back.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_24.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    /*
    The range of the seek bars.
     */
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        /*
        Get the name of the sound files.
         */
        String file_name_sound_file = String.valueOf(file);
        // Shows only the file's name, since the File was built from a bare name with no directory.
        file_name.setText(file_name_sound_file);
        /*
        Call the offline sound file or mp3 function.
         */
        Offline_prepareMediaPlayer();
        // ADS BANNER facebook start.
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to the offline controls. It is called
     * from the listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            // Relies on the player having been prepared, which happens in onCreate, after each
            // completion and after a finished download.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // Hide the other media players.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        //Hide the download button.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Releases any earlier offline player and cancels its pending updater before building a new
     * one, so only one offline instance is live. It is called from onCreate, from the completion
     * listener and from the download receiver.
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
                public void onPrepared(MediaPlayer mediaPlayer_online) {
                    // The callback parameter is unused; the duration is read from the field, which
                    // holds this same player.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    // The buffered percent fits the bar's 0–100 range directly, so it is used as
                    // the secondary progress without scaling.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // On completion the bar and both labels are reset and the listen button is
                    // shown, so the track can be replayed. A new prepared player then replaces the
                    // finished one, which also re-reads the file from disk.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    player.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous; the total duration and the first seek bar update come
            // from onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException here means the local file could not be used as a source, so the
            // option to play it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a streaming player for the fixed URL in the same way as the offline one. Playback
     * starts on its own only when the listen-online click has set start_online_when_prepared.
     */
    private void Online_prepareMediaPlayer() {
        // To get the sound file online.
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
                    // The flag is consumed once, so a later re-prepare, such as the one after
                    // completion, does not start playing on its own.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Sets the completion listener.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After a reset the player has to be rebuilt; the new instance starts with the
                    // flag false, so it waits for the play button.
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
        }
    }

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The cast to float avoids integer division, which would give 0 before the end. For
            // example, 74,120 / 185,350 ≈ 0.3999, times 100 is 39.99, which the int cast truncates
            // to 39.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules the updater one second ahead. The updater calls back into this method, so
            // the loop continues until isPlaying is false or the callbacks are removed.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Calls updateSeekBar first, which reposts this runnable, and then refreshes the
            // elapsed-time label.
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

    // Get the short time on the sound player.
    private String milliSecondToTimer(long milliSecond) {
        // Formats milliseconds as [h:]m:ss, where only seconds are zero-padded and hours appear
        // only when greater than zero. For example, 74,120 ms gives "1:14", and 3,725,000 ms gives
        // hours 1, minutes 2 and seconds 5, so "1:2:05".
        String timerString = "";
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int second = (int) ((milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000));
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (second < 10) {
            timerString = timerString + minute + ":" + "0" + second;
        } else {
            timerString = timerString + minute + ":" + second;
        }
        return timerString;
    }

  /*
  The downloading of sound file or mp3 from google drive. This is for the local storage.
   */

    public void startDownload(String ViewURL) {
        // If the local copy already exists, nothing is enqueued and that copy is played instead.
        // Otherwise the request is enqueued with a notification, a description, Wi-Fi or mobile
        // networks and a destination in Documents, and then the completion receiver is registered.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);

        // Create request for android download manager
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Show the download notification.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_1_english_activity_track_24.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_english_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            //Set the destination for the downloaded file in the public Documents directory.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name matches offline_URL, so the offline player and the exists()
            // checks find the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            //Enqueue the download
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download, so any id other than the
            // one stored is skipped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Prepares a new offline player from the file that has just finished downloading, and
            // shows the buttons for playing it or opening storage.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the track list with CLEAR_TOP, so an existing instance of that activity is
     * brought forward and the activities above it are closed, then finishes this activity.
     */
    @Override
    // Back button function, goes back to the track list.
    public void onBackPressed() {
        // Goes to the track list by starting it.
        Intent intent = new Intent(this, sound_poly_1_part_1_english_activity.class);
        // pause the mediaplayer too.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
 /*
 Function for the request of permission.
 */

    private boolean checkPermission() {
        // check if the permission is already given by the user, if yes then return true otherwise false.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Returns true only when the storage permission is already granted; the download button
        // uses this to choose between downloading and requesting the permission.
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty results array, as happens when the request is cancelled, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // call the startDownload file
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_1_english_activity_track_24.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    // ADS
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
    /*
         Create a reference to the
         1 - Referencing the frame layout the app.
     */
        ad_view_container = findViewById(R.id.ad_view_container);
        // Loading Ad into the AdView. (Facebook.ads.Adview)
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);
        // Add the ad view into the container
        ad_view_container.addView(adView);
        // Load the ad into my ad container.
        adView.loadAd();
    }

    /**
     * When listen_online is INVISIBLE, the storage screen was opened from here, so the action
     * buttons are restored. Listen-online returns only if no online player was ever built, and
     * listen-downloaded only if the local file exists. A new ad is then loaded.
     */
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

    /**
     * Pauses both players and resets their icons. Clearing the flag stops an online player that is
     * still preparing from starting while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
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

    /**
     * Both update loops are cancelled before the players are released, so no pending runnable can
     * touch a released player. The offline player always exists from onCreate, but the online one
     * may not, so only the online player is null-checked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists after "listen online" was used.
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
