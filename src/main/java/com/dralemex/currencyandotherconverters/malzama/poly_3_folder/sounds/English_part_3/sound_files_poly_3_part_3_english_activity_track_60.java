/*
 * Plays one audio track either by streaming it from the remote address in ViewURL or from a copy
 * downloaded into the public Documents folder, and shows a banner ad below it. onCreate wires the
 * buttons and prepares the offline player at once, while the online player is only built when
 * listen_online is pressed. Each player has its own Handler and Runnable that re-post themselves
 * every second while that player is playing, moving a 0 to 100 seek bar and the elapsed-time
 * label. Downloads go through DownloadManager once write-storage permission is granted, and a
 * receiver matched on downloadId reveals the play-downloaded button and rebuilds the offline
 * player. Lifecycle callbacks pause both players when the screen is left and release them on
 * destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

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

public class sound_files_poly_3_part_3_english_activity_track_60 extends AppCompatActivity {
    /**
     * Seek target in milliseconds, computed from the offline seek bar's percent on each touch.
     */
    public int PlayPosition_offline_int;
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;
    public SeekBar seekBar_offline;
    private SeekBar PlayerSeekBar_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    public long CurrentDuration_offline;
    private ImageView imagePlayPause_offline;
    /**
     * Seek target in milliseconds for the stream, computed the same way from the online bar.
     */
    public int playPosition;
    public long currentDuration;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a press of listen_online until the online player's onPrepared runs; it tells
     * onPrepared to start playback and stops the play/pause button from calling start() on a
     * player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private ImageView imagePlayPause;
    public SeekBar seekBar;
    private SeekBar playerSeekBar;
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    Button listen_current_downloaded_mp3;
    /**
     * One source serves both for streaming and for the DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1fPaOWCba5mKXK2yVG5nANZTHF420H0hD";
    private static final int PERMISSION_REQUEST_CODE=1;
    FrameLayout ad_view_container;
    private AdView adView;
    private TextView file_name;
    /**
     * Used only for its name: as the label text, as the download file name, and as the last part
     * of offline_URL.
     */
    File file = new File("poly 3  English track 60.mp3");
    /**
     * Absolute path where the download lands; whether it exists decides if startDownload downloads
     * or plays at once.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    /**
     * Both handlers are built while the activity is constructed on the main thread, so the
     * updaters they run may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online   = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);
        // The fullscreen flag hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide the ActionBar
        ActionBar actionBar = getActionBar();
        // The null check covers themes that supply no framework action bar.
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        // hide halper
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Shown later only when a download finishes, offline playback completes, or onRestart
        // finds the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Pausing also removes the pending updater so the bar stops, and brings the
                // download and storage buttons back.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // Right after listen_online is pressed the player may still be preparing;
                    // onPrepared starts it then, so start() is skipped here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the next tick only if the player already plays, so when
                    // the start is deferred the ticking is begun by onPrepared.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline player is created in onCreate, so it exists before this button is
                // ever shown.
                if (mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // The bar's range is 0 to 100, so progress is a percent; for a 180000 ms track
                // each step is 1800 ms and progress 25 seeks to 45000 ms, with the integer
                // division rounding each step down.
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar, so its thumb still follows the
                // finger.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar above.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission the request is made and onRequestPermissionsResult calls
                // startDownload itself on a grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // The offline updater only posts a tick if the offline player is already
                    // playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_60.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and builds a new one; the flag set
                // next makes its onPrepared start playback.
                sound_files_poly_3_part_3_english_activity_track_60.this.Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and is still preparing, so the else branch sets the
                // pause icon ahead of the deferred start.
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
                // Plays or pauses the downloaded file and swaps the visible controls to the
                // offline set.
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are made invisible before leaving, so they keep their layout space.
                // onPause shows open_mp3_storage again when the screen is left.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_60.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A max of 100 makes progress a percent, which both touch listeners and both updaters rely
        // on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The label shows the name exactly as given to file, extension included.
        String activity_name = String.valueOf(file);
        file_name.setText(activity_name);
        // Preparing early lets an already downloaded file play at once; an IOException from
        // setDataSource keeps the play-downloaded button hidden instead.
        sound_files_poly_3_part_3_english_activity_track_60.this.Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback, then shows the offline controls, makes the online ones invisible
     * so they keep their layout space, and removes the action buttons; called from the
     * play-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        // Hides the download spinner, which may still show when this runs from startDownload.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this posts nothing, because the player no longer reports playing.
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
     * Each tick first calls updateSeekBar, which re-posts this runnable one second later only
     * while the stream plays, so the loop ends by itself after a pause or completion; then the
     * elapsed label is refreshed.
     */
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same one-second loop for the offline player, ending once it stops playing.
     */
    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Replaces the offline player with a new one reading offline_URL and prepares it
     * asynchronously; it runs from onCreate, after a finished download and from its own completion
     * listener so the track can be replayed. Pending ticks are removed before release so none
     * reads a released player.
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
                public void onPrepared(MediaPlayer mp)
                {
                    // The duration is only known once preparation has finished.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    // The buffering percent shares the bar's 0 to 100 range, so it feeds secondary
                    // progress directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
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
            // Returns at once; the duration label and ticking begin in onPrepared above.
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
     * Same shape as the offline setup but reads ViewURL; onPrepared consumes
     * start_online_when_prepared once.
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
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    if (start_online_when_prepared) {
                        // Clearing the flag first means a player rebuilt after completion waits
                        // for the play button instead of starting by itself.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Called after start(), because updateSeekBar checks isPlaying before
                    // scheduling the next tick.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i)
                {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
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
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Progress is position divided by duration in float, times 100, truncated to int; 45000 of
     * 180000 ms gives 0.25 and so 25. The next tick is posted only while playing.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percent calculation and one-second re-post for the offline player.
     */
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as m:ss, or h:m:ss when at least an hour; only seconds are zero-padded.
     * 3725000 ms gives hours 1, remainder 125000, minutes 2, seconds 5, so "1:2:05"; 65000 ms
     * gives "1:05" and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;
        int hours = (int)(milliSecond / (1000 * 60 * 60));
        int minutes = (int)((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int second =  (int)((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0){
            timerString = hours + ":";
        }
        if (second <10){
            secondString = "0" + second;
        }else {
            secondString = "" + second;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If the file already exists it is played instead of downloaded; otherwise a request is
     * enqueued, its id kept for the receiver, and onComplete registered for the completion
     * broadcast.
     */
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // This lands at the same Documents path as offline_URL, so the offline player reads
        // exactly the downloaded file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        // onComplete compares each broadcast against this id, so other downloads finishing are
        // ignored.
        downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_3_part_3_english_activity.class);
        if(mediaPlayer_online !=null&&mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP removes activities above an existing instance of the list screen instead of
        // stacking a new one on them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Holds -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Receives download-complete broadcasts after startDownload registers it.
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
            // Rebuilding picks up the new file, since a download is only enqueued when offline_URL
            // did not exist and the earlier prepare had nothing to open.
            Offline_prepareMediaPlayer();
        }
    };

    private boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Permission is checked at each press, since the user can revoke it between presses.
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission(){ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // Only PERMISSION_REQUEST_CODE is handled, and an empty result array counts as a
                // denial.
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                }
                else
                {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }
    /**
     * Initializes the ad SDK, builds a 50 dp banner with the placement id from a string resource,
     * adds it to the container and loads it; ad_view_container and adContainer refer to the same
     * view.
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
        // Runs when the activity returns from a stopped state, such as coming back from the
        // storage screen; an invisible listen_online marks that the storage screen was opened.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button returns only if no online player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button is offered only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is reloaded on every restart and resume.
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
        // Shows open_mp3_storage again, then pauses whichever players exist.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){
            // Clearing the flag keeps a stream still preparing from starting in onPrepared while
            // the screen is away.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null){
            // The icon is set to play even if the offline player was idle, matching its paused
            // state.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Pending ticks are removed before the players are released so no updater runs against a
        // released player.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it exists here without a check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
