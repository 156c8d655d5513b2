/*
 * Screen that plays one fixed MP3 track, either streamed from a remote URL or from a copy
 * downloaded into the device's public Documents folder, and shows a banner ad. The click handlers
 * set up in onCreate drive two separate MediaPlayer instances, each with its own seek bar,
 * play/pause icon, time labels and a Handler/Runnable pair that refreshes the UI once a second
 * while that player runs. Downloading goes through DownloadManager, and a broadcast receiver
 * matched on the stored download id re-prepares the offline player once the file lands. Button
 * visibility is the shared state that marks which mode the screen is in, and the lifecycle
 * callbacks pause, restore or release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

public class sound_files_poly_2_part_2_english_activity_track_55 extends AppCompatActivity {

    /**
     * Remote source used both for streaming and as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1KNd51zuBNl0Y-VgzF_7pS9UqDa_iWWH_";
    /**
     * Relative File holding only the track's file name; String.valueOf(file) yields that name,
     * which is reused as the download target name and as the label text.
     */
    File file = new File("poly 2  English track 55.mp3");
    /**
     * Absolute local path built from the same name, so it matches where startDownload asks
     * DownloadManager to save the file (the public Documents directory).
     */
    File offline_URL   = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);

    private MediaPlayer mediaPlayer_online;
    /**
     * True from the "listen online" click until the online player's onPrepared starts playback;
     * while true, the play/pause icon must not call start() on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private SeekBar playerSeekBar , PlayerSeekBar_offline;
    private ImageView imagePlayPause  , imagePlayPause_offline;
    private TextView  textCurrentTime , textCurrentTime_offline;
    private TextView  textTotalDuration , textTotalDuration_offline;
    private ProgressBar progressBar;
    private TextView file_name;
    public SeekBar seekBar, seekBar_offline;
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    String description = "";

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Wires every view, hides the playback controls until a mode is chosen, installs the click and
     * touch handlers, prepares the offline player right away and loads the ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name                  = (TextView)    findViewById (R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3  = (Button)  findViewById (R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn           = (Button)      findViewById(R.id.download_mp3_btn);
        listen_online              = (Button)      findViewById(R.id.listen_online);
        open_mp3_storage           = (Button)      findViewById(R.id.open_mp3_storage);
        imagePlayPause          =(ImageView)   findViewById(R.id.imagePlayPause);
        imagePlayPause_offline  =(ImageView)   findViewById(R.id.imagePlayPause_offline);
        textCurrentTime         =(TextView)    findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =(TextView)    findViewById(R.id.textCurrentTime_offline);
        textTotalDuration       =(TextView)    findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=(TextView)   findViewById(R.id.textTotalDuration_offline);
        playerSeekBar           =(SeekBar)     findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline     =(SeekBar)   findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the framework ActionBar is hidden too when one exists.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }

        // Only the four mode buttons start visible; each player's controls appear when its mode is
        // entered.
        progressBar             = findViewById(R.id.progressbar);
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

        // Toggles the streamed track; pausing stops the once-a-second refresh and brings back the
        // download and storage buttons, resuming hides them again.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(mediaPlayer_online.isPlaying()) {
                     handler.removeCallbacks(updater);
                     mediaPlayer_online.pause();
                     imagePlayPause.setImageResource(R.drawable.play);

                     download_mp3_btn.setVisibility(View.VISIBLE);
                     open_mp3_storage.setVisibility(View.VISIBLE);
                 }else {
                     // While preparation is pending, only the icon changes; onPrepared will start
                     // the player because the flag is still set.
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
        // Same toggle for the local file, without touching the mode buttons.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);


                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    updateSeekBar_offline();
                }

            }
        });

        //Seek Bar Progress Handling ....
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Maps the 0..100 bar to milliseconds with integer math, e.g. a 245,678 ms track
                // gives 2,456 ms per step, so progress 50 seeks to 122,800 ms. Returning false
                // lets the SeekBar handle the touch itself.
                seekBar = (SeekBar)v;
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar)v;
                PlayPosition_offline_int= (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // With write permission the download starts and all mode buttons hide; without it the
        // system permission dialog is shown, and the result handler starts the download when
        // granted.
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
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_55.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Builds a fresh streaming player each time; the flag is set after the call, which still
        // precedes onPrepared because prepareAsync reports back later through a callback.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A newly created player is never playing, so this takes the else branch: the
                // pause icon shows and updateSeekBar does nothing until onPrepared begins
                // playback.
                if(mediaPlayer_online.isPlaying()) {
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

        // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart checks
        // for exactly this state to restore the buttons.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_55.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent, matching the percentage used for buffering updates and by the
        // seek and progress math.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String x = String.valueOf(file);
        file_name.setText(x);

        // Prepared at startup so a previously downloaded file can play at once; if the file is
        // absent, setDataSource fails and the listen button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }
    /**
     * Enters offline mode: toggles the local player, shows its controls and hides the streaming
     * controls and every mode button. Called from the listen button and from startDownload when
     * the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()) {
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
     * Replaces the offline player with a new one bound to the local path; the old one's pending UI
     * refresh is removed before release so the Runnable never polls a released player.
     */
    private void Offline_prepareMediaPlayer(){

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // Set MediaPlayer parameters.
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Throws IOException when the file is missing or unreadable, which lands in the catch
            // that keeps the listen button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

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
            // At the end of the track the UI resets and the player is rebuilt, so the listen
            // button can play the file again from the start.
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
     * Creates the streaming player from the remote URL and prepares it asynchronously; all UI
     * updates run from its callbacks.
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

                    // Auto-starts only if the user asked to listen and onPause has not cleared the
                    // flag in the meantime, then shows the duration and begins the refresh loop.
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
            // Resets the controls and rebuilds the player at track end; the flag is false by now,
            // so the new player prepares without starting.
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
     * Each run refreshes the bar through updateSeekBar, which reposts this Runnable one second
     * later only while playing, so the loop stops by itself once paused or finished.
     */
    private final Handler handler = new Handler();
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    /**
     * Same self-rescheduling refresh for the offline player; removeCallbacks on this handler is
     * how pausing and rebuilding stop it.
     */
    private final Handler handler_offline = new Handler();
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline       = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };


    /**
     * Sets progress as a percentage of duration, e.g. 61,000 of 245,678 ms gives 0.248 × 100,
     * truncated to 24, then schedules the next tick.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() /mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Formats milliseconds as [h:]m:ss with the hour only when non-zero and minutes unpadded, e.g.
     * 65,000 gives "1:05", 3,725,000 gives "1:2:05" and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString = "";
        String secondString;
        // Each unit takes the remainder left by the larger units: 3,725,000 ms is 1 hour, 125,000
        // ms remaining is 2 minutes, 5,000 ms remaining is 5 seconds.
        int hours = (int)(milliSeconds / (1000 * 60 * 60));
        int minutes = (int)(milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int)(milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000);
        if (hours > 0){
            timerString = hours + ":";
        }
        if(seconds < 10){
            secondString ="0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes  + ":" + secondString;
        return timerString;
    }

    /**
     * Skips downloading when the local copy already exists and plays it instead; otherwise queues
     * a DownloadManager request saved under Documents with the track's file name and listens for
     * its completion.
     */
    public void startDownload(String ViewURL) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request myRequst = new DownloadManager.Request(uri);

        myRequst.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            myRequst.setDescription(getString(R.string.description));
            myRequst.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Public Documents folder plus the same name keeps the saved file at the path held in
            // offline_URL.
            myRequst.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = manager.enqueue(myRequst);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after a request is queued, and only from API 19 up, where
                // DIRECTORY_DOCUMENTS exists.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1, which is also the default the receiver reads when a broadcast carries no id.
     */
    private long downloadId = -1;

    /**
     * Runs when any download completes; only the matching one shows the finished message, reveals
     * the listen and storage buttons and rebuilds the offline player now that the file exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads, or with no id, are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Pausing the stream first keeps it from playing on after the parent screen takes over.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, sound_poly_2_part_2_english_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * An empty grantResults array, which can happen when the request is interrupted, counts as a
     * refusal and shows the prompt message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }

              break;
        }
    }

   /**
    * Initializes the Audience Network SDK, creates a 50-dp-high banner from the placement id in
    * resources, adds it to the container and starts loading.
    */
   private void  ads(){

        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Also reloads the banner when coming back from another screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if streaming was never started, since a
            // created player means the streaming controls are in use.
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
     * Pauses both players and shows the play icons whenever the screen leaves the foreground; the
     * storage button is made visible in every case.
     */
    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            // Clearing the flag stops an in-flight preparation from auto-starting playback while
            // the screen is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline!=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate and rebuilt, never nulled, so it is released
        // without a check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
