/*
 * Plays one audio track either streamed from a remote address or from a local copy in the shared
 * Documents folder, and can fetch that copy through the system DownloadManager. Two MediaPlayer
 * instances, each with its own Handler and Runnable, drive separate online and offline controls;
 * while a player plays, its runnable reposts itself once a second to move a 0–100 seek bar and the
 * elapsed-time text. onCreate wires the buttons, hides the player controls and prepares the
 * offline player at once; the online player is built only when the listen-online button is
 * pressed. A broadcast receiver, registered after a download is queued, re-prepares the offline
 * player when that download finishes, and the lifecycle callbacks pause the players and release
 * them on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_poly_11_english_activity_track_9 extends AppCompatActivity {

    /**
     * Remote source, used both as the streaming data source and as the DownloadManager request
     * address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Gwp_MIDHHopSuguvaWslaDt62i0Ee0PC";
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3,open_mp3_storage;
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult; the value only
     * has to match between the two.
     */
    private static final int PERMISSION_REQUEST_CODE =1 ;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView file_name,textCurrentTime,textTotalDuration;
    private TextView textCurrentTime_offline,textTotalDuration_offline;
    /**
     * Latest player positions in milliseconds, written by the updater runnables each tick.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * Seek targets in milliseconds, computed from a 0–100 seek bar value when the user touches a
     * bar.
     */
    public int playPosition,PlayPosition_offline_int;
    private ImageView imagePlayPause, imagePlayPause_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Relative File used only for its name: as the shown title, as the download file name and as
     * the last part of offline_URL.
     */
    File file = new File("poly 11 English track 9.mp3");
    /**
     * Absolute path that the download writes to and the offline player reads from; concatenating
     * the File appends its path string, so both refer to the same name.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when listen-online is pressed and consumed in onPrepared to start playback once; while
     * it is set, the play/pause button does not call start(), so start() waits for preparation to
     * finish.
     */
    private boolean start_online_when_prepared;
    FrameLayout ad_view_container;
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * Created during field initialization on the main thread, so posted runnables run on the UI
     * thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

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
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar=findViewById(R.id.progressbar);
        // Player controls stay hidden until the user picks online or offline playback; the
        // listen-downloaded button appears only after a finished download, a finished offline
        // track, or a return when the file exists.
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
                // Relies on mediaPlayer_online having been created; this button becomes visible
                // only after the listen-online handler builds the player.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending runnable stops the once-per-second seek bar updates
                    // while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set, preparation is still pending and onPrepared will
                    // start playback itself.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the next tick only if the player is already playing;
                    // in the pending case the loop is started from onPrepared instead.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline player is created in onCreate, so it exists here.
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
                seekBar = (SeekBar) view;
                // Maps 0–100 progress to milliseconds, dividing first in integer arithmetic:
                // duration 125,437 ms gives 1,254 per step, and progress 40 seeks to 50,160 ms.
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Downloads only when WRITE_EXTERNAL_STORAGE is granted; otherwise the request is
                // shown and onRequestPermissionsResult starts the download on a grant.
                if(checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_9.this, R.string.please_waite,Toast.LENGTH_LONG).show();
                }
                else
                {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and builds a fresh one;
                // prepareAsync returns at once, so the new player has not started and the pause
                // icon is shown while it loads.
                Online_prepareMediaPlayer();
                // Set after the player is built but still before onPrepared can run, because that
                // callback is delivered later on this same main thread.
                start_online_when_prepared = true;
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
                // The choice buttons are hidden during online playback; the download and storage
                // buttons return when playback is paused with the play/pause button.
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
            public void onClick(View v)
            {
                // INVISIBLE rather than GONE, because onRestart treats an invisible listen-online
                // button as the sign that the storage screen was opened.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(sound_files_poly_poly_11_english_activity_track_9.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A maximum of 100 makes progress a percentage, so the buffering percent can be set as
        // secondary progress unchanged.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on the relative File yields its path, which is just the file name.
        String _mp3_file_Name_download = String.valueOf(file);
        file_name.setText(_mp3_file_Name_download);
        // Prepared eagerly from the local path; if setDataSource throws IOException, the
        // listen-downloaded button is kept hidden.
        Offline_prepareMediaPlayer();
        ads();

    }
    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls with INVISIBLE and the choice buttons with GONE. Called from the listen-downloaded
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method()
    {
        // Hides the download progress bar, which startDownload may have shown.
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
     * Releases any previous offline player, then creates, configures and asynchronously prepares a
     * new one on the local path. Called from onCreate, after a finished download and from its own
     * completion listener, so the track can be replayed.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            // Removing the pending runnable before release keeps the updater from reading a
            // released player.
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
                    // The duration is only known once preparation completes, so the total time is
                    // filled in here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the offline display to the start and shows the listen-downloaded
                    // button so the track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();//Set up the MediaPlayer to begin playing again.
                    progressBar.setVisibility(View.INVISIBLE);
                    // mediaPlayer_offline still refers to the finished player, so the release at
                    // the top of the method disposes of it before a new one is prepared.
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
            // An IOException from setDataSource keeps the listen-downloaded button hidden; the
            // other exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }
    /**
     * Builds the streaming player in the same way as the offline one, except that it starts itself
     * in onPrepared when start_online_when_prepared is set.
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
                    // Clearing the flag first means later presses of play/pause call start()
                    // themselves.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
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
                    mp.reset();//Set up the MediaPlayer to begin playing again.
                    // The replacement player is prepared with the flag already false, so it waits
                    // for a play press instead of restarting.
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
     * Progress is position over duration times 100 in float arithmetic: 30,000 of 120,000 ms gives
     * 25. It reposts only while playing, so pausing or finishing ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Calls updateSeekBar first, which schedules the next tick, then refreshes the elapsed-time
     * text from the current position.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Formats milliseconds as [hours:]minutes:ss, padding only seconds. For 3,725,000 ms: hours 1,
     * remainder 125,000 gives minutes 2 and seconds 5, so the result is "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The int cast applies to the remainder before the division by one minute.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    /**
     * If the local file already exists, no download is queued and offline playback is toggled
     * instead; otherwise the request is queued and its id stored for the receiver.
     */
    public void startDownload(String url)
    {
        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps a system notification visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();}
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the same name that offline_URL
            // points to, so the offline player finds the finished file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The returned id is what onComplete compares against.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after a download is queued. It reacts only to this request's
                // DOWNLOAD_COMPLETE broadcast.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back returns to the track list; CLEAR_TOP reuses an existing instance of that activity
        // and finish closes this one, after which onDestroy releases the players.
        Intent intent=new Intent(this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * -1 until a download is queued in startDownload.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // DOWNLOAD_COMPLETE is broadcast for every download, so broadcasts for other ids are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-preparing makes the offline player open the newly written file.
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean checkPermission()
    {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // An empty result array occurs when the request is interrupted, and is treated the
            // same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {

                startDownload(ViewURL);
            }
            else
            {
                Toast.makeText(this, R.string.allow_please,Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Initializes the ad SDK, creates a 50-high banner with the placement id from string
     * resources, adds it to the container view and loads it.
     */
    private void ads()
    {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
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
            // Listen-online comes back only if no online player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // adView is set in onCreate, so an ad is requested again whenever the activity returns to
        // the foreground.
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
        // Storage button is shown again whenever the activity pauses, while the other choice
        // buttons are left as they are.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a still-preparing stream from starting itself in onPrepared
            // while the activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play even if the player was not playing, so every icon shows play
            // after a pause.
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
        // Pending runnables are removed before the players are released so no tick reads a
        // released player.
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
