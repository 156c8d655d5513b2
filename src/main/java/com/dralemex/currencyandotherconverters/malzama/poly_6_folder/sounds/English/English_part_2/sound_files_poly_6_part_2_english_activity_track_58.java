/*
 * Plays one audio track either by streaming it from a remote URL or from a copy downloaded into
 * the public Documents folder, each through its own MediaPlayer, seek bar, time labels and
 * play/pause image. onCreate hides the player controls, wires the buttons and starts preparing the
 * offline player. Pressing listen online builds and asynchronously prepares the streaming player.
 * The download button queues a DownloadManager request, and its completion broadcast re-prepares
 * the offline player and reveals its listen button. While a player runs, a Runnable posted on a
 * Handler every second redraws its seek bar and current time, and lifecycle callbacks pause
 * playback, restore buttons and reload a banner ad.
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

public class sound_files_poly_6_part_2_english_activity_track_58 extends AppCompatActivity {
    FrameLayout ad_view_container;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Remote source used both for streaming and as the download URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
    /**
     * Holds only the bare file name; its string form is reused as the download destination name,
     * the local path suffix and the title shown on screen.
     */
    File file = new File("poly 6  English track 58.mp3");
     /**
      * Absolute path of the downloaded copy, built on the same Documents folder that startDownload
      * hands to DownloadManager, so the offline player and the exists() checks look where the
      * download lands.
      */
     File offline_URL = new File (Environment.getExternalStorageDirectory() +"/Documents/" + file);
    String description = "";
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when the user asks to listen online before preparation has finished; onPrepared starts
     * playback and clears it, and onPause clears it so a pending preparation doesn't start audio
     * after the screen is left.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * Both handlers take the looper of the thread that constructs the activity, which is the main
     * thread, so the updaters may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar, seekBar_offline;
    Button download_mp3_btn, open_mp3_storage,  listen_current_downloaded_mp3, listen_online;
     public int playPosition ;
    public  long currentDuration;
     public  long  CurrentDuration_offline;
    public  int  PlayPosition_offline_int;
    private AdView adView;
    /**
     * Runs once per second while the offline player plays: updateSeekBar_offline redraws the bar
     * and reposts this Runnable only if still playing, so the loop ends by itself after a pause or
     * completion.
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
     * Same one-second loop for the streaming player; pausing also removes the pending post so no
     * extra tick runs after the pause.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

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

        // Hides the status bar for full-screen display.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
//  hide Action bar from screen
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden; the listen buttons later reveal the online or
        // offline set.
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

// This is an online listen (streaming without download )
        // this method to stop the streaming when click(pause)
       imagePlayPause.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Pausing cancels the pending updater so the bar freezes, and brings back the
               // download and storage buttons, which stay hidden while audio plays.
               if (mediaPlayer_online.isPlaying()) {
                   handler.removeCallbacks(updater);
                   mediaPlayer_online.pause();
                   imagePlayPause.setImageResource(R.drawable.play);
                   download_mp3_btn.setVisibility(View.VISIBLE);
                   open_mp3_storage.setVisibility(View.VISIBLE);

               } else {
                   // While preparation is still pending, start() is skipped here because a
                   // MediaPlayer may only start once prepared; onPrepared starts it instead.
                   if (!start_online_when_prepared) {
                       mediaPlayer_online.start();
                   }
                   imagePlayPause.setImageResource(R.drawable.pause);
                   download_mp3_btn.setVisibility(View.GONE);
                   open_mp3_storage.setVisibility(View.GONE);
                   // Restarts the one-second update loop; it posts nothing if the player isn't
                   // actually playing yet.
                   updateSeekBar();
               }
           }
       });


// This is an offline listen (After download from mobile )

// this method for click on play or pause in offline mood
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pause/resume toggle as the streaming player, but it leaves the download and
                // storage buttons alone.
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
// seek bar control for mp3 (online mode)
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar runs 0 to 100, so the target is one percent of the duration times the
                // progress: duration 185000 ms at progress 40 gives 1850 * 40 = 74000 ms. The
                // integer division drops the remainder before multiplying.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb; this
                // listener runs for every touch event, moves included.
                return false;
            }
        });
// seek bar control for mp3 (offline)
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                 // Same percent-to-milliseconds mapping as the online bar, e.g. 120000 ms at
                 // progress 25 gives 1200 * 25 = 30000 ms.
                 PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

// start download mp3 from internet
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // write Permission
                if (checkPermission()) {
                    // Your Permission granted already .Do next code
                    startDownload(ViewURL);
                    // The entry buttons stay hidden while the download runs; the completion
                    // receiver shows the storage and listen-downloaded buttons again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_58.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // onRequestPermissionsResult starts the download once the user grants it.
                    requestPermission(); // Code for permission
                }
            }
        });

// this method for listen mp3 online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh player is built on every press, releasing any previous one. The flag is
                // set just after, and since prepareAsync reports back through a later main-thread
                // message, onPrepared sees it true and starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // Right after creation the player is still preparing, so the else branch shows the
                // pause image; the seek-bar loop actually starts from onPrepared once playback
                // begins.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Switches the screen to the streaming controls and hides every entry button.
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
//listen current downloaded mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // this method for offline mp3 file
                offline_mp3_method();
            }
        });
// Open Current MP3 Storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide previous buttons
                download_mp3_btn.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE on listen_online is what onRestart checks to know the
                // user came back from the storage screen.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Open the screen listing the stored mp3 files
                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_58.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // Both bars measure a percentage of the track, matching the buffering percent and the seek
        // arithmetic.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);
       // String.valueOf on a File gives its path, here just the name it was built from.
       String current_file = String.valueOf(file);
        file_name.setText(current_file);

        //offline prepare method
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles the offline player the same way its play/pause image does, then swaps the visible
     * controls to the offline set. It is reached from the listen-downloaded button and from
     * startDownload when the file is already on disk, and relies on the offline player having been
     * prepared.
     */
    private void offline_mp3_method () {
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

        // The streaming controls become INVISIBLE, so they keep their space in the layout while
        // hidden.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


    }

    //Offline prepareMediaPlayer
    private void Offline_prepareMediaPlayer() {
      // Any previous player is released and its pending updater removed before a new one is built.
      // Completion calls this method again, so each play-through ends with a freshly prepared,
      // paused player.
      if (mediaPlayer_offline != null) {
          handler_offline.removeCallbacks(updater_offline);
          mediaPlayer_offline.release();
      }
      mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path is read each time this runs; an IOException while setting the source keeps
            // the listen-downloaded button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Preparation doesn't start playback here; it only fills in the total time,
                    // and the seek-bar call does nothing until the player is started.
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
            //OnCompletionListener to offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the bar and labels are zeroed, the listen-downloaded button is
                    // offered again, and the player is reset and replaced by a newly prepared one.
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
            // prepareAsync returns at once; onPrepared runs later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    //OnlinePrepareMediaPlayer
    private void Online_prepareMediaPlayer() {
        // Same release-then-rebuild rule as the offline player, driven by the listen-online button
        // and by completion.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Auto-start happens only when the listen button set the flag; the rebuild
                    // after completion leaves it false, so the track waits for the play image to
                    // be pressed.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // OnBufferingUpdateListener shows the buffered part on the seek bar
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is how much of the stream is buffered, shown as the bar's secondary
                    // progress on the same 0 to 100 scale.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //OnCompletionListener to Online
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After the reset, Online_prepareMediaPlayer releases this same player and
                    // prepares a new one, leaving it paused with the play image shown.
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
     * Progress is position over duration as a percentage, with float division so small ratios
     * don't collapse to zero: 30000 ms of 120000 gives 0.25 * 100 = 25. The updater is reposted
     * only while playing, which keeps the loop from running on a paused player.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, with the same percentage rule and one-second repost.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats a time as m:ss, or h:m:ss past an hour, and only the seconds get a leading zero.
     * 65000 ms gives 1:05; 3725000 ms gives hours 1, minutes 125000 / 60000 = 2 and seconds 5, so
     * 1:2:05.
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
        // prepending 0:02 instead of 0:2
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        //  convert minute second to timer
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * Id of the last queued download; it stays -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    /**
     * Registered when a download is queued. The completion broadcast carries the finished
     * download's id, and the check makes only the download this activity queued last act on it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // download finished: show the offline controls
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file is on disk, so the listen-downloaded
            // button has a prepared player to start.
            Offline_prepareMediaPlayer();


        }
    };

    // Download the mp3 into the public Documents folder
    public void startDownload(String url) {
        // If the file already exists, it plays it instead of downloading again. Otherwise it
        // queues the request and registers onComplete, on API 19 and up only, to react when the
        // download ends.
        DownloadManager downloadmanager =
                (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            // start progress bar
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        // The download may run over either mobile data or Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        // the file is saved in Documents, where offline_URL points
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, "" + file);

        // enqueue returns at once with the id that the completion receiver compares against.
        downloadId = downloadmanager.enqueue(request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
    /**
     * Only the streamed player is paused here. The offline one is paused in onPause.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to an existing instance of the target activity in this task instead of
        // stacking a new one, and finish removes this screen.
        Intent intent = new Intent(this, sound_poly_6_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
            mediaPlayer_online.pause();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Only write access to external storage is checked, because the download targets the
        // public Documents folder.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty results array means the request was interrupted, and it is treated as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Initializes the Audience Network SDK, then adds a 50 dp-high banner to the ad container and
     * loads it; the banner's placement id comes from a string resource.
     */
    private void ads() {
        // Audience Network banner ad
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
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
            // The listen-online button comes back only if the streaming player was never created,
            // and listen-downloaded only if the file is on disk.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on restart and on every resume.
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // to pause musicPlayer
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a still-pending preparation from starting audio after the
            // screen is left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The offline image is set to play even when that player was already paused.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed first, so none runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        // The offline player is always created in onCreate, so it needs no null check here; the
        // online one exists only after listen online was pressed.
        mediaPlayer_offline.release();
        if (adView != null)
            adView.destroy();
    }

}
