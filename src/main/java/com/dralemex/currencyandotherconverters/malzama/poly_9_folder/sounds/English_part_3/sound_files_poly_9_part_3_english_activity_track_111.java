/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and fetches that copy with the system DownloadManager. Each source has its own
 * MediaPlayer, seek bar, time labels and Handler, which ticks once a second while that player is
 * playing. Button clicks move the screen between the start choices and the two player views by
 * switching view visibility. The offline player is prepared when the screen is created, and again
 * after each completed playback and each finished download. The online player is prepared only
 * when the user chooses to listen online, and a flag defers its start until preparation finishes.
 * Pause, back, restart and destroy handling stop playback, show the buttons again or release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public class sound_files_poly_9_part_3_english_activity_track_111 extends AppCompatActivity {
    FrameLayout ad_view_container;
    /**
     * Last position in milliseconds that a touch on the online seek bar requested.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Relative file name only; it is both the label shown on screen and the name DownloadManager
     * gives the saved copy.
     */
    File file = new File("poly 9  English track 96.mp3"); // File name with extension
    /**
     * Absolute path of the downloaded copy: the external storage root, then Documents, then the
     * name above. startDownload saves to the public Documents directory under the same name, so
     * the offline player reads the file that the download writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" +file);
    String description = "";
    public long currentDuration;
    public long CurrentDuration_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;


    private TextView file_name,textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when listen online is clicked, while the new player is still preparing. onPrepared
     * starts playback only if it is still set, then clears it. onPause clears it, so a player that
     * finishes preparing while the screen is in the background stays silent.
     */
    private boolean start_online_when_prepared;

    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;

    private ProgressBar progressBar;

    /**
     * Each Handler is bound to the main thread's looper and reruns its player's updater once a
     * second; removeCallbacks on it stops that loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;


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
        if(actionBar != null){
            actionBar.hide();
        }

        // Every player control starts hidden, so the first screen offers only the download, listen
        // online and storage buttons.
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
            public void onClick(View v) {
                // The online player is created only by the listen online button, so this icon is
                // only visible once that player exists.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player is preparing, and MediaPlayer.start
                    // throws IllegalStateException before preparation. In that case the icon just
                    // switches to pause and onPrepared starts playback later.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-a-second refresh; it does nothing unless the player is
                    // actually playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater so the seek bar and time label stop
                // refreshing until playback resumes.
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
                   // The bar's range is 0 to 100 (set below), so progress is a percentage. For a
                   // 185000 ms track the integer division gives 1850 ms per step, and progress 40
                   // seeks to 74000 ms. It runs on every touch event, and returning false lets the
                   // SeekBar still move its thumb.
                   playPosition = (mediaPlayer_online.getDuration() / 100 ) * seekBar.getProgress();
                   mediaPlayer_online.seekTo(playPosition);

                   textCurrentTime.setText(milliSecondToTimer((mediaPlayer_online.getCurrentPosition())));

                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100 ) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer((mediaPlayer_offline.getCurrentPosition())));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download writes to shared storage, so it needs WRITE_EXTERNAL_STORAGE.
                // Without it the runtime request is made instead, and onRequestPermissionsResult
                // starts the download once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_111.this,R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           // The new player prepares asynchronously. Its onPrepared callback runs on the main
           // thread only after this click handler returns, so the flag set on the next line is
           // already true by then.
           Online_prepareMediaPlayer();
           start_online_when_prepared = true;
                // A freshly created player is not playing yet, so the else branch runs: the pause
                // icon is shown ahead of the deferred start.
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

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE acts as the marker that onRestart checks to tell that
                // the storage screen was opened from here.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_111.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
             // A maximum of 100 makes both seek bars percentage based, which the touch handlers
             // and updateSeekBar rely on.
             playerSeekBar.setMax(100);
             PlayerSeekBar_offline.setMax(100);
             // Display the file name
             String file_name_string = String.valueOf(file);
             file_name.setText(file_name_string);
             // The offline player is prepared from the saved file at startup, so the
             // listen-downloaded button can play it immediately. If the file is absent, the
             // IOException branch keeps that button hidden.
             Offline_prepareMediaPlayer();
             ads();
    }
    /**
     * Toggles the offline player between play and pause, then swaps in the offline controls. The
     * online controls become invisible and all four start buttons are removed from the layout.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause, isPlaying is false, so this call schedules nothing.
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
     * Releases any earlier offline player and removes its pending updater first, so at most one
     * offline player and one refresh loop exist. It then builds a new player for the saved file.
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
                    // Preparation only shows the total length; playback waits for an explicit
                    // click, so updateSeekBar_offline does not start a loop here.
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
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of playback the bar and labels are reset. The player is then
                    // rebuilt, so the next play starts from the beginning with a freshly prepared
                    // player.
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
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // An IOException from setDataSource means the saved file could not be opened, so the
            // button that plays it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Mirrors the offline preparation but streams from ViewURL. It releases the old player first,
     * so each click on listen online starts from a fresh player.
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
                    // Preparation is complete here, so this is the only safe place to honour a
                    // start requested while the player was preparing.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The player is reset and then recreated, so the play icon can start the track
                    // again from the beginning.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }  catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //Offline MediaPlayer
    private void updateSeekBar_offline() {
        // The percentage is the position divided by the duration. For example, 30000 / 120000 =
        // 0.25, giving progress 25. The float cast keeps the fraction from being truncated to 0
        // before the multiplication. The next tick is posted only while playing, so pausing ends
        // the loop on its own.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() /mediaPlayer_offline.getDuration() )* 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    /**
     * Each run refreshes the bar (which posts the next run), then writes the current position into
     * the time label.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };
    //Online MediaPlayer
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() /mediaPlayer_online.getDuration() )* 100));
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Online counterpart of updater_offline, driven by the same self-rescheduling pattern through
     * updateSeekBar.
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
     * Formats milliseconds as h:m:ss, with the hours part omitted when zero and minutes not
     * zero-padded. For example, 3725000 ms gives 1 hour, 125000 ms remaining, so 2 minutes and 5
     * seconds, which is "1:2:05". 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milSecond) {
        String timerString = "";
        String secondString;
        // Converting milliseconds to 'hours':'minutes':'seconds' format
        int hours = (int) (milSecond / (1000*60*60));
        int minutes = (int)(milSecond % (1000*60*60)) / (1000*60);
        int seconds = (int)((milSecond % (1000*60*60)) % (1000*60) / 1000);
        if (hours > 0 ) {
            timerString = hours+":";

        }
        if (seconds < 10) {
            secondString = "0"+seconds ;
        } else {
            secondString = ""+seconds;
        }
        timerString = timerString +minutes+":"+secondString;
        return timerString;
    }

    // Method to download mp3_file
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
       Uri uri = Uri.parse(ViewURL);
       DownloadManager.Request request = new DownloadManager.Request(uri);
       request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
             // If the copy already exists, nothing is enqueued and the saved file plays straight
             // away instead.
             if (offline_URL.exists()){
                 Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
                 offline_mp3_method();
             }
             else {
                 progressBar.setVisibility(View.VISIBLE);
                 Toast.makeText(sound_files_poly_9_part_3_english_activity_track_111.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                 request.setDescription(getString(R.string.description)); //To display notification;
                 // Allows both Wi-Fi and mobile data for the transfer.
                 request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                 // Destination will allow to save mp3 file in the path to the storage
                 request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

                 // download the mp3 file
                 downloadId = manager.enqueue(request);

                 // The completion receiver is registered only after enqueue, so downloadId already
                 // holds this download's id whenever the receiver can fire.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                     registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                 }
             }
 }

    /**
     * Id returned by DownloadManager.enqueue, used to ignore completion broadcasts for other
     * downloads. It stays -1 until a download is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, so only the id
            // stored by startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player, which up to now had no file to open, so it is prepared
            // from the newly saved file.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed(){
        // CLEAR_TOP brings back an existing instance of the track list screen rather than stacking
        // a new one, and finish() then closes this screen.
        Intent intent = new Intent(this, sound_poly_9_part_3_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    ///////////////////// Permission to save the file/////////////////////////////////////
    private boolean checkPermission() {
        // Returns whether WRITE_EXTERNAL_STORAGE is already granted to this app.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }
    //////////////////////////Request Permission////////////
    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:

                // grantResults can be empty when the request is interrupted, so the length is
                // checked before the first result is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                   startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }
    /**
     * Initialises the ad SDK, then creates a 50 dp banner with the placement id from resources,
     * adds it to the container and starts loading it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
// instantiated and displayed when activity is created
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);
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
            // The listen-downloaded button is shown again only if the saved file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView != null) adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ad is requested each time the screen comes to the foreground, once adView exists.
        if(adView != null) adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground, and both icons are set to
        // play so a later tap resumes. The storage button is made visible again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no tick can run against
        // a released player.
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);
        // The online player exists only after the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it is released without a null
        // check.
        mediaPlayer_offline.release();

        if(adView != null) adView.destroy();
    }
}
