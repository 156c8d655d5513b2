/*
 * Plays one audio track either by streaming it from a fixed URL or from a copy downloaded into the
 * public Documents folder, each mode with its own player, seek bar, time labels and refresh
 * handler. Online_prepareMediaPlayer and Offline_prepareMediaPlayer build a fresh MediaPlayer,
 * prepare it asynchronously and, when playback completes, build and prepare it again so the
 * controls stay usable. While a player runs, its Runnable reposts itself every second through
 * updateSeekBar or updateSeekBar_offline, and pausing removes it. The download button checks the
 * write permission, queues the file with DownloadManager and, when the matching completion
 * broadcast arrives, prepares the offline player again. Button visibility records which mode is on
 * screen, and onRestart reads it back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_3;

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

public class sound_files_poly_4_part_3_english_activity_track_52 extends AppCompatActivity {
    // android built in classes for MediaPlayer
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online right after a new online player is created, and cleared either by
     * onPrepared when it starts playback or by onPause; while it is true the play button must not
     * call start on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Created in onCreate and never set back to null, so onDestroy and the click handlers can use
     * it without a null check.
     */
    private MediaPlayer mediaPlayer_offline;

    // android built in class for seek bar
    public SeekBar seekBar,seekBar_offline;
    
    FrameLayout ad_view_container;

    // UI widgets

    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * The file_name label shows the bare name held in file, because file is a relative path.
     */
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;

    private AdView adView;

    // Our Handler to work with the MediaPlayer

    private final Handler handler = new Handler();
    /**
     * Both handlers are created with the activity on the main thread, so their Runnables run there
     * and can touch the views directly.
     */
    private final Handler handler_offline = new Handler();


    // Permission code to write on external storage
    private static final int PERMISSION_REQUEST_CODE = 1;



    // Online mp3 URL
    String ViewURL = "https://drive.google.com/uc?export=download&id=1DrINnUP0t6AVylrcmjHni-Vbe176XCbd";

    // name of the downloaded file
    File file = new File ("poly 4  English track 52.mp3");

    // Environment.getExternalStorageDirectory() - here will the song saved
    // + / + directory name - here will be the song saved within the directory
    // + / + file - the name of the song with its extension

    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    // the description here you can write any explanation that would appear in the
    // notification manager in the system
    String description = "";

    //prepare via network
    // Online Method to play mp3 1
    private void Online_prepareMediaPlayer(){
        // The old updater is removed before release so that a pending refresh never calls
        // getCurrentPosition on a released player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();


        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setDataSource can throw IOException for an unusable source; the catch below then
            // leaves the new player unprepared.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Clearing the flag first means a later onPrepared, such as the one after
                        // completion re-prepares the player, does not start playback again.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // getDuration is only valid once prepared, which is why the total time is
                    // filled in here rather than in listen_online.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    // start updating the seek bar once the player is prepared
                    updateSeekBar();

                }
            });
            // buffering progress on the secondary seek bar track
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage fits the bar directly because its max is set to 100
                    // in onCreate.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // flow methods when mediaPlayer_online complete:
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // reset is followed by a full re-prepare, and since the flag is already false
                    // the track stays stopped at zero until play is pressed.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once; onPrepared is delivered later on the main thread, so
            // callers can still set fields such as the start flag after this method returns.
            mediaPlayer_online.prepareAsync();

        }catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException e){
        }
    }
    // about offline mp3
    private void Offline_prepareMediaPlayer(){
        // The same rule as the online player: stop the refresh loop before release so it never
        // reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // offline_URL is the absolute path under external storage, so this reads the file
            // where the download manager saved it.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Only the duration is set here; unlike the online player, the offline one
                    // waits for an explicit start from a button.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    // start updating the seek bar once the player is prepared
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // flow methods when mediaPlayer_offline complete:

            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // Showing the listen button again after a finished track lets the user replay
                    // the downloaded copy.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Rebuilding the player after completion keeps it prepared, so the next start
                    // call finds a ready player.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException e){
            // An IOException here, for example when the file has not been downloaded yet, hides
            // the listen button so the user cannot start an unprepared player.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // About the online mp3 with seekbar
    private void updateSeekBar(){
        // The loop stops itself once the player is paused or finished, because nothing is reposted
        // unless it is playing.
        if (mediaPlayer_online.isPlaying()){
            // The position is turned into a percentage of the 0 to 100 bar; for example 30000 ms
            // of a 120000 ms track gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) *100));
            // Posting updater, which calls this method again, keeps a one-second refresh running
            // for as long as playback lasts.
            handler.postDelayed(updater,1000);
        }
    }

    //About offline mp3 with seek bar
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress ((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
        // Same one-second self-repeating refresh as the online bar, using the offline handler and
        // Runnable.
        handler_offline.postDelayed(updater_offline,1000);
        }
    }
    private final Runnable updater= new Runnable() {
        @Override
        public void run() {
            // The seek bar is refreshed and the next tick scheduled before the time label is
            // written from the current position.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    public long currentDuration;
    public int playPosition  ;



    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;

    // convert millisecond to minute and second
    private String milliSecondToTimer(long milliSecond){
        String timerString ="";
        String secondString;

        // convert total Duration into time
        int hours = (int) (milliSecond / (1000*60*60));
        // Minutes come from the remainder after whole hours; for 3725000 ms the remainder is
        // 125000, giving 2 minutes.
        int minutes = (int) (milliSecond % (1000*60*60)) / (1000*60);
        // Seconds come from the remainder after whole minutes; continuing the example, 125000 %
        // 60000 = 5000, giving 5 seconds.
        int seconds = (int) ((milliSecond % (1000*60*60)) % (1000*60) / 1000);

        // The hour part is added only when nonzero, so 3725000 ms becomes "1:2:05" and 65000 ms
        // becomes "1:05"; minutes are never zero-padded.
        if (hours > 0 ){
            timerString = hours + ":";

        }

        // Seconds are always two digits, so 5 seconds appears as "05".
        if (seconds < 10){
            secondString = "0" + seconds ;
        }else {
            secondString = "" + seconds;
        }

        timerString = timerString +minutes +":"+ secondString;

        return timerString;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout holds both the online and offline controls; the code below hides them until a
        // mode is chosen.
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


        // Hides the status bar for a full-screen player screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null ){
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // The spinner stays hidden until a download is actually queued in startDownload.
        progressBar.setVisibility(View.GONE);


        // hiding buttons until press on play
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

                // Pausing also shows the download and storage buttons again, while playing hides
                // them.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                }else {
                    // If the stream is still preparing, only the icon and buttons change;
                    // onPrepared will start playback itself.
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

                // The offline toggle pauses or resumes and, on resume, restarts the one-second
                // refresh loop.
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar =(SeekBar)view;
                // The bar runs 0 to 100, so the target is a share of the duration; a 185500 ms
                // track gives 1855 ms per step, and step 40 seeks to 74200 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline =(SeekBar)view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the permission already granted the download starts at once; otherwise the
                // request result handler below starts it.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_3_english_activity_track_52.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }else {
                    // The system dialog is asynchronous, so the download is started from
                    // onRequestPermissionsResult once the user allows it.
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any earlier online player is released here and a new one starts preparing, so
                // each press restarts the stream.
                Online_prepareMediaPlayer();
                // Set after preparation has begun; onPrepared cannot run before this click handler
                // returns, so it will always see the flag.
                start_online_when_prepared = true;

                // A freshly created player is not playing yet, so the else branch is taken and
                // shows the pause icon ahead of playback.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this value.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_mm3_from_storage = new Intent(sound_files_poly_4_part_3_english_activity_track_52.this, Sd__card_mp3__Activity.class);
                startActivity(open_mm3_from_storage);
            }
        });

        // Both bars use 0 to 100 so they match the percentage arithmetic in the update and touch
        // code.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // file holds only a name, so this text is the bare file name without any folder.
        String current_file = String.valueOf(file);
        file_name.setText(current_file);
        // Preparing the offline player at start means a file already on the device can be played
        // without another download.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the downloaded track and switches the screen to offline mode, showing the offline
     * controls and hiding the online ones.
     */
    private void offline_mp3_method() {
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
        // The online controls become INVISIBLE so they keep their space in the layout, while the
        // action buttons below are removed with GONE.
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
     * When the file already exists it is played instead of downloaded again; otherwise the
     * download is queued and the completion receiver is registered.
     */
    public void startDownload(String url) {




        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // offline_URL points to the same Documents path that setDestinationInExternalPublicDir
        // below writes to, so this check finds an earlier download.
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = manager.enqueue(request);

            // The receiver is registered only after a download has been queued, so completion can
            // be picked up while this activity is alive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Stays -1 until a download is queued.
     */
    private long downloadId = -1;

    // this method is called when the download is complete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads carry a different id and are skipped, as is a missing
            // id, which reads as -1, while no download has been queued.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // A new offline player is prepared now that the file exists, so the listen button
            // plays the fresh copy.
            Offline_prepareMediaPlayer();
        }
    };
    @Override
    public void onBackPressed() {
        // Only the online player is paused here, and onPause pauses both.
        Intent intent = new Intent(sound_files_poly_4_part_3_english_activity_track_52.this, sound_poly_4_part_3_english_activity.class);
        // Checks for null because the online player is only created once listen_online has been
        // pressed.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP removes activities above the target if it is already in the back stack, and
        // finish closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // here if the permission allowed return "PackageManager.PERMISSION_GRANTED" else
        // return "PackageManager.PERMISSION_DENIED"
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // True only when WRITE_EXTERNAL_STORAGE is currently granted to the app.
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    // it just makes a toast not a Dialog Box
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // An empty result array, for example when the request is interrupted, is treated
                // as a refusal and only shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void ads(){
        // The ad SDK is initialized before the banner is built and loaded into the container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource, and the banner is 50 dp high.
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adsFrame = findViewById(R.id.ad_view_container);
        adsFrame.addView(adView);
        adView.loadAd();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only when no online player exists yet; once one has been
            // created it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only when the file is present on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // adView is null until ads() has run, which happens at the end of onCreate.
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
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a stream that is still preparing from starting by itself
            // while the screen is in the background.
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
        // Both refresh loops are stopped before the players are released so no pending Runnable
        // reads a released player.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null){
            mediaPlayer_online.release();
        }
        // No null check is needed because Offline_prepareMediaPlayer assigned this player in
        // onCreate.
        mediaPlayer_offline.release();
        if (adView != null){
            adView.destroy();
        }
    }


}
