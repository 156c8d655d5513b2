/*
 * Plays one fixed MP3 track, either streamed from a remote URL or from a copy saved in the shared
 * Documents folder, and can fetch that copy through the system DownloadManager. Two independent
 * MediaPlayer instances, one online and one offline, each have their own seek bar, time labels,
 * play/pause image, Handler and Runnable. While its player is playing, each Runnable reposts
 * itself every second to move the bar and the current-time label. onCreate hides every player
 * control, wires the buttons and prepares the offline player at once, while streaming is prepared
 * only when the listen button is pressed. A download needs the write permission and is matched on
 * completion by its stored id, after which the offline player is prepared again. The lifecycle
 * callbacks pause playback, restore hidden buttons and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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

public class sound_files_poly_4_part_4_english_activity_track_87 extends AppCompatActivity {
   private ImageView imagePlayPause,imagePlayPause_offline;
    Button listen_online, open_mp3_storage, download_mp3_btn,listen_current_downloaded_mp3;
    private TextView file_name,textCurrentTime_offline, textTotalDuration_offline,textCurrentTime,
            textTotalDuration;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when the listen button is pressed so that onPrepared starts playback as soon as the
     * stream is ready. onPrepared clears it after that one start, and onPause clears it so a
     * pending preparation does not begin playing after the screen is left. While it is true, the
     * play/pause image skips calling start on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private AdView adView;
    // Storage Permissions
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Remote source used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1jC8D9EM3_IUh0770QfoOVDhLALTqA3fr";
    /**
     * Relative File used only for its name. The name is shown in the title view, used as the
     * download file name and appended to the Documents path below.
     */
    File file = new File("poly 4  English track 87.mp3");
    /**
     * Absolute path that the offline player reads and that startDownload checks with exists(). It
     * must match the DownloadManager destination, which is built from DIRECTORY_DOCUMENTS and the
     * same file name, or a finished download would not be found here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Millisecond seek targets computed from seek bar progress in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    /**
     * Both handlers are created with the activity on the main thread, so the updater Runnables run
     * on the UI thread, where the views may be changed.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    FrameLayout ad_view_container;
    public SeekBar seekBar,seekBar_offline;
    String description = "";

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

        // The fullscreen flag hides the status bar for this window only. The null check covers
        // themes that have no framework action bar.
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Initially progressbar is invisible
        progressBar.setVisibility(View.GONE);
        // Every player control starts hidden. listen_online reveals the streaming controls and
        // offline_mp3_method reveals the offline ones, so each play/pause image becomes clickable
        // only after its player exists.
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
                // This image is visible only after listen_online has created mediaPlayer_online,
                // so the player is non-null here. Pausing removes the pending updater so the bar
                // stops moving, and it brings back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    // Stop the updater
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    // Updating the ImageView pause button to play button
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first preparation is pending, the flag is true and onPrepared will
                    // start the player itself. MediaPlayer does not allow start before preparation
                    // completes, so the call is skipped here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar reposts the updater only if the player is actually playing.
                    // After a skipped start, the loop therefore begins in onPrepared instead.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online image but with no preparation flag. The offline player
                // was prepared in onCreate, after the last completion or after a download.
                if (mediaPlayer_offline.isPlaying()) {
                    // Stop the updater
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    // Updating the ImageView pause button to play button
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
                // Progress is a percentage from 0 to 100 (the max is set below), so the target is
                // the duration divided by 100, times the progress. For a 245,678 ms track at
                // progress 50, integer division gives 2,456 * 50 = 122,800 ms. Returning false
                // lets the SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            } // End of onTouch()
        }); // End of setOnTouchListener()

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds conversion, applied to the local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            } // End of onTouch()
        }); // End of setOnTouchListener()

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the write permission, a request is made instead, and
                // onRequestPermissionsResult calls startDownload itself once the permission is
                // granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This has an effect only if the offline player is already playing; otherwise
                    // updateSeekBar_offline returns without posting.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_87.this,
                            R.string.please_waite,
                            Toast.LENGTH_LONG).show();
                    // Permission is granted
                } else {
                    requestPermission();
                    // Permission is not granted
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any previous stream player and creates a new one that
                // prepares asynchronously. Setting the flag after this call is enough, because
                // onPrepared is delivered later on this same main thread, after the click handler
                // returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing yet, so the else branch is the usual
                // one. It shows the pause image before the audio actually starts.
                if (mediaPlayer_online.isPlaying()) {
                    // Stop the updater
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    // Updating the ImageView pause button to play button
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
                // INVISIBLE rather than GONE is the marker that onRestart checks to restore these
                // buttons when the user returns from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_4_english_activity_track_87.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Setting the max value of both seekbars to 100
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on the relative File yields just the bare file name.
        String mp3_file_name = String.valueOf(file);
        file_name.setText(mp3_file_name);
        Offline_prepareMediaPlayer();
        ads();
    }

    // Handler to update the SeekBar every 1 second so as to show the progress
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            // Calling updateSeekBar_offline first reposts this Runnable one second later, which
            // forms the loop. The loop ends by itself once the player is no longer playing.
            updateSeekBar_offline();
            // Get current duration
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // Updating current duration on TextView
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Toggles the local player and switches the screen to the offline controls, hiding the
     * streaming controls and all action buttons. It is reached from the listen-downloaded button
     * and from startDownload when the file is already present.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            // Stop the updater
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            // Updating the ImageView pause button to play button
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            // Restart the Updater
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


    // Method to Initiate/Prepare the MediaPlayer with MP3 file
    private void Offline_prepareMediaPlayer() {

            // The old player is released and its pending updater removed before the instance is
            // replaced, so no queued update calls into the released player.
            if (mediaPlayer_offline != null) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.release();
            }
            mediaPlayer_offline = new MediaPlayer();
        try {
            // Set Audio File to Play
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute Documents path. An IOException from this setup is
            // caught below and keeps the listen-downloaded button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Displaying Total Duration time
                    textTotalDuration_offline.setText(milliSecondToTimer(
                            mediaPlayer_offline.getDuration()));
                    // Does nothing unless the player is already playing. Playback starts only from
                    // the play image or from offline_mp3_method.
                    updateSeekBar_offline();
                } // End of onPrepared
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered percentage reported by the player is on the same 0 to 100 scale
                    // as the bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the UI is reset, then the player is reset and replaced by a
                    // freshly prepared instance, so the next play starts from the beginning. The
                    // listen-downloaded button is shown again as the way to replay.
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
            // After setting the datasource and the OnPreparedListener
            // we  prepare the mediaplayer
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        } // End of try-catch
    }

    // Handler to update the SeekBar every 1 second so as to show the progress
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // As with the offline updater, calling updateSeekBar first schedules the next run, and
            // the loop stops once the stream is paused or finished.
            updateSeekBar();
            // Get current duration
            currentDuration = mediaPlayer_online.getCurrentPosition();
            // Updating current duration on TextView
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // Method to Initiate/Prepare the MediaPlayer with MP3 file
    private void Online_prepareMediaPlayer() {
        // Each call discards the previous stream player. onCompletion calls this method again, so
        // a finished stream is re-prepared at once.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            // Set Audio File to Play
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag limits the automatic start to once per listen press. Later
                    // preparations, such as the one after completion, leave the player paused
                    // until the image is tapped.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Displaying Total Duration time
                    textTotalDuration.setText(milliSecondToTimer(
                            mediaPlayer_online.getDuration()));
                    // Starts the one-second updater loop, since the player is now playing if it
                    // was started above.
                    updateSeekBar();
                } // End of onPrepared
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For a stream, the secondary progress shows how much of the file has been
                    // buffered.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // To perform the operations after the mediaPlayer completes its playback
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // After setting the datasource and the OnPreparedListener
            // we  prepare the mediaplayer
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } // End of try-catch
    }

    // Use the handler to update the SeekBar every 1 seconds so as to show the progress
    private void updateSeekBar() {
        // Progress is the position divided by the duration, as a percent. The float cast avoids
        // integer division: 61,000 of 244,000 ms gives 0.25 * 100 = 25. The updater is reposted
        // only while playing, so a paused or finished player ends the loop.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()
                    / mediaPlayer_online.getDuration()) * 100f));
            handler.postDelayed(updater, 1000);
        }

    }
    private void updateSeekBar_offline() {
        // Same percentage calculation and self-ending loop as updateSeekBar, for the local player.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()
                    / mediaPlayer_offline.getDuration()) * 100f));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    // Method to Convert time formate in milliseconds to time formate in min:sec
    private String milliSecondToTimer(long milliSeconds) {
        // Hours appear only when they are nonzero, and minutes are never padded. For example,
        // 3,725,000 ms splits into 1 hour, 2 minutes and 5 seconds and prints as 1:2:05, while
        // 65,000 ms prints as 1:05.
        String timerString = "";
        String secondString;
        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    // Downloads the file at the given url into the public Documents directory,
    // or plays the local copy if it already exists
    public void startDownload(String url) {

        // The request is built before the existence check, but it is enqueued only when the file
        // is missing.
        DownloadManager downloadManager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file at the Documents path is played directly instead of being downloaded
        // again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_part_4_english_activity_track_87.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_part_4_english_activity_track_87.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is DIRECTORY_DOCUMENTS plus the same name, which is the path held in
            // offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Holds the id returned by enqueue, and is -1 before any download.
     */
    private long downloadId = -1;

    // BroadcastReceiver to handle the broadcast sent when the
    // download is finished.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,
                    Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is re-prepared because the earlier instance was set up before the
            // downloaded file existed. A download is enqueued only when the file is missing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Online audio is paused first.
        Intent intent = new Intent(sound_files_poly_4_part_4_english_activity_track_87.this, sound_poly_4_part_4_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above the list screen if it is already in
        // the task. This activity then finishes, so back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    // Method to check whether the write storage permission is granted
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, and the same single permission is requested
        // below.
        int writeStoragePermissionResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return writeStoragePermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    // Requesting permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    // Callback method for handling the result of runtime permission taken from the user
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which is what a cancelled request returns, counts as a
                // denial and shows the prompt toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_87.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    // Ads Method
    private void ads() {
        // Facebook Ads
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner is built with the placement id from resources and added to the container.
        // onResume and onRestart load it again.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag stops a pending stream preparation from starting on its own while the
        // screen is away. Both images switch to play so they match the paused players, and the
        // updater loops stop on their next run.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no queued Runnable
        // reads a released player. The offline player needs no null check, because onCreate
        // creates it before anything that can throw.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        // ads
        if (adView != null) {
            adView.destroy();
        }
    }
}
