/*
 * Plays one audio track either by streaming it from ViewURL or from a copy in the public Documents
 * folder, and lets the user download that copy through DownloadManager after a storage-permission
 * check. Two separate MediaPlayer instances, online and offline, each have their own Handler and
 * Runnable that refresh a 0–100 seek bar and an elapsed-time label once per second while playing.
 * onCreate wires the buttons and prepares the offline player at once, while the online player is
 * first built when listen_online is tapped; start_online_when_prepared carries that tap's request
 * to play across the asynchronous prepare. A receiver matched on downloadId rebuilds the offline
 * player when the file arrives, and the lifecycle callbacks pause both players, restore hidden
 * buttons and release players and pending ticks.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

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

public class sound_files_poly_5_english_activity_track_23 extends AppCompatActivity{

    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    /**
     * Remote address used twice: as the streaming data source of the online player and as the
     * download source passed to startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=19ZXqKAf3GARvJ8ZGuKa0HTwpOlgPOO_2";
    /**
     * Relative File used only for its name: String.valueOf(file) gives the title shown on screen,
     * the last segment of offline_URL and the file name the download is saved under in Documents.
     */
    File file = new File("poly 5 English track 23.mp3");
    /**
     * Absolute path of the downloaded copy, built when the activity object is constructed;
     * exists() on it decides whether startDownload downloads or plays, and whether onRestart shows
     * the listen-downloaded button.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/Documents/"+file);
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    String description ="";
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline;
    private TextView textTotalDuration,textTotalDuration_offline ;
    private TextView file_name ;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online right after a new online player starts preparing; onPrepared clears it
     * and starts playback, the play button skips start() while it is set so an unprepared player
     * is not started, and onPause clears it so a late prepare does not start sound in the
     * background.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * Despite the names, these hold playback positions in milliseconds read by the updaters, not
     * durations.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Target positions in milliseconds computed by the seek-bar touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;

    //Fasebook##############################################
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Both handlers are created on the main thread with the activity, so their runnables run on
     * the UI thread; each one only ever posts its own updater.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * One tick of the online refresh loop: updateSeekBar sets the progress and reposts this
     * runnable 1000 ms later only while the player is playing, so the loop ends by itself after a
     * pause or completion; the elapsed-time label is then updated.
     */
    private final Runnable updater = new Runnable(){
        public void run(){
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };
    /**
     * Offline counterpart of updater, driven by updateSeekBar_offline and handler_offline in the
     * same way.
     */
    private final Runnable updater_offline = new Runnable(){
        public void run(){
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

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
        // Hides the status bar; getActionBar returns the framework action bar, which can be null
        // under an AppCompat theme, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) { actionBar.hide();}

        progressBar = findViewById(R.id.progressbar);
        // All playback controls start hidden and appear only once the user picks online,
        // downloaded or download mode.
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

        // The pause branch removes the pending tick before pausing and brings back the download
        // and storage buttons; the play branch hides them while sound is playing.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else{
                    // While the flag is set the player is still preparing and onPrepared will
                    // start it; the icon still changes and updateSeekBar does nothing until
                    // playback has begun.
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


        // The bar is only visible after listen_online has created the online player. Progress runs
        // 0–100 (setMax below), so the target is (duration/100)*progress with integer division
        // first: duration 245,678 ms gives 2,456 ms per step, and progress 40 seeks to 98,240 ms,
        // shown as 1:38.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself, so the thumb
                // moves; the listener runs for every down, move and up event.
                return false;
            }
        });

        // Same percent-to-milliseconds seek as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // start download button method##################################################################
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With permission granted the download starts and the choice buttons are hidden;
                // updateSeekBar_offline only acts if the offline player happens to be playing.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_english_activity_track_23.this,R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // The answer arrives in onRequestPermissionsResult, which starts the download
                    // if the permission was granted.
                    requestPermission(); // Code for permission
                }
            }
        });
        // end download button method##################################################################

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap releases any previous online player and builds a new one that prepares
                // asynchronously.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync is still in time, because onPrepared is
                // delivered through the main looper and cannot run before this click handler
                // returns.
                start_online_when_prepared = true;
                // The player was just created, so it is not playing and the else branch runs: the
                // pause icon is shown, and the refresh loop really starts once onPrepared calls
                // updateSeekBar.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else{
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
        // The choice buttons are made INVISIBLE rather than GONE; onRestart uses listen_online
        // being INVISIBLE as the sign to show them again on return.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent =new Intent( sound_files_poly_5_english_activity_track_23.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars use a 0–100 scale, matching the buffering percent passed to
        // setSecondaryProgress and the seek formula above.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String song_name = String.valueOf(file);
        file_name.setText(song_name);
        // The offline player is prepared up front so a copy downloaded earlier can play at once;
        // if the file cannot be opened, the IOException branch keeps the listen-downloaded button
        // hidden.
        Offline_prepareMediaPlayer();
        ads();
    }



    /**
     * Toggles offline playback and switches the screen to the offline controls. Online controls
     * become INVISIBLE, keeping their layout space, and the choice buttons become GONE. Called
     * from the listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);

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
     * Releases any previous offline player and its pending tick, then builds a new player on the
     * file path and prepares it asynchronously. Also called after a download completes and from
     * its own completion listener, so after each playthrough a fresh player sits at position 0.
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
                    // The player is prepared but not yet started, so this call normally does
                    // nothing; the loop begins when playback is started.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent maps directly onto the bar because its max is 100.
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
                    // The player is reset here, and the following call to
                    // Offline_prepareMediaPlayer then releases it and replaces it.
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
            // setDataSource throws IOException when the file is missing or unreadable, so playback
            // of a downloaded copy is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same build-and-prepare cycle as the offline player, but streaming from ViewURL; any earlier
     * online player is released first.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total duration is known only after preparation, so the label is filled here.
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
                    // The flag was cleared in onPrepared, so the rebuilt player is not started
                    // automatically; the next tap on play/pause calls start() on it.
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // a failing source is ignored
        }
    }
    /**
     * Progress is position/duration as a float times 100, truncated: 98,240 of 245,678 ms gives
     * 39.98, stored as 39. The updater is reposted only while playing, so this call is both the
     * first tick and every later one.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    /**
     * Formats milliseconds as h:m:ss, adding hours only when above zero and padding only the
     * seconds: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString = "";
        String secondString;
// Convert total duration into time
        int hours = (int)( milliSeconds / (1000*60*60));
        // The remainder is below one hour, so it fits in an int before being divided into minutes.
        int minutes = (int)(milliSeconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000*60) / 1000);
// Add hours if there
        if(hours > 0){
            timerString = hours + ":";
        }
// Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondString = "0" + seconds;
        }else{
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }// download method##############################################

    /**
     * If the file is already in Documents, no request is sent and it is played instead. Otherwise
     * the request is configured, enqueued, its id kept, and onComplete is registered for
     * completion broadcasts.
     */
    public void startDownload(String startDownload) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(startDownload); // Address the file is downloaded from.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Shows a notification while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)); // Sets the description that shows up on the download notification.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);  // Allow download on Wi-Fi and mobile networks
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));    // Set the local destination for the downloaded file in the public Documents directory
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);   // enqueue puts the download request in the queue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    /**
     * When this download finishes, reveals the storage and listen-downloaded buttons and rebuilds
     * the offline player so it opens the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent backIntent =new Intent(sound_files_poly_5_english_activity_track_23.this,sound_poly_5_part_1_english_activity.class);
        // Only the online player is paused here; the offline one is paused by onPause when the
        // activity leaves the screen.
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){mediaPlayer_online.pause();}
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backIntent);
        finish();
    }


    /**
     * True only when external-storage write permission is currently granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_5_english_activity_track_23.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(sound_files_poly_5_english_activity_track_23.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, as when the request is cancelled, counts as a refusal and
                // shows the allow-please toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_5_english_activity_track_23.this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    // fasybook
    private void ads(){
        // Initialises Audience Network, adds a 50-dp banner with the placement id from resources
        // into the container and loads it; onResume and onRestart reload it and onDestroy destroys
        // it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this,getString(R.string.facebook_banner) , com.facebook.ads.AdSize.BANNER_HEIGHT_50);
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
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a prepare that finishes while the activity is paused does not start
            // playback.
            start_online_when_prepared = false;
            // Pending refresh ticks are not removed here; their next run finds the player paused
            // and does not repost.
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
        // Pending ticks are removed before the players are released so no updater queries a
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
