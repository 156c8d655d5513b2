/*
 * Lets the user either stream one MP3 track from a remote URL or download it with DownloadManager
 * into the public Documents folder and play the local copy. Two separate MediaPlayer instances are
 * used, each paired with its own Handler and Runnable that refresh a 0–100 seek bar and an
 * elapsed-time label once a second while that player is playing. The offline player is prepared in
 * onCreate, again after a download finishes, and again after each playback completes. The online
 * player is created only when listen_online is tapped, and start_online_when_prepared defers its
 * start until asynchronous preparation ends. Button visibility switches the screen between the
 * choice buttons and one player's controls, and lifecycle callbacks pause playback, reload the
 * banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

public class sound_files_poly_7_part_2_english_activity_track_106 extends AppCompatActivity {

    /**
     * Used both as the streaming data source and as the URI of the download request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1WB6GVMZWAIejKGbdFIagJe49aonyjtff";
    /**
     * A relative File used only as a name. Its string form is shown in file_name, appended to the
     * Documents path and passed as the download destination name.
     */
    File file = new File("poly 7 English track 106.mp3");
    /**
     * Absolute path read by the offline player. startDownload tests it with exists() to decide
     * between playing the track and downloading it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description ="";
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request made by
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    Button download_mp3_btn;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so that onPrepared starts playback. It is cleared once playback has
     * started and in onPause.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * playPosition and PlayPosition_offline_int hold the last seek target in milliseconds.
     * currentDuration and CurrentDuration_offline hold the last position that was read.
     */
    public int playPosition;
    public long currentDuration;
    public long CurrentDuration_offline;
    public int  PlayPosition_offline_int;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so both
     * runnables run on the UI thread and may touch views.
     */
    private final  Handler handler = new Handler();
    private final  Handler handler_offline = new Handler();
    /**
     * One tick of the offline refresh loop. updateSeekBar_offline reposts this runnable after 1000
     * ms only while the player is playing, so the loop stops by itself on pause or completion. The
     * player field is read at run time, so each tick uses the current instance.
     */
    private  final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /**
     * One tick of the online refresh loop; it works the same way as updater_offline but on the
     * online player and its views.
     */
    private  final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private AdView adView;
    FrameLayout ad_view_container ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =(Button)findViewById(R.id.download_mp3_btn);
        listen_online =(Button)findViewById(R.id.listen_online);
        open_mp3_storage =(Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause =( ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline  =( ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime =( TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =( TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =( TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =( TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar =( SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =( SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // All player controls and the listen-downloaded button start hidden. Only the download,
        // listen online and storage buttons are visible until a mode is chosen.
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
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




        // This icon is made visible only by listen_online, which creates mediaPlayer_online first.
        // Pausing removes the pending updater so the refresh loop stops, and the download and
        // storage buttons are shown only while playback is paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is true the player may still be preparing, and MediaPlayer
                    // does not allow start() before preparation finishes. onPrepared starts
                    // playback instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second refresh loop. If playback has not begun yet this
                    // call does nothing, and onPrepared calls it again.
                    updateSeekBar();
                 }

            }

        });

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

        // Seeks by touch. Progress is a percentage (max 100), so the target is
        // (duration/100)*progress. onTouch runs before the SeekBar handles the event, so the
        // progress read here is the value from before this event. Returning false then lets the
        // SeekBar move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SeekBar sb =(SeekBar) view;
                seekBar = sb;
                // Example: duration 185000 ms and progress 40 give 1850*40 = 74000 ms, shown as
                // "1:14". The integer division drops the remainder of duration/100, which is under
                // 100 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }

        });

        // Same percentage seek as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SeekBar sb =(SeekBar) view;
                seekBar_offline = sb;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });



        // If storage permission is granted, the download starts at once and the choice buttons are
        // hidden. Otherwise the permission is requested, and a grant leads
        // onRequestPermissionsResult to call startDownload.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    if (checkPermission()) {
                            startDownload(ViewURL);
                            listen_online.setVisibility(View.GONE);
                            open_mp3_storage.setVisibility(View.GONE);
                            download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                            // Acts only if the offline player happens to be playing; otherwise
                            // nothing is posted.
                            updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_7_part_2_english_activity_track_106.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                       } else {
                        requestPermission();
                    }

            }

        });

        // Builds a fresh online player, releasing any earlier one. The flag can be set after
        // prepareAsync because onPrepared is delivered through the main looper, so it cannot run
        // before this handler returns.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was created just above and is not yet prepared, so the else branch
                // runs. It shows the pause icon, and its updateSeekBar call has no effect until
                // onPrepared starts playback.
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
        // The buttons are hidden with INVISIBLE rather than GONE because onRestart checks for
        // listen_online being INVISIBLE to detect a return from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
               listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_106.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, which both the seek arithmetic and
        // updateSeekBar assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String setText = String.valueOf(file);
        file_name.setText(setText);
        // The offline player is prepared up front so the downloaded track can be played without
        // extra preparation. If setDataSource throws IOException, the listen-downloaded button
        // stays hidden.
        Offline_prepareMediaPlayer();
        ads();


    }

    /**
     * Toggles offline playback and switches the screen to offline controls, hiding the online
     * controls and every choice button. It is reached from the listen-downloaded button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method(){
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
     * Rebuilds the offline player. Pending updater_offline ticks are removed before release so
     * that no tick reads a released player. onPrepared fills in the total duration once
     * asynchronous preparation finishes.
     */
    private void Offline_prepareMediaPlayer(){
       if (mediaPlayer_offline != null) {
           handler_offline.removeCallbacks(updater_offline);
           mediaPlayer_offline.release();
       }
       mediaPlayer_offline = new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage uses the same 0–100 scale as the bar, so it can be
                    // shown directly as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            // On completion the labels and bar are reset and the listen button is shown for
            // replay. The player is then rebuilt through Offline_prepareMediaPlayer, which
            // releases the reset instance and prepares a new one from the same file.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();


        }catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the file cannot be opened, the button that plays the downloaded copy is kept
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }
    /**
     * Rebuilds the online player from the remote URL, removing pending updater ticks before
     * releasing the old instance. Preparation is asynchronous because the source has to be fetched
     * over the network.
     */
    private void Online_prepareMediaPlayer(){
         if (mediaPlayer_online != null) {
             handler.removeCallbacks(updater);
             mediaPlayer_online.release();
         }
         mediaPlayer_online = new MediaPlayer();

        try{
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is consumed here, so the rebuild after completion prepares the
                    // player without starting it. The next tap on the play icon then sees the flag
                    // false and calls start() itself.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                   // The buffering percentage is shown directly as secondary progress on the same
                   // 0–100 scale.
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
                    // The player is rebuilt after completion so that the play icon replays the
                    // track from the start.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        }catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    /**
     * Progress is position/duration*100. Float division keeps fractions, so 74000/185000 gives 0.4
     * and then 40, where integer division would give 0. The updater is reposted only while the
     * player is playing.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() /
                                                                        mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);

        }
    }
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()) {

            // Same percentage calculation as updateSeekBar, applied to the offline player.
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() /
                    mediaPlayer_offline.getDuration())*100));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Splits milliseconds into hours (3600000 ms each), minutes (60000 ms) and seconds. Only the
     * seconds are zero-padded, and the hour part appears only when it is non-zero. Example:
     * 3725000 ms gives 1 h, 2 min, 5 s, shown as "1:2:05"; 74000 ms gives "1:14".
     */
    private String milliSecondToTimer (long milliSeconds) {
        String timerString = "";
        String secondString = "";
        int hour = (int) ( milliSeconds / (1000 * 60 * 60));
        int minute = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        int second = (int) ((milliSeconds % (1000*60*60) % (1000 *60)) / 1000);
        if (hour > 0) {
            timerString = hour + ":";
        }
        if (second <10) {
            secondString = "0" + second;
        }else {
            secondString = "" + second;
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }


/**
 * Stays -1 until a download is enqueued. The receiver compares broadcast ids against it.
 */
private long downloadId = -1;

/**
 * DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so broadcasts for other ids
 * are ignored. For this download the receiver shows the listen and storage buttons and rebuilds
 * the offline player so it opens the newly written file.
 */
BroadcastReceiver onComplete = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
       if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
           return;
       }

       Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();
        download_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        updateSeekBar_offline();
        Offline_prepareMediaPlayer();

    }
};

    /**
     * If the target file already exists, it is played instead of downloaded. The request is built
     * before this check but is enqueued only in the else branch.
     */
    public void startDownload(String Url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            if (offline_URL.exists()){
                Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            }else {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                // The download may use either Wi-Fi or mobile data.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |   DownloadManager.Request.NETWORK_MOBILE);

                // The file is written to the public Documents directory under the same name that
                // offline_URL and file_name use.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                downloadId = manager.enqueue(request);
                // The completion receiver is registered only when SDK_INT is at least KITKAT, and
                // only after a download has been enqueued.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
    }
    /**
     * Pauses online streaming and returns to sound_poly_7_part_2_english_activity.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of it forward and clears the activities
     * above it, and finish() then removes this screen.
     */
    @Override
    public void onBackPressed(){

        Intent intent = new Intent(this,sound_poly_7_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();

            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {

        int permissionStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only WRITE_EXTERNAL_STORAGE is checked; it is needed to write the download into public
        // storage.
        return permissionStorage == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);




    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {

                // Just one permission is requested, so only the first result is examined. An empty
                // result array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   startDownload(ViewURL);
                } else {
                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                  }
            }
        }
    }

    private void ads() {
        // Initialises the ad library, then adds a banner 50 dp high into ad_view_container. The
        // placement id comes from a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_7_part_2_english_activity_track_106.this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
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
            // listen_online reappears only while no online player exists, and the
            // listen-downloaded button reappears only when the downloaded file exists.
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
        // The banner ad is requested again on each resume; adView is null only if ads() has not
        // run.
        if (adView != null) {
            adView.loadAd();
        }

    }
    @Override
    protected void onPause() {

        super.onPause();
        // Clearing the flag stops a pending preparation from starting playback while the screen is
        // in the background. Both players are paused and show the play icon, so the UI matches
        // their state on return.
        open_mp3_storage.setVisibility(View.VISIBLE);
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
        // Pending refresh ticks are removed before the players are released so that no tick
        // touches a released player. mediaPlayer_offline is created in onCreate, so it has no null
        // check.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }


}
