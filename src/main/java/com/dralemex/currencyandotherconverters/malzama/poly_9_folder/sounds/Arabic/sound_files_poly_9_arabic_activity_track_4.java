/*
 * Plays one mp3 track in two ways: it streams the track from ViewURL through one MediaPlayer, or
 * plays a local copy in the external Documents folder through a second MediaPlayer, and
 * DownloadManager can fetch that copy. onCreate wires the buttons and seek bars to the two
 * players. Each player has its own prepare method, Handler and Runnable, which refresh its seek
 * bar and time label once a second while it plays. The flag start_online_when_prepared lets the
 * first tap start streaming once async preparation ends. A receiver matched on downloadId
 * re-prepares the local player when the download finishes, and the lifecycle methods pause
 * playback, restore buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.Arabic;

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

public class sound_files_poly_9_arabic_activity_track_4 extends AppCompatActivity {
    private AdView adView ;
    FrameLayout ad_view_container;
    /**
     * Both bars get a maximum of 100 in onCreate, so their progress and secondary progress are
     * percentages of the track duration.
     */
    private SeekBar PlayerSeekBar_offline,playerSeekBar ;
    Button download_mp3_btn,listen_online, open_mp3_storage,listen_current_downloaded_mp3;
    /**
     * Used both as the streaming data source and as the URI of the DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID";
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set by listen_online right after preparation starts and cleared by the first onPrepared that
     * sees it. onPause also clears it, so a preparation that finishes after leaving the screen
     * does not start audio.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause_offline,imagePlayPause;
    private TextView textCurrentTime_offline,textCurrentTime,
            textTotalDuration_offline, textTotalDuration,file_name
            ;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private  ProgressBar  progressBar;
    /**
     * Relative path, used only for its name: it is shown as the title and passed to
     * DownloadManager as the file name.
     */
    File file =  new File("poly 9 arabic track 4.mp3");
    /**
     * Absolute path where the download is written; the offline player reads it, and exists() on it
     * decides whether to download or just play.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description="";
    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public int playPosition;
    public long currentDuration;
    /**
     * Two handlers, so removing one player's updater never cancels the other's; both are bound to
     * the looper of the thread that constructs the activity.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn =findViewById(R.id.download_mp3_btn);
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
        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        //hide the player controls until they are needed
        {
            // Offline controls stay hidden until offline_mp3_method shows them, and online
            // controls until listen_online is tapped.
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

        }


        //toggle online playback
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online exists only after Online_prepareMediaPlayer has run; this
                // button stays GONE until listen_online has done that.
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }
                else{
                    // While the first preparation is still pending, start() is skipped here, and
                    // onPrepared starts playback instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    //while playing, hide these buttons
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-a-second refresh loop; it only schedules itself while the
                    // player reports it is playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });



        //seek to the position the user touched on the bar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar)v;
                // Maps the 0–100 bar to milliseconds: for a 245000 ms track at progress 40,
                // 245000/100 = 2450 and 2450*40 = 98000 ms, shown as 1:38. The listener runs on
                // every touch event before the SeekBar handles it, so it reads the progress from
                // before this event.
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar process the touch as well, so the thumb still
                // moves under the finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar)v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //download the mp3 from ViewURL into the Documents folder
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    //Permission granted, start the download
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Does nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_arabic_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // Permission not granted, request it
                    requestPermission();
                }

            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //prepare streaming from ViewURL
                Online_prepareMediaPlayer();
                // Safe to set after the prepare call, because onPrepared is delivered later on
                // this same main thread and cannot run before this click handler returns.
                start_online_when_prepared = true;
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else{

                    // The pause icon is shown ahead of playback. updateSeekBar does nothing until
                    // the player is actually playing, so onPrepared calls it again once playback
                    // starts.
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
                // INVISIBLE rather than GONE: onRestart checks listen_online for INVISIBLE to know
                // the storage screen was opened and the buttons should return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                //start activity which show all mp3 files in the sd card
                Intent intent = new Intent(sound_files_poly_9_arabic_activity_track_4.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A range of 100 makes progress a percentage, which matches the percent value passed to
        // onBufferingUpdate.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        //show the file name
        String fileName = String.valueOf(file);
        file_name.setText( fileName);

        // Prepared at startup so an earlier download can be played at once; if the file is
        // missing, the IOException branch keeps the listen button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }//-------------end of onCreate() method ------------


    /**
     * Toggles the local player and switches the screen to offline controls, hiding the online
     * controls and every action button. Called from listen_current_downloaded_mp3 and from
     * startDownload when the file already exists.
     */
    private   void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        //toggle playback of the downloaded mp3
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this call posts nothing, because isPlaying is already false.
            updateSeekBar_offline();
        }
        else{
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //hide the online player controls
        {
            imagePlayPause.setVisibility(View.INVISIBLE);
            textCurrentTime.setVisibility(View.INVISIBLE);
            textTotalDuration.setVisibility(View.INVISIBLE);
            playerSeekBar.setVisibility(View.INVISIBLE);
        }
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    //prepare the online player from ViewURL
    private void Online_prepareMediaPlayer(){
        // Cancels the pending updater before releasing, so the Runnable never calls into a
        // released player; each call then builds a fresh player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try{
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // One-shot start: the flag is cleared so later preparations, such as the one
                    // after completion, do not start playback by themselves.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is only known once preparation has finished, so the total label is
                    // filled here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //this block of code for online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs from 0 to 100, the same as the bar's maximum, so it can be used
                    // directly as secondary progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //this block of code for online to clear buttons and .......
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    //clearing MediaPlayer Resources after the song get finished
                    mp.reset();

                    // Replaces the finished player with a new, unprepared one, so the next tap
                    // plays the track again from the start.
                    Online_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared, buffering and completion callbacks arrive later on the
            // main thread.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    //prepare the offline player from the downloaded file
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the downloaded file does not exist yet, this throws IOException and the catch
            // below hides the listen button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //end of block

            //this block of code for offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });        //end of block
            //end of block

            //this block of code for offline to clear buttons and .......
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After the track ends, the listen button comes back so the user can play it
                    // again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    //clearing MediaPlayer Resources after the song get finished
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Re-prepares from the file so the next start begins at position zero.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the local file is missing or cannot be read, so playback of the
            // download is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Progress is position over duration in float, times 100: 61250 ms of 245000 ms gives 0.25, so
     * progress 25. Posting updater, which calls back here, makes a loop that stops once playback
     * stops or its callbacks are removed.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);

        }
    }
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }



    /**
     * -1 means nothing has been enqueued; it is replaced by the id returned from enqueue.
     */
    private long downloadId = -1;

    //refresh the UI when the download finishes
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so broadcasts for other
            // ids are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            //when download is complete we should hide the download and open_mp3_storage_button
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Needed because the preparation in onCreate failed while the file did not exist yet.
            Offline_prepareMediaPlayer();
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Called first so the next tick is scheduled, then the elapsed-time label is
            // refreshed.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));


        }
    };
    /**
     * Formats milliseconds as [h:]m:ss, with the hour shown only when non-zero and minutes not
     * padded. For example, 3723000 ms gives hours 1, minutes 2 and seconds 3, which yields
     * "1:2:03"; 98000 gives "1:38", and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString ="";
        String secondString = "";
        int hours = (int)(milliSecond/(1000*60*60 ));
        int minutes =(int) ((milliSecond % (1000 * 60 * 60))/(1000*60)) ;
        int seconds =   (int)((milliSecond % (1000*60*60)) % (1000*60)/1000 )   ;
        //the above line is the same as (int)(milliSecond%(1000*60)/1000)
        if(hours > 0){
            timerString = hours+":";
        }if(seconds<10){
            secondString="0"+seconds;
        }
        else{
            secondString=""+seconds;
        }
        timerString = timerString+minutes+":"+secondString;
        return timerString;
    }

    /**
     * Downloads the track only if the local copy is missing; otherwise it plays the existing copy.
     * Completion is reported through onComplete, matched against downloadId.
     */
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri= Uri.parse(ViewURL);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_9_arabic_activity_track_4.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_arabic_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Set the allowed networks, destination folder and file name
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            // The same folder and name as offline_URL, so the offline player and the exists()
            // checks find the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);

            //listen for the download completion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration is skipped below KitKat, so there the finished download is not
                // picked up until the next onCreate.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing sound_poly_9_arabic_activity and removes
        // the activities above it; finish() then closes this screen. Offline playback is paused by
        // onPause.
        Intent intent = new Intent(this, sound_poly_9_arabic_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    //Method to check if the external storage permission has been granted
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // Method to request the external storage permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted, start the download
                startDownload(ViewURL);
            } else {
                // Permission has been denied, show a message to the user
                Toast.makeText(sound_files_poly_9_arabic_activity_track_4.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad SDK, creates a 50-dp banner whose placement id comes from resources, adds
     * it to the container and starts loading it.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner) ,AdSize.BANNER_HEIGHT_50  );

        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        frameLayout.addView(adView);
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online is offered again only if streaming was never started; after that, the
            // online controls take its place.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-download button comes back only when the file is actually on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!=null){
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner each time the activity returns to the foreground.
        if(adView!=null){
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Shown on leaving, so the storage button is available when the user returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            // Cleared so a preparation still in progress does not start streaming while the
            // activity is in the background.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the players are released, so no queued updater runs against
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if(mediaPlayer_online!=null){
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if(adView!=null){
            adView.destroy();
        }
    }
}//--------END OF MAIN ACTIVITY---------------------------
