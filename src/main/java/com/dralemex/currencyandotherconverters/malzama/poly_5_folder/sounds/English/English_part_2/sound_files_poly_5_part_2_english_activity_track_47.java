/*
 * Plays one MP3 track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. Two separate
 * MediaPlayer instances each have their own Handler, self-reposting Runnable, seek bar and time
 * labels, and the updater reposts once a second only while its player is playing. onCreate hides
 * the playback controls, wires the buttons and prepares the offline player at once, while the
 * online player is only built when listen-online is pressed. A download-complete receiver matches
 * the download by id and rebuilds the offline player, and the lifecycle callbacks pause players,
 * restore buttons and release resources.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

import android.annotation.SuppressLint;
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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

public class sound_files_poly_5_part_2_english_activity_track_47 extends AppCompatActivity {

    /**
     * The same URL is used both as the streaming source in Online_prepareMediaPlayer and as the
     * download source in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=19w4VQ8d01044K2s39JuHPH9gSOwhc0cB";
    /**
     * A relative File used only for its name: it becomes the label shown in file_name and the file
     * name handed to DownloadManager.
     */
    File file = new File("poly 5 English track 47.mp3");
    /**
     * The absolute path of the downloaded copy. It has to match where
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes the file, because the
     * offline player and both exists() checks read from here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file);
    String description = "";

    FrameLayout ad_view_container;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;

    /**
     * Millisecond offset computed from the offline seek bar on each touch.
     */
    public int PlayPosition_offline_int;

    Button open_mp3_storage, listen_online, download_mp3_btn, listen_current_downloaded_mp3;


    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline,
            textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online click and cleared once onPrepared starts playback, or in onPause.
     * While it is true, the play/pause click does not call start(), so nothing is started before
     * preparation finishes.
     */
    private boolean start_online_when_prepared;
    public int playPosition;
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    private ProgressBar progressBar;

    /**
     * Every view is looked up before any listener is attached or any player is prepared, because
     * the listeners and the prepare callbacks use these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);


        // Requests fullscreen and hides the framework action bar, but only when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        /* before downloading and music played*/
        progressBar.setVisibility(GONE);
        // Both players' controls start out gone and only appear once the user picks online or
        // downloaded playback.
        imagePlayPause.setVisibility(GONE);
        imagePlayPause_offline.setVisibility(GONE);
        textCurrentTime.setVisibility(GONE);
        textCurrentTime_offline.setVisibility(GONE);
        textTotalDuration.setVisibility(GONE);
        textTotalDuration_offline.setVisibility(GONE);
        playerSeekBar.setVisibility(GONE);
        PlayerSeekBar_offline.setVisibility(GONE);
        listen_current_downloaded_mp3.setVisibility(GONE);


        // When pausing, the pending updater is removed so the time label stops. When resuming,
        // updateSeekBar restarts the once-a-second chain. The download and storage buttons are
        // hidden only while the track plays.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(VISIBLE);
                    open_mp3_storage.setVisibility(VISIBLE);
                }else{
                    // If the online player is still preparing, starting is left to onPrepared,
                    // which checks the same flag.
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
                if(mediaPlayer_offline.isPlaying()){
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
        // Seek bar progress runs from 0 to 100 (setMax below), so it is mapped to milliseconds.
        // Example: duration 245,000 ms gives 245,000/100 = 2,450, and progress 40 gives 98,000 ms.
        // Integer division happens before the multiply. Returning false lets the SeekBar handle
        // the touch itself and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar)view;
                playPosition = mediaPlayer_online.getDuration()/100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Offline twin of the handler above, with the same percent-to-millisecond mapping and the
        // same return value.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar)view;
                PlayPosition_offline_int = mediaPlayer_offline.getDuration()/100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Downloading needs write-storage permission. Without it the permission is requested, and
        // onRequestPermissionsResult starts the download if it is granted. updateSeekBar_offline
        // only schedules updates if the offline player is already playing.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(GONE);
                    open_mp3_storage.setVisibility(GONE);
                    download_mp3_btn.setVisibility(GONE);
                    listen_current_downloaded_mp3.setVisibility(GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_47.this, R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Each click builds a fresh online player and releases any previous one. The start flag is
        // set after prepareAsync but is still in time, because onPrepared arrives later on the
        // main looper. A newly created player is not yet playing, so the pause icon shows while
        // onPrepared does the actual start.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else{
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(VISIBLE);
                textCurrentTime.setVisibility(VISIBLE);
                textTotalDuration.setVisibility(VISIBLE);
                playerSeekBar.setVisibility(VISIBLE);
                download_mp3_btn.setVisibility(GONE);
                listen_online.setVisibility(GONE);
                open_mp3_storage.setVisibility(GONE);
                listen_current_downloaded_mp3.setVisibility(GONE);
            }
        });

        // Toggles the saved copy and swaps the visible controls from the online set to the offline
        // set.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // The choice buttons are made INVISIBLE rather than GONE on purpose, because onRestart
        // uses the INVISIBLE state of listen_online to know it should show them again after
        // returning from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(INVISIBLE);
                listen_online.setVisibility(INVISIBLE);
                open_mp3_storage.setVisibility(INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(INVISIBLE);
                 /*open mp3 from device storage*/
                Intent intent = new Intent(sound_files_poly_5_part_2_english_activity_track_47.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        
        // A maximum of 100 makes progress a percentage, which the touch listeners, updateSeekBar
        // and the buffering callbacks all rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fn = String.valueOf(file);
        file_name.setText(fn);
        // The offline player is prepared at startup against the saved path. If setDataSource
        // throws IOException, the catch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();

        /*Facebook Audience Network */
        ads();
    }

    /**
     * Also called from startDownload when the file already exists. After a pause,
     * updateSeekBar_offline finds the player stopped and posts nothing. The online controls become
     * INVISIBLE and the choice buttons GONE, so only the offline controls stay visible.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else{
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(VISIBLE);
        textCurrentTime_offline.setVisibility(VISIBLE);
        textTotalDuration_offline.setVisibility(VISIBLE);
        PlayerSeekBar_offline.setVisibility(VISIBLE);
        imagePlayPause.setVisibility(INVISIBLE);
        textCurrentTime.setVisibility(INVISIBLE);
        textTotalDuration.setVisibility(INVISIBLE);
        playerSeekBar.setVisibility(INVISIBLE);
        download_mp3_btn.setVisibility(GONE);
        listen_online.setVisibility(GONE);
        open_mp3_storage.setVisibility(GONE);
        listen_current_downloaded_mp3.setVisibility(GONE);
    }


    /**
     * Any pending updater is removed before release so the Runnable never queries a released
     * player. The completion listener calls this method again, so after the track ends a freshly
     * prepared player is ready to replay from the start.
     */
    private void Offline_prepareMediaPlayer(){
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
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffering percent is on the same 0 to 100 scale as the seek bar maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(INVISIBLE);
                    // The player is rebuilt rather than restarted, so listen-downloaded, shown
                    // just above, toggles a newly prepared instance.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // With no readable file, the listen-downloaded button stays hidden so that player
            // cannot be started from it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Works like Offline_prepareMediaPlayer but for the stream. Here the start depends on the flag
     * rather than on a button.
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
                    // After completion this method runs again with the flag already false, so the
                    // track is prepared again but does not restart by itself.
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
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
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
     * Float division keeps fractions. Example: position 61,250 of 245,000 gives 0.25, times 100
     * gives progress 25. Reposting only while playing lets the chain stop on its own when paused
     * or finished.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()/ mediaPlayer_offline.getDuration()) *100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    /**
     * Created on the main thread when the activity is constructed, so the posted updaters run on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Each run refreshes the bar, which schedules the next run, then writes the current position
     * into the time label.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Formats milliseconds as minutes:seconds, with hours in front only when nonzero. Only seconds
     * are zero-padded. Example: 245,000 gives 0 h, 4 min, 5 s, so "4:05". Example: 3,725,000 gives
     * 1 h with 125,000 left, so 2 min and 5 s, giving "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;
        int hours = (int)(milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60)) / (1000*60);
        int seconds = (int)(milliSecond % (1000*60*60) % (1000*60) / 1000);
        if(hours > 0){
            timerString = hours + ":";
        }
        if(seconds < 10){
            secondString = "0" + seconds;
        }else{
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    

    /**
     * Stays -1 until a download is enqueued, and the receiver compares incoming ids against it.
     */
    private long downloadId = -1;

    /**
     * After a match it shows the finished toast, swaps the buttons and rebuilds the offline player
     * so it reads the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            /* after download finished */
            download_mp3_btn.setVisibility(INVISIBLE);
            progressBar.setVisibility(INVISIBLE);
            open_mp3_storage.setVisibility(VISIBLE);
            listen_current_downloaded_mp3.setVisibility(VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * If the saved copy already exists, no request is enqueued and the existing copy is toggled
     * through offline_mp3_method. Otherwise the file goes to Documents under the display name,
     * over Wi-Fi or mobile data, with a notification that stays after completion.
     */
    public void startDownload(String fileURL) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uris = Uri.parse(fileURL);
        DownloadManager.Request request = new DownloadManager.Request(uris);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_47.this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            /*visibility for progress bar */
            progressBar.setVisibility(VISIBLE);
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_47.this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The returned id is stored so onComplete can ignore other downloads.
            downloadId = downloadManager.enqueue(request);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                // Registered only when a download is queued. The broadcast arrives for any
                // completed download on the device; the handler ignores other ids, then rebuilds
                // the offline player against the saved file.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    /**
     * Goes back to the track list activity with CLEAR_TOP and finishes this one. Only the stream
     * is paused here; onPause also pauses the offline player.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_5_part_2_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();              // for stop running media player from background
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Checks write-storage permission, which the download button requires.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    /**
     * Only this activity's request code is handled. An empty grantResults, as when the dialog is
     * dismissed, falls through to the refusal toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }
                else {
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_47.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The ad SDK is initialized before the banner is created. The banner goes into the layout
     * container and loads immediately.
     */
    private void ads() {
        //Facebook ads audience network
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    /**
     * listen_online comes back only if no online player was ever built. listen-downloaded comes
     * back only if the saved file exists. The banner is reloaded as well.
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
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * The banner reloads on every resume, including the first one after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Both players pause whenever the activity leaves the foreground. Clearing the flag stops a
     * pending prepare from auto-starting. Pending updaters stop reposting because their players
     * are no longer playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(VISIBLE);
        if(mediaPlayer_online != null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    /**
     * Callbacks are removed before the players are released, so no queued updater runs against a
     * released player. The ad view is destroyed last.
     */
    protected void onDestroy() {
        super.onDestroy();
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
