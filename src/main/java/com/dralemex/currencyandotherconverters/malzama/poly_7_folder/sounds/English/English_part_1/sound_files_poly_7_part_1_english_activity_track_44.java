/*
 * Plays one MP3 track either streamed from a remote URL or from a copy downloaded into the public
 * Documents folder, with a separate MediaPlayer, seek bar, time labels and one-second Handler loop
 * for each source. onCreate wires the buttons and prepares both players asynchronously.
 * listen_online rebuilds the streaming player, which then starts from onPrepared. The download
 * button checks the storage permission, enqueues a DownloadManager request and waits for the
 * completion broadcast to rebuild the local player. Much of the screen state is kept in view
 * visibility: the choice of VISIBLE, INVISIBLE and GONE is read back in onRestart to decide which
 * buttons to restore.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_44 extends AppCompatActivity {

    // THE LOCATION OF THE ONLINE FILE, FILENAME, THE LOCATION OF THE OFFLINE FILE
    String ViewURL = "https://drive.google.com/uc?export=download&id=101vrEPcg0YvKD2z_xLm8ZkT4fcHQIKYA";
    /**
     * Relative File used only for its name. String.valueOf(file) yields the bare file name, which
     * serves as the on-screen title, the download file name and the last segment of offline_URL.
     */
    File file = new File("poly 7 English track 44.mp3");
    /**
     * Absolute path where the downloaded track is expected. startDownload gives DownloadManager
     * the public Documents directory plus the same name, so the local player and the exists()
     * checks look where the download lands.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    // THE ONLINE AND OFFLINE MediaPlayer
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online right after a new streaming player is created, and cleared by
     * onPrepared when it starts playback. True means playback is wanted but the stream is still
     * preparing. onPause also clears it, so a stream that finishes preparing in the background
     * does not start by itself.
     */
    private boolean start_online_when_prepared;

    /**
     * Seek targets in milliseconds, computed in the touch listeners from the seek bars' 0..100
     * progress.
     */
    public int playPosition , PlayPosition_offline_int;
    /**
     * Latest playback positions in milliseconds, read by the updater runnables for the time
     * labels.
     */
    public  long currentDuration , CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;

    // FILE TITLE
    private TextView file_name;

    // LISTEN ONLINE, DOWNLOAD MP3, LISTEN OFFLINE, OPEN SD CARD BUTTONS
    Button listen_current_downloaded_mp3,  download_mp3_btn, listen_online, open_mp3_storage;

    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;

    // ONLINE AND OFFLINE MediaPlayer HANDLERS
    private final Handler handler = new Handler();
    /**
     * Both handlers are created during field initialization on the main thread, so they post to
     * the main looper and the updaters may touch views directly.
     */
    private final Handler handler_offline = new Handler();

    // ONLINE MediaPlayer updater METHOD
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar posts this runnable again one second later only while the stream is
            // playing. The tick chain therefore ends by itself after pause or completion, with the
            // time label refreshed once more on that last tick.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    // OFFLINE MediaPlayer updater METHOD
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same loop as the streaming updater, driven by updateSeekBar_offline and the local
            // player.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * -1 means nothing has been enqueued yet. startDownload stores the id DownloadManager returns,
     * so the receiver can pick out its own download.
     */
    private long downloadId = -1;

    // METHOD TO KNOW WHEN DOWNLOAD MP3 IS FINISHED
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every finished download, so only the one whose id
            // matches the request enqueued here is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The local player was prepared in onCreate, possibly before the file existed, so it
            // is rebuilt now that the file is on disk.
            Offline_prepareMediaPlayer();
        }
    };

    // ADS VARIABLES
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LAYOUT RESOURCE FILE
        setContentView(R.layout.sound_files_main_screen_activity);

        // HOOKS
        file_name = findViewById( R.id.file_name_online_offline_screen );
        listen_current_downloaded_mp3 = findViewById( R.id.listen_current_downloaded_mp3_btn );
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

        // SETUP
        // HIDE STATUS BAR AND ACTION BAR
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // HIDE PROGRESSBAR AT THE START
        progressBar = (ProgressBar) findViewById( R.id.progressbar );
        progressBar.setVisibility( View.GONE );

        // The player controls start hidden with GONE. onRestart later tests imagePlayPause for
        // GONE to tell whether online playback was ever opened.
        imagePlayPause.setVisibility( View.GONE );
        imagePlayPause_offline.setVisibility( View.GONE );
        textCurrentTime.setVisibility( View.GONE );
        textCurrentTime_offline.setVisibility( View.GONE );
        textTotalDuration.setVisibility( View.GONE );
        textTotalDuration_offline.setVisibility( View.GONE );
        playerSeekBar.setVisibility( View.GONE );
        PlayerSeekBar_offline.setVisibility( View.GONE );
        listen_current_downloaded_mp3.setVisibility( View.GONE );


        // CONTROLL ONLINE MediaPlayer METHOD.
        // WHEN CLICK ON THE PLAY BUTTON THE ONLINE MediaPlayer WILL PLAY OR PAUSE.
        imagePlayPause.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility( View.VISIBLE );
                    open_mp3_storage.setVisibility( View.VISIBLE );
                }else {
                    // While the stream is still preparing, a MediaPlayer must not be started, so
                    // starting is left to onPrepared. Only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility( View.GONE );
                    open_mp3_storage.setVisibility( View.GONE );
                    // Starts the one-second progress loop. It does nothing unless the player is
                    // already playing.
                    updateSeekBar();
                }
            }
        } );

        // CONTROLL OFFLINE MediaPlayer METHOD.
        // WHEN CLICK ON THE PLAY BUTTON THE OFFLINE MediaPlayer WILL PLAY OR PAUSE.
        imagePlayPause_offline.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        } );

        // THE CONTROLL OF THE ONLINE MediaPlayer SEEKBAR
        // TO UPDATE THE CURRENT TIME OF THE ONLINE MediaPlayer
        playerSeekBar.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a percentage (max 100). The duration is divided by 100 first in
                // integer arithmetic, so positions fall on steps of duration/100: a 185,000 ms
                // track at progress 40 seeks to 1,850 × 40 = 74,000 ms. Returning false lets the
                // SeekBar handle the touch itself afterwards, so the progress read here is the
                // value before this event is applied.
                playPosition = (mediaPlayer_online.getDuration() / 100 ) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        } );

        // THE CONTROLL OF THE OFFLINE MediaPlayer SEEKBAR
        // TO UPDATE THE CURRENT TIME OF THE OFFLINE MediaPlayer
        PlayerSeekBar_offline.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the streaming seek bar, applied to
                // the local player.
                PlayPosition_offline_int = ( mediaPlayer_offline.getDuration() / 100 ) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo( PlayPosition_offline_int );
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        } );

        // WHEN CLICK ON THE DOWNLOAD MP3 BUTTON, THIS METHOD WILL DOWNLOAD THE MP3 FILE.
        download_mp3_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks WRITE_EXTERNAL_STORAGE first. When it is missing, the result arrives in
                // onRequestPermissionsResult, which then calls startDownload itself.
                if (checkPermission()) {
                    // Permission already granted
                    startDownload( ViewURL );
                    listen_online.setVisibility( View.GONE );
                    open_mp3_storage.setVisibility( View.GONE );
                    download_mp3_btn.setVisibility( View.GONE );
                    listen_current_downloaded_mp3.setVisibility( View.GONE );
                    updateSeekBar_offline();
                    progressBar.setVisibility( View.VISIBLE );
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_44.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // Permission not granted, request it.
                    requestPermission();
                }

            }
        } );

        // LISTEN ONLINE BUTTON, WHEN CLICK THE MP3 FILE PLAYS ONLINE.
        listen_online.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh streaming player is built on every press, releasing the previous one,
                // and the flag is set only afterwards. prepareAsync reports back through the main
                // looper, so onPrepared cannot run before this click handler returns and the flag
                // is true.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created, so it is never playing here and the else branch
                // runs. It shows the pause icon; updateSeekBar does nothing until onPrepared
                // starts playback and calls it again.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Swaps the action buttons for the streaming controls.
                imagePlayPause.setVisibility( View.VISIBLE );
                textCurrentTime.setVisibility( View.VISIBLE );
                textTotalDuration.setVisibility( View.VISIBLE );
                playerSeekBar.setVisibility( View.VISIBLE );
                download_mp3_btn.setVisibility( View.GONE );
                listen_online.setVisibility( View.GONE );
                open_mp3_storage.setVisibility( View.GONE );
                listen_current_downloaded_mp3.setVisibility( View.GONE );
            }
        } );

        // LISTEN TO THE DOWNLOADED MP3 FILE BTN
        listen_current_downloaded_mp3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        } );

        // OPEN THE SD CARD FOLDER
        open_mp3_storage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE here is the marker onRestart checks on listen_online to know the
                // buttons were hidden for the storage screen and must come back.
                download_mp3_btn.setVisibility( View.INVISIBLE );
                listen_online.setVisibility( View.INVISIBLE );
                open_mp3_storage.setVisibility( View.INVISIBLE );
                listen_current_downloaded_mp3.setVisibility( View.INVISIBLE );
                Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_44.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        } );

        // THE MAX PROGRESS IN THE ONLINE AND OFFLINE MediaPlayer SEEKBARS
        playerSeekBar.setMax( 100 );
        PlayerSeekBar_offline.setMax( 100 );

        // THE FILE TITLE ON THE TOP OF THE SCREEN
        String Final_file_name = String.valueOf( file );
        file_name.setText(Final_file_name);

        // INITIALIZE THE ONLINE AND OFFLINE MediaPlayer
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();

        // CALL THE ADS METHOD
        ads();
    }


    // THIS METHOD WILL PLAY THE MP3 FILE OFFLINE
    private void offline_mp3_method() {
        // Toggles local playback and switches the screen to the local controls. It is reached from
        // listen_current_downloaded_mp3 and from startDownload when the file already exists.
        progressBar.setVisibility( View.INVISIBLE );
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        imagePlayPause_offline.setVisibility( View.VISIBLE );
        textCurrentTime_offline.setVisibility( View.VISIBLE );
        textTotalDuration_offline.setVisibility( View.VISIBLE );
        PlayerSeekBar_offline.setVisibility( View.VISIBLE );

        // The streaming controls use INVISIBLE rather than GONE. onRestart therefore treats online
        // playback as opened and keeps listen_online hidden.
        imagePlayPause.setVisibility( View.INVISIBLE );
        textCurrentTime.setVisibility( View.INVISIBLE );
        textTotalDuration.setVisibility( View.INVISIBLE );
        playerSeekBar.setVisibility( View.INVISIBLE );

        download_mp3_btn.setVisibility( View.GONE );
        listen_online.setVisibility( View.GONE );
        open_mp3_storage.setVisibility( View.GONE );
        listen_current_downloaded_mp3.setVisibility( View.GONE );
    }

    // THIS METHOD WILL INITIALIZE THE OFFLINE MediaPlayer
    private void Offline_prepareMediaPlayer() {
        // Any previous player is released and its pending tick removed first, so the updater never
        // reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType( AudioManager.STREAM_MUSIC );
            // Points at the expected download path. If the file cannot be opened, this throws
            // IOException, handled below by hiding the listen-downloaded button.
            mediaPlayer_offline.setDataSource( String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only known once the player is prepared, so the total-time
                    // label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            } );
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText( R.string.zero );
                    listen_current_downloaded_mp3.setVisibility( View.VISIBLE );
                    // The finished player is reset and then rebuilt by Offline_prepareMediaPlayer.
                    // That call releases this instance and prepares a new one from the same file,
                    // so the track can be replayed from the start.
                    offline.reset();
                    progressBar.setVisibility( View.INVISIBLE );
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility( View.GONE );
        }
    }

    // THIS METHOD WILL INITIALIZE THE ONLINE MediaPlayer
    private void Online_prepareMediaPlayer() {
        // Same rebuild rule as the local player: release the old instance and drop its pending
        // tick before creating a new one.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType( AudioManager.STREAM_MUSIC );
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // PLAYBACK STARTS HERE ONCE THE STREAM IS PREPARED, IF listen_online
                    // ASKED FOR IT.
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
                    textTotalDuration.setText( R.string.zero );
                    // Reset and rebuild give a freshly prepared stream, so play after completion
                    // starts from the beginning again.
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

    // THIS METHOD WILL UPDATE THE PROGRESS OF THE ONLINE MediaPlayer SEEKBAR
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()){
            // Progress is position / duration × 100, computed in float before truncating: 74,000
            // of 185,000 ms gives 40. The updater is posted one second later and calls back into
            // this method, forming the refresh loop.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }

    // THIS METHOD WILL UPDATE THE PROGRESS OF THE OFFLINE MediaPlayer SEEKBAR
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // Same percentage and one-second re-post as the streaming version, for the local
            // player.
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    // THIS METHOD CONVERTS MILLISECONDS INTO A [H:]M:SS TIME STRING FOR BOTH MediaPlayers
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // CONVERT TOTAL DURATION INTO TIME
        // HOURS
        int hours     = (int) (milliSecond / ( 1000*60*60 ));
        // MINUTES
        int minutes   = (int) (milliSecond % (1000*60*60) / (1000*60));
        // SECONDS
        int seconds   = (int) (((milliSecond % (1000*60*60)) % (1000*60) / 1000));

        // ADD HOURS IF THERE
        if (hours > 0){
            timerString = hours + ":";
        }
        // PREPEND 0 IF SECONDS IS LESS THAN 10
        if (seconds < 10){
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    // DOWNLOAD MP3 METHOD
    public void startDownload(String url){
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED );

        // If the file is already at the destination, nothing is enqueued; the existing copy is
        // played instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility( View.VISIBLE );
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString( R.string.description ));
            request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE );
            // The destination is the public Documents directory with the same name used in
            // offline_URL, so the finished file is where the local player and the exists() checks
            // look.
            request.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOCUMENTS, String.valueOf( file ));
            // The returned id is what the completion receiver compares against.
            downloadId = downloadManager.enqueue( request );

            // The completion receiver is registered only here, after a download is enqueued, and
            // only on API 19 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                //noinspection deprecation
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back opens sound_files_poly_7_part_1_english_activity with FLAG_ACTIVITY_CLEAR_TOP,
        // which clears activities above an existing instance of it in the task, then finishes this
        // one.
        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_44.this,sound_files_poly_7_part_1_english_activity.class);
        if ( (mediaPlayer_online != null) && (mediaPlayer_online.isPlaying())){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // GET THE PERMISSION FOR THE DOWNLOADING PROCESS
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, as the download writes into a public external
        // directory.
        return (ContextCompat.checkSelfPermission( this, WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED);
    }

    // REQUEST FOR PERMISSION FOR THE DOWNLOADING PROCESS
    private void requestPermission() {
        // The request code must match PERMISSION_REQUEST_CODE, which onRequestPermissionsResult
        // switches on.
        ActivityCompat.requestPermissions( this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    // REQUEST CODE OF THE STORAGE PERMISSION
    private static final int PERMISSION_REQUEST_CODE = 1;

    // ASK FOR PERMISSION
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is reported when the request is interrupted, so it is
                // treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // you have permission go ahead
                    startDownload(ViewURL);
                } else {
                    // you dont have permission show toast
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // ADS METHOD
    private void ads() {
        // Initializes the Audience Network SDK, then adds a 50 dp high banner, whose placement id
        // comes from string resources, to ad_view_container and loads it.
        AudienceNetworkAds.initialize( this );
        ad_view_container = findViewById( R.id.ad_view_container );
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView( adView );
        adView.loadAd();
    }


    // LIFECYCLE METHODS
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if the streaming controls are still GONE, meaning
            // online playback was never opened in this activity.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is actually on disk.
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

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a stream still preparing does not start in onPrepared while the activity
            // is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before releasing, so an updater cannot run against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // RELEASE THE MEMORY AND PREVENT LEAKING
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
