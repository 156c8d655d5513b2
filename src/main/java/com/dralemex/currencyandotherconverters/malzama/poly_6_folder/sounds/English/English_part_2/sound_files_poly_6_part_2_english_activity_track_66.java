/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * public Documents folder, and can fetch that copy through the system DownloadManager. Two
 * independent MediaPlayer instances each have their own prepare routine, Handler, Runnable and
 * SeekBar, and a playing player's Runnable reposts itself every second to move its seek bar and
 * time label. Button clicks mostly switch which controls are visible, so the visible set acts as
 * the screen's state across streaming, downloading, playing the saved copy and browsing storage.
 * The offline player is prepared in onCreate and again after each completion and each finished
 * download, while the online player is created only when listen-online is pressed, which is why
 * its play/pause control stays hidden until then. Lifecycle callbacks pause both players, and
 * onDestroy cancels pending updates and releases them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

public class sound_files_poly_6_part_2_english_activity_track_66  extends AppCompatActivity  {
    /**
     * Remote source used both as the streaming data source and as the URI of the download request.
     */
    String ViewURL =  "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID_PLACEHOLDER";
   /**
    * Used only for its name: String.valueOf gives the name text, which becomes the on-screen
    * title, the last part of offline_URL and the download's destination file name.
    */
   File file = new File("poly 6  English track 66.mp3");
    /**
     * Absolute path of the saved copy; it has to match where startDownload saves (the public
     * Documents directory with the same name), because exists() checks and the offline player both
     * read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+ "/Documents/" + file );
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
     private ImageView imagePlayPause , imagePlayPause_offline;
    private TextView textCurrentTime , textTotalDuration, textCurrentTime_offline , textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private TextView file_name;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen-online so that onPrepared starts playback; while it is true the play/pause
     * click does not call start itself. onPause clears it.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar;
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    public long currentDuration,CurrentDuration_offline;
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar_offline;
    String description ="";
    /**
     * Each Handler carries only its own Runnable, so removeCallbacks on one player's loop never
     * cancels the other's.
     */
    private final Handler handler = new Handler();
    private final Handler   handler_offline = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =(Button)findViewById(R.id.download_mp3_btn);
        listen_online =(Button)findViewById(R.id. listen_online);
        open_mp3_storage =(Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);

        imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =  findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =  findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);
        //full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // progress bar findviewbyid here
        progressBar =  findViewById(R.id.progressbar);
        // At start only the download, listen-online and storage buttons remain visible; the
        // controls of both players and the play-downloaded button wait until a path is chosen.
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
                // Pausing removes the pending updater so the one-second loop stops; resuming goes
                // through updateSeekBar, which restarts the loop only if the player really is
                // playing.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // Skipped while the flag is set, because onPrepared will start the player once
                    // preparation finishes.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // If start was skipped the player is not yet playing, so nothing is posted
                    // here; onPrepared calls updateSeekBar again after starting.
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
        public boolean onTouch(View view, MotionEvent event) {
            seekBar = (SeekBar)view;
            // The bar runs 0 to 100, so the target is (duration / 100) * progress with the integer
            // division done first: a 245,678 ms track gives 2456 ms per step, and progress 50
            // seeks to 122,800 ms. The listener runs before the SeekBar handles the event itself,
            // so the progress read is the one set by the previous touch event; returning false
            // lets the SeekBar still move its thumb.
            playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        }
    });

    PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            seekBar_offline = (SeekBar)view;
            // Same percentage-to-milliseconds mapping as the online bar, applied to the offline
            // player.
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        }
    });

