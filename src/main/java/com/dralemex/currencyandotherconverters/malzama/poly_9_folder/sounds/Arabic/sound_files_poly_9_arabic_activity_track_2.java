/*
 * Plays one MP3 track in two ways: streamed from a remote address through one MediaPlayer, or from
 * a copy in the public Documents folder through a second MediaPlayer. Each path has its own
 * play/pause icon, time labels, seek bar and one-second Handler refresh loop. onCreate hides the
 * player controls, wires the buttons and prepares the local player at once, while the streaming
 * player is built only when "listen online" is pressed. Downloads go through the system
 * DownloadManager once write-storage permission is granted, and a receiver matched to the queued
 * download id reveals the local controls and re-prepares the local player when the file arrives.
 * Lifecycle callbacks pause the players, restore hidden buttons, reload the banner ad and release
 * the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.Arabic;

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

/**
 * Fields come in pairs, one for the streaming path and one with the _offline suffix for the local
 * file, and each pair has its own player, Handler, refresh Runnable, seek bar and labels.
 */
public class sound_files_poly_9_arabic_activity_track_2 extends AppCompatActivity {
    //Sounds_activity_listen_custom
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration ,textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * Null until "listen online" is first pressed; every rebuild releases the previous instance
     * before replacing it.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to listen online. The prepared callback starts playback and clears
     * it. The play/pause click skips calling start while it is still set, leaving the start to
     * onPrepared. onPause clears it so a preparation that finishes while the screen is away does
     * not start sound.
     */
    private boolean start_online_when_prepared;
    /**
     * Created in onCreate and recreated only by Offline_prepareMediaPlayer, so it is non-null for
     * the rest of the activity's life; onDestroy relies on this.
     */
    private MediaPlayer mediaPlayer_offline;
    /**
     * Target position in milliseconds from the last touch on the streaming seek bar; see the touch
     * listener for how it is derived.
     */
    public int playPosition;
    public long currentDuration;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    //END Sounds_activity_listen_custom


    //sound_files_arabic_quality_activity_listen
    String ViewURL = "https://drive.google.com/uc?export=download&id=1utW857IeRHfWw7lMHHx4Ey0gnCvKDc9c";
    Button listen_online , download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage;
    /**
     * Relative path whose string form is just the track's file name; it is shown as the title and
     * used as the download's file name.
     */
    File file = new File("poly 9 arabic track 2.mp3");
    /**
     * Absolute path built from the external storage root, then Documents, then the file name.
     * startDownload writes to the public Documents directory under the same name, so this is where
     * a downloaded copy is checked for and played from.
     */
    File offline_URL = new File((Environment.getExternalStorageDirectory()) + "/Documents/"+ file);
    private ProgressBar progressBar;
    String description = "";
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    //END sound_files_arabic_quality_activity_listen

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //START Sounds_activity_listen_custom

        setContentView(R.layout.sound_files_main_screen_activity);
        //sound_files_arabic_quality_activity_listen
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);



        //END sound_files_arabic_quality_activity_listen

        //Sounds_activity_listen_custom
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        //END Sounds_activity_listen_custom

        //Tool bar with Status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //END Tool bar with Status bar

        //START sound_files_arabic_quality_activity_listen
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //END sound_files_arabic_quality_activity_listen
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // The icon is made visible only by the listen online click, so the streaming player exists
        // here. Pausing removes the pending refresh tick first so the time label stops with the
        // sound. Resuming calls start only when no preparation is pending; otherwise onPrepared
        // starts it. The download and storage buttons are shown only while paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //START Sounds_activity_listen_custom
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
                //END Sounds_activity_listen_custom
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //START Sounds_activity_listen_custom
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
                //END Sounds_activity_listen_custom
            }
        });
        // Maps the bar's 0..100 progress to milliseconds by dividing the duration by 100 first in
        // integer arithmetic, then multiplying by progress. A 245300 ms track gives 2453 ms per
        // step, so progress 40 seeks to 98120 ms. Returning false lets the SeekBar still handle
        // the touch and move its thumb, and the listener runs for every touch event, including
        // moves.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //START Sounds_activity_listen_custom
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                //END Sounds_activity_listen_custom
                return false;
            }
        });
        // Same mapping as the streaming bar, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //START sound_files_arabic_quality_activity_listen
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_9_arabic_activity_track_2.this , R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
                //END sound_files_arabic_quality_activity_listen
            }
        });
        // A fresh player is built on every press. The flag is set after the call because
        // prepareAsync returns at once and onPrepared is delivered later on the main thread, by
        // which time the flag is set. The new player is never already playing, so the else branch
        // runs: the pause icon appears ahead of playback, and updateSeekBar does nothing until
        // onPrepared calls it again.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //START Sounds_activity_listen_custom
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
                //END Sounds_activity_listen_custom

                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                //END sound_files_arabic_quality_activity_listen
            }
        });
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        // These buttons go INVISIBLE rather than GONE, which is how onRestart tells that the
        // storage screen was opened and brings them back.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_9_arabic_activity_track_2.this , Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        //START Sounds_activity_listen_custom
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //END Sounds_activity_listen_custom

//START sound_files_arabic_quality_activity_listen
        String file_String = String.valueOf(file);
        file_name.setText(file_String);

        // Prepared at start-up whether or not the file exists. If it is missing, setDataSource
        // throws an IOException, prepareAsync is never reached and the downloaded-file button
        // stays hidden.
        Offline_prepareMediaPlayer();
