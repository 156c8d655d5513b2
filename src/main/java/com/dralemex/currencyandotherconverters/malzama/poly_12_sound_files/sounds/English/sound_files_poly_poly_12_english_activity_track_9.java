/*
 * Plays one MP3 track either by streaming it from a remote URL or from a copy saved in the public
 * Documents folder, and can download that copy through the system DownloadManager. Two MediaPlayer
 * instances back two sets of controls. Each has its own Handler and Runnable that refresh a
 * SeekBar and a time label once per second while it plays, and button taps swap which controls are
 * visible. The online player is built only when listen online is tapped, while the offline player
 * is prepared in onCreate and rebuilt after each completion or finished download. A broadcast
 * receiver matches the finished download id before it enables offline playback, and the lifecycle
 * callbacks pause playback, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_9 extends AppCompatActivity {
    private TextView file_name;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set to true when listen online is tapped so that the prepared listener starts playback.
     * While it is true, the play button leaves starting to that listener. It is cleared in
     * onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    Button download_mp3_btn;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    private ProgressBar progressBar;

    private AdView adView;
    FrameLayout ad_view_container;

    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Target position in milliseconds, derived from the online SeekBar's percentage progress in
     * its touch listener.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    // download link
    String ViewURL ="https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
    /**
     * Relative File used only as a name. Its string form is shown in file_name, used as the
     * download's destination file name and appended to the Documents path below.
     */
    File file = new File("poly 12  English track 9.mp3") ;
    /**
     * Absolute path of the downloaded copy. exists() checks on it decide whether a download is
     * skipped, and it is the offline player's data source.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" +file);

    String description ="";

    private MediaPlayer mediaPlayer_offline;

    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * updater runnables they post run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult to tell this storage request apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button)findViewById(R.id.download_mp3_btn);
        listen_online = (Button)findViewById(R.id.listen_online);
        open_mp3_storage = (Button)findViewById(R.id.open_mp3_storage);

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
        if (actionBar != null) {
            actionBar.hide();
        }
        //Elements for download
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar is shown only between enqueuing a download and its completion
        // broadcast.
        progressBar.setVisibility(View.GONE);



        // hide player controls at start
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button stays hidden until a download finishes, an offline playback
        // completes or onRestart finds the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Play/pause for the streamed track. This button only becomes visible in the listen-online
        // handler, which creates mediaPlayer_online first.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While the stream is still preparing, calling start here would come too
                    // early, so the prepared listener starts it instead.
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
        });


        // Runs on every touch event and returns false so the SeekBar still handles the drag
        // itself. The position is (duration / 100) * progress. For example, a 185000 ms track at
        // progress 40 gives 1850 * 40 = 74000 ms, shown as 1:14.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100 )
                        * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percentage-to-milliseconds seek as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100 )
                        * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission a request is made instead, and a grant in
                // onRequestPermissionsResult starts the download directly.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only schedules ticking if the offline player is already playing, and
                    // does nothing otherwise.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else {
                    requestPermission(); // Code for permission
                }

            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap releases any previous online player and builds a new one. The flag can
                // be set after this call because the prepared callback is delivered later through
                // the main looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not playing yet, so the else branch shows the pause
                // icon. Seek-bar ticking only begins when onPrepared starts playback and calls
                // updateSeekBar.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                }else {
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

        // The four buttons are hidden with INVISIBLE rather than GONE. onRestart uses
        // listen_online being INVISIBLE as the sign that this screen was opened and restores them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_9.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });



        // A maximum of 100 makes progress a percentage, matching updateSeekBar's calculation and
        // the buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String check = String.valueOf(file);
        file_name.setText(check);

        // Prepared up front so the downloaded copy can play at once. If the file is absent, the
        // IOException branch keeps its button hidden.
        Offline_prepareMediaPlayer();
         ads();

    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * ones. It is called from the listen-downloaded button and from startDownload when the file
     * already exists.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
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
     * Rebuilds the offline player from scratch. Pending updater callbacks are removed before
     * release so no tick reads a released player. Preparation is asynchronous, and the total
     * duration and seek bar are filled in only once it completes.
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
            // On completion the controls are reset to zero, the listen button is shown, and the
            // player is rebuilt so the track can be played again from the start.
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
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            // Reached when the file cannot be opened, for example before it has been downloaded,
            // so there is nothing to listen to offline.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the streaming player in the same way as the offline one, releasing the old instance
     * and cancelling its ticks first.
     */
    private void Online_prepareMediaPlayer(){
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
                    // The flag is cleared before starting so that the rebuild after completion
                    // prepares without playing. The next play then comes from the play button.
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

                    mp.reset();
                    // The fresh player prepares without autoplay because the flag is already
                    // false, leaving the track ready at 0:00.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
        }
    }

    /**
     * Progress is position / duration * 100. For example, 74000 / 185000 = 0.4, which gives 40.
     * The updater is posted again after 1000 ms and calls back here, so the loop continues while
     * playback runs and stops once isPlaying is false or the callbacks are removed.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Offline counterpart of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);

        }

    }

    /**
     * One tick of the online loop. It reschedules through updateSeekBar and then writes the
     * current position as text.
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
     * One tick of the offline loop, with the same order as the online updater.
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
     * Formats milliseconds as [h:]m:ss, with the hours omitted when zero and the minutes not
     * padded. For example, 3725000 ms gives hours 1, a remainder of 125000 gives minutes 2 and
     * seconds 5, producing 1:2:05. 74000 ms gives 0 hours, 1 minute and 14 seconds, producing
     * 1:14.
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours +":";
        }
        timerString = timerString + minutes + ":";

        if (seconds < 10 ){
            timerString = timerString + "0" + seconds;
        }
        else {
            timerString = timerString + seconds;
        }
        return timerString;

    }


    public void startDownload(String url) {
        // Step 1 Initialize your download manager
        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);

        // Step 2 What to download
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // Step 3 Additional functions
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If a copy is already in Documents, nothing is enqueued and playback of that copy is
        // toggled instead.
        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_poly_12_english_activity_track_9.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_12_english_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // File name and where to store the file
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Last step
            downloadId = downloadManager.enqueue(request);

            // Step 4 Broadcast receiver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }

    /**
     * Holds -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Handles the system's download-complete broadcast. When the id matches, it shows the offline
     * controls and rebuilds the offline player now that the file exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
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
     * Returns to the track list activity. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of
     * it forward and clears the activities above it. Only the online player is paused here, while
     * onPause pauses both.
     */
    @Override
    public void onBackPressed() {
        Intent intent =  new Intent(sound_files_poly_poly_12_english_activity_track_9.this, English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online != null)
        {
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks the external storage write permission that the download click requires before
     * enqueuing.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED  ;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as happens when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

        /**
         * Initializes the Audience Network SDK, adds a 50dp banner to the ad container and loads
         * it. ad_view_container and adContainer refer to the same view.
         */
        private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // listen_online comes back only if no online player has been created yet, because that
            // player is built on the first tap.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded whenever the activity comes back to the foreground.
        if (adView !=null)
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView !=null)
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is made visible whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            // Clearing the flag stops a preparation that is still pending from starting playback
            // while the activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline != null)
        {
            // The play icon is shown so that the button matches the paused state when the user
            // returns.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    /**
     * Pending updater callbacks are removed before the players are released so that no queued tick
     * reads a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once listening online was started
        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here without a null check.
        mediaPlayer_offline.release();

        if (adView !=null)
        {
            adView.destroy();
        }
    }
}
