/*
 * Plays one audio track, either streamed from the remote address in ViewURL or from a downloaded
 * copy in the public Documents folder, and can fetch that copy through the system DownloadManager.
 * onCreate wires the buttons, hides all player controls and prepares the offline player at once;
 * the online player is built only when the user taps listen_online. Each MediaPlayer has its own
 * Handler and Runnable pair that refreshes its seek bar and time text once a second while it
 * plays. The flag start_online_when_prepared carries a play request across the asynchronous
 * prepare. The lifecycle methods pause playback, restore hidden buttons, reload the ad and release
 * both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

public class sound_files_poly_2_part_2_english_activity_track_41 extends AppCompatActivity {
    /**
     * Remote address used both as the streaming data source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1PDoazx9Z2dDRT3cijaYmIZVoXsv7CIiP";
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textTotalDuration,file_name,textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline,playerSeekBar;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online so that onPrepared starts playback once the asynchronous prepare ends;
     * cleared there and in onPause.
     */
    private boolean start_online_when_prepared;
    /**
     * Millisecond positions worked out from seek bar touches.
     */
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Relative File used only for its name: it is shown in file_name and used as the download file
     * name.
     */
    File file =new File("poly 2  English track 41.mp3");
    /**
     * Absolute path of the downloaded copy. It must match the destination set in startDownload
     * (the Documents directory plus the same name), or the existence checks and the offline player
     * will not find the download.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    /**
     * Last positions in milliseconds read by the two Runnables.
     */
    public long currentDuration,CurrentDuration_offline;
    String description = "";
    /**
     * A Handler built with no arguments binds to the looper of the thread that builds the
     * activity, so the posted updaters run on that thread and can touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Runs one tick of the offline refresh loop. updateSeekBar_offline posts this Runnable again
     * only while the player is playing, so the loop ends by itself after a pause or at the end of
     * the track.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * The same one-second loop for the online player, driven by updateSeekBar.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Banner ad view and the container it is added to in ads().
     */
    private AdView adView ;  FrameLayout ad_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name            = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3   = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn     = findViewById(R.id.download_mp3_btn);
        listen_online        = findViewById(R.id.listen_online);
        open_mp3_storage     = findViewById( R.id.open_mp3_storage);
        imagePlayPause       = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime      = findViewById( R.id.textCurrentTime);
        textCurrentTime_offline = findViewById( R.id.textCurrentTime_offline);
        textTotalDuration    = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar        = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // hide the status bar and the action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) { actionBar.hide();   }

        progressBar       = findViewById(R.id.progressbar);
        // All player controls start hidden until a source is chosen. The button for the downloaded
        // file stays hidden until a download is known to exist.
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

        // Online play and pause toggle. Pausing removes the pending updater to stop the refresh
        // loop, and it shows the download and storage buttons again.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                    } else{
                        // While the flag is still true, the player may still be preparing, so
                        // start() is left to onPrepared.
                        if (!start_online_when_prepared) {
                            mediaPlayer_online.start();
                        }
                        imagePlayPause.setImageResource(R.drawable.pause);
                        download_mp3_btn.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        // Restarts the one-second loop. If the player is not playing yet, nothing
                        // is posted, and onPrepared calls updateSeekBar later.
                        updateSeekBar();
                }
            }
        });

        // Offline play and pause toggle, with the same loop handling as the online one.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        //used to go to the current location of progress bar in media player
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                {
                    seekBar = (SeekBar) v;
                    // The seek bar maximum is 100, so progress is a percentage. For example, a
                    // duration of 245,000 ms gives 2,450 ms per step, and progress 40 gives 98,000
                    // ms. The duration is divided by 100 in integers before the multiply.
                    playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                }
                // Returning false lets the SeekBar handle the event too, so its thumb still moves.
                return false;
            }
        });

        //used to go to the current location of progress bar in media player

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                {

                    seekBar_offline = (SeekBar) v;
                    // Same percentage-to-millisecond conversion as the online bar, applied to the
                    // offline player.
                    PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                }
                return false;
            }
        });


        // used to download the mp3 file
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs only once storage-write permission is granted. Otherwise the
                // permission is requested, and onRequestPermissionsResult starts the download if
                // it is granted.
                if(checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the refresh loop only if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_41.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else { requestPermission();}
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and starts a new asynchronous prepare. The
                // new player has not started yet, so the else branch below sets the pause icon.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call still works, because onPrepared is
                // delivered through the looper after this click handler returns.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else{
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

        // This button is shown only after a finished download, after the offline track completes,
        // or in onRestart when the file exists.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // INVISIBLE rather than GONE: onRestart treats an INVISIBLE listen_online as the
                // sign that this storage screen was opened.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_41.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 matches the percentage maths in the touch listeners and the update
        // methods.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);

        String s=String.valueOf(file);
        file_name.setText(s);
        // Prepares the offline player at startup. If the file is not there yet, the IOException
        // branch keeps its listen button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }


    // to play the current download mp3 file from the SD card
    private void offline_mp3_method(){
        // Toggles offline playback, then switches the screen to the offline controls and hides the
        // online controls and the action buttons.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else{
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
     * Releases any earlier offline player and stops its loop before building a new one and
     * starting an asynchronous prepare. The completion callback calls this method again, so the
     * track can be replayed.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf gives the absolute path held in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // once prepared, show the total duration
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Usually posts nothing, since a freshly prepared player is not playing yet.
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percentage (0 to 100) fits the seek bar maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // mp is the current offline player. The rebuild below then releases this same
                    // instance and replaces the field.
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
            // the file may not have been downloaded yet, so there is nothing to play
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the online streaming player in the same way as the offline one, with its own
     * callbacks and loop.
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
                    // First we start the MediaPlayer then
                    // after we get the total Duration.
                    if (start_online_when_prepared) {
                        // The flag is cleared so that the rebuild after a completion prepares
                        // without starting. A later tap on play then calls start() on the prepared
                        // player.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration is only available once the player is prepared.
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
                    // Resets and rebuilds, so the next play streams the track from the start.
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
            // the stream could not be opened, so there is nothing to play
        }
    }

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast prevents integer division from truncating to 0. For example, position
            // 98,000 of 245,000 gives 0.4, which becomes progress 40.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules updater, which calls this method again. This keeps the loop going until
            // the player stops playing.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as h:m:ss, or m:ss when there are no hours. Minutes are not
     * zero-padded. For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, so "1:2:05";
     * 98,000 ms gives "1:38".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // Convert total duration into time
        int hours = (int) ( milliSecond / (1000*60*60));
        int minutes = (int) (milliSecond % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSecond % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) { secondString = "0" + seconds; }else { secondString = "" + seconds;}
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If the file already exists, it skips the download and plays the local copy. Otherwise it
     * queues a DownloadManager request into Documents and listens for its completion broadcast.
     */
    public void startDownload(String url){
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file at offline_URL means there is nothing to download, so it plays that
        // file instead.
        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Same folder and name as offline_URL, so the finished file is where the offline player
        // looks.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        // The id is kept so the completion receiver can ignore other downloads.
        downloadId = downloadManager.enqueue(request);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the track list activity. CLEAR_TOP reuses that activity if it is already
        // in the task, and then this screen finishes.
        Intent intent = new Intent(this, sound_poly_2_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stays -1 until a download is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so only the one queued
            // here is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // tell the user the download has finished
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Rebuilds the offline player now that the file exists on disk.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Reports whether external storage write permission is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is cancelled. The length check turns that
                // case into a refusal.
                boolean write = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (write) {
                    startDownload(ViewURL);
                } else { Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show(); }
                break;
        }
    }

    /**
     * Initialises the ad SDK, adds a 50-pixel-high banner to its container and loads it.
     */
    private void ads(){
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // listen_online comes back only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner each time the screen comes back.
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
     * Clearing the flag stops a prepare that is still pending from starting playback while the
     * screen is in the background. The storage button is shown again for when the user returns.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both loops are stopped before the players are released, so no updater queries a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy(); }
    }
}
