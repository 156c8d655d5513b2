/*
 * Plays one audio track in one of two ways: streaming it from a remote URL through
 * mediaPlayer_online, or downloading it with the system DownloadManager into the public Documents
 * folder and playing that copy through mediaPlayer_offline. Each player has its own seek bar on a
 * 0 to 100 scale, its own Handler and a Runnable that reposts itself every second while the player
 * plays, so pausing ends that loop. Button clicks move the screen between states by showing and
 * hiding views. A broadcast receiver matched on downloadId re-prepares the offline player once the
 * file is written. Lifecycle callbacks pause both players, and onDestroy cancels pending updates
 * before releasing them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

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

public class sound_files_poly_5_english_activity_track_10 extends AppCompatActivity {

    private SeekBar playerSeekBar;
    private  SeekBar PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;
    private ImageView imagePlayPause , imagePlayPause_offline;
    Button open_mp3_storage,download_mp3_btn,listen_online,listen_current_downloaded_mp3;
    private ProgressBar progressBar;

    public SeekBar seekBar , seekBar_offline;
    /**
     * Last seek targets in milliseconds, set by the two touch listeners from the bar's percentage.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Last playback positions in milliseconds, read by the one-second updaters before formatting
     * them for the elapsed-time labels.
     */
    public long currentDuration,CurrentDuration_offline;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when the user asks to stream. The online onPrepared callback starts playback only if it
     * is set, and then clears it. The play button also checks it, so that it leaves the start to
     * onPrepared while the stream is still preparing.
     */
    private boolean start_online_when_prepared;

    private AdView adView;
    FrameLayout ad_view_container;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1hgPWI00QMibc2H9Ni9sD-At_AIpsFqvM";

    /**
     * Holds only a bare file name. String.valueOf(file) yields that name, which is shown on
     * screen, used as the download's file name and appended to offline_URL.
     */
    File file = new File("poly 5 English track 10.mp3");
    /**
     * Must name the same place that startDownload writes to: the public Documents directory plus
     * the same name. Both the existence check and the offline player's data source rely on this
     * path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOCUMENTS+"/"+file);

    String description = "";

    /**
     * Each player has its own handler, so removeCallbacks for one player never cancels the other
     * player's update loop.
     */
    private final Handler handler =new Handler();
    private final Handler handler_offline =new Handler();

    /**
     * Compared in onRequestPermissionsResult to recognise the answer to this request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Playback controls start hidden. The listen buttons later reveal whichever set they need.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Made visible only by a finished download, by the end of offline playback, or by
        // onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //listenter
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This button is GONE until listen_online reveals it, and that click creates
                // mediaPlayer_online first.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else {
                    // While the stream is still preparing the flag is true, so only the icon and
                    // the update loop change here. onPrepared performs the actual start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the one-second loop. It does nothing if the player is not yet
                    // playing, because updateSeekBar posts only while playing.
                    updateSeekBar();
                }

            }
        });


        //listenter
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The offline player was created and prepared in onCreate, so it is never null
                // here.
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


        //seek to the touched position
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar= (SeekBar) view;
                // Maps the bar's 0 to 100 progress onto milliseconds, dividing first in integer
                // arithmetic. For example, a 185,000 ms track gives 1,850 ms per step, so progress
                // 40 seeks to 74,000 ms. Any remainder of the division is dropped, so a 185,050 ms
                // track also seeks in 1,850 ms steps.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false passes the event on to the SeekBar, so its own thumb handling
                // still runs.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline= (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //listenter
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Downloading into public external storage here is gated on
                // WRITE_EXTERNAL_STORAGE. Without it, the permission is requested and
                // onRequestPermissionsResult starts the download instead.
                if (checkPermission()){

                // If the file already exists, startDownload plays that copy instead of enqueueing
                // a new download.
                startDownload(ViewURL);

                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

                // Posts an update only if the offline player is already playing.
                updateSeekBar_offline();

                Toast.makeText(sound_files_poly_5_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                requestPermission();
            }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync still works, because the player's callbacks
                // reach the main thread's looper only after this click handler returns.
                start_online_when_prepared = true;

                // A freshly created player is not playing, so the else branch runs. Its
                // updateSeekBar call does nothing until onPrepared starts playback and calls it
                // again.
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

                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // looks for an INVISIBLE listen_online to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent= new Intent(sound_files_poly_5_english_activity_track_10.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // Both bars hold percentages. The seek formula in the touch listeners and the progress
        // formula in the updaters both assume this 0 to 100 range.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_view = String.valueOf(file);
        file_name.setText(file_name_view);

        // Prepares the downloaded copy at startup. If opening it throws an IOException, its listen
        // button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles offline playback and swaps the visible controls from the online set to the offline
     * set. The online controls become INVISIBLE, while the download, stream and storage buttons
     * become GONE.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this call posts nothing.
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
     * Creates the offline player for offline_URL and prepares it in the background. Once it is
     * ready, the total duration is shown. An IOException, for example from a missing file,
     * hides the listen-to-downloaded button, and the player stays unprepared.
     */
    private void Offline_prepareMediaPlayer(){

        // Cancels the old update loop before releasing the old player, so the updater cannot run
        // against a released player.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Starts the loop only if playback has already begun; otherwise the play
                    // button starts it later.
                    updateSeekBar_offline();
                }
            });
            //seekBar listner ( for offline mp3)
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            //OnCompletion for offline mp3 player
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Resets this player, then rebuilds it. The following call releases this
                    // player and creates a fresh one for the same file, so the track can be played
                    // again.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once. The duration label and the update loop are filled in later by
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException  exception){

            // If the file cannot be opened, the button for the downloaded copy is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    private void Online_prepareMediaPlayer(){

        // Same replacement order as the offline player: stop the loop, release the player, then
        // create a new one.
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
                    // Consumes the request from listen_online once, so later preparations do not
                    // start playback by themselves.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //seekBar listner ( for online mp3)
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            //OnCompletion for online mp3 player
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Rebuilds a fresh stream player. The flag is false by now, so the new player
                    // does not start on its own after preparing.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException  exception){

        }

    }


    /**
     * Progress is the position divided by the duration as a float, times 100. For example, 74,000
     * of 185,000 ms gives 0.4, shown as 40. The method reposts itself only while playing, so a
     * pause or the end of the track stops the loop.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);

        }
    }

    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);

        }

    }
    //start autoplay online mp3 or offline mp3
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // updateSeekBar runs first and posts the next tick. The elapsed-time label is then
            // refreshed from the current position.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Mirrors the online updater, using the offline player, its bar and its label.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };
    //end auto play for online mp3 or offline mp3

    private String milliSecondToTimer(long milliSeconds){
        String timerString ="";
        String secondsString;

        int hours =(int)(milliSeconds/(1000*60*60));
        int minutes = (int) (milliSeconds %(1000*60*60))/(1000*60);
        int seconds = (int)((milliSeconds%(1000*60*60))%(1000*60)/1000);

        if (hours>0){
            timerString = hours +":";
        }

        if (seconds<10){
            secondsString = "0"+ seconds;
        }  else {
            secondsString = ""+ seconds;

        }

        timerString = timerString + minutes + ":"+ secondsString;
        return timerString;
    }

    //starting download method
    public void startDownload(String view_URL) {
        // The request is always built, but it is enqueued only when the file is missing. Otherwise
        // the existing copy is played through offline_mp3_method.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(view_URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //directory(file location)
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            //directory and name of file after downloading
            request.setDescription(getString(R.string.description));//Description for notification
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);//select network
            // The destination name comes from the same file field used by offline_URL, so the
            // finished download lands at the path the offline player opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // Stores the returned id so that onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            //register receiver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered each time a download is enqueued. Below KITKAT no
                // receiver is registered, so onComplete never runs there.
                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every download on the device broadcasts this action. Only the id stored by
            // startDownload gets past this check.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Offers both playing the new file and opening storage once the download has finished.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists at offline_URL, so it opens the
            // newly written copy.
            Offline_prepareMediaPlayer();

        }
    };


    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this,sound_poly_5_part_1_english_activity.class);
        // mediaPlayer_online stays null unless streaming was started on this screen.
        if (mediaPlayer_online !=null){

            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();

            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Only this one permission is checked. Reading the file back through offline_URL relies on
        // the same external storage location.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission(){

        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE){

            // An empty result array, which occurs when the request is cancelled, is treated as a
            // refusal. Unlike the button path, this path starts the download without hiding the
            // listen and storage buttons.
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED ){
                //defined URL Which should you download
                startDownload(ViewURL);
            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Initialises Audience Network, then builds a 50-pixel-high banner whose placement id comes
     * from a string resource, and loads it into the container. ad_view_container and adContainer
     * refer to the same view.
     */
    private void ads(){
        // Initialize AudienceNetworkAds
        AudienceNetworkAds.initialize(this);

        //container
        ad_view_container =findViewById(R.id.ad_view_container);

        // Create an ad view object
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer=(FrameLayout)findViewById(R.id.ad_view_container);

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
            // Only the listen_online click creates the online player, so that button returns only
            // if streaming never started.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded each time the screen comes back, in both onRestart and onResume.
        if (adView !=null){adView.loadAd();}
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (adView !=null){adView.loadAd();}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the start flag keeps a stream that is still preparing from starting while the
        // screen is in the background. The play icon is reset so the next tap resumes playback.
        if (mediaPlayer_online !=null){
            // to MediaPlayer
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release, because each tick queries its player's state.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // to MediaPlayer
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is never null here, because onCreate always creates it.
        mediaPlayer_offline.release();

        if (adView !=null){
            // Destroying the banner stops its ad loading along with the screen.
            adView.destroy();
        }
    }

}
