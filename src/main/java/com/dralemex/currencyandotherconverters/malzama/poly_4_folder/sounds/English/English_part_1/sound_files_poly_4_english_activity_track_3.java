/*
 * Plays one audio track either streamed from a fixed download URL or from a local copy in the
 * external Documents directory, and fetches that local copy with the system DownloadManager.
 * onCreate wires the buttons and prepares the offline player right away, while the online player
 * is created only when listen-online is tapped. Each player has its own MediaPlayer, Handler and
 * Runnable, which refresh a 0–100 seek bar and a time label once a second while it plays. A
 * BroadcastReceiver matched by download id re-prepares the offline player when the download ends,
 * and the lifecycle callbacks pause playback, restore hidden buttons and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

/**
 * Button visibility is the main state the user sees: each handler below shows or hides the online
 * controls, the offline controls and the four action buttons.
 */
public class sound_files_poly_4_english_activity_track_3 extends AppCompatActivity {

    //___________Part 1________________//

    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView  imagePlayPause_offline;

    private TextView   textCurrentTime_offline;
    private TextView  textTotalDuration_offline;
    private SeekBar  PlayerSeekBar_offline;

    /**
     * Offline playback position in milliseconds, rewritten by updater_offline on each tick.
     */
    public long CurrentDuration_offline;
    /**
     * Offline seek target in milliseconds, derived from the seek bar percentage when the bar is
     * touched.
     */
    public int PlayPosition_offline_int;

    /**
     * Online playback position in milliseconds, rewritten by updater on each tick.
     */
    public long currentDuration;

    /**
     * Online seek target in milliseconds, derived from the seek bar percentage on touch.
     */
    public int playPosition;

    Button download_mp3_btn , listen_online,listen_current_downloaded_mp3 , open_mp3_storage;


    //___________Part 2________________//

    String ViewURL = "https://drive.google.com/uc?export=download&id=1ezpASM5SxBm1LSg3T9duY8-NoBPinTIH";