download_mp3_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Downloading needs storage permission; without it a request is made and
        // onRequestPermissionsResult calls startDownload if it is granted.
        if (checkPermission()) {
 startDownload(ViewURL);
 listen_online.setVisibility(View.GONE);
 open_mp3_storage.setVisibility(View.GONE);
 download_mp3_btn.setVisibility(View.GONE);
 listen_current_downloaded_mp3.setVisibility(View.GONE);
            // Only restarts the offline loop if the offline player happens to be playing.
            updateSeekBar_offline();
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_66.this, R.string.please_waite, Toast.LENGTH_LONG).show();
        } else {
            requestPermission();

        }
        }
});
listen_online.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // A new online player replaces any previous one on every click; setting the flag after
        // prepareAsync still works because onPrepared is delivered later through the main thread's
        // message loop, after this handler returns.
        Online_prepareMediaPlayer();
        start_online_when_prepared = true;
            // A freshly created player is never playing, so the else branch runs: the icon shows
            // pause and updateSeekBar posts nothing until onPrepared starts playback and calls it
            // again.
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
                                                  }
);
open_mp3_storage.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
// INVISIBLE rather than GONE marks that the storage screen was opened; onRestart looks for
// INVISIBLE on listen_online to restore the buttons.
download_mp3_btn.setVisibility(View.INVISIBLE);
        listen_online.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.INVISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_66.this, Sd__card_mp3__Activity.class);
        startActivity(intent);
    }
});

    // A maximum of 100 makes progress a percentage, matching the seek mapping and updateSeekBar.
    playerSeekBar.setMax(100);
    PlayerSeekBar_offline.setMax(100);
    String name = String.valueOf(file);
    file_name.setText(name);
    // The offline player is prepared up front so the saved copy can start without delay; if
    // setDataSource throws IOException the play-downloaded button is kept hidden.
    Offline_prepareMediaPlayer();
    ads();
    }
    /**
     * Toggles offline playback and switches the screen to the offline controls: online controls
     * become INVISIBLE and all four buttons GONE. Called from the play-downloaded button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pausing the player is not playing, so this posts nothing; only the removal
            // above stops the loop.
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
    // The previous instance is released and its updater cancelled first, so the Runnable never
    // reads a released player.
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
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Shows the total length once known; the seek bar call only has effect if the
                // player is already playing.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            }
        });
        mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                // The buffering percentage uses the same 0 to 100 scale as the bar, so it fits the
                // secondary progress directly.
                PlayerSeekBar_offline.setSecondaryProgress(i);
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
                // After finishing, the player is reset and then replaced by a freshly prepared
                // one, so the saved copy can be played again from the start and the
                // play-downloaded button is offered again.
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);

                Offline_prepareMediaPlayer();

            }
        });
        // Returns at once; duration and playback wait for the onPrepared callback.
        mediaPlayer_offline.prepareAsync();
    } catch (IllegalArgumentException e) {
        e.printStackTrace();
    } catch (IllegalStateException e) {
        e.printStackTrace();
    } catch (IOException e) {


        // When the saved copy cannot be opened, the button that would play it stays hidden.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
}
    /**
     * Mirrors the offline routine but reads from ViewURL and can start automatically through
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
        mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                if (start_online_when_prepared) {
                    // Cleared before starting so that each listen-online press produces at most
                    // one automatic start.
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            }
        });
        mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                playerSeekBar.setSecondaryProgress(i);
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
                // The replacement player is prepared with the flag false, so it waits for a
                // play/pause press instead of restarting by itself.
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
     * Calls updateSeekBar first, which reposts this Runnable 1000 ms later only while playing, so
     * the loop ends by itself when playback pauses or completes; then the elapsed-time label is
     * refreshed.
     */
    private final Runnable updater = new Runnable() {
    @Override
    public void run()  {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
    }

};

    /**
     * Same self-reposting loop as the online updater, driven by handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
    public void run() {
        updateSeekBar_offline();
        CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
        textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    }

};
    private void updateSeekBar() {
    if (mediaPlayer_online.isPlaying()) {
        // Progress is position / duration in float, times 100, truncated: 61,500 ms of 245,678 ms
        // gives 0.2503, then 25.03, shown as 25.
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
     * Formats milliseconds as H:M:SS, with the hour part only when above zero and only the seconds
     * zero-padded: 3,725,000 ms gives 1 hour, 125,000 ms left, 2 minutes and 5 seconds, so
     * "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
    String timerString = "";
    String secondsString;
    int hours = (int) (milliSeconds / (1000 * 60 * 60));
    int minutes =(int)(milliSeconds %(1000 * 60 *60))/(1000 *60);
    int seconds =(int)((milliSeconds % (1000 *60 *60)) %(1000 *60)/1000);
    if (hours  > 0){
        timerString = hours + ":";
    }
    if(seconds <10){
        secondsString = "0" + seconds;
    }else{
        secondsString =""+ seconds;
    }
    timerString = timerString + minutes + ":" + secondsString;
    return timerString;
}
   /**
    * If the saved copy already exists it is played instead of downloaded; otherwise the request
    * saves into the public Documents directory under the same name, its id is kept for the
    * completion receiver and that receiver is registered.
    */
   public void startDownload(String ViewURL) {
    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(ViewURL);
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    if (offline_URL.exists()){
        Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
        offline_mp3_method();
    } else {
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(sound_files_poly_6_part_2_english_activity_track_66.this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        // The download may run over either Wi-Fi or mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        downloadId = downloadManager.enqueue(request);
        // The completion receiver is registered only on KitKat and later, so below that the screen
        // gets no completion update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}

    /**
     * Holds the id returned by enqueue; onComplete compares each broadcast against it.
     */
    private long downloadId = -1;

    /**
     * Reacts to the system's download-complete broadcast, ignoring downloads with any other id,
     * then offers the storage and play-downloaded buttons.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
     public void onReceive(Context ctxt, Intent intent) {
         if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
             return;
         }
         Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
         download_mp3_btn.setVisibility(View.INVISIBLE);
         progressBar.setVisibility(View.INVISIBLE);
         open_mp3_storage.setVisibility(View.VISIBLE);
         listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
         updateSeekBar_offline();
         // Needed because the player prepared in onCreate was set up before the file existed;
         // re-preparing makes it read the newly written copy.
         Offline_prepareMediaPlayer();
     }
 };

    /**
     * Instead it pauses the stream and opens the track list screen.
     */
    @Override
    public void onBackPressed() {
 // Launch Activity here...
        Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_66.this,sound_poly_6_part_2_english_activity.class);
        // The null check is needed because the online player exists only after listen-online was
        // pressed.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        // With CLEAR_TOP, activities above an existing instance of the list screen are removed,
        // and finish ends this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

}
    /**
     * True only when storage write permission is currently granted.
     */
    private boolean checkPermission() {
    int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
    return result == PackageManager.PERMISSION_GRANTED;
}
    private void requestPermission() {
    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
        case PERMISSION_REQUEST_CODE:
            // An empty result array means the request was cancelled, so neither the download nor
            // the hint is shown.
            if (grantResults.length > 0) {
                boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (StoragePermission) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }

            }
            break;
    }
}
    //ads FaceBook--------------------------------------------------------------------------------------------------------
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Initializes the ad library, creates a 50 dp banner with the placement id from resources,
     * adds it to the container and loads it; ad_view_container and adContainer refer to the same
     * view.
     */
    private void ads() {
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
            // Listen-online is restored only if no online player was created yet, and
            // play-downloaded only if the saved copy exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A restart is followed by onResume, so the banner is loaded twice in that sequence.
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
        // Leaving the screen brings the storage button back.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Cleared so a player that is still preparing will not start by itself while the
            // screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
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
        // Pending updates are cancelled before release so neither Runnable reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check here because onCreate always creates the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
