/*
 * Plays one fixed audio track in two ways: streaming it from a remote URL, or playing a copy saved
 * under the device's public Documents folder. Buttons move the screen between these modes by
 * showing and hiding views. The online player is created only when listening online starts, while
 * the offline player is built in onCreate and rebuilt after each completion or finished download.
 * Two Handlers move each seek bar once a second while its player is playing. DownloadManager saves
 * the file, a broadcast receiver reacts when it finishes, and a banner ad is loaded into a
 * container view.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_31 extends AppCompatActivity {
    /**
     * Remote source, used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A relative File used only for its name: it is shown as the title and used as the download's
     * file name.
     */
    File file =new File("poly 10 English track 31.mp3");
    /**
     * Must point at the same place startDownload writes to (public Documents directory plus the
     * same name), or the offline player and the exists() checks will not find the download.
     */
    File offline_URL = new File(String.valueOf((Environment.getExternalStorageDirectory())+"/Documents/"+file));
    String description = "";
    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3,open_mp3_storage;
    private ProgressBar progressBar;
    private TextView  file_name;

    private ImageView imagePlayPause,imagePlayPause_offline;

    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;

    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Links a play request to the asynchronous prepare: while true, onPrepared starts playback and
     * the play button must not call start() on a player that is not ready.
     */
    private boolean start_online_when_prepared;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Scratch values written by the touch and tick callbacks and read only right after being set.
     */
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration;

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Must match the case in onRequestPermissionsResult, or a granted permission will not restart
     * the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =  findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =  findViewById(R.id.download_mp3_btn);
        listen_online =  findViewById(R.id.listen_online);
        open_mp3_storage =  findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // The fullscreen flag hides the status bar for this screen.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // At start only the download, listen-online and storage buttons and the title stay
        // visible; every player control appears later.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaPlayer_online is non-null here because this button stays hidden until
                // listen_online has created the player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is still running, start() is skipped and onPrepared
                    // starts playback instead.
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
            public void onClick(View view) {
                // The offline player always exists here because onCreate builds it before any
                // click can happen.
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
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar)view;
                // Maps the 0..100 bar to milliseconds using integer division, e.g. duration 185000
                // and progress 40 give 1850 * 40 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself, so its thumb still
                // moves.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar)view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Without storage permission the request is made instead, and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // Posts a tick only if the offline player is playing; otherwise it does
                        // nothing.
                        updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_31.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: prepareAsync returns at once and onPrepared runs later on the
                // main thread, after this handler sets the flag, so playback begins when preparing
                // finishes.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not playing, so the else branch runs and shows the
                // pause icon ahead of the actual start.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

         open_mp3_storage.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // INVISIBLE, not GONE, is the marker onRestart checks to know the storage screen
                 // was opened.
                 download_mp3_btn.setVisibility(View.INVISIBLE);
                 listen_online.setVisibility(View.INVISIBLE);
                 open_mp3_storage.setVisibility(View.INVISIBLE);
                 listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                 Intent i = new Intent(sound_files_poly_poly_10_english_activity_track_31.this, Sd__card_mp3__Activity.class);
                 startActivity(i);
             }
         });

        // A range of 0..100 matches the percentage math in the seek code and the buffering percent
        // used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String x = String.valueOf(file);
        file_name.setText(x);
        // Builds the offline player up front so its play controls, onPause and onDestroy can use
        // it without null checks.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * ones and the action buttons.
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
       * Releases any previous player and removes its pending tick before building a new one, so an
       * old Runnable never reads a released player.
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
                    // Duration is only valid once prepared, so the total time label is filled
                    // here.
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
            // Resetting and rebuilding leaves a freshly prepared player, so the next play starts
            // from the beginning, and the listen button is shown again.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
            // Returns immediately; the listeners above report when preparing finishes.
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
     * Same rebuild pattern as the offline player, but reads from the remote URL and has the
     * auto-start handling in onPrepared.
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
                    // The flag is cleared before starting so that later prepares, such as the
                    // rebuild after completion, do not start playback on their own.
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
            // After the track ends the player is reset and rebuilt, so the seek bar and time
            // labels return to zero and the track is ready to play again.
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
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * One tick: re-checks playback, which schedules the next tick, then refreshes the elapsed time
     * label.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * The tick loop lives here: a new tick is posted only while playing, so the loop stops by
     * itself after a pause or the end of the track. For example, 74000 of 185000 ms sets the bar
     * to 40.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private final Runnable updater_offline= new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Offline twin of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Minutes are not zero-padded and hours appear only when non-zero, e.g. 65000 gives "1:05" and
     * 3725000 gives hours 1, minutes 125000 / 60000 = 2, seconds 5, so "1:2:05".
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

    /**
     * If the file is already saved it plays it instead of downloading again; otherwise it queues a
     * download and listens for its completion.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_31.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }  else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_31.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile data for the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the same name that offline_URL
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so the completion receiver can ignore broadcasts about other downloads.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only on KitKat and newer.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                registerReceiver(onComplete, intentFilter);
            }
        }
    }

    /**
     * -1 means no download queued yet; the receiver compares incoming ids against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast covers every DownloadManager download, so any id other than
            // this one is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it opens the file that was just written.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // The online player is paused first so it does not keep playing behind it.
        Intent intent = new Intent(this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null){
            if (mediaPlayer_online.isPlaying() ) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP brings back an existing list screen from the back stack instead of stacking a
        // new one, and finish() removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only write access to external storage is checked, since the download writes to the public
     * Documents folder.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is cancelled, hence the length check
                // before reading it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void ads()
    {
        // Initializes the ad library, then adds a 50dp-high banner, using the placement id from
        // resources, to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online comes back only if no online player has been created yet.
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
        // Reloads the banner each time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            // Clearing the flag keeps a player that is still preparing from starting when the
            // screen is no longer in front.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline player is also paused here, which covers leaving by the back button as well.
        if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // The offline player is released unconditionally because onCreate always creates it; its
        // pending tick is removed first.
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
