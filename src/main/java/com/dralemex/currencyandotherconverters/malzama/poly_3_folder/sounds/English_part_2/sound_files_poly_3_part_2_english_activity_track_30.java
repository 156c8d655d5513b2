/*
 * Plays one mp3 track, either streamed from a remote URL or from a local copy in the external
 * Documents folder that the system DownloadManager saves. Two parallel player setups exist, online
 * and offline, and each has its own MediaPlayer, Handler and Runnable that poll the playback
 * position once a second into a 0–100 seek bar and a time label. onCreate hides the player
 * controls and prepares the offline player at once. The listen-online button builds the online
 * player and sets a flag so that onPrepared starts it. The download button enqueues a request and
 * registers a receiver that rebuilds the offline player once the file has arrived. Lifecycle
 * callbacks pause both players, restore the chooser buttons, reload the banner and release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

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

public class sound_files_poly_3_part_2_english_activity_track_30 extends AppCompatActivity {

    /**
     * Serves as the source for streaming in Online_prepareMediaPlayer and as the download source
     * in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1aheCarCmb-8fhJ7mpat9Ir_oq5vQQl-O";

    //file stored in the Documents folder of external storage
    File file = new File("poly 3  English track 30.mp3");
    /**
     * Concatenating the File puts its relative name after "/Documents/". This must match the
     * destination startDownload passes to setDestinationInExternalPublicDir, so that exists() and
     * the offline player's data source point at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    /**
     * Target position in milliseconds, derived from the online seek bar's percent progress.
     */
    public int playPosition;
    public SeekBar seekBar, seekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline, file_name;
    /**
     * Last polled positions in milliseconds, written by the updater Runnables.
     */
    public long currentDuration,CurrentDuration_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen-online click after preparation has begun. onPrepared consumes it once to
     * start playback, the play button skips start() while it is set, and onPause clears it.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    String description = "";
    public  int PlayPosition_offline_int;

    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE=1;

    FrameLayout ad_view_container;
    private AdView adView;


    /**
     * Created while the activity is constructed, so both handlers post to the main thread and the
     * Runnables may touch views directly.
     */
    private final Handler handler=new Handler();
    private final  Handler handler_offline=new Handler();

    /**
     * Forms a one-second loop with updateSeekBar, which reposts this Runnable only while the
     * online player is playing, so the loop ends by itself on pause or completion.
     */
    private final Runnable updater =new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Works the same way as updater, but for the offline player, through updateSeekBar_offline.
     */
    private final Runnable updater_offline =new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =  findViewById(R.id.download_mp3_btn);
        listen_online =  findViewById(R.id.listen_online);
        open_mp3_storage =  findViewById(R.id.open_mp3_storage);

        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);

        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);

        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);


        View decorView= getWindow().getDecorView();
        // The fullscreen flag hides the status bar on this screen.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar=getActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }


        progressBar =  findViewById(R.id.progressbar);
        // Shown only while a download is pending and hidden again by the completion receiver.
        progressBar.setVisibility(View.GONE);


        // Both players' controls and the listen-downloaded button start hidden; they appear once a
        // source is chosen or a download finishes.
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
                // Pausing removes the pending updater so polling stops. The download and storage
                // buttons are visible only while online playback is paused.
                if (mediaPlayer_online.isPlaying()){
                    //if playing , pause the player

                    //stop the seek bar updates
                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                }else{
                    //if player is not playing, then start the player
                    if (!start_online_when_prepared) {
                        // While the flag is set the player is still preparing and onPrepared will
                        // start it, so only the icon changes here.
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Does nothing unless the player is already playing; when start() was skipped,
                    // polling begins from onPrepared instead.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pause/resume toggle as the online one, but it leaves the chooser buttons as
                // they are.
                if (mediaPlayer_offline.isPlaying()){
                    //if playing , pause the player

                    //stop the seek bar updates
                    handler_offline.removeCallbacks(updater_offline);

                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);



                }else{
                    //if player is not playing, then start the player
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch event and returns false, so the SeekBar still handles the
                // touch itself. The bar is visible only after listen-online has created the
                // player.
                seekBar=(SeekBar)v;
                // Integer percent mapping, e.g. duration 185,000 ms with progress 40 gives
                // (185,000/100)*40 = 74,000 ms, shown as "1:14".
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer( mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline=(SeekBar)v;
                // Same percent mapping for the offline player, e.g. 240,000 ms at progress 25
                // gives 2,400*25 = 60,000 ms.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer( mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission nothing is downloaded here; the system dialog opens,
                // and on grant onRequestPermissionsResult calls startDownload.
                if (checkPermission()){
                    //main Code
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Only restarts polling if the offline player happens to be playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_30.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }else {
                    requestPermission();

                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click releases any previous online player and builds a new one, so playback
                // restarts from the beginning.
                Online_prepareMediaPlayer();
                // Set after prepareAsync; onPrepared arrives later on the main thread, so it sees
                // the flag and starts playback.
                start_online_when_prepared = true;
                    // A newly built player is not playing, so the else branch runs: it shows the
                    // pause icon, and real playback and polling begin in onPrepared.
                    if (mediaPlayer_online.isPlaying()){
                        //if playing , pause the player

                        //stop the seek bar updates
                        handler.removeCallbacks(updater);

                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);


                    }else{
                        //if player is not playing, then start the player
                        imagePlayPause.setImageResource(R.drawable.pause);

                        updateSeekBar();
                    }


                //make the image view visibility

                imagePlayPause.setVisibility(View.VISIBLE);
                // Switches the screen to the online controls and hides the chooser buttons.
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

               // Toggles offline playback and switches the screen to the offline controls.
               offline_mp3_method();

            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                  // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                  // checks listen_online for this value to bring the buttons back.
                  download_mp3_btn.setVisibility(View.INVISIBLE);
                  listen_online.setVisibility(View.INVISIBLE);
                  open_mp3_storage.setVisibility(View.INVISIBLE);
                  listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the screen listing stored mp3 files.
                Intent intent=new Intent(sound_files_poly_3_part_2_english_activity_track_30.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // seek bars work in percent for online and offline
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

       // The file's string form is its relative name, shown as the track label.
       String File_name=String.valueOf(file);
        file_name.setText(File_name);




        // Preparing at startup lets an already downloaded track play at once; if the file is
        // missing, the IOException branch hides the listen button.
        Offline_prepareMediaPlayer();


        // Loads the banner ad into its container.
        ads();

    }
        /**
         * Called from the listen-downloaded button and from startDownload when the file already
         * exists. It toggles the offline player, shows the offline controls, hides the online
         * controls as INVISIBLE and removes the chooser buttons with GONE.
         */
        private void offline_mp3_method() {

            // Clears any download progress indicator once local playback is requested.
            progressBar.setVisibility(View.INVISIBLE);
            if (mediaPlayer_offline.isPlaying()){
                //if playing , pause the player

                //stop the seek bar updates
                handler_offline.removeCallbacks(updater_offline);

                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
                // After a pause the player is not playing, so this call posts nothing.
                updateSeekBar_offline();

            }else{
                //if player is not playing, then start the player
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }

            //make the image view visibility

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

    //% play offline in Document
    private void Offline_prepareMediaPlayer(){
            // Removing the pending updater before release keeps the old Runnable from querying a
            // released player.
            if (mediaPlayer_offline != null) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.release();
            }
            // A fresh instance each time, because a released or reset player cannot be prepared
            // again without a new data source.
            mediaPlayer_offline = new MediaPlayer();

            try {

                //set the source for the player
                mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // A missing file ends in the IOException branch, which hides the
                // listen-to-downloaded button. The player is then left unprepared, and onPrepared
                // never sets the total duration.
                mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

                //wait for media Player to load
                mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Duration is only valid after preparation, so the total-time label is
                        // filled here.
                        textTotalDuration_offline.setText(milliSecondToTimer( mediaPlayer_offline.getDuration()));
                        updateSeekBar_offline();
                    }
                });
                //we have prepare the player

                mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // Buffering percent is 0–100, matching the seek bar's maximum of 100.
                        PlayerSeekBar_offline.setSecondaryProgress(percent);
                    }
                });
                //change button offline
                mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the UI goes back to its start state, and the
                        // listen-downloaded button appears so the track can be replayed.
                        PlayerSeekBar_offline.setProgress(0);
                        imagePlayPause_offline.setImageResource(R.drawable.play);

                        textCurrentTime_offline.setText(R.string.zero);
                        textTotalDuration_offline.setText(R.string.zero);
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                        // The player is reset and then replaced by a newly prepared one through
                        // Offline_prepareMediaPlayer, which releases this instance.
                        mp.reset();
                        progressBar.setVisibility(View.INVISIBLE);
                        Offline_prepareMediaPlayer();

                    }
                });
                // Returns at once; onPrepared fires when the file is ready.
                mediaPlayer_offline.prepareAsync();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();

            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        }

    //% play online in drive view
    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            // Stops polling before release so the updater never reads a released player.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {

            //set the source for the player
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            //wait for media Player to load
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed here, so later preparations such as the rebuild after
                    // completion leave the player paused until the play button is pressed.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total duration is available only once the stream is prepared.
                    textTotalDuration.setText(milliSecondToTimer( mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //we have prepare the player

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Shows how much of the stream has buffered as secondary progress on the same
                    // 0–100 scale.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //change button
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion, resets the online controls to zero and the play icon.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mp.reset();
                    // Rebuilds a prepared player with the flag cleared, so pressing play starts
                    // the track again from the beginning.
                    Online_prepareMediaPlayer();


                }
            });
            // Non-blocking preparation, so the UI thread is not held while the stream connects.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    //% Update SeekBar value based on player
    private void updateSeekBar() {
        // Progress is the float ratio times 100, truncated, e.g. 74,000 of 185,000 ms gives
        // 0.4*100 = 40. The one-second repost drives the updater loop.
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
//% Update SeekBar value offline based on player
    private void updateSeekBar_offline() {
        // Same calculation and repost as updateSeekBar, using the offline player and handler.
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats milliseconds as m:ss, or h:m:ss when at least an hour. Only seconds are zero-padded,
     * e.g. 65,000 gives "1:05" and 3,725,000 gives hours 1, minutes 2, seconds 5, which is
     * "1:2:05".
     */
    private  String milliSecondToTimer(long milliSeconds){
        String timerString="";
        String secondsString="";

        //convert total duration into time
        int hours=(int)(milliSeconds/(1000*60*60));
        // Minutes come from the remainder after whole hours, and seconds from the remainder after
        // whole minutes.
        int minutes=(int)(milliSeconds % (1000*60*60))/(1000*60);
        int seconds=(int) ((milliSeconds % (1000*60*60))%(1000*60)/1000);

        //display like 5:05 or 2:23:14
        if (hours>0){
            timerString=hours+":";
        }
        if (seconds<10){
            secondsString="0"+seconds;
        }else{
            secondsString=""+seconds;
        }
        timerString =timerString+minutes+":"+secondsString;

        return  timerString;
    }

    //%%%%%%%%%%%%%%%%%%  Download mp3  %%%%%%%%%%%%%%%%

    public void startDownload(String url){
        // The system download service performs the transfer in the background and posts its own
        // notification.
        DownloadManager downloadManager= (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);


        //show notification when download is running
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // If the local copy already exists, the request is built but never enqueued, and the
        // existing file is played or toggled instead.
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            // The progress bar stays visible until the completion receiver hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            //set the name of the file
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            //set the description
            request.setDescription(getString(R.string.description));
            //set the network type
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);

            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // The receiver is registered on each enqueue on KITKAT or later; it listens for
                // the system's download-complete broadcast.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }

    /**
     * -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this activity's download. It swaps the download button for the listen and
     * storage buttons, then rebuilds the offline player so it prepares the newly written file.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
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
            Offline_prepareMediaPlayer();
        }
    };

    //% get back to sound poly_3 part_2 english activity
    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing instance of the list screen forward instead of stacking
        // another one, and finish() removes this screen.
        Intent intent=new Intent(this, sound_poly_3_part_2_english_activity.class);
        // Null until listen-online has been used; offline playback is paused in onPause instead.
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%    Check Permission method  %%%%%%%%%%%%%%%%%%%%%%%%%
    private boolean checkPermission(){

        // Only write access to external storage is checked, since the download is saved in the
        // public Documents folder.
        int result= ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED ){

            return true;
        }else {

            return false;
        }
    }
    private void requestPermission(){

        // The user's answer arrives asynchronously in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantresults){
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // The results array is empty when the request is interrupted. On grant, the
                // download starts directly, without the button changes the download click handler
                // makes.
                if (grantresults.length>0 && grantresults[0]==PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }else{
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //%%%%%%%%%%%%%%%%%%%%%%%%%%%%     Advertising     %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    private void ads() {


        // The ad SDK is initialised before the banner is created.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource, and the banner is 50 dp high.
        adView = new AdView(this, getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // Once an online player exists, listen-online stays removed, because its controls are
            // already in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded returns only if the local file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The activity reloads the banner when coming back to the foreground.
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView!=null){
            // Runs on every resume, including the first one after onCreate.
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the screen loses the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null ){
             // Clearing the flag keeps a preparation that finishes while paused from starting
             // playback in the background.
             start_online_when_prepared = false;
             if (mediaPlayer_online.isPlaying()) {
                 mediaPlayer_online.pause();
             }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null ){

                // The icon is set to play even if the player was already paused, so it matches the
                // paused state on return.
                imagePlayPause_offline.setImageResource(R.drawable.play);
               if (mediaPlayer_offline.isPlaying()) {
                   mediaPlayer_offline.pause();
               }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed first so they cannot run against the players released
        // below.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once listening online was started
        if (mediaPlayer_online!=null){
            mediaPlayer_online.release();
        }
        // Never null here, because onCreate always builds the offline player.
        mediaPlayer_offline.release();
        if (adView!=null){
            // Releases the banner's resources with the activity.
            adView.destroy();
        }
    }
}
