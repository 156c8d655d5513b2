/*
 * Runs a one-track audio screen with two separate MediaPlayer instances: one streams the track
 * from a remote address and one plays a local copy kept in the public Documents folder. Button
 * clicks switch which controls are visible and pick the mode: stream, download through
 * DownloadManager, play the downloaded copy, or open another storage screen. While a player is
 * playing, a Handler repeats a Runnable every second to move that player's seek bar and time text,
 * and the loop stops itself once playback pauses. The flag start_online_when_prepared links the
 * stream button, the prepare callback, the play/pause button and onPause. A BroadcastReceiver
 * matches the finished download by id and then rebuilds the offline player.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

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

public class sound_files_poly_9_part_1_english_activity_track_25 extends AppCompatActivity {

    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online , mediaPlayer_offline ;
    /**
     * Set by the stream button right after a fresh online player is created, and read by
     * onPrepared to start playback once. The play/pause click also checks it so that start() is
     * not called before preparation, and onPause clears it so a pending prepare does not start
     * audio in the background.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Holds the last seek target in milliseconds, worked out from the online seek bar's touch
     * handler.
     */
    public  int playPosition;
    public  int PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Remote source used both for streaming and for the download request.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=1XboNhp4G5BiBP5tXyhb66GnVHB8Pk39q";
    // name of the mp3 file
    File file =new File("poly 9  English track 25.mp3");
    // local path of the downloaded mp3
    File  offline_URL= new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);



    String description="";


    /**
     * Toggles the offline player between play and pause and switches the screen to the offline
     * controls, hiding the online controls and every action button. It is reached from the listen
     * button and from startDownload when the file already exists, and expects mediaPlayer_offline
     * to have been built by Offline_prepareMediaPlayer.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()) {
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
     * Both handlers use the looper of the thread that builds the activity, so the updater
     * runnables run on the UI thread and can touch views.
     */
    private final Handler handler = new Handler();
    private final  Handler handler_offline = new Handler();

    /**
     * Replaces the offline player with a new one that reads the local file. The old player's
     * polling is removed before it is released, because updater_offline reads whichever player the
     * field holds. This is called from onCreate, after a matching download finishes, and after
     * each completion.
     */
    private void Offline_prepareMediaPlayer(){

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline =new MediaPlayer();

        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Throws IOException when the local file can't be opened; that is handled by the last
            // catch below.
            mediaPlayer_offline.setDataSource(offline_URL.toString());
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {

                    // Duration is read only here, because getDuration is valid only once the
                    // player is prepared.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            // MediaPlayer offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp_offline, int percent_offline) {

                    // The percent runs from 0 to 100, which matches the seek bar max set in
                    // onCreate.
                    PlayerSeekBar_offline.setSecondaryProgress(percent_offline);

                }
            });
            // MediaPlayer offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp_offline) {
                    // On completion the UI resets to zero and the player is rebuilt, so pressing
                    // play again starts the track from the beginning.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    //play again
                    mp_offline.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    // Needed because reset leaves the player idle, where start() can't be used
                    // until a new data source is set and prepared.
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; the listener above fires later, after the local file has been
            // opened and read.
            mediaPlayer_offline.prepareAsync();

        }catch (IllegalArgumentException | IllegalStateException e){
            e.printStackTrace();
        }catch (IOException e){
            // No readable local file, so the listen button is hidden and the unprepared player
            // can't be started from it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    /**
     * Same pattern as the offline version, but for the remote stream. Playback starts
     * automatically only when start_online_when_prepared is set, and the stream buffers while it
     * prepares.
     */
    private  void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online =new MediaPlayer();

        try{
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {

                    // Clearing the flag here means a later rebuild, such as the one after
                    // completion, prepares the player without starting it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            // MediaPlayer
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // Buffering percent is shown as the secondary progress on the same 0–100
                    // scale.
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
                    //play again
                    mp.reset();
                    // Rebuilding after reset makes the stream playable again; the flag is already
                    // false, so it waits for the play button.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        }catch (IllegalArgumentException | IllegalStateException e){
            e.printStackTrace();
        }catch (IOException e){
        }

    }
    /**
     * Sets the seek bar to the played percentage and schedules updater one second later, but only
     * while playing. A paused player therefore ends the polling loop without any explicit removal.
     */
    private void updateSeekBar()
    {

        if(mediaPlayer_online.isPlaying())
        {

            // The float cast is required because int division would give 0 until the very end; for
            // example 30000 ms of 120000 ms gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()/ mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }

    }
    /**
     * Calls updateSeekBar first, which reschedules itself, and then writes the current position as
     * time text.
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
     * Offline twin of updateSeekBar, with the same percentage formula and the same one-second
     * self-rescheduling.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final  Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Formats milliseconds as [h:]m:ss. For example, 3725000 ms gives hours 1, minutes 2, seconds
     * 5, which becomes "1:2:05", and 65000 ms becomes "1:05".
     */
    private String milliSecondToTimer(long milliSecond)
    {

        String timerString = "";
        String hourString , secondString;

        int hours= (int) (milliSecond/(1000*60*60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        // Strips whole hours and then whole minutes, leaving whole seconds from 0 to 59.
        int seconds = (int) (((milliSecond % (1000*60*60)) % (1000*60)/1000));

        if (hours > 0)
        {
            hourString = hours + ":";

        }
        else {
            hourString ="";
        }

        // Seconds are padded to two digits, while minutes are not, so 5 minutes 7 seconds prints
        // as "5:07".
        if (seconds < 10)
        {
            secondString = "0" + seconds;
        }
        else {
            secondString = "" + seconds;
        }

        timerString = hourString + minutes + ":" + secondString;
        return timerString;
    }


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
        //to full screen
        View decorView = getWindow().getDecorView();
        // Hides the status bar while this screen is shown.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // hide the action bar
        ActionBar actionBar = getActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
        //progress bar
        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is being enqueued and waited on.
        progressBar.setVisibility(View.GONE);
        // hide the player views until playback starts
        imagePlayPause.setVisibility(View.GONE);
        // Every player control starts hidden; the chosen mode later reveals only its own set.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //set image -play-pause listener

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This control becomes visible only after the stream button has created
                // mediaPlayer_online.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // While streaming is paused, the download and storage buttons are offered
                    // again.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }
                else {
                    // While the stream is still preparing, start() is left to onPrepared, because
                    // calling it now would act on an unprepared player.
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

        //set offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing removes pending polling, and resuming restarts the one-second loop.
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

        // seek online playback
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Runs for every touch event on the bar, before the SeekBar handles it, because
                // false is returned below. The progress read here is therefore the value from
                // before this event is applied.
                seekBar =(SeekBar)view;
                // Duration is divided by 100 in int arithmetic first; for example 245000 ms gives
                // 2450, and progress 40 seeks to 98000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));


                return false;
            }

        });
        //set offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline =(SeekBar)view;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));


                return false;
            }


        });

        //download the current mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Write access to external storage must be granted before the file is enqueued
                // into the public Documents folder.
                if (checkPermission()) {
                    // If permission is granted, start downloading the file.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_25.this,getString(R.string.please_waite),Toast.LENGTH_LONG).show();

                } else {
                    // If permission is not granted, request it.
                    requestPermission();
                }

            }
        });

        // stream online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new online player is created on each click, and the old one is released inside
                // that call. The flag can be set just after, because prepareAsync never calls
                // onPrepared before this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player created a moment ago is never playing, so the else branch runs and
                // shows the pause icon while the stream prepares.
                if (mediaPlayer_online.isPlaying()){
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
        //open offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Playback uses the player already prepared in onCreate or after the last
                // download.
                offline_mp3_method();
            }
        });


        //open sd /card
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //to close others listeners
                download_mp3_btn.setVisibility(View.INVISIBLE);
                // INVISIBLE is used instead of GONE on purpose: onRestart checks for INVISIBLE to
                // know that it is returning from the storage screen.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i =new Intent(sound_files_poly_9_part_1_english_activity_track_25.this,Sd__card_mp3__Activity.class);

                startActivity(i);
            }
        });



        // A max of 100 makes seek bar progress a percentage, which the update and touch code rely
        // on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        file_name.setText(String.valueOf(file));
        // Prepared up front so that a copy downloaded in an earlier session can be played at once;
        // if no copy is present, the listen button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * -1 means nothing has been enqueued yet; the receiver ignores any completion whose id
     * differs.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete =new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for any download, so only the one started here
            // is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so the offline player is rebuilt to read it.
            Offline_prepareMediaPlayer();


        }
    };


    /**
     * If the local copy already exists, it is played instead of downloading it again. Otherwise
     * the request is enqueued with a completion notification, and the receiver is registered to
     * react when it finishes.
     */
    public void startDownload(String ViewURL) {


        DownloadManager downloadManager=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri =Uri.parse(ViewURL);


        DownloadManager.Request request=new DownloadManager.Request(uri);
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            //get description
            request.setDescription(getString(R.string.description));

            // Both mobile and Wi-Fi networks are allowed for this download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // The Documents directory and file name here match those used to build offline_URL, so
            // the offline player finds the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id returned by enqueue is stored so onComplete can recognise this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

            // Registered each time a new download is enqueued, and filtered by downloadId inside
            // the receiver.
            registerReceiver(onComplete,(new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));}

        }



    }

    /**
     * Goes back to the track list activity; CLEAR_TOP drops any activities above it in the task,
     * and finish closes this screen.
     */
    @Override
    public void onBackPressed() {

        Intent call = new Intent(sound_files_poly_9_part_1_english_activity_track_25.this, sound_files_poly_9_part_1_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();
        }
        call.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(call);
        finish();

    }
    /**
     * Returns true only when the write-storage permission is currently granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives in onRequestPermissionsResult, tagged with PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, which happens when the request is interrupted, is treated as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If permission is granted, start downloading the file.
                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //ads
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initializes the ad SDK, creates a 50-dp banner from the string resource id, puts it in the
     * layout container and requests an ad.
     */
    private void ads(){
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);

        //  Create an ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Looks up the same container as the field above and adds the banner to it.
        FrameLayout container = findViewById(R.id.ad_view_container);
        container.addView(adView);

        //Request an ad
        adView.loadAd();
    }
    /**
     * Runs when the user returns from another screen, such as the storage screen, and reloads the
     * banner ad.
     */
    @Override
    protected void onRestart() {

        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The stream button comes back only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button for the local copy is shown only when the downloaded file is
            // present.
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

    /**
     * Leaving the screen pauses both players and resets their icons. The paused state also ends
     * the polling loops at their next tick, because the update methods repost only while playing.
     */
    @Override
    protected void onPause() {

        super.onPause();
        // The storage button is shown again whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
    /**
     * Pending updater callbacks are removed before release so they cannot read a released player.
     * mediaPlayer_offline is always created in onCreate, which is why it has no null check.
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
