/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and downloads that copy with the system DownloadManager. Two separate
 * MediaPlayer objects each have their own Handler and Runnable, which refresh a 0–100 seek bar and
 * an elapsed-time label once a second while playing; touching a seek bar turns the percentage back
 * into milliseconds. The offline player is prepared in onCreate and the online one only when
 * listen-online is pressed, and each prepares itself again on completion so it can be replayed. A
 * download-complete broadcast, matched by downloadId, reveals the offline controls, while
 * lifecycle callbacks pause playback, restore buttons, reload the banner ad and release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_6_english_activity_track_39 extends AppCompatActivity {

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration , textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar , PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private TextView file_name ;


    /**
     * Remote source for the track, used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Relative File used only for its name: String.valueOf(file) gives the text shown in file_name
     * and the file name passed to the download request.
     */
    File file = new File("poly 6  English track 39.mp3");
    /**
     * Built as external storage root + "/Documents/" + name so it points where startDownload
     * stores the file through DIRECTORY_DOCUMENTS; the exists() checks and the offline data source
     * both depend on the two paths matching.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    String description = "";

    public long currentDuration, CurrentDuration_offline;
    /**
     * PERMISSION_REQUEST_CODE links requestPermission to the check in onRequestPermissionsResult.
     */
    public int PlayPosition_offline_int;  private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar; public SeekBar seekBar_offline;
    public int playPosition;


    //Facebook
    private AdView adView;
    FrameLayout ad_view_container;

    // media player
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen-online so onPrepared starts playback exactly once; the play button reads it so
     * it does not call start() before preparation ends, and onPause clears it so a pending prepare
     * does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    /**
     * Both handlers are created while the activity is constructed, so they post to the main looper
     * and their runnables may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * One tick of the online progress loop: updateSeekBar reposts this runnable only while the
     * player is playing, so the loop ends by itself when playback pauses or ends.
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
     * Offline copy of the tick loop, driven by updateSeekBar_offline in the same way.
     */
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));  }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button)findViewById(R.id.download_mp3_btn);
        listen_online = (Button)findViewById(R.id.listen_online);
        open_mp3_storage = (Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the action bar check below covers themes that provide no framework
        // action bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            ActionBar actionBar = getActionBar();
            if (actionBar != null){
                actionBar.hide();
            } progressBar = (ProgressBar)findViewById(R.id.progressbar);
            // At start all player controls and the listen-downloaded button are hidden, leaving
            // only the download, listen-online and open-storage choices.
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

            //onclick imagePlayPause
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing also removes any pending tick so the seek bar stops, and shows the
                // download and storage buttons again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater); mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is preparing and onPrepared will
                    // start it, so start() is skipped here.
                    if (!start_online_when_prepared) { mediaPlayer_online.start(); } imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the tick loop; it posts nothing unless the player is playing.
                    updateSeekBar();
                }
            }
        });
        //onclick imagePlayPause_offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause(); imagePlayPause_offline.setImageResource(R.drawable.play);
                }else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause); updateSeekBar_offline();
                }
            }
        });

            //OnTouch playerSeekBar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: duration 185000 ms and progress 40 give (185000 / 100) * 40 = 74000 ms,
                // shown as 1:14; the integer division drops any remainder below 100 ms.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself, so its thumb still
                // moves; the seek runs on every down, move and up event.
                return false;
            }
        });
        //OnTouch PlayerSeekBar_offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Same percent-to-milliseconds mapping as the online bar, based on the offline
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //Download
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Without storage write permission the request is made instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts a tick only if the offline player happens to be playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_english_activity_track_39.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                }else { requestPermission(); }
            }
        });
        //Online listening
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and builds a new one; setting the
                // flag after this call still works because onPrepared arrives later through the
                // main looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing yet, so normally the else branch
                // runs and shows the pause icon before sound starts.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater); mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
