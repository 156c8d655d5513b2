/*
 * Plays one MP3 track on a single screen, either streamed from a remote URL or read from a copy in
 * the public Documents folder, and can fetch that copy through the system DownloadManager. Each
 * source has its own MediaPlayer, seek bar, time labels, Handler and Runnable, and the Runnable
 * re-posts itself once a second while its player is playing to move the seek bar and clock. Button
 * visibility doubles as the screen's state: onCreate hides the player controls, and each action
 * shows the controls it needs and hides the rest. The offline player is prepared as soon as the
 * screen opens, the online player only when streaming is requested, and a download-complete
 * broadcast re-prepares the offline player on the new file; a banner ad is loaded alongside.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_2 extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when streaming is requested and cleared by the prepared callback or onPause; while true
     * the prepared callback starts playback itself, because prepareAsync returns before the stream
     * is ready.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    /**
     * Last position in milliseconds read by the per-second updaters, kept only to feed the time
     * labels.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * Seek targets in milliseconds computed from the 0–100 seek bar progress in the touch
     * listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    private TextView textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    private TextView file_name;
    Button listen_current_downloaded_mp3;
    Button  download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Used only for its name: String.valueOf on this relative File yields "poly 11 English track
     * 2.mp3", which is both the label shown on screen and the download's file name.
     */
    File file= new File("poly 11 English track 2.mp3");
    /**
     * Absolute path of the downloaded copy; it must match the folder and name given to
     * setDestinationInExternalPublicDir in startDownload, or the offline player and the exists()
     * checks will look in the wrong place.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    String description= "";
    /**
     * Handlers created on the main thread, so the updater Runnables they post run on the UI thread
     * and may touch views directly.
     */
    private final Handler handler = new Handler(), handler_offline = new Handler();
    /**
     * Request code tying requestPermission to the matching branch in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Binds the views, hides every control except the file name and the action buttons, wires all
     * click and touch listeners, sets both seek bars to a 0–100 scale, then prepares the offline
     * player so an existing download can play without waiting, and loads the ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);
        //below code is for hide notification bar on top screen
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
        //by below code all item's we hide......but only file name of mp3 file show
        progressBar=findViewById(R.id.progressbar);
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
        // Toggles the stream. Pausing stops the updater loop and brings back the download and
        // storage buttons; resuming hides them and restarts the loop.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(mediaPlayer_online.isPlaying()){
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                    }
                    else{
                        // While the flag is still true the stream has not finished preparing, so
                        // start() is skipped and the prepared callback begins playback instead;
                        // calling start() on a player that is still preparing puts it in an error
                        // state.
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
        // Toggles the local file; unlike the stream there is no pending-start flag, because this
        // player is prepared from onCreate onward.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        // Converts the bar's 0–100 progress into milliseconds: for a 250000 ms track at progress
        // 40, 250000/100 = 2500, times 40 gives 100000 ms. Returning false lets the SeekBar handle
        // the touch as well, so its thumb still moves.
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
        // Same percent-to-milliseconds conversion for the local player; for example, 180000 ms at
        // progress 50 seeks to 1800 × 50 = 90000 ms.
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
        // With storage permission the download starts and all action buttons are hidden until the
        // completion broadcast shows them again. Without it the permission dialog is shown, and
        // onRequestPermissionsResult starts the download on approval.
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
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_2.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Builds a fresh streaming player each time, then sets the flag so the asynchronous
        // prepared callback starts playback. Because preparation has just begun, isPlaying() is
        // false here, so the else branch runs: the icon shows pause and updateSeekBar does nothing
        // until playback starts from onPrepared.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Online_prepareMediaPlayer();
                    start_online_when_prepared = true;
                    if(mediaPlayer_online.isPlaying()){
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                    }
                    else{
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
        // Plays or pauses the downloaded copy through the same routine startDownload uses when the
        // file already exists.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        // The buttons are set INVISIBLE rather than GONE so onRestart can recognise that the
        // storage screen was opened and restore them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String String_Name=String.valueOf(file);
        file_name.setText(String_Name);
        // Prepare the offline player for an already downloaded file
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles the local player and swaps the visible controls from the streaming set to the
     * offline set. It relies on Offline_prepareMediaPlayer having already prepared the file. The
     * updater loop is only re-posted while the player is playing, so after a pause the call to
     * updateSeekBar_offline leaves the loop stopped.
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
     * Releases any previous local player and its pending updater before building a new one, so
     * only one instance and one update loop exist at a time.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline=new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setDataSource fails with IOException when the file cannot be opened; that branch
            // hides the play-downloaded button so it cannot be tapped with nothing prepared.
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
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // When the track ends, the UI returns to its idle state and the button to play again
            // is shown. The player is then reset and rebuilt so it is prepared for the next start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    player.reset();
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
     * Same build-and-prepare cycle for the stream URL; prepareAsync lets buffering proceed without
     * blocking the UI thread, and the callbacks report back here.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online =new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Consumes the one-shot request from the listen button so later preparations,
                    // such as the rebuild after completion, do not start playback on their own.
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
                    // The buffering percent runs 0–100, matching the bar's max, so it can be set
                    // as secondary progress unchanged.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    player.reset();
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
     * Sets progress as a percentage of the duration, so 30000 ms of 120000 ms gives 0.25 × 100 =
     * 25. It then schedules updater, which calls back here; the loop ends on the first tick where
     * the player is no longer playing.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * Offline counterpart of updateSeekBar with its own handler and Runnable, so the two loops can
     * be started and stopped independently.
     */
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with seconds zero-padded and minutes not. For 3725000 ms,
     * hours = 1 and the remainder of 125000 gives minutes = 2 and seconds = 5, so the result is
     * "1:2:05"; 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString="";
        String secondsString;
        int hours=(int)(milliSeconds/(1000*60*60));
        int minutes=(int)(milliSeconds % (1000*60*60))/(1000*60);
        int seconds=(int)((milliSeconds % (1000*60*60)) % (1000*60)/1000);
        if(hours > 0){
            timerString=hours+":";
        }
        if(seconds < 10){
            secondsString="0"+seconds;
        }else{
            secondsString=""+seconds;
        }
        timerString=timerString+minutes+":"+secondsString;
        return timerString;
    }

    /**
     * Id of the download enqueued by this screen; it stays -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the broadcast whose id matches downloadId, ignoring other downloads. It then
     * shows the storage and play buttons and rebuilds the local player on the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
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
     * When the file already exists it plays it instead of downloading again. Otherwise it queues a
     * request over Wi-Fi or mobile data into the public Documents folder under the track's name,
     * and stores the id that onComplete filters on.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_2.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered here, behind this version check, and only on
            // the path that enqueues a download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Pauses the stream and returns to the track list; FLAG_ACTIVITY_CLEAR_TOP reuses an existing
     * list activity in the back stack and drops the activities above it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_2.this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online !=null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        } intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(intent); finish();
    }
    /**
     * Per-second tick for the stream: updateSeekBar re-posts this Runnable while playing, then the
     * elapsed-time label is refreshed.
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
     * Per-second tick for the local file, paired with updateSeekBar_offline in the same way.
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
     * Reports whether WRITE_EXTERNAL_STORAGE is already granted; the download button checks it
     * before queueing.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * An empty grantResults array counts as refused, which also covers a permission dialog that
     * was cancelled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_2.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the Facebook audience network library, then adds a BANNER_HEIGHT_50 banner into
     * the container view before loading it.
     */
    private void ads() {
        //ads facebook
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(sound_files_poly_poly_11_english_activity_track_2.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout fa = findViewById(R.id.ad_view_container);
        fa.addView(adView);
        adView.loadAd();
    }
    /**
     * Restores the action buttons only when INVISIBLE shows the storage screen was opened. The
     * stream button stays hidden once an online player exists, and the play-downloaded button
     * reappears only if the file is on disk.
     */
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
        //facebook ads
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //facebook ads
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pausing both players keeps audio from continuing in the background. Clearing the flag stops
     * a stream that is still preparing from starting when its prepared callback arrives.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
    /**
     * Removes both pending updater ticks before releasing the players, so no queued Runnable reads
     * a released player, then destroys the banner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        //facebook ads
        if (adView != null) {
            adView.destroy();
        }
    }
}
