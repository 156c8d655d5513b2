/*
 * Plays one audio track either by streaming it from a fixed address or from a copy downloaded into
 * the public Documents folder, with one MediaPlayer, seek bar, time labels and play button for
 * each source. onCreate wires the buttons, builds the offline player from the local path and loads
 * a banner ad. Streaming starts through Online_prepareMediaPlayer, and downloads go through
 * DownloadManager once storage permission is held. The onComplete receiver rebuilds the offline
 * player when that download finishes. Two Handlers each re-post a one-second Runnable while their
 * player plays, and the lifecycle methods pause, restore and release the shared players and
 * buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_20 extends AppCompatActivity {
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online and cleared in onPrepared and onPause: while true, the stream is still
     * preparing and onPrepared, not the play button, is what starts playback.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    FrameLayout ad_view_container;
    private AdView adView;
    Button download_mp3_btn, listen_online,open_mp3_storage ,listen_current_downloaded_mp3;
    /**
     * Used both as the data source for the streaming player and as the request address in
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1KdIZ7A9sZR2FajKvuM6UK2go-oIOMfjN";
    /**
     * Only a relative name: String.valueOf(file) gives the bare file name, which is shown on
     * screen and used as the download destination name.
     */
    File file = new File("poly 10 English track 20.mp3");
    /**
     * Resolved once, when the activity is constructed, to the external storage root plus
     * "/Documents/" plus the name above. This is the same place setDestinationInExternalPublicDir
     * writes to, so exists() here tells whether the track is already downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    /**
     * One Handler per player, so removing one source's updater never cancels the other's.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar;
    public int playPosition;
    public long currentDuration;
    /**
     * Runs one second after updateSeekBar posts it and calls updateSeekBar again, which re-posts
     * it only while playing, so the loop ends on its own after a pause or completion.
     */
    private final Runnable updater = new Runnable(){

        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration) );
        }
    };
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * Same one-second loop as updater, driven by updateSeekBar_offline for the downloaded-file
     * player.
     */
    private final Runnable updater_offline = new Runnable(){

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline) );
        }
    };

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
        if (actionBar != null){
            actionBar.hide();// Now for Activity
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Both players' controls start hidden and appear only after the user picks listen online
        // or listen to the downloaded file.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //Button to Play/Pause media player
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mediaPlayer_online.isPlaying() ) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the stream has not finished preparing, so this tap
                    // only switches the icon; onPrepared will call start() itself.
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

        //Button to Play/Pause media player
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mediaPlayer_offline.isPlaying() ) {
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                // The bar's max is 100, so progress is a percentage. For a 185000 ms track at
                // progress 40, this gives 185000/100 = 1850, times 40 = 74000 ms. The division is
                // integer, so the remainder of duration/100 is dropped first.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()) );
                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // drag itself; this listener runs on every touch event, not only on release.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()) );
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WRITE_EXTERNAL_STORAGE the system dialog is shown instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    // main logic, runs if the permission is already given.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing; otherwise
                    // updateSeekBar_offline posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh streaming player, releasing any earlier one.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync is in time: the prepared callback is
                // delivered on this thread's looper, so it cannot run before this click handler
                // returns.
                start_online_when_prepared = true;
                // A player just created by Online_prepareMediaPlayer is never playing yet, so
                // after that call this branch goes to the else side, and updateSeekBar starts
                // nothing until onPrepared calls it.
                if( mediaPlayer_online.isPlaying() ) {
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
                // INVISIBLE, not GONE, marks that the storage screen was opened; onRestart checks
                // listen_online for exactly this state before restoring the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_poly_10_english_activity_track_20.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // A max of 100 makes both bars' progress and secondary (buffering) progress plain
        // percentages.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // Built at startup so that a track downloaded earlier is ready for the
        // listen-to-downloaded button without another prepare.
        Offline_prepareMediaPlayer();

        // Loads the banner after the layout is set, since ads() looks up its container view.
        ads();

    }

    /**
     * Toggles the offline player and switches the screen to the offline controls, hiding the
     * online ones. It assumes Offline_prepareMediaPlayer has already prepared the player from the
     * local file.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if( mediaPlayer_offline.isPlaying() ) {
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
     * Replaces the offline player: it removes the pending updater, releases the old instance, then
     * sets the file path and listeners and prepares asynchronously. The completion listener calls
     * this method again, so after each play-through the player is ready for the next one.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file is not on disk yet, setDataSource throws IOException. That is caught
            // below without output; it hides the listen-to-downloaded button, and the player
            // stays unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Runs once preparation ends and shows the file's length, for example 185000
                    // ms as "3:05".
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()) );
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
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset() comes before the recursive rebuild, which also releases this
                    // instance; the progress bar is hidden and the listen-to-downloaded button
                    // shown so the track can be replayed.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }

            });
            mediaPlayer_offline.prepareAsync();
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }catch(IOException e){
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild pattern as Offline_prepareMediaPlayer, but it reads from the stream address
     * and, in onPrepared, starts playback itself when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try{
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()) );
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
                    // The player is reset and then replaced by a fresh, preparing one, but the
                    // flag is not set again, so it stays paused until the play button is tapped.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }

            });
            mediaPlayer_online.prepareAsync();
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }catch(IOException e){
        }
    }

    /**
     * Sets progress as position/duration scaled to 0..100, for example 74000/185000 = 0.4, giving
     * 40. It schedules updater only while playing, so calling it when paused or unprepared does
     * nothing.
     */
    private void updateSeekBar() {
        if( mediaPlayer_online.isPlaying() ) {
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, with the same percentage formula and one-second
     * re-post.
     */
    private void updateSeekBar_offline() {
        if( mediaPlayer_offline.isPlaying() ) {
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats as [h:]m:ss with the hour part only when it is non-zero. 3725000 ms gives hour 1,
     * minute 2 and second 5, so "1:2:05"; 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        int hour = (int) (milliSeconds / (1000*60*60));
        int minute = (int) ( milliSeconds % (1000*60*60) ) / (1000*60);
        int second = (int) ( milliSeconds % (1000*60*60) ) % (1000*60) / 1000;
        if( hour > 0 ) {
            timerString = hour+":";
        }
        if( second < 10 ) {
            timerString += minute+":0"+second;
        } else {
            timerString += minute+":"+second;
        }
        return timerString;
    }


    /**
     * Holds the id returned by enqueue, so the receiver reacts only to this activity's download;
     * -1 until a download is started.
     */
    private long downloadId = -1;

    /**
     * On this download's completion it shows the listen and storage buttons and rebuilds the
     * offline player, because the file now exists at offline_URL.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Runs before the rebuild, so it can only continue a loop for a player that is
            // currently playing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * The request object is built first, but it is only enqueued when the file is missing; an
     * existing file is played straight away instead.
     */
    public void startDownload(String url){
        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Since exists() checks the same path the download writes to, a repeat tap after a
        // finished download plays the local copy instead of downloading it again.
        if (offline_URL.exists() == true)
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only when a download is actually enqueued.
                // It answers only this download's download-complete broadcast.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Pauses only the streaming player, then returns to the track list, clearing activities above
     * it, and finishes; onDestroy then releases both players.
     */
    @Override
    public void onBackPressed() {
        Intent backscreen = new Intent(sound_files_poly_poly_10_english_activity_track_20.this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null){
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        backscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backscreen);
        finish();
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    // function to check permission
    private boolean checkPermission()
    {
        // Only the write-storage permission is checked, since the download goes to public external
        // storage.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;
        }
    }

    // Function to request permission from the user
    private void requestPermission()
    {

        // The answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    // This function is called when the user accepts or decines the permission.
    // Request Code is used to check which permission called this function.
    // This request code is provided when the user is prompt for permission.

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, so the length check
                // comes before indexing.
                boolean write_storage_permission = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                // Only startDownload is called here; the download button's own hiding of the other
                // buttons is not repeated.
                if (write_storage_permission) {
                    // main logic
                    startDownload(ViewURL);
                } else {

                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, then adds a 50-dp banner built from the string-resource placement id
     * to the container and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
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
            // listen_online is shown again only if streaming was never started in this activity;
            // otherwise the online controls stay in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null){
            // Request an ad
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null){
            // Request an ad
            adView.loadAd();
        }
    }

    /**
     * Pausing here covers both leaving for the storage screen and the app going to the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //keeping NullPointerException from destroying the app.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that finishes preparing while the activity is
            // paused from starting on its own.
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
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because onCreate always builds the offline player, even
        // when the file is missing.
        mediaPlayer_offline.release();

        if (adView != null){
            adView.destroy();
        }
    }

}