imagePlayPause.setImageResource(R.drawable.pause);
                    // This call posts nothing until playback starts; the real tick loop begins
                    // from onPrepared.
                    updateSeekBar();
                }

                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE); open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        //Offline listening
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        // open downloaded MP3 in Storage list
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice buttons are made invisible before opening the storage list; onRestart
                // shows them again if the user returns.
                download_mp3_btn.setVisibility(View.INVISIBLE); listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE); listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_english_activity_track_39.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
            // A maximum of 100 makes progress a percentage, which the touch handlers, update
            // methods and buffering callbacks all assume.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);
          String str = String.valueOf(file);
          file_name.setText(str);

          // The offline player is prepared at once so a saved file can play without waiting; an
          // IOException here keeps the listen-downloaded button hidden.
          Offline_prepareMediaPlayer();

          ads();
    }

    /**
     * Toggles offline playback, then swaps panels: offline controls become visible, online
     * controls become INVISIBLE so they keep their layout space, and all choice buttons are
     * removed.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause(); imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline(); }else {
            mediaPlayer_offline.start(); imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline(); }
                 imagePlayPause_offline.setVisibility(View.VISIBLE);
                 textCurrentTime_offline.setVisibility(View.VISIBLE);
                 textTotalDuration_offline.setVisibility(View.VISIBLE);
                 PlayerSeekBar_offline.setVisibility(View.VISIBLE);
                 imagePlayPause.setVisibility(View.INVISIBLE);
                 textCurrentTime.setVisibility(View.INVISIBLE);
                 textTotalDuration.setVisibility(View.INVISIBLE);
                 playerSeekBar.setVisibility(View.INVISIBLE);
                 download_mp3_btn.setVisibility(View.GONE); listen_online.setVisibility(View.GONE);
                 open_mp3_storage.setVisibility(View.GONE);
                 listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
    private void Offline_prepareMediaPlayer() {
        // Removes the pending tick before releasing so no runnable reads the released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // Plays from the absolute path in offline_URL, as a string.
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Total time is known only after preparation; the seek-bar call posts a tick
                    // only if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration())); updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Buffering percent uses the same 0–100 scale as the seek bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0); imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);textTotalDuration_offline.setText(R.string.zero);
                    // After the UI is reset to zero, reset() and then Offline_prepareMediaPlayer
                    // replace the player, so the next press plays from the start.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE); Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background; onPrepared fills in the duration when it
            // finishes.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file keeps the listen-downloaded choice hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            // Removes the old player's pending tick before releasing it.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC); mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed here so playback starts only once per listen-online
                    // press.
                    if (start_online_when_prepared) { start_online_when_prepared = false; mediaPlayer_online.start(); } textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0); imagePlayPause.setImageResource(R.drawable.play);textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Completion rebuilds the online player, so replaying streams the track from
                    // the start.
                    mediaPlayer.reset();Online_prepareMediaPlayer();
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
     * Progress is the position-to-duration ratio as a percentage, e.g. 30000 of 120000 ms gives
     * 0.25 * 100 = 25; the updater posted one second later calls this again, keeping the loop
     * alive while playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Offline equivalent of updateSeekBar, with the same percentage maths and one-second repost.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
             handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss with seconds padded to two digits; e.g. 3725000 gives hours
     * 1, remainder 125000, minutes 2, seconds 5, so "1:2:05", and 74000 gives "1:14".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondsString;

        // The constants 1000 * 60 * 60 = 3600000 fit in an int, and the long input is reduced
        // before being cast.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;

        return timerString;
    }

    /**
     * If the file already exists nothing is enqueued and the saved copy is toggled instead;
     * otherwise the request is enqueued and the completion receiver registered.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show(); offline_mp3_method();
        }else { progressBar.setVisibility(View.VISIBLE);Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show(); request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
        // The ID is kept so the receiver ignores completions of other downloads.
        downloadId = downloadManager.enqueue(request);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // The receiver is registered again on each enqueue that reaches this branch.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}        }
    }

    @Override
    public void onBackPressed() {
        // Going back opens the track list, and the online player is only paused.
        Intent intent = new Intent(this, sound_poly_6_part_1_english_activity.class);
        // The online player exists only after listen-online has been pressed, hence the null
        // check.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP together with finish() returns to the existing list screen instead of stacking
        // a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stays -1 until the first enqueue, the same value the receiver uses when the extra is
     * missing.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent arg1) {
            // Only the completion of the download this screen enqueued is handled.
            if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE); progressBar.setVisibility(View.INVISIBLE); open_mp3_storage.setVisibility(View.VISIBLE);
            // The offline player is rebuilt so it picks up the newly written file.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE); updateSeekBar_offline();Offline_prepareMediaPlayer();
        }
    };
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array means the request was cancelled, which is handled the same as a
        // denial.
        if (requestCode == PERMISSION_REQUEST_CODE) { if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else { Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad SDK, then adds a 50-dp banner to the container and requests an ad.
     */
    private void ads() {
        //Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);;
        // Find the Ad Container
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        ad_view_container.addView(adView);
        // Request an ad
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
        // Load a new Ad when activity restarted
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ad is requested on every resume, in addition to the request in onRestart.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer_online != null){
            // Clearing the flag stops a prepare still in progress from auto-starting playback
            // while the screen is hidden.
            start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }open_mp3_storage.setVisibility(View.VISIBLE);imagePlayPause.setImageResource(R.drawable.play);
        }if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play); if (mediaPlayer_offline.isPlaying()) {mediaPlayer_offline.pause();}
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released so no runnable runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        //Closing the mediaplayer
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
