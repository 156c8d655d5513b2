/*
 * Plays one mp3 track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and fetches that copy through the system DownloadManager. Two MediaPlayers run
 * side by side, each with its own Handler, Runnable, seek bar, play/pause image and time labels;
 * each Runnable calls an updateSeekBar method that posts the Runnable again one second later while
 * its player is playing. Buttons are shown or hidden to move the screen between choosing a mode,
 * online playback, offline playback and downloading. The download path checks write-storage
 * permission, enqueues a request, and waits for a completion broadcast whose id matches downloadId
 * before preparing the offline player again. A banner ad is loaded at the end of onCreate and
 * reloaded on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

import androidx.annotation.NonNull;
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

public class sound_files_poly_4_english_activity_track_8 extends AppCompatActivity {

    /**
     * Drives the online progress loop; removing its callbacks is how that loop is stopped before
     * pausing or releasing the online player.
     */
    private final Handler handler = new Handler();
    /**
     * Drives the offline progress loop in the same way, kept separate so that stopping one loop
     * never cancels the other.
     */
    private final Handler handler_offline = new Handler();

    private AdView adView;

FrameLayout ad_view_container;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Remote source used both as the streaming data source and as the download address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1JlJamp6uwbn3FQelZeynw8WkTrRpscCs";

    /**
     * Relative File used only for its name: its string form is the on-screen label and the file
     * name given to the download request.
     */
    File file = new File("poly 4  English track 8.mp3");
    /**
     * Absolute path made by appending that name to external storage's Documents folder. It must
     * match where startDownload writes the file, because exists() checks and the offline data
     * source both read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+ file);

    Button download_mp3_btn , listen_online,listen_current_downloaded_mp3,open_mp3_storage;

    String description = "";
    private TextView file_name,textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar , PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the online button right after a fresh player is created. onPrepared starts playback
     * and clears it, and while it is true the play/pause click skips start(), because the player
     * has not reported that it is prepared.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    /**
     * Millisecond target computed from the online seek bar's 0–100 progress when the user touches
     * it.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    public long CurrentDuration_offline;

    public long currentDuration;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;


    /**
     * One tick of the online loop: updateSeekBar posts this Runnable again after 1000 ms only
     * while the player is playing, so a pause or completion ends the chain on its own.
     */
    private final Runnable updater = new Runnable(){

        public void run(){
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updater, reading the offline player and writing the offline labels.
     */
    private final Runnable updater_offline = new Runnable(){

        public void run(){
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Binds the views, hides every playback control until a mode is chosen, wires the listeners,
     * sets both seek bars to a 0–100 scale, and prepares the offline player so that a file already
     * downloaded is ready to play.
     */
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

        // Fullscreen flag hides the status bar for this window.
        View decor=getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, so the null check covers themes that
        // supply none.
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // The progress bar, both sets of player controls and the downloaded-track button all start
        // hidden; the mode buttons decide which set appears later.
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

                // The pending updater is removed before pausing so the one-second loop stops, and
                // the download and storage buttons come back while the stream is paused.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the flag is still true the stream has not been prepared yet;
                    // onPrepared will start it, so calling start here would be premature.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the progress loop; it only reposts if the player is already
                    // playing.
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
                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar)v;
                // Maps the 0–100 progress to milliseconds, dividing first. For example, a 245000
                // ms track at progress 40 gives 2450 * 40 = 98000 ms, shown as 1:38. Returning
                // false lets the SeekBar handle the touch too, so the thumb still moves, and since
                // every down, move and up event arrives here, seeking repeats throughout a drag.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer((mediaPlayer_online.getCurrentPosition())));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar)v;
                // Same mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer((mediaPlayer_offline.getCurrentPosition())));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without write permission the request dialog is shown instead, and
                // onRequestPermissionsResult starts the download once permission is granted.
                if(checkPermission()){

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_english_activity_track_8.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click releases any earlier online player and builds a new one. The flag is
                // set afterwards but still in time, because onPrepared is delivered through this
                // thread's looper and cannot run before this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing yet, so the else branch runs: it shows the
                // pause icon, and the progress loop only begins once onPrepared starts playback.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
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

                // INVISIBLE rather than GONE records that the storage screen was opened; onRestart
                // looks for INVISIBLE on listen_online to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_english_activity_track_8.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The label shows the file name, the same name used for the download destination.
        String s = String.valueOf(file);
        file_name.setText(s);

        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to offline controls, hiding the online
     * controls and all four mode buttons. It is called from the downloaded-track button and from
     * startDownload when the file already exists, and it relies on Offline_prepareMediaPlayer
     * having prepared the player.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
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

    /**
     * Releases any previous offline player and prepares a new one on the local path. setDataSource
     * throws IOException when the file is not there yet, and that case hides the downloaded-track
     * button, so the button only appears once a download finishes or a later check finds the file.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline =  new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Total duration is only known once preparation is done, so the label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // Mp3 file buffering bar
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // Secondary progress shares the bar's 0–100 scale because the bar's max was
                    // set to 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion resets the controls and shows the downloaded-track button for a
                    // replay; the player is rebuilt because reset() leaves it idle, with no data
                    // source.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // A new player is built on each completion; the call releases the reset one
                    // first, since the field is still non-null.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        catch (IllegalStateException e){
            e.printStackTrace();
        }
        catch (IOException e){
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare sequence as the offline player, but with the remote source;
     * prepareAsync means duration and playback only become available in onPrepared.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online =  new MediaPlayer();
        try{
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback that the online button asked for and clears the flag so that
                    // later prepares, such as the rebuild after completion, do not start playing
                    // by themselves.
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
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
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
                    // Rebuilds the online player after completion; the new one is not started
                    // because the flag is false by then.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        catch (IllegalStateException e){
            e.printStackTrace();
        }
        catch (IOException e){
        }
    }



    /**
     * Converts position to a percentage: 98000 ms of 245000 ms gives 0.4 * 100 = 40. It then
     * schedules the next tick, and only while playing, which keeps exactly one chain alive when
     * every start is paired with removeCallbacks on pause.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100f));
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100f));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats as h:m:ss, with hours only when non-zero and minutes unpadded. For example, 3725000
     * ms gives hours 1, minutes 125000 / 60000 = 2 and seconds 5000 / 1000 = 5, producing 1:2:05,
     * while 98000 ms gives 1:38.
     */
    private String milliSecondToTimer(long miliSeconds){

        String timerString = "";
        String secondsString;

        int hours = (int)(miliSeconds/(1000*60*60));
        int minutes = (int)(miliSeconds % (1000*60*60))/(1000*60);
        int seconds = (int)((miliSeconds % (1000*60*60)) % (1000*60) / 1000);

        if(hours >0){
            timerString = hours + ":";
        }

        if(seconds < 10){
            secondsString = "0" + seconds;
        }
        else{
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * When the file is already at offline_URL, nothing is enqueued and it is played directly.
     * Otherwise the request writes into the public Documents folder under the same name, the
     * returned id is stored, and the completion receiver is registered.
     */
    public void startDownload(String Url){

        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(Url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_4_english_activity_track_8.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_english_activity_track_8.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the transfer over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on KitKat and later, so on older releases completion
            // is never handled here.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a request is enqueued; the receiver compares incoming ids against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download, so any id other than this
            // request's is ignored; a missing extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is rebuilt now that the file exists, so setDataSource succeeds
            // and the downloaded-track button stays visible.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the part-list screen. CLEAR_TOP closes the activities above it when it is
        // already in the task rather than stacking a new copy, and the stream is paused first so
        // it does not keep playing.
        Intent intent = new Intent(sound_files_poly_4_english_activity_track_8.this, sound_poly_4_part_1_english_activity.class);

        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, because the download destination is in shared
     * external storage.
     */
    private boolean checkPermission(){
        int result = ContextCompat.checkSelfPermission(sound_files_poly_4_english_activity_track_8.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(result == PackageManager.PERMISSION_GRANTED){
            return true;
        }

        else {
            return false;
        }
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(sound_files_poly_4_english_activity_track_8.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request made by requestPermission is handled; on a grant the download starts
        // immediately, without another button press.
        if(requestCode == PERMISSION_REQUEST_CODE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            }
            else {
                Toast.makeText(sound_files_poly_4_english_activity_track_8.this,R.string.allow_please , Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the Audience Network SDK, creates a 50 dp banner with the placement id from
     * resources, adds it to the container and loads it. The ad_view_container field and
     * adContainer refer to the same view.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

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
            // The online button reappears only if no stream was ever chosen, because choosing one
            // hides it for the rest of this screen's life.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-track button is restored only when the file really exists on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // Returning from another screen runs onRestart and then onResume, so both of these loadAd
        // calls run on that path.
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

        // The storage button is made visible whenever the screen loses focus.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {

            // Clearing the flag keeps a stream that is still preparing from starting on its own
            // while the screen is away.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // The offline player is paused and its icon reset in the same way, so both players are
        // silent while the screen is hidden.
        if(mediaPlayer_offline != null) {

            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Both progress loops are stopped before the players are released, so no pending tick queries
     * a released player.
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

        if (adView != null) {
            adView.destroy();
        }
    }
}
