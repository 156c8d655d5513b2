/*
 * Plays one fixed MP3 track on a full-screen activity, either streamed from a remote URL or from a
 * copy downloaded into the public Documents folder. onCreate hides the player controls, prepares
 * the offline player from the local file and loads a banner ad, and the buttons then show either
 * the online controls or the offline controls. The online and offline players each have their own
 * MediaPlayer, seek bar, time labels, Handler and Runnable, and each Runnable reposts itself every
 * second while its player plays. A download goes through DownloadManager, and a BroadcastReceiver
 * re-prepares the offline player when the download with the stored id completes.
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

public class sound_files_poly_4_english_activity_track_18 extends AppCompatActivity  {
    // Request code for WRITE_EXTERNAL_STORAGE
    private static final int PERMISSION_REQUEST_CODE = 1;
    // Facebook banner Ad=====================================================
    private AdView adView;
    FrameLayout ad_view_container; //==================

    /**
     * Remote source used twice: streamed directly by the online MediaPlayer and enqueued with
     * DownloadManager by startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1pgqcfqaui4peyHJTSf0tB3PFGiBKyItN";
    /**
     * Only the name is used, not a real path: it is the download's file name, the suffix of
     * offline_URL and the title shown on screen, so all three stay in step.
     */
    File file = new File("poly 4  English track 18.mp3");
    /**
     * Absolute path the offline player reads and startDownload tests with exists(); it resolves to
     * the same public Documents folder that setDestinationInExternalPublicDir writes to, so a
     * finished download is found here.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()
            + "/Documents/"+(file));
    String description = "";

    // player non static elements
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen_online click until onPrepared runs. While it is true, a play tap must not
     * call start() on a player that is still preparing, and onPrepared starts playback itself.
     * onPause clears it so a prepare that finishes in the background does not start audio.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime,
            textTotalDuration,
            file_name;
    private TextView textCurrentTime_offline,
            textTotalDuration_offline;
    public long currentDuration;
    public long CurrentDuration_offline;
    public int playPosition;
    public int PlayPosition_offline_int;
    /**
     * Both handlers are created with the activity on the main thread, so the updaters posted to
     * them run on the UI thread and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    // buttons
    Button download_mp3_btn, listen_online, open_mp3_storage,
            listen_current_downloaded_mp3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        //==========================================================
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        // player
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        // Full-screen flag plus hiding the action bar give the player screen the whole display;
        // getActionBar() may return null under an AppCompat theme, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);// Hide status bar
        ActionBar actionBar = getActionBar(); // Hide Action bar
        if (actionBar != null) {
            actionBar.hide();
        }
        // On screen elements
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
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // player controller
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // Still preparing after listen_online: calling start() now would be illegal,
                    // so only the icon changes and onPrepared starts playback.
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

        // Maps the 0..100 seek bar onto milliseconds with integer math; for a 185,000 ms track at
        // progress 40 the target is (185,000 / 100) * 40 = 74,000 ms. Returning false lets the
        // SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same 0..100 to millisecond mapping as the online bar, applied to the local file's
        // player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //Download Button==================================================
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission granted the download starts at once. Otherwise the system dialog
                // is shown and onRequestPermissionsResult starts the download if the user allows
                // it.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    // Disappearing Buttons
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Restarts the offline progress loop; it only reposts itself if the offline
                    // player is playing at this moment.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_english_activity_track_18.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Listen Online button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the online player from scratch on every click, releasing any earlier
                // one. The flag is set after this call because prepareAsync reports back through
                // onPrepared on a later main-thread turn, after this handler has returned.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and is still preparing, so it is not playing and the
                // else branch runs. Its updateSeekBar call posts nothing yet; the real update loop
                // starts from onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Appearing Layout
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                // Disappearing Layout
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        // Listen current downloaded MP3 button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // Open MP3 storage button
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disappearing buttons
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_english_activity_track_18.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Seek Bar======
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Display File's title screen=======
        String str = String.valueOf(file);
        file_name.setText(str);
        // First Method called
        Offline_prepareMediaPlayer();
        // Facebook Ads
        ads();
    }  // this is the end of onCreate

    /**
     * Plays or pauses the offline player and swaps the visible controls from the online set to the
     * offline set. It is reached from the listen-downloaded button and from startDownload when the
     * file already exists.
     */
    private void offline_mp3_method() {
        // Hide progress bar
        progressBar.setVisibility(View.INVISIBLE);
        // Offline Player starts..........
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
        // Appearing buttons
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // Disappearing buttons
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        // Gone button
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Releases any earlier offline player and its pending updater before building a new one, so
     * only one offline player holds the file at a time. It is called from onCreate, after each
     * completed playback and after a finished download.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local path string is the data source; a missing file makes setDataSource throw
            // the IOException handled below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is known only once preparation ends, so the total-time label is
                    // filled here rather than when the player is built.
                    textTotalDuration_offline.setText(
                            milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // The buffering percent arrives on the same 0..100 scale as the seek bar, so
                    // it goes straight into secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset() returns this player to idle. The recursive prepare then releases it
                    // and builds a fresh prepared player, so the track can be played again from
                    // the start.
                    mediaPlayer.reset();
                    // Hide progress bar
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous. Until onPrepared fires, getDuration and the seek
            // mapping have no real track length to work with.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The downloaded file may not exist yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild cycle as the offline player but fed by the remote URL; prepareAsync avoids
     * blocking the UI thread while the stream is opened.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only when the listen button requested it, and clears the flag so a
                    // later re-prepare (for example after completion) does not autoplay.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start(); // This can be changed as required
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // Buffering update listener
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion the flag is already false, so the rebuilt player is
                    // prepared but waits for a play tap.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Ignored: the stream could not be opened
        }
    }

    /**
     * Sets progress as position over duration times 100; 30,000 of 120,000 ms gives 0.25 * 100 =
     * 25. It reposts the updater every 1000 ms only while playing, so the loop ends by itself once
     * playback pauses or stops.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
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
     * Each tick first calls updateSeekBar, which schedules the next tick if still playing, then
     * refreshes the elapsed-time label from the same player.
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
     * Offline counterpart of updater, driven by handler_offline so the two loops can be stopped
     * independently.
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
     * Formats milliseconds as [h:]m:ss with seconds padded to two digits and minutes unpadded;
     * 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "1:2:05", 65,000 ms gives "1:05", and 0
     * gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        String minuteString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        // The hour part and its colon appear only for one hour or more, so shorter tracks show
        // just minutes and seconds.
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        minuteString = minutes + ":";

        timerString = timerString + minuteString + secondString;
        return timerString;
    }
    // Ending of the non static player elements mostly the same
    // Part 2 of file download
    public void startDownload(String viewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file skips the network entirely and goes straight to offline playback.
        if ((offline_URL.exists())) {
            Toast.makeText(
                    sound_files_poly_4_english_activity_track_18.this,
                    R.string.mp3_exist, Toast.LENGTH_SHORT)
                    .show();
            // The file is already downloaded, so play it
            offline_mp3_method();
        } else {
            // Show progress bar
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(
                    sound_files_poly_4_english_activity_track_18.this,
                    R.string.please_waite, Toast.LENGTH_LONG)
                    .show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves under the public Documents directory with the same name used by offline_URL,
            // which is what lets the completion receiver re-prepare the offline player from that
            // path.
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = manager.enqueue(request);
            // Checking the sdk version and execute the code
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each new enqueue and stays registered while the
                // activity lives.
                registerReceiver(
                        onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1 and is replaced by the id returned from enqueue.
     */
    private long downloadId = -1;

    // Last part of the file download, called when the download is completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completions for every download; anything whose id differs
            // from the one this activity queued is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(
                    ctxt,
                    R.string.finished,
                    Toast.LENGTH_LONG).show();
            // Disappearing Buttons
            download_mp3_btn.setVisibility(View.INVISIBLE);
            // Disappearing progress bar
            progressBar.setVisibility(View.INVISIBLE);
            // Appearing Buttons
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, replacing the earlier prepare
            // that had no file to read.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(
                sound_files_poly_4_english_activity_track_18.this, sound_poly_4_part_1_english_activity.class);
        // Only the online player is paused here; the onPause that follows finish() pauses the
        // offline one as well.
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
        mediaPlayer_online.pause();
        }
        // CLEAR_TOP returns to an existing instance of the track list instead of stacking a new
        // one, and finish() drops this screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    
