/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * public Documents folder, and can fetch that copy through the system DownloadManager. Two
 * separate MediaPlayer instances handle the two sources, and each has its own Handler and Runnable
 * pair that refreshes a seek bar and an elapsed-time label once per second while it plays. The
 * offline player is prepared from a fixed path in onCreate, and again after a download finishes or
 * playback ends. The online player is only created when streaming is requested. Button visibility
 * switches the screen between the choice buttons and each player's controls, and a banner ad is
 * loaded into a container view.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_6_part_2_english_activity_track_88 extends AppCompatActivity {

    /**
     * Serves both as the streaming data source for the online player and as the URI handed to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1NYKcfaLN1QcLJoF8VeIfWQnUBvEnVNqo";

    Button  download_mp3_btn,listen_online,listen_current_downloaded_mp3,open_mp3_storage;
    public SeekBar seekBar;
    private ProgressBar progressBar;
    private TextView file_name,
            textCurrentTime,textCurrentTime_offline,
            textTotalDuration,textTotalDuration_offline;
    private ImageView imagePlayPause,
    imagePlayPause_offline;
    private SeekBar playerSeekBar,
            PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set right after the online player starts preparing, so the prepared callback starts playback
     * itself; while it is still true, the play button must not call start on a player that is not
     * yet prepared.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar_offline;

    public long currentDuration,CurrentDuration_offline;
    public int playPosition,PlayPosition_offline_int;
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Used only for its name: String.valueOf(file) gives the label text and the DownloadManager
     * destination name. offline_URL joins that name onto external storage plus /Documents/, which
     * is the same place startDownload writes to.
     */
    File file = new File("poly 6  English track 88.mp3");
    File offline_URL = new File(Environment.getExternalStorageDirectory()+ "/Documents/" + file);

    String description="";
    private AdView adView;
    FrameLayout ad_view_container;


    /**
     * Both handlers are built during construction on the main thread, so their runnables run on
     * the UI thread where views may be touched.
     */
    private final  Handler handler = new Handler();
    private final  Handler handler_offline = new Handler();
    /**
     * Runs once per second while streaming: updateSeekBar re-posts this runnable only if the
     * player is still playing, so pausing ends the loop on its own.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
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


        // Hide the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();

        // Remove the ActionBar
        if (null != actionBar) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // At launch only the choice buttons stay visible; each player's controls appear once that
        // mode is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // Only visible after listen_online has created mediaPlayer_online, so the player is
        // non-null here.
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
                    // If preparation is still pending, the prepared listener does the start;
                    // calling start now on an unprepared player is skipped.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This restarts the one-second refresh loop, which the pause branch stopped by
                    // removing the pending runnable.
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

        // Maps the 0..100 progress onto milliseconds, for example a 185000 ms track gives
        // 185000/100 = 1850, and progress 40 seeks to 74000 ms. Returning false leaves the SeekBar
        // to handle the touch itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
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


        // With storage permission the download starts at once. Without it a request is made, and
        // onRequestPermissionsResult starts the download if it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_88.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                }else{
                    requestPermission();
                }

            }
        });
        // Each tap builds a fresh online player, releasing any previous one, and then hides the
        // choice buttons so only the streaming controls remain.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Online_prepareMediaPlayer();
                // Must follow Online_prepareMediaPlayer, which builds a new player. prepareAsync
                // reports back later on the main looper, so the flag is always set before
                // onPrepared reads it.
                start_online_when_prepared = true;

                // A player that was just created is never playing, so the else branch runs. Its
                // updateSeekBar call does nothing until onPrepared starts playback.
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
        // The choice buttons are made INVISIBLE rather than GONE; onRestart uses that state to
        // tell that the user is coming back from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_88.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

        // A maximum of 100 makes progress a percentage, which matches the math in updateSeekBar
        // and the buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);




        // The label shows the bare file name, not the full Documents path.
        String str_file_name = String.valueOf(file);
        file_name.setText(str_file_name);

        // When no downloaded file exists yet, setDataSource throws IOException, and the
        // listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }



    /**
     * Toggles the offline player between play and pause. It then shows the offline controls and
     * hides the online controls and the choice buttons. It is used both by the listen button and
     * by startDownload when the file already exists.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);


            // Has no effect here, because the player has just been paused.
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
     * Builds a new offline player on each call, releasing the old one and its pending UI refresh
     * first. It loads the saved file and prepares it asynchronously, so the total duration appears
     * only once onPrepared runs.
     */
    private void Offline_prepareMediaPlayer(){
         if (mediaPlayer_offline != null) {
             handler_offline.removeCallbacks(updater_offline);
             mediaPlayer_offline.release();
         }
         // Created before the try block, so mediaPlayer_offline is non-null after the first call
         // even when loading fails. onDestroy and the offline button handlers depend on that.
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
            // On completion the controls are reset, and the listen button is shown again so the
            // track can be replayed. Because this reset player is then replaced by a freshly
            // prepared one, it is ready for the next start.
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
            // Preparation is asynchronous. Duration and the seek bar are only valid once
            // onPrepared has run.
            mediaPlayer_offline.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (IOException e){
            // This is the path taken when the file cannot be opened, for example before any
            // download, so the option to play it is withdrawn.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Mirrors the offline setup but streams from ViewURL. Buffering percentages fill the secondary
     * progress of the seek bar.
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

                    // Clearing the flag before starting means a later re-prepare, such as the one
                    // after completion, does not auto-play.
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
                    // Re-preparing here makes the streamed track playable again from the start,
                    // without playback starting on its own.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (IOException e){}
    }


    /**
     * Converts position to a percentage through a float, for example 30000 ms of 120000 ms gives
     * 0.25 * 100 = 25. It re-arms the updater only while playing, so calling it on a paused player
     * is harmless.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){

            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));


            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }


    /**
     * Formats milliseconds as [h:]m:ss. For example 3725000 gives hours 1, minutes 2 and seconds
     * 5, so "1:2:05", and 65000 gives "1:05". Hours appear only when nonzero, and minutes are
     * never zero-padded.
     */
    private String milliSecondToTimer(long msTime){
        String timerString;
        int hours = (int)(msTime / (1000*60*60));
        int minutes = (int) (msTime % (1000*60*60) / (1000*60));
        int seconds = (int) ((msTime % (1000*60)) / 1000);

        if(hours > 0){
            timerString = hours + ":";
        }else{
            timerString = "";
        }
        timerString += minutes + ":";
        if(seconds < 10){
            timerString += "0" + seconds;
        }else {
            timerString += "" + seconds;
        }
        return timerString;
    }


    /**
     * When the file is already on disk, no download is queued and the existing copy is played or
     * paused instead. Otherwise the request is queued, and onComplete reacts when it finishes.
     */
    public void startDownload(String View_url) {
        DownloadManager mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri xtturl = Uri.parse(View_url);
        DownloadManager.Request mRqRequest = new DownloadManager.Request(
                xtturl);
        mRqRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            mRqRequest.setDescription(getString(R.string.description));
            mRqRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // The destination is the public Documents directory with the same name as file, so the
            // result lands at offline_URL.
            mRqRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so onComplete can ignore broadcasts about other downloads.
            downloadId = mDownloadManager.enqueue(mRqRequest);

            // The completion receiver is only registered on KITKAT and above, so on older releases
            // the post-download UI update in onComplete does not run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
        }


    @Override
    public void onBackPressed(){
            // Only the online player is paused here.
            Intent intent = new Intent(this,
                    sound_poly_6_part_2_english_activity.class);
            if(mediaPlayer_online!=null){
                if(mediaPlayer_online.isPlaying()){
                    mediaPlayer_online.pause();
                }
            }

            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target
            // from the task. This activity then finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

    }

    /**
     * Stays -1 until a download is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download, so only the id stored by
            // startDownload is handled here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-preparing now loads the newly written file, which failed to load when the
            // activity was created. Controls for playing it are shown just above.
            Offline_prepareMediaPlayer();


        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the request code used by requestPermission is handled. Any other result is ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which happens when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }


    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }



    /**
     * Initializes the Audience Network SDK, then adds a 50-dp banner into ad_view_container and
     * loads it. This runs at the end of onCreate.
     */
    private void ads(){
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout)findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner),  AdSize.BANNER_HEIGHT_50);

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
            // The streaming button comes back only if no online player has been created, so a
            // stream started earlier is not offered again.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded here and again in onResume, which also runs after every restart.
        if(adView != null) {

            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        if(adView != null) {
            adView.loadAd();
        }

    }
    /**
     * Both players are paused and their buttons set to the play icon, so resuming needs a tap. The
     * refresh runnables stop by themselves because isPlaying turns false.
     */
    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            // Clearing the flag keeps a stream that is still preparing from starting after the
            // screen has gone.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    /**
     * The runnables are removed before the players are released, so no queued update reads a
     * released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because onCreate always creates the offline player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();}
    }

}
