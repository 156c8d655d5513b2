/*
 * Plays one audio track in two ways: it streams the track from a remote address, or it plays a
 * copy saved in the external Documents folder, and it can fetch that copy through the system
 * DownloadManager. onCreate wires the buttons and seek bars and prepares the offline player at
 * once. The online player is built only when listen online is pressed, and its onPrepared starts
 * it when start_online_when_prepared is set. Each player has its own Handler and Runnable that
 * refresh its seek bar and time label once a second while it plays. A receiver matched on
 * downloadId rebuilds the offline player when the download ends, and the lifecycle methods pause
 * the players, restore buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

import android.Manifest;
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

public class sound_files_poly_5_english_activity_track_3 extends AppCompatActivity {

    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Used both as the streaming data source and as the download request URI, so both paths fetch
     * the same file.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A relative File holding only a name; String.valueOf(file) yields that name, which is used as
     * the shown title, as the download file name and as the tail of offline_URL.
     */
    File file = new File("poly 5 English track 3.mp3");
    /**
     * The absolute path the offline player reads and startDownload checks; it names the same place
     * as the DownloadManager destination, since DIRECTORY_DOCUMENTS is the Documents folder under
     * external storage.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    /**
     * Last offline seek target in milliseconds, written by the offline seek bar touch listener.
     */
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    private TextView file_name,textCurrentTime,textCurrentTime_offline,textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    String description = "";
    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3,open_mp3_storage;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen online button so that onPrepared starts playback once the asynchronous
     * prepare finishes; it is cleared there and in onPause. While it is true, the play/pause
     * button does not call start, because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * Main-thread handler that reruns updater every second while the online player plays;
     * removeCallbacks on it ends that loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public int playPosition;
    public long currentDuration;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Matched in onRequestPermissionsResult to know the storage request has returned.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Looks up the views and hides every player control and the listen-downloaded button until a
     * source is chosen. It then attaches the listeners, gives both seek bars a 0 to 100 range and
     * prepares the offline player before loading the banner ad.
     */
    @SuppressLint("InlinedApi")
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
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN );
        // The null check covers themes that have no framework action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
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
            public void onClick(View view) {
                // Pausing removes the pending updater first so the refresh loop stops, then brings
                // back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // Skipping start here leaves it to onPrepared while the first prepare is
                    // pending; after that the flag is false and this branch starts the player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts the refresh loop only if the player is now playing; if it is still
                    // preparing, onPrepared calls updateSeekBar itself.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the offline player, which is already prepared from onCreate or
                // from its last rebuild, so start is called directly.
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

         /*
       user play mp3 from specific position
      */
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;

                // The bar's max is 100, so progress is a percentage. The duration is divided by
                // 100 first in integer math: a 125,499 ms track at progress 40 seeks to 1254 * 40
                // = 50,160 ms.
                playPosition = (mediaPlayer_online.getDuration() /100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });
        /*
      user play mp3 from specific position
      */
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;

                // Same percentage seek as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() /100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // download mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading needs WRITE_EXTERNAL_STORAGE. Without it the system dialog is shown,
                // and onRequestPermissionsResult calls startDownload once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the offline refresh loop only if the offline player is already
                    // playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_english_activity_track_3.this, R.string.please_waite , Toast.LENGTH_LONG).show();
                } else requestPermission();
            }
        });
        // listen mp3 online with internet connection
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a new online player and releases any earlier one. The flag is
                // set after this call; onPrepared still sees it, because prepareAsync reports back
                // through a later callback on the main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player just created is never playing, so the else branch runs: the icon shows
                // pause, and updateSeekBar posts nothing until playback starts.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Shows the online controls and hides the four action buttons while streaming.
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
        // listen to the downloaded mp3 file
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                offline_mp3_method();
                    }});
        // open the mp3 storage screen
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened, and
                // onRestart tests listen_online for this value.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_5_english_activity_track_3.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A range of 0 to 100 makes progress a percentage, matching the math in updateSeekBar and
        // the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String name = String.valueOf(file);
        file_name.setText(name);
        // Preparing here means the downloaded copy can play at once; if setDataSource throws
        // IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    } // end of oncreate method
    //==============================================================================================
    /*
    offline mp3_method
     */
    private void offline_mp3_method(){
        // Toggles the offline player, then shows the offline controls, sets the online controls to
        // INVISIBLE and sets the four action buttons to GONE. It is called by the
        // listen-downloaded button and by startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pause, isPlaying is false, so this call posts nothing.
            updateSeekBar_offline();
        }
        else {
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

    //==============================================================================================
    /*
       this method prepares the player for the downloaded file in the Documents folder
      */
    private void Offline_prepareMediaPlayer(){
        // Removing the pending updater before release keeps a queued Runnable from calling a
        // released player. The completion listener calls this method again to get a fresh player
        // at position zero.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Fills in the total time once it is known; updateSeekBar_offline posts the
                    // loop only if the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    // Buffering is reported as a percentage, which fits the bar's 0 to 100 range.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // Resets the offline controls to zero and shows the listen-downloaded button
                    // again so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0); imagePlayPause_offline.setImageResource(R.drawable.play); textCurrentTime_offline.setText(R.string.zero); textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset clears this instance, then Offline_prepareMediaPlayer releases it and
                    // prepares a new one on the same file.
                    mediaPlayer_offline.reset(); progressBar.setVisibility(View.INVISIBLE); Offline_prepareMediaPlayer();
                }
            });
            // Prepares asynchronously; start is only valid after onPrepared has run.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e){
            // On IOException the button for the downloaded copy is hidden, since this player has
            // no usable source.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //==============================================================================================
    //==============================================================================================
    /*
     * this method prepares the player to stream the file online.
     */
    private void Online_prepareMediaPlayer(){
        // Same release-and-rebuild pattern as the offline player; the pending updater is removed
        // so it cannot touch the released instance.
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
                    // Clearing the flag before start means a player rebuilt after completion
                    // prepares without starting. The play/pause button then starts it, since its
                    // start call is skipped only while the flag is true.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0); imagePlayPause.setImageResource(R.drawable.play); textCurrentTime.setText(R.string.zero); textTotalDuration.setText(R.string.zero);
                    // Rebuilds the online player so it is prepared again from the start of the
                    // stream.
                    mediaPlayer_online.reset(); Online_prepareMediaPlayer();
                }
            });
            // Streaming prepare runs in the background; errors after this point are not caught by
            // the try block.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e){}
    }
    //==============================================================================================
    private void updateSeekBar(){
        // Progress is position over duration as a percentage: 90,000 of 360,000 ms gives 0.25 *
        // 100 = 25. The float cast keeps the division from truncating to 0. The method reposts
        // only while playing, so the loop ends by itself on pause or completion.
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }
    //==============================================================================================
    private void updateSeekBar_offline(){
        // Same percentage and one-second repost as updateSeekBar, using the offline player and its
        // own handler.
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    //==============================================================================================
    private String milliSecondToTimer(long milliSecond){
        // Formats milliseconds as m:ss, adding an hours prefix only when hours are nonzero, and
        // leaves minutes unpadded. For 3,725,000 ms, hours is 1, the remainder 125,000 gives 2
        // minutes and 5 seconds, and the result is 1:2:05.
        String timerString = "";
        String secondString = "";

        int hours = (int)(milliSecond/(1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60)) / (1000*60);
        int seconds = (int)((milliSecond %(1000*60*60)) % (1000*60) / 1000);

        if (hours>0){
            timerString =hours +":";
        }
        if (seconds < 10){
            secondString = "0" +seconds;
        }
        else secondString = "" + seconds;
        timerString = timerString +minutes + ":"+secondString;
        return timerString;
    }
    //==============================================================================================
    /*
       this method downloads the mp3 into the Documents folder, or plays it if it already exists
     */
    public void startDownload(String url) {
        // The request is built before the existence check but is enqueued only when the file is
        // missing.
        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows a notification during the download and keeps it after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played instead of fetched again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_english_activity_track_3.this, R.string.please_waite , Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed for the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            // Uses the same file name as offline_URL, so the finished download is found at that
            // path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is kept so the completion receiver can ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is enqueued, to catch the
                // system's completion broadcast.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued; the receiver compares the broadcast's id against it.
     */
    private long downloadId = -1;

    /**
     * Handles DownloadManager completion broadcasts and reacts only to this activity's own
     * download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The extra defaults to -1, so a broadcast with no id is ignored once a real id is
            // stored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding the offline player makes it read the file that now exists.
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * Runs once a second on the main thread. updateSeekBar reposts it first, then the current time
     * label is refreshed.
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
     * Offline counterpart of updater; it reposts through updateSeekBar_offline and refreshes the
     * offline time label.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //==============================================================================================
    @Override
    public void onBackPressed() {
        // It opens the part list screen instead. Only the online player is paused here.
        Intent intent = new Intent(this,sound_poly_5_part_1_english_activity.class);
        // The online player is null until listen online has been pressed once.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP reuses an existing instance of the part list screen and closes the activities
        // above it, and finish removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //==============================================================================================
    /*
   permission ensure
   check permission and request it
    */
    private boolean checkPermission(){
        // Checks only WRITE_EXTERNAL_STORAGE, the permission download_mp3_btn requires before
        // startDownload.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission(){
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL); }
                else { Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show(); }
                break;
        }
    }
    //==============================================================================================
    private void ads(){
        // The ads SDK is initialized before the AdView is created and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // The banner is added to the container before loadAd so it can show as soon as it loads.
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online returns only if no online player was ever built; once streaming has
            // been used, it stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the downloaded copy is present on
            // disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner whenever the screen comes back.
        if (adView != null){
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null){
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Shows the storage button again when the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare that finishes while paused from starting playback
            // in the background.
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
        // Removing both updaters first keeps queued Runnables from calling the players after they
        // are released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player exists only after listening online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, because onCreate always assigns the offline player before any
        // exception can occur.
        mediaPlayer_offline.release();
        // Frees the banner view.
        if (adView != null) {
            adView.destroy();
        }
    }

}