//END sound_files_arabic_quality_activity_listen


        ads();
    }

    //START sound_files_arabic_quality_activity_listen
    private void offline_mp3_method() {
        // Called from the downloaded-file button and from startDownload when the file is already
        // present. It toggles local playback, then shows the local controls and hides the
        // streaming ones and every mode button. Streaming controls become INVISIBLE rather than
        // GONE, so they keep their space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
        //START Sounds_activity_listen_custom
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
        //END Sounds_activity_listen_custom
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
     * Cancels any pending local refresh tick and releases the previous player, then builds a new
     * one on the local path. Each completion calls back here, so a finished track leaves a freshly
     * prepared player ready to replay. The download receiver also calls it, giving a file that
     * arrives after start-up a player that reads it.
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
            //START Sounds_activity_listen_custom
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid after preparation, so the total-time label is filled
                    // here; updateSeekBar_offline does nothing unless the player is already
                    // playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //END Sounds_activity_listen_custom
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Labels and icon return to the start, and the downloaded-file button comes
                    // back so the track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The player is reset here, and the rebuild that follows releases this same
                    // instance before creating the next.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            //END Sounds_activity_listen_custom
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file keeps the downloaded-file button hidden. The other two
            // exceptions are only logged, which leaves the unprepared player in the field.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the local player but streaming from ViewURL. Preparation needs the network
     * and can take a while, which is why it is asynchronous and playback waits on
     * start_online_when_prepared.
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
            //START Sounds_activity_listen_custom
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only when listen online asked for it and onPause has not
                    // cancelled the request. Clearing the flag lets later play/pause clicks call
                    // start themselves.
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
            //START Sounds_activity_listen_custom
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the labels reset and a new player is prepared. The flag was
                    // already cleared in onPrepared, so the rebuilt player does not start by
                    // itself.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            //END Sounds_activity_listen_custom
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    //END sound_files_arabic_quality_activity_listen

    //START Sounds_activity_listen_custom
    private void updateSeekBar() {
        // Works in float so the ratio is not truncated: 98120 of 245300 ms gives 0.4, so progress
        // is 40. Posting updater one second later, which calls back here, forms a loop that
        // continues only while the player is playing; pausing plus removeCallbacks ends it.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so the runnables may touch views.
     */
    private final Handler handler_offline = new Handler();
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Handler handler = new Handler();
    /**
     * Each tick re-enters updateSeekBar first, which schedules the next tick if the player is
     * still playing, then writes the current-time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same tick for the local player, driven by handler_offline.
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
     * Splits milliseconds into hours, minutes and seconds by successive modulo. For example, 65000
     * ms gives "1:05", and 3725000 ms gives 1 hour and a remainder of 125000, so 2 minutes and 5
     * seconds, or "1:2:05". Hours appear only when above zero, seconds are padded to two digits
     * and minutes are not padded.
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

    //END Sounds_activity_listen_custom

//START sound_files_arabic_quality_activity_listen
    public void startDownload(String ViewURL) {
        // The request is built first but enqueued only when no local copy exists. An existing file
        // triggers a toast and plays it through offline_mp3_method.
        DownloadManager downloadManager = (DownloadManager) DownloadManager.class.cast(getSystemService(DOWNLOAD_SERVICE));
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_9_arabic_activity_track_2.this, R.string.mp3_exist,Toast.LENGTH_SHORT ).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_arabic_activity_track_2.this , R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed. The destination is the Documents directory
            // with the same name as offline_URL, so the finished download is the file the local
            // player reads.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only after a download is queued, and only on
            // KitKat and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until startDownload queues a download.
     */
    private long downloadId = -1;

    /**
     * For the matching download, the progress bar is hidden, the storage and downloaded-file
     * buttons appear, and the local player is rebuilt now that the file exists on disk.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    //ENd sound_files_arabic_quality_activity_listen

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent_Sounds_main_screen_i = new Intent(this, sound_poly_9_arabic_activity.class);
        //START sound_files_arabic_quality_activity_listen
        if(null != mediaPlayer_online && mediaPlayer_online.isPlaying()) {
            // Only the streaming player is paused here; the local player is paused by onPause and
            // released by onDestroy once finish takes effect.
            mediaPlayer_online.pause();
        }
        intent_Sounds_main_screen_i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_Sounds_main_screen_i);
        finish();
        //END sound_files_arabic_quality_activity_listen
    }

    //START sound_files_arabic_quality_activity_listen
    private boolean checkPermission() {
        // True only when write-external-storage permission is granted.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

    }


    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload(ViewURL);

            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

            }
        }
    }
    //END sound_files_arabic_quality_activity_listen


    private AdView adView;
    FrameLayout ad_view_container;
    //ADS
    private void ads(){
        // The ad SDK is initialised, and then a 50dp-high banner with the placement id from the
        // string resources is added to the container and loaded.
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded whenever the screen returns; onResume reloads it as well.
        if (adView != null) {
            adView.loadAd();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if(null != adView){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        //START sound_files_arabic_quality_activity_listen
        super.onPause();
        // The storage button is shown again while the screen is away. Clearing the flag keeps a
        // streaming preparation that completes in the background from starting audio. Both icons
        // are set to play because both players are paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        //END sound_files_arabic_quality_activity_listen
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
        // Pending ticks are removed before release so no queued runnable queries a released
        // player. The local player is released unconditionally because onCreate always creates it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        //ADS
        if (adView != null) {
            adView.destroy();
        }
    }
}
