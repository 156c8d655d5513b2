/*
 * Plays one audio track, either streamed from a remote address or from a copy downloaded into the
 * public Documents folder. Each source has its own MediaPlayer, play/pause icon, seek bar, time
 * labels and one-second refresh Runnable. onCreate wires the buttons and builds the offline player
 * at once, while the online player is only built when "listen online" is tapped; the
 * start_online_when_prepared flag passes the start over to onPrepared. Downloads go through
 * DownloadManager, and a broadcast receiver matching downloadId shows the downloaded-file controls
 * and rebuilds the offline player. The lifecycle methods pause both players, restore hidden
 * buttons, and release the players and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

import android.Manifest;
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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_15 extends AppCompatActivity {
    Button download_mp3_btn,open_mp3_storage,listen_online,listen_current_downloaded_mp3;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from a "listen online" tap until onPrepared consumes it by starting playback, or until
     * onPause clears it. While it is true, the play/pause icon must not call start on a player
     * that is not yet prepared.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * These hold the bar most recently touched; playPosition holds the last seek target in
     * milliseconds computed from it.
     */
    public SeekBar seekBar,seekBar_offline;
    public int playPosition;
    /**
     * Last player positions in milliseconds, read by the updater Runnables to fill the
     * current-time labels.
     */
    public long currentDuration,CurrentDuration_offline;
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A relative File used only for its name: it is shown in file_name, used as the download's
     * file name and appended to build offline_URL.
     */
    File file = new File("poly 12  English track 15.mp3");
    /**
     * Absolute path of the downloaded copy. It must match the place startDownload writes to
     * (public Documents plus the same name), or the offline player and the exists checks look at a
     * different file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+(file));

    String description = "";
    public  int PlayPosition_offline_int;

    /**
     * Both handlers are created on the main thread, so their Runnables run there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Request code matched in onRequestPermissionsResult to recognise this app's storage
     * permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Refresh tick for the online player. updateSeekBar moves the bar and posts this Runnable
     * again after 1000 ms only while playing, so the chain ends by itself once playback pauses or
     * stops. The tick also rewrites the current-time label.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));}};

    /**
     * The same tick for the offline player, chained through updateSeekBar_offline and
     * handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));}};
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
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {actionBar.hide();}
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Only the action buttons start visible. All player controls, the progress bar and the
        // listen-downloaded button stay hidden until a mode is chosen.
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
                // Pausing removes the pending tick first so the label stops updating, then brings
                // the download and storage buttons back.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set the stream is not prepared yet and onPrepared
                    // will start it, so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the one-second tick chain that the pause branch removed.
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
                // Maps the 0 to 100 progress to milliseconds, dividing the duration by 100 first
                // with integer division. For example, a 245,678 ms track at progress 40 gives 2456
                // * 40 = 98,240 ms. This runs on every touch event, and returning false lets the
                // SeekBar handle the touch itself.
                playPosition = ((mediaPlayer_online.getDuration()) / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping for the offline player, stored in
                // PlayPosition_offline_int.
                PlayPosition_offline_int = ((mediaPlayer_offline.getDuration()) / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission the system dialog is shown instead;
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_15.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                }  else {
                    requestPermission();}}
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click builds a new online player from ViewURL. On a fresh player isPlaying
                // is false, so the else branch runs, and onPrepared starts playback once
                // buffering allows.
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
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
            // Opens the storage screen. The buttons are set INVISIBLE rather than GONE, and
            // onRestart uses that state as its sign to show them again.
            open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                    Intent myIntent = new Intent(sound_files_poly_poly_12_english_activity_track_15.this, Sd__card_mp3__Activity.class);
                    startActivity(myIntent);
                }
            });
        // Both bars work in percent, matching the *100 in the update methods and the /100 in the
        // touch handlers.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String value = String.valueOf(file);
        file_name.setText(value);
        // The offline player is prepared right away from offline_URL, so the listen-downloaded
        // button can start playback at once when the file exists.
        Offline_prepareMediaPlayer();
        ads();

    }
    /**
     * Toggles the offline player and switches the screen to offline mode: offline controls
     * visible, online controls INVISIBLE and every action button GONE. It is called by the
     * listen-downloaded button and by startDownload when the file already exists.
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
    private void Offline_prepareMediaPlayer() {
        // Any previous player is released, and its pending tick removed first, so a queued tick
        // never reads a released player.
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
                    // The duration is only known once preparation finishes, so the total-time
                    // label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {PlayerSeekBar_offline.setSecondaryProgress(percent);}});
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and a fresh one is built by calling this method
                    // again, so the track can be replayed from the start. That is why the
                    // listen-downloaded button is shown again.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();}});
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException while setting up the source keeps the listen-downloaded button
            // hidden; the other two exception types are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The remote address is prepared with prepareAsync, so the UI thread does not wait for
            // the network.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Consumes the flag set by the "listen online" tap, so playback starts once,
                    // as soon as the stream can play.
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
                public void onBufferingUpdate(MediaPlayer mp, int percent) {playerSeekBar.setSecondaryProgress(percent);}});
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // As with the offline player, reset plus rebuild gives a prepared player for
                    // the next play.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();}});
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
            // Progress is position over duration as a percent, computed in float before
            // truncating: 30,000 ms of 120,000 ms gives 25.
            playerSeekBar.setProgress((int) ((float) (mediaPlayer_online.getCurrentPosition()) / mediaPlayer_online.getDuration() * 100));
            // Schedules the next tick one second later; the tick calls back into this method,
            // which keeps the loop going only while playing.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) ((float) (mediaPlayer_offline.getCurrentPosition()) / mediaPlayer_offline.getDuration() * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, padding only the seconds. For example, 65,000 gives 1:05,
     * and 3,725,000 (1 hour, 2 minutes, 5 seconds) gives 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString = "";

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {timerString = hours + ":";}
        if (seconds < 10) {secondString = "0" + seconds;} else {secondString = "" + seconds;}
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If offline_URL already exists, the existing copy is played instead. Otherwise the URL is
     * queued with DownloadManager into public Documents under the same name, over mobile or Wi-Fi,
     * with a notification on completion. onComplete is registered to hear when it finishes.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()==true){
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {

        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        // onComplete compares this id to each completion broadcast so that other downloads are
        // ignored.
        downloadId = downloadManager.enqueue(request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }}

    /**
     * Stays -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * Handles the finished download: shows the storage and listen-downloaded buttons and rebuilds
     * the offline player, since that player was prepared before the file existed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    @Override
    public void onBackPressed()
    {
        // Back returns to the track list with CLEAR_TOP, pausing online playback and finishing
        // this screen.
        Intent myIntent = new Intent(sound_files_poly_poly_12_english_activity_track_15.this, English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause(); }
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }
    private boolean checkPermission() {
        // Downloads into public Documents only proceed once WRITE_EXTERNAL_STORAGE has been
        // granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // check whether storage permission granted or not.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retries the download that the button click could not start without
                    // permission.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Initializes the ad SDK and loads a 50-high banner into ad_view_container, with the placement
     * id taken from a string resource. ad_view_container and adContainer refer to the same view.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // listen_online comes back only if no online player has been built yet, since a built
            // one already has its own controls.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a fresh banner whenever the screen comes back to the foreground.
        if (adView != null) {adView.loadAd();}
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {adView.loadAd();}
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag keeps a still-preparing stream from starting in the background. Both
        // players are paused and their icons set to play, so returning shows a paused state.
        if (mediaPlayer_online != null) {start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); } open_mp3_storage.setVisibility(View.VISIBLE);imagePlayPause.setImageResource(R.drawable.play);}
        if (mediaPlayer_offline != null) { imagePlayPause_offline.setImageResource(R.drawable.play); if (mediaPlayer_offline.isPlaying()) {mediaPlayer_offline.pause();}}
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ticks are removed before the players are released, so no queued Runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {mediaPlayer_online.release();}
        // The offline player is never null here, because onCreate always builds one through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        if (adView != null) {adView.destroy();}
    }
}
