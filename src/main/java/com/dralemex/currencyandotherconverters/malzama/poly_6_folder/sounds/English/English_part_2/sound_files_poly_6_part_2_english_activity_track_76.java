/*
 * Plays one audio track either streamed from a remote address or from a copy saved under the
 * device's Documents folder, and downloads that copy through the system DownloadManager. The
 * online and offline paths each have their own player, seek bar, time labels, handler and updater
 * runnable. onCreate wires the buttons and prepares the offline player at once, while the online
 * player is first created when listen online is tapped. The playback position reaches the screen
 * through a runnable that reposts itself every second while its player is playing. A
 * download-complete broadcast re-prepares the offline player so the new file can be played.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

public class sound_files_poly_6_part_2_english_activity_track_76 extends AppCompatActivity {
    /**
     * Millisecond offset last sought to by touching the online seek bar, computed from the bar's
     * 0–100 progress.
     */
    public int playPosition;
    public SeekBar seekBar;
    /**
     * Last position read from the online player by updater, in milliseconds, and shown in
     * textCurrentTime.
     */
    public long currentDuration;

    ////////////////////------------------START    MediaPlayer--------------/////////////////

    public SeekBar seekBar_offline;
    /**
     * Offline counterpart of currentDuration, written by updater_offline.
     */
    public long CurrentDuration_offline;
    /**
     * Offline counterpart of playPosition, set when the offline seek bar is touched.
     */
    public int PlayPosition_offline_int;

    ///////////////////////////////////////////////////////////

    private TextView file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from tapping listen online until the online player reports prepared. While it is set,
     * onPrepared starts playback and the play/pause button does not call start on a player that is
     * still preparing.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * Each handler carries only its own updater, so removeCallbacks on one path does not stop the
     * other path's ticking.
     */
    private final Handler handler= new Handler();
    private final Handler handler_offline= new Handler();
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    String ViewURL =
            "https://drive.google.com/uc?export=download&id=1XnXUEzsjA2fnLDY-KqFno0wzTXE2Gx4n";

    /**
     * Relative File used only for its name: String.valueOf gives back the bare name, which is
     * shown as the title, used as the download file name and appended to offline_URL.
     */
    File file =new File("poly 6  English track 76.mp3");

    /**
     * Must resolve to the place where startDownload has DownloadManager write the file (the public
     * Documents directory plus the same name), because the offline player and the exists checks
     * read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    /**
     * Request code matched in onRequestPermissionsResult; other codes are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Runs on the main thread from handler. updateSeekBar reposts this runnable one second later
     * while the online player is playing, so the two form a once-a-second loop that ends when
     * playback stops or when removeCallbacks cuts it.
     */
    private final Runnable updater= new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration= mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };



    /**
     * Same once-a-second loop as updater, for the offline player and handler_offline.
     */
    private final Runnable updater_offline= new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline= mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=(TextView) findViewById(R.id.file_name_online_offline_screen);


        listen_current_downloaded_mp3=(Button) findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn=(Button) findViewById(R.id.download_mp3_btn);
        listen_online=(Button) findViewById(R.id.listen_online);
        open_mp3_storage=(Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause= findViewById(R.id.imagePlayPause);
        imagePlayPause_offline= findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar= findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= findViewById(R.id.PlayerSeekBar_offline);


        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar=(ProgressBar)findViewById(R.id.progressbar);


        // Start state: only the download, listen online and open storage buttons are visible.
        // Player controls appear once a path is chosen, and the listen-downloaded button appears
        // only once a saved copy is ready.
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

                // Pausing removes the pending updater first so the seek bar stops ticking, and
                // brings back the download and storage buttons that are hidden during playback.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else {
                    // If the stream is still preparing, start is left to onPrepared; the icon and
                    // buttons still switch to the playing state right away.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the once-a-second loop only if the player already reports playing;
                    // otherwise onPrepared calls updateSeekBar itself.
                    updateSeekBar();
                }



            }


        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    // No preparing flag is checked on this path; start is called directly.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }



            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar= (SeekBar)view;
                // Maps the bar's 0–100 progress to milliseconds with integer math: a 185,000 ms
                // track at progress 40 gives (185000/100)*40 = 74,000 ms. Returning false lets the
                // SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline= (SeekBar)view;
                // Same 0–100 to milliseconds mapping as the online bar; a 90,000 ms file at
                // progress 50 seeks to 45,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without write permission the request is made instead, and
                // onRequestPermissionsResult starts the download itself if the permission is
                // granted.
                if(checkPermission()){
                    // startDownload may instead play an existing copy through offline_mp3_method;
                    // the visibility changes below run after it in either case.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_76.this,
                            R.string.please_waite
                            , Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();
                }



            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a fresh player and starts asynchronous preparation. The flag set next is
                // read in onPrepared, which is delivered later through the main thread's looper,
                // so setting it after this call is still in time.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing, so this normally takes the else
                // branch: the icon shows pause, and updateSeekBar does nothing until playback
                // actually begins.
                if(mediaPlayer_online.isPlaying()){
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
                // checks listen_online for exactly this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(sound_files_poly_6_part_2_english_activity_track_76.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });





        // Both bars use a 0–100 scale, which the seek mapping and updateSeekBar's percentage rely
        // on; buffering percent lands on the same scale as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String ffile= String.valueOf(file);
        file_name.setText(ffile);
        // The offline player is prepared up front from the saved path, so a copy downloaded
        // earlier can be played without another download.
        Offline_prepareMediaPlayer();


        ads();
    }

    /**
     * Toggles the offline player: if it is playing, it pauses and cancels its updater; otherwise
     * it starts the player and its once-a-second loop. It then shows the offline controls and
     * hides the online ones and all four action buttons. Called from the listen-downloaded button
     * and from startDownload when the file already exists.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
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
     * Replaces the offline player: any old one is released with its updater cancelled, then a new
     * one is pointed at offline_URL and prepared asynchronously. The prepared listener fills in
     * the total time. The completion listener resets the controls and calls this method again, so
     * after each finished play-through a freshly prepared player is ready.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline= new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // offline_URL is turned into a plain path string for the data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();


                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Percent is 0–100, matching the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // After playback ends, the listen-downloaded button returns so the file can be
                    // played again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Re-entering here releases the player just reset and builds a new prepared
                    // one; the listener's own argument is the old player, not the new field value.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When setting the data source fails with IOException, the button for the saved copy
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same replace-and-prepare pattern as Offline_prepareMediaPlayer but reading from ViewURL, so
     * each call restarts buffering from the network.
     */
    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online= new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is only valid once the player is prepared, which is why the total
                    // time is filled in here rather than when the player is created.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Reached after start when listen online asked for playback, so this is the
                    // call that normally begins the seek-bar loop for the stream.
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);

                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // A new player is built and prepared, but start_online_when_prepared was
                    // cleared in the earlier onPrepared, so the new player waits for the play
                    // button.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    /**
     * Sets progress as a percentage of duration: 30,000 ms into a 120,000 ms track gives
     * (30000/120000)*100 = 25. The float cast keeps the fraction, since integer division would
     * give 0 until the end. It then queues updater for one second later, which calls back here.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int) (((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }

    }



    /**
     * Offline twin of updateSeekBar, using handler_offline and updater_offline.
     */
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }

    }
    /**
     * Formats milliseconds as [h:]m:ss, with hours only when above zero and minutes not
     * zero-padded. For example, 3,725,000 ms gives 1 h with 125,000 ms left, then 2 min and 5 s,
     * so "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString="";
        String secondString="";


        int hours=(int)(milliSecond/(1000*60*60));
        int minutes=(int)(milliSecond%(1000*60*60))/(1000*60);
        int seconds=((int)(milliSecond%(1000*60*60)))%(1000*60)/1000;

        if(hours>0){
            timerString=hours+":";
        }
        if(seconds<10){
            secondString="0"+seconds;
        }
        else {
            secondString=""+seconds;
        }
        timerString=timerString+minutes+":"+secondString;
        return timerString;

    }

    /**
     * Skips the network when the saved copy already exists and plays that copy instead. Otherwise
     * it enqueues a request whose folder and file name match offline_URL, stores the returned id
     * for onComplete, and registers onComplete for the completion broadcast.
     */
    public void startDownload(String viewURL) {
        DownloadManager downloadManager=(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri =Uri.parse(viewURL);
        DownloadManager.Request request= new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_76.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_76.this,
                    R.string.please_waite
                    , Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stored so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * -1 until a download is enqueued; onComplete is registered only after enqueue has set it.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the download this screen enqueued: it hides the progress bar and download
     * button, shows the storage and listen-downloaded buttons, and re-prepares the offline player
     * so it reads the finished file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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
            // The player prepared earlier pointed at a path that had no file yet, so a new one is
            // needed to pick up the download.
            Offline_prepareMediaPlayer();

        }
    };



    /**
     * Returns to sound_poly_6_part_2_english_activity, clearing activities above it if it is
     * already in the task, and finishes this screen. Only the online player is paused here; the
     * offline one is paused in onPause.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(sound_files_poly_6_part_2_english_activity_track_76.this, sound_poly_6_part_2_english_activity.class);
        if(mediaPlayer_online !=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    //code to post/handler request for permission
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_6_part_2_english_activity_track_76.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, as when the request is interrupted, counts as denied.
                boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_76.this,
                            R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    ////------------------------facebook ads-------------starts-----
    private void ads() {

        // The ad network is initialized before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);


        ad_view_container= findViewById(R.id.ad_view_container);


        // Create an ad view object

        adView =
                new AdView(
                        this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        // Find the ad view in the layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to the ad container
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


    }

    /**
     * Restores the action buttons only when returning from the storage screen, detected by
     * listen_online being INVISIBLE. Listen online comes back only if no online player was created
     * this session, and listen-downloaded comes back only if the saved file exists. The banner is
     * then reloaded.
     */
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
        // onResume also follows onRestart, so a restart reloads the banner twice.
        if (adView != null) {

            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null){
            // Cleared so a stream that finishes preparing while the screen is paused does not
            // start on its own.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }


            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }




    /**
     * Stops both seek-bar loops before releasing the players, so no queued updater reads a
     * released player.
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