    /**
     * file holds only a bare name; offline_URL joins that name to the external storage Documents
     * folder, and startDownload saves under the same name in the public Documents directory, so
     * the offline player reads from where the download is written.
     */
    File
            file = new File("poly 4  English track 3.mp3") ,
            offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);



    //___________Part 3________________//

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen-online starts a prepare, so the prepared callback starts playback and the
     * play button does not call start() on a player that is still preparing.
     */
    private boolean start_online_when_prepared;

    private ImageView imagePlayPause;

    private TextView textCurrentTime;

    private TextView textTotalDuration;
    private SeekBar playerSeekBar;

    /**
     * The seek bars last touched, stored by the touch listeners when they cast the touched view.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;

    private MediaPlayer mediaPlayer_offline;





    //___________Part 4________________//


    private TextView file_name;
    /**
     * Shown while a download is queued and hidden when it completes or when offline playback
     * begins.
     */
    private ProgressBar progressBar;

    String description = "";

    /**
     * Both handlers are created during construction on the main thread, so their posted Runnables
     * run on the UI thread and may update views.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();


    //___________facebook ads____________//
    FrameLayout ad_view_container;
    /**
     * Created in ads(), reloaded in onRestart and onResume, and destroyed in onDestroy.
     */
    private AdView adView;



    //___________Part 5___________________//


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);




        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn); // listen offline btn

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


        //hidden status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hidden action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //Hide by default
        imagePlayPause.setVisibility(View.GONE);
        // All player controls start hidden until a playback mode is chosen; the offline listen
        // button appears only after a download finishes, after offline playback completes, or on
        // restart when the file exists.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //___________Listener__________________//

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only becomes visible after listen-online has created
                // mediaPlayer_online, so the player is non-null here. Pausing brings the download
                // and storage buttons back, and playing hides them.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While the flag is still true the player is preparing, so start() is left to
                    // onPrepared; the icon and updater still switch to the playing state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);
                    //Start updater
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                seekBar = (SeekBar) view;

                // Maps the 0–100 progress to milliseconds. For a 245,000 ms track at progress 40:
                // 245000/100 = 2450, and 2450*40 = 98,000 ms. The integer division drops any
                // remainder below 100 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                //Update time label Textview
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // touch itself and moves its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;

                // Uses the same percentage-to-milliseconds mapping as the online bar, applied to
                // the offline player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                //Update time label Textview
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads only when write permission is held. Otherwise the permission is
                // requested, and onRequestPermissionsResult starts the download once it is
                // granted.
                if(checkPermission()){

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Posts a tick only if the offline player is already playing; otherwise
                    // nothing is scheduled.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_4_english_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }else{
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh player is built and prepareAsync is called first. The flag is set right
                // after, and the prepared callback arrives later on the main thread, after this
                // handler returns, so it still sees the flag.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A newly created player is never playing, so the else branch runs: the icon shows
                // pause, and updateSeekBar posts nothing yet. The tick loop starts from
                // onPrepared.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    //Start updater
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

                // INVISIBLE rather than GONE is used here because onRestart checks for
                // listen_online being INVISIBLE to know the storage screen was opened and the
                // buttons should come back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);

                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent
                        (sound_files_poly_4_english_activity_track_3.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        //_________Seek bar_________//

        playerSeekBar.setMax(100);
        // Both bars use a 0–100 scale, so progress reads as a percentage of the duration and
        // matches the 0–100 buffering percent passed to setSecondaryProgress.
        PlayerSeekBar_offline.setMax(100);

            //Display file name
        String text = String.valueOf(file);

        // String.valueOf of a File gives its path as constructed, which here is just the bare file
        // name.
        file_name.setText(text);

        //Media for offline
        Offline_prepareMediaPlayer();

        //__________ads________________//
        ads();
    }

    /**
     * Toggles the offline player and swaps the visible control set from online to offline. Called
     * from the offline listen button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After a pause the player is not playing, so this call schedules nothing and the tick
            // loop stops.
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

        // INVISIBLE keeps the online controls' layout space while the offline controls take over.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    private void Offline_prepareMediaPlayer(){
        // Cancels pending ticks before releasing, so updater_offline never queries a released
        // player. This method is also called again on completion and after a download, to pick up
        // a newly written file.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        // The data source is a local file path. setDataSource throws IOException when the file
        // cannot be opened, which is handled in the last catch.
        try {
            //Set Audio stream type
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //set data source
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            //Listen for media player prepare
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    //Set total duration textview formatted duration time
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    //Update seek bar
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The percent from the buffering callback (0–100) fills the secondary progress
                    // on the same 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    //Reset seek bar
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // Re-shows the offline listen button so the track can be replayed from the
                    // start.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset media player
                    mediaPlayer.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    // Builds and prepares a fresh player; the reset one is released at the top of
                    // that call.
                    Offline_prepareMediaPlayer();
                }
            });
            //Prepare media player
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An unreadable or missing file means there is nothing to play offline, so the offline
            // button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Like the offline setup but streams from ViewURL; the previous player, if any, has its ticks
     * cancelled and is released first.
     */
    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            //Set Audio stream type
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //set data source
            mediaPlayer_online.setDataSource(ViewURL);

            //Listen for media player prepare
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    //Start Media Player
                    if (start_online_when_prepared) {
                        // The flag is cleared before start() so later prepares, such as the
                        // re-prepare after completion, do not autoplay.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    //Set total duration textview formatted duration time
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    //Update seek bar
                    updateSeekBar();
                }
            });
            // For a stream the buffering percent shows how much has downloaded, drawn as the
            // secondary progress.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    //Reset seek bar
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // reset media player
                    mediaPlayer.reset();

                    // After the track ends, a new player is prepared but not started, because the
                    // flag is false by now; the user presses play to hear it again.
                    Online_prepareMediaPlayer();
                }
            });
            //Prepare media player
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    /**
     * One tick: updateSeekBar re-posts this Runnable one second later while the player plays, so
     * the chain ends by itself on pause or completion. It then refreshes the time label from the
     * current position.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * The same self-rescheduling tick for the offline player, driven through handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Progress is the position divided by the duration, times 100. For example, 98,000 / 245,000 =
     * 0.4, which gives 40. The float cast keeps the division from truncating to 0.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * The offline counterpart of updateSeekBar, with the same percentage calculation and
     * one-second re-post.
     */
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }


    /**
     * Formats milliseconds as [h:]m:ss, with only the seconds padded. For example, 3,725,000 ms
     * gives hours 1, minutes 2 and seconds 5, producing "1:2:05", while 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString = "";
        String secondString;

        //Convert total duration time to hours
        int hours = (int) (milliSeconds / (1000*60*60));
        //Convert total total duration time to minutes
        int minutes = (int) (milliSeconds % (1000*60*60) / (1000*60));
        //Convert total duration time to seconds
        int seconds = (int) ((milliSeconds % (1000*60*60) % (1000*60) / 1000));

        //Add hours if there
        if (hours > 0 ){
            // The hours prefix is added only when at least one full hour has passed, so short
            // tracks show m:ss.
            timerString = hours + ":";
        }
        //Prepend 0 to seconds if seconds less than 10
        if ( seconds < 10){
            // Pads single-digit seconds, so 5 becomes "05".
            secondString = "0" + seconds ;
        }else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        //Return  timer string
        return timerString;
    }


    //_______________________ Part 4 ____________________________//

    private long downloadId = -1;

    /**
     * Fires for every completed system download, so the id check keeps only the one this screen
     * enqueued.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The extra defaults to -1 when missing, and any id other than downloadId is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            //After download is complete
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Swaps the download controls for the storage and offline listen buttons once the file
            // exists.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            // The offline player was prepared at startup, possibly before the file existed, so it
            // is rebuilt here to read the downloaded file.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            //Update seek bar
            updateSeekBar_offline();

            //Media for offline
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * If the file is already stored it plays at once; otherwise a DownloadManager request is
     * queued into the public Documents directory, and the returned id is kept for onComplete to
     * match.
     */
    public void startDownload(String url){
        DownloadManager downloadManager =(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        //set notification
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The same path the offline player reads; finding an existing copy here skips a second
        // download.
        if (offline_URL.exists()){
            //File already exists
            Toast.makeText(sound_files_poly_4_english_activity_track_3.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            // Plays the existing copy immediately and switches to the offline controls.
            offline_mp3_method();

        }else{
            //File does not exist
            // Show progress bar
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_4_english_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            //set the description
            request.setDescription(getString(R.string.description));
            //Allow mobile and wifi networks, save to the public Documents directory
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The file name matches offline_URL, so the finished file sits where
            // Offline_prepareMediaPlayer looks for it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            //enqueue file request
            downloadId = downloadManager.enqueue(request);

            //listen for download completion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // Registered only after enqueue, so the receiver listens just for the completion
                // of downloads started from this screen.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    //________________Activity___________________//

    @Override
    public void onBackPressed() {
        // Pauses online playback before leaving. The offline player is paused in onPause, which
        // follows finish().
        Intent intent = new Intent(sound_files_poly_4_english_activity_track_3.this,
                sound_poly_4_part_1_english_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
            }
        }
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //__________________ Permission_____________________//

    private boolean checkPermission(){
        // Write permission is checked before every download attempt.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_4_english_activity_track_3.this, WRITE_EXTERNAL_STORAGE);
        return  result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(sound_files_poly_4_english_activity_track_3.this,
                new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult){
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // The results array is empty when the request is interrupted, so its length is
                // checked before reading index 0.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED ) {
                    startDownload(ViewURL);
                }else {
                    Toast.makeText(sound_files_poly_4_english_activity_track_3.this,
                            R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
        }
    }


    //____________ Facebook Ads_____________//


    private void ads() {
        // The SDK is initialised before the AdView is created and loaded below.
        AudienceNetworkAds.initialize(this); // Initialize the audience network SDK

        ad_view_container = findViewById(R.id.ad_view_container);

        // Create an AdView and add it to the FrameLayout
        adView = new AdView(this, getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);

        // The same container id as ad_view_container, looked up again to add the banner.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request for an ad
        adView.loadAd();

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online comes back only if no online player has been created yet; otherwise
            // the online controls are in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            // A restart is followed by onResume, which loads an ad again.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            // Requests a new banner each time the screen returns to the foreground.
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown again while the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a pending prepare from starting playback while the screen is
            // not visible.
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
        // Pending ticks are removed before the players are released, so no Runnable runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Offline_prepareMediaPlayer assigns mediaPlayer_offline in onCreate before its try block,
        // so it is set by the time this runs.
        mediaPlayer_offline.release();

        if (adView != null) {
            // Frees the banner's resources together with the activity.
            adView.destroy();
        }
    }



}
