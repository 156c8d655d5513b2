/*
 * Plays one MP3 track either streamed from a remote URL or from a copy that DownloadManager saves
 * into the public Documents folder. Each source has its own MediaPlayer, Handler and Runnable;
 * while a player is playing, its Runnable reposts itself every second to move a 0–100 seek bar and
 * refresh the elapsed-time text. The offline player is prepared in onCreate. The online player is
 * created only when "listen online" is tapped, and the start_online_when_prepared flag holds the
 * start back until asynchronous preparation ends. A download needs WRITE_EXTERNAL_STORAGE first,
 * and a broadcast receiver matched on downloadId re-prepares the offline player once the file
 * arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_35 extends AppCompatActivity {
    /**
     * Remote source for both streaming and downloading: the online player's data source and the
     * URL handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1uY3H9-ZrSQ2CGm4LyKBJI5vvriYv969a";
    /**
     * Relative File whose string form is just the track name; it serves as the displayed title,
     * the download subpath and the last segment of offline_URL.
     */
    File file =new File ("poly 11 English track 35"+".mp3");
    /**
     * Absolute path under the public Documents directory, built at field initialisation. It must
     * match the destination startDownload gives DownloadManager, because the offline player reads
     * it and startDownload and onRestart test whether it exists.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOCUMENTS+"/"+file);
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    String description = "";
    private MediaPlayer mediaPlayer_offline,mediaPlayer_online;
    /**
     * Set by the listen-online click and cleared in onPrepared or onPause; while true, the online
     * player is still preparing and must not be started directly.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline,file_name;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Created during construction on the main thread, so the posted updater runs on the UI thread
     * and may touch views.
     */
    private final Handler handler = new Handler();
    public long CurrentDuration_offline,currentDuration;
    /**
     * Seek targets in milliseconds, derived from the seek bar's percent progress.
     */
    public int PlayPosition_offline_int,playPosition;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Separate handler so the offline tick can be cancelled without touching the online one.
     */
    private  final Handler handler_offline = new Handler();
    // ads
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Wires views and listeners and hides every playback control so only the action buttons show,
     * then prepares the offline player and loads the banner. The online controls stay hidden until
     * listen online creates mediaPlayer_online, which their listeners dereference.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);

        // init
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
        // hiding status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hiding action bar
        ActionBar actionBar = this.getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so it is checked first.
        if (actionBar != null){
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Playback controls start hidden and appear only through the listen-online click or
        // offline_mp3_method.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Shown later by download completion, by offline playback completion, or by onRestart when
        // the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // clicking online mp3 slider button

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the pending updater so the bar stops moving, and brings back the
                // download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is set the player is still preparing, so only the icon
                    // changes here and onPrepared performs the start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar posts nothing unless playing, so for a still-preparing player
                    // the first tick comes from onPrepared.
                    updateSeekBar();
                }

            }
        });

        // clicking offline mp3 slider button

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the online one; the updater is cancelled on pause and restarted
                // through updateSeekBar_offline on play.
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();

                }

            }
        });

        // seek bar online mp3

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Runs for each touch event (down, move, up) and seeks on each; returning false
                // lets the SeekBar still handle the event itself.
                seekBar = (SeekBar) view;

                // Integer division comes first: a 185000 ms track gives 1850 per step, so progress
                // 40 seeks to 74000 ms. The listener runs before the SeekBar handles the event, so
                // the progress read is the value from before this touch.
                playPosition = (mediaPlayer_online.getDuration()/100)* seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;

                // Same percent-to-milliseconds mapping: a 61234 ms file gives 612 per step, so
                // progress 50 seeks to 30600 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        // start  downloading


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without write permission the request is made instead; onRequestPermissionsResult
                // starts the download once it is granted.
                if(checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_35.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else{
                    requestPermission();
                }
            }
        });
        // click listen online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap releases any earlier online player and starts asynchronous preparation
                // of a new one from ViewURL.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the else branch runs: the icon shows
                // pause and updateSeekBar posts nothing until onPrepared starts playback.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else{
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
        // click listen offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });


        // click open mp3 storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent stop_search =new Intent(sound_files_poly_poly_11_english_activity_track_35.this, Sd__card_mp3__Activity.class);
                startActivity(stop_search);

            }
        });

        // Both bars work in percent from 0 to 100, which the seek and progress arithmetic rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // A relative File's string form is its name, so the title shows the track name.
        String name_replaced = String.valueOf(file);
        String tvFileText2;
        tvFileText2= name_replaced;
        file_name.setText(tvFileText2);


        // Preparing now lets a previously downloaded file play as soon as it is requested; an
        // IOException from setDataSource keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    // offline mp3 method
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this posts no tick.
            updateSeekBar_offline();
        }else{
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

    // prepare mediaplayer offline mp3

    private void Offline_prepareMediaPlayer(){
        // Cancels the pending tick before release so the updater never reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A new player is built on each call, including after download completion and after
        // playback completion.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));// setup song from offline_URL to play data source
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Preparation only fills in the total duration and does not start playback;
                    // updateSeekBar_offline ticks only if the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });
            // buffering mediaplayer_offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent_offline) {
                    // Buffering percent uses the same 0–100 scale as the bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent_offline);
                }
            });
            // when completion offline mp3

            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Only an IOException changes the UI; the other exceptions are just logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);// setup song from ViewURL
            // to play data source
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {


                    // The flag is consumed here, so each listen tap starts playback exactly once
                    // after preparation.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Now that the player is playing, this begins the once-per-second tick loop.
                    updateSeekBar();


                }
            });
            // buffering mediaplayer_online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The secondary progress shows how much of the stream has buffered, as a
                    // percentage.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // when completion online mp3
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    // set time  in seek bar online mp3



    private void updateSeekBar() {
        // Progress is position over duration as a float, times 100: 45000 ms of 180000 ms gives
        // 25. The updater is reposted only while playing, so the loop stops itself after a pause
        // or completion.
        if (mediaPlayer_online.isPlaying()){
        playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) *100));
        handler.postDelayed(updater,1000);
    }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar runs first and schedules the next tick; the time text is refreshed
            // afterwards.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    // set time  in seek bar offline mp3



    private void updateSeekBar_offline() {
        // Same percent formula and self-stopping loop as the online bar, driven by
        // handler_offline.
        if (mediaPlayer_offline.isPlaying()){
        PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) *100));
        handler_offline.postDelayed(updater_offline,1000);
    }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Schedules the next offline tick, then refreshes the elapsed-time text.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    // mili second to timer
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;
        // Example: 3725000 ms gives hours 1, minutes 125000 / 60000 = 2 and seconds 5, so the
        // result is "1:2:05". Under an hour, 74000 ms gives "1:14". Hours are omitted when zero,
        // and minutes are never zero-padded.
        int hours = (int)( milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60)) /(1000*60);
        int seconds = (int)((milliSecond % (1000*60*60)) % (1000*60) / 1000);

        if (hours > 0){
            timerString += hours+":";
        }
        if(seconds <10){
            secondString = "0"+seconds;
        }else{
            secondString = ""+seconds;
        }
        return timerString+minutes+":"+secondString;
    }



    // start download

    public void startDownload(String url){

        // The request is built before the existence check but is enqueued only when the file is
        // absent.
        DownloadManager downloadManager =  (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file is played directly instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_35.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_35.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            // Here we set description
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Here we choose where to save the file, in this case in Environment.DIRECTORY_DOCUMENTS
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered on each enqueue, and only on KitKat and later.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

/**
 * Stays -1 until the first enqueue, the same value used as the extra's default in onReceive.
 */
private long downloadId = -1;

    // download complete
BroadcastReceiver onComplete = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts whose download id differs from the one stored by startDownload are skipped.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
        download_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        updateSeekBar_offline();
        // Re-preparing makes a new player read the newly written file.
        Offline_prepareMediaPlayer();
    }
};

    @Override
    public void onBackPressed() {

        Intent stop_screen =new Intent(sound_files_poly_poly_11_english_activity_track_35.this, English_sound_files_poly_11_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            // Only the online player is paused here; the offline one is paused by onPause as the
            // activity finishes.
            mediaPlayer_online.pause();
        }
        stop_screen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(stop_screen);
        finish();
    }

    /**
     * Matches this screen's permission request in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_poly_11_english_activity_track_35.this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_poly_11_english_activity_track_35.this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is cancelled, is treated like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {

                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_35.this,R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }



    private void ads(){

        // The SDK is initialised before the banner is created, sized at 50 dp high with the
        // placement id taken from a string resource, then added to the container and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout)findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        frameLayout.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is present on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // The banner is reloaded when the user comes back, and again in onResume.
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
    @Override
    protected void onPause() {
        super.onPause();

        // The storage button becomes visible whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null ) {
            // Clearing the flag keeps a player that is still preparing from starting on its own
            // after the user has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline player is always created in onCreate, so this check guards only its state
        // before pausing.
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
        // Pending ticks are removed before the players are released so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // destroy online mp3
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // destroy offline mp3
        mediaPlayer_offline.release();
        // The banner is created in ads(); the check covers the case where that never ran.
        if (adView != null) {
            adView.destroy();
        }
    }
}