/**
 * Grants of WRITE_EXTERNAL_STORAGE are checked each time the download button is pressed, since the
 * user can revoke it at any time.
 */
private boolean checkPermission() {
    return ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED;
  }

  private void requestPermission() {
    ActivityCompat.requestPermissions(
        this,
        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        PERMISSION_REQUEST_CODE);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
        // An empty grantResults array means the request was interrupted and is treated like a
        // denial. On a grant only the download runs; the button hiding done by the click handler
        // is not repeated here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startDownload(ViewURL);
        } else {
          Toast.makeText(
                  this, R.string.allow_please, Toast.LENGTH_SHORT)
              .show();
        }
        break;
    }
  }

    // Facebook banner ad
    private void ads() {
        // The ad SDK is initialized before the banner is built. ad_view_container and adContainer
        // both refer to the same container view, into which the 50 dp banner is added before
        // loading.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }
    // onRestart() is called when the activity gets visible again
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button comes back only if no online player was ever created; once
            // streaming has started it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    // Reload the banner ad on resume
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    // Pause mp3 when leaving the screen
    @Override
    protected void onPause() {
        super.onPause();
        // The online player may still be null here. The offline one is always assigned in
        // onCreate.
        // Appearing buttons and setting their images
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag stops a stream that is still preparing from starting while the screen
        // is not visible, and the play icon matches the paused state on return.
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
        // Pending updaters are removed before the players are released, so no queued tick calls
        // getCurrentPosition on a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        // FaceBook Ads
        if (adView != null) {
            adView.destroy();
        }
    }
}
