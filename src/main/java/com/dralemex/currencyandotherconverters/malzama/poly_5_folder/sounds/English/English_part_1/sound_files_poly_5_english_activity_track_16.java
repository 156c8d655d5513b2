/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy with the system DownloadManager. Each source has its
 * own MediaPlayer, plus a Handler and Runnable pair that refresh a 0 to 100 seek bar and an
 * elapsed-time label once a second while that player plays. Button clicks show or hide controls so
 * only those for the current mode are visible. The download path checks the storage permission
 * first, and a broadcast matching the enqueued id re-prepares the offline player. Lifecycle
 * callbacks pause playback, restore hidden buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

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

public class sound_files_poly_5_english_activity_track_16 extends AppCompatActivity {
    /**
     * The online player stays null until listen_online is clicked, because only
     * Online_prepareMediaPlayer creates it; the offline player is created in onCreate.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when listen_online is clicked so that onPrepared starts the stream once and then clears
     * it. While it is true, the play/pause button does not call start() on a player that is still
     * preparing. onPause clears it so a pending prepare does not start audio in the background.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Seek targets in milliseconds, computed from the seek bar percentage in the touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_online , listen_current_downloaded_mp3,open_mp3_storage;

    private  AdView adView;
    FrameLayout ad_view_container;

    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline, file_name;

    /**
     * Same source is used for streaming and as the download request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1EIwmAnn1CR5qptCxSzYwwT47zQsp0yyX";

    /**
     * Used only for its name: its string is the on-screen title, the download file name and the
     * last part of offline_URL.
     */
    File file = new File("poly 5 English track 16.mp3");
    /**
     * Absolute path under external storage's Documents folder; it must match where startDownload
     * tells DownloadManager to write, because the offline player and the exists() checks read from
     * here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description =   "";

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * One tick: updateSeekBar moves the bar and reposts this runnable after 1000 ms only while the
     * player is playing, so the loop stops by itself after a pause or completion; the elapsed
     * label is then refreshed.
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
     * Offline twin of updater, driven by updateSeekBar_offline with the same self-stopping repost
     * rule.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    private static final int PERMISSION_REQUEST_CODE = 1;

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
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden; listen_online reveals the online set and
        // offline_mp3_method reveals the offline set.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown again only after a matching download completes, offline playback completes, or
        // onRestart finds the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

// Start from . imagePlayPause
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Depends on listen_online having created the player, since this button stays
                // hidden until that click.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the stream is still preparing, only the icon changes; onPrepared
                    // performs the start because the flag is still set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the one-second tick loop; it posts nothing unless the player is
                    // already playing.
                    updateSeekBar();
                }
            }
        });
// End------------  imagePlayPause


// Start from . imagePlayPause_offline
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
// End------------ imagePlayPause_offline



// Start from . playerSeekBar setOnTouchListener
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps percent to milliseconds, dividing first: a 200,000 ms track at progress 30
                // gives 200000 / 100 = 2000, times 30 = 60,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed so the SeekBar still handles the
                // touch and moves its thumb.
                return false;
            }
        });
// End------------ playerSeekBar setOnTouchListener


// Start from . PlayerSeekBar_offline setOnTouchListener
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent mapping as the online bar, applied to the offline player's
                // duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
// End------------ PlayerSeekBar_offline setOnTouchListener



// Start from . download_mp3_btn setOnClickListener
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission a request dialog is shown instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    // Mode buttons are hidden for the download; the completion receiver shows
                    // open_mp3_storage and the play-downloaded button again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Posts a tick only if the offline player is already playing; otherwise it
                    // does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_english_activity_track_16.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }
            }
        });
// End------------ download_mp3_btn setOnClickListener


// Start from . listen_online setOnClickListener
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click releases any existing online player and builds a new one, so the
                // stream is prepared and played from the start.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // The pause icon is shown ahead of playback, which onPrepared begins because
                    // of the flag set just above.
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
// End------------ listen_online setOnClickListener


// Start listen_current_downloaded_mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles offline playback and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });
// End listen_current_downloaded_mp3



// Start open_mp3_storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE acts as a marker: onRestart checks listen_online for
                // INVISIBLE to know this screen was left for the storage screen and restores the
                // buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_5_english_activity_track_16.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
// End open_mp3_storage


        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on this relative File yields only the bare file name for the title.
        String x = String.valueOf(file);
        file_name.setText(x);

        // Prepared immediately; if the file is not on disk, setDataSource throws IOException and
        // the play-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        //----------------------------------------------------------------------------------------------------
        ads();
        //----------------------------------------------------------------------------------------------------

    }
    // Start offline_mp3_method
private void offline_mp3_method(){
    // Toggles the offline player between playing and paused, then shows the offline controls,
    // hides the online ones with INVISIBLE and removes the mode buttons with GONE.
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


    // INVISIBLE keeps the online controls' layout space while they are hidden.
    imagePlayPause.setVisibility(View.INVISIBLE);
    textCurrentTime.setVisibility(View.INVISIBLE);
    textTotalDuration.setVisibility(View.INVISIBLE);
    playerSeekBar.setVisibility(View.INVISIBLE);


    download_mp3_btn.setVisibility(View.GONE);
    listen_online.setVisibility(View.GONE);

    open_mp3_storage.setVisibility(View.GONE);

    listen_current_downloaded_mp3.setVisibility(View.GONE);

}
// End offline_mp3_method


// Start Offline_prepareMediaPlayer
    private void Offline_prepareMediaPlayer() {
        // Releasing first cancels any pending tick and frees the old native player; this matters
        // because the method is also called again from the completion listener and the download
        // receiver.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the local path built in offline_URL, so this fails until the download exists.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Preparing only shows the total duration and does not start playback; a
                    // button press starts it.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffer percent 0 to 100 fits the bar's max of 100 directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the bar and labels return to zero and the play-downloaded
                    // button is offered again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The used player is reset and then replaced, since Offline_prepareMediaPlayer
                    // releases it and prepares a fresh one, so the next press plays from the
                    // beginning.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();

                }
            });
            // Returns at once; onPrepared runs later when the file is ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file lands here, keeping the play-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
// End Offline_prepareMediaPlayer


// Start Online_prepareMediaPlayer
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
                    // Autostarts only when listen_online asked for it; clearing the flag keeps the
                    // re-prepare after completion from starting on its own.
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
                    // Shows how much of the stream has been buffered as the bar's secondary
                    // progress.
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

                    mediaPlayer.reset();
                    // Builds a fresh stream player for replay; it is prepared but not started
                    // because the flag is now false.
                    Online_prepareMediaPlayer();

                }
            });
            // Network preparation runs asynchronously so the UI thread is not blocked while the
            // stream loads.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
// End Online_prepareMediaPlayer


// Start updateSeekBar
private void updateSeekBar() {
    if (mediaPlayer_online.isPlaying()) {
        // The float cast avoids integer division: 45,000 ms of 180,000 ms gives 0.25 times 100, so
        // progress is 25.
        playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
        // The runnable calls back into this method, which forms a one-second loop that ends once
        // the player is no longer playing.
        handler.postDelayed(updater, 1000);
    }
}
// End updateSeekBar


// Start updateSeekBar_offline
private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula as the online bar, using the offline player's position and
            // duration.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
// End updateSeekBar_offline




// Start milliSecondToTimer
    private  String milliSecondToTimer( long milliSeconds    ){
        // Formats as h:m:ss, or m:ss when under an hour; only seconds are zero-padded. For example
        // 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "1:2:05", and 65,000 ms gives
        // "1:05".
        String timerString = "";
        String secondsString = "";
        int hours = (int) (milliSeconds / ( 1000 * 60 *60 ));
        int minutes = (int) (milliSeconds % ( 1000 * 60 *60 ) / (1000 * 60));
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000 );

        if(hours > 0){
            timerString = hours + ":";
        }

        if(seconds < 10) {
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds ;
        }

        timerString = timerString + minutes + ":" + secondsString ;
        return timerString;

    }
// End milliSecondToTimer


    public void startDownload(String loc) {
        // The request is built before the exists check, but it is only configured and enqueued
        // when the file is absent.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(loc);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already on disk, the download is skipped and offline playback starts
        // right away.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
            
        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to Documents under the same name that offline_URL points at, so the offline
            // player finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is enqueued, so it hears
                // completions only after a download this screen started.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } 
    }


    /**
     * Stays -1 until the first enqueue; the receiver exists only after that assignment.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download; only the one enqueued here
            // is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Re-prepares the offline player now that the file exists, replacing the earlier
            // player whose data source failed.
            Offline_prepareMediaPlayer();
        }
    };


// Start for device bake button
    @Override
    public void onBackPressed() {
        // Returns to the track list activity with CLEAR_TOP and finishes this one; only the online
        // player is paused here, and onPause pauses the offline one.
        Intent intent = new Intent(this, sound_poly_5_part_1_english_activity.class);

        // Check if MediaPlayer is initialized
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
// End for device bake button


    private boolean checkPermission() {
        // Returns true only when WRITE_EXTERNAL_STORAGE is already granted; the download button
        // uses this to choose between downloading and asking.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_5_english_activity_track_16.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    // Start requestPermission
    private void requestPermission() {
        // The result arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
// End requestPermission

 // Start onRequestPermissionsResult
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which occurs when the request is interrupted, is
                // treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Call Method for download Audio
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
// End onRequestPermissionsResult





    // Start ads
    private void ads() {
        // The Audience Network SDK is initialized before the banner is created and loaded into
        // ad_view_container.
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);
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
            adView.loadAd(); // Reload the banner ad when the activity is restarted
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd(); // Reload the banner ad when the activity is resumed
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag stops a prepare that is still in progress from starting the stream
        // while the activity is in the background.
        if (mediaPlayer_online != null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);


        }
        if (mediaPlayer_offline != null){
            // The offline icon is reset to play whether or not the player was playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);

            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so no runnable touches a released player after destruction.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always creates the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy(); // Destroy the banner ad when the activity is destroyed
        }
    }





}
