/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and downloads that copy through the system DownloadManager. onCreate wires the
 * buttons to two independent MediaPlayer instances, one online and one offline, each with its own
 * Handler and Runnable that refresh a 0–100 seek bar and a time label once per second while
 * playing. The offline player is prepared at start-up, after a finished download and after its
 * track ends; the online player is created only when the listen-online button is pressed. Button
 * visibility is switched so that mainly the controls of the active mode show, and lifecycle
 * callbacks pause both players and release them on destroy. A banner ad is loaded into a container
 * of the layout.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_7_part_2_english_activity_track_97 extends AppCompatActivity {
    Button download_mp3_btn,open_mp3_storage,listen_current_downloaded_mp3,listen_online;
    /**
     * Last offline position in milliseconds read by updater_offline, used only to format the
     * offline time label.
     */
    public long CurrentDuration_offline;
    private MediaPlayer mediaPlayer_offline,mediaPlayer_online;
    /**
     * Set when listen_online asks for playback while prepareAsync is still running; the online
     * onPrepared listener starts the player and clears it, and the play/pause click skips start()
     * while it is still set, because starting a player that is not yet prepared is out of state
     * order.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textCurrentTime_offline,textTotalDuration, textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Hold the view last passed to the seek bar touch listeners, cast to SeekBar.
     */
    public SeekBar seekBar,seekBar_offline;
    /**
     * Offline target position in milliseconds, computed from the seek bar percentage.
     */
    public int PlayPosition_offline_int;
    public long currentDuration;
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request made by
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public int playPosition;
    /**
     * Used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Relative File holding only the track's file name; String.valueOf(file) yields that name for
     * the label and for the download destination.
     */
    File file = new File("poly 7 English track 97.mp3");
    /**
     * Absolute path in the external Documents directory where the download is written; it is both
     * the offline data source and the existence check that decides between playing and
     * downloading.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";


    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so the
     * updater runnables run there and may change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /** Facebook Ads part **/
    FrameLayout ad_view_container;
    private AdView adView;





    /**
     * Binds the views, hides every playback control so the screen starts with only the download,
     * listen-online and storage buttons, installs click and touch listeners, puts both seek bars
     * on a 0–100 scale, then prepares the offline player and loads the ad. The offline preparation
     * comes after the view lookups because its listeners update those views.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);

        /* Initiate the views */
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

        /* Make a full screen without title_bar and status */
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar; getActionBar returns the framework
        // action bar, which can be null under an AppCompat theme, hence the null check.
        int uiOptions =View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }


        /* Initiate ProgressBar */
        progressBar = findViewById(R.id.progressbar);


        /* Make Gone */
        progressBar.setVisibility(View.GONE);
        // Player controls stay gone until a mode is chosen; listen_current_downloaded_mp3 is also
        // hidden and shown later after a download completes, a track ends or a restart finds the
        // file on disk.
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
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {

                // mediaPlayer_online exists here because this button is only made visible by the
                // listen_online handler, which creates the player first. Pausing also removes the
                // once-per-second updater so the label and bar freeze, and brings the download and
                // storage buttons back.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While start_online_when_prepared is still true the player is still
                    // preparing, so start is left to the onPrepared listener.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // If playback is already running this schedules the first tick; if not, the
                    // call does nothing and onPrepared schedules it instead.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {

                // Same toggle as the online button but without a prepare flag, so start() is
                // called directly.
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });



        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0–100 bar value to milliseconds, dividing the duration by 100 first in
                // integer arithmetic: for a 245,678 ms track at progress 40 this gives 2,456 × 40
                // = 98,240 ms. Returning false lets the SeekBar still handle the touch so its
                // thumb follows the finger.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping for the offline player; the label is
                // refreshed at once from the player's reported position rather than waiting for
                // the next updater tick.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        /* Download Button clicks if there is not permission request it */
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Writing to the public Documents folder needs WRITE_EXTERNAL_STORAGE; without it
                // the permission dialog is shown, and the download is then started from
                // onRequestPermissionsResult once granted.
                boolean havePermission = checkPermission();
                if (havePermission) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // When the offline player is not playing this call has no effect.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_97.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });


        /* Online play Button */
        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Each press builds a fresh player and starts prepareAsync, releasing any earlier
                // one. onPrepared is delivered later on the main thread, so setting the flag after
                // the call still takes effect; the new player is not playing yet, so the else
                // branch shows the pause icon and its updateSeekBar call does nothing.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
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
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });


        /** Open the stored sound files activity **/
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to decide whether to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_97.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both bars use percent units: updates set position / duration × 100, and touches seek
        // back to duration / 100 × progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf of the relative File gives its path, which here is just the file name.
        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);

        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to offline mode: offline controls visible,
     * online controls INVISIBLE so they keep their space, and all four action buttons gone. Called
     * from the listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {


        /* Hide the progress bar */
        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // updater_offline was just removed and the player is now paused, so this call does not
            // reschedule anything.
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
     * Rebuilds the offline player from scratch: any existing one has its updater cancelled and is
     * released, then a new one is pointed at offline_URL and prepared asynchronously. Because it
     * is called again after a download and after each completion, the new instance reads whatever
     * file is on disk at that moment. When setDataSource throws IOException, the listen-downloaded
     * button is hidden and the player stays unprepared.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total duration label is filled here because getDuration is only valid
                    // once the player is prepared.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // i is the buffered percentage, 0–100, matching the bar's scale, so it is
                    // shown directly as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // Resets the offline display to zero and shows the listen button again so the
                    // track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // mediaPlayer is the current mediaPlayer_offline; the call below cancels its
                    // updater, releases it and prepares a replacement ready for the next press.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once; the duration label and seek bar are filled in by
            // onPrepared.
            mediaPlayer_offline.prepareAsync();

        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (IOException e){
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /* This is for when we are loading online URL File */
    private void Online_prepareMediaPlayer(){
        // Same rebuild pattern as the offline player but with the remote URL as data source; an
        // IOException is caught with no action, leaving the player unprepared.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only when listen_online requested it; clearing the flag first lets
                    // later play/pause clicks call start() themselves. onPause also clears it, so
                    // a stream still preparing when the activity leaves the foreground does not
                    // start playing.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The duration is read here because it is not available before preparation.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            /* Updates the progress bar to track the amount of the track that has been buffered*/
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // On completion the online display returns to zero and a new player is
                    // prepared; the flag is already false by then (it was cleared when playback
                    // started), so the new player waits for a play press.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();

                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();

        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (IOException e){    }
    }




    /**
     * Divides in float so the ratio is not truncated to zero before scaling: 98,240 ms of 245,678
     * ms gives about 0.3999, times 100 is 39.99, cast to 39. The next tick is posted one second
     * later only while playing, so the loop ends by itself once playback pauses or stops.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * Offline counterpart with its own handler and runnable, so removing one loop's callbacks
     * leaves the other running.
     */
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }


    /**
     * One tick: updateSeekBar moves the bar and posts the next tick, then the time label is
     * refreshed from the player's position.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline tick, same order: move the bar and reschedule, then refresh the offline time label.
     */
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /** Converts milliseconds into a timer string like h:mm:ss or m:ss */
    private String milliSecondToTimer(long milliSeconds){
        // Hours are printed only when nonzero, minutes unpadded, seconds padded to two digits. For
        // 3,725,000 ms: 1 hour, remainder 125,000 ms gives 2 minutes and 5 seconds, printed as
        // "1:2:05"; 98,240 ms gives "1:38".
        String timerString = "";
        String secondsString;

        /* Convert total duration into time */
        int hours = (int)( milliSeconds/(1000*60*60));
        int minutes = (int) (milliSeconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000*60) / 1000);

        if(hours > 0){
            timerString = hours + ":";
        }

        /* Prepending 0 to seconds if it is one digit */
        if(seconds < 10){
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes +":"+secondsString;

        return  timerString;
    }

    /** This method is for settings for System Download Manager notification settings also place a folder for downloaded file **/
    public void startDownload(String URL) {

        /* Initiate the download manager service */
        DownloadManager downloadManager;
        // If offline_URL already exists the file is played instead; otherwise the request writes
        // to the public Documents directory under the same file name, so the finished file lands
        // exactly at offline_URL, the path the offline player reads.
        downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);



        /* Initiate the download manager settings */
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Shows the system notification while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);




        /* If file already exists play it */
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();


        } else {

            /* If file is not exist then Download and save it*/
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            /* Set the Network Types */
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);


            /* Fetching the file name of Music file */
            String destinationName = String.valueOf(file);



            /* This method will place our file in the documents folder */
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,destinationName);


            /* Start the download */
            downloadId = downloadManager.enqueue(request);


            // Below this SDK level no completion receiver is registered, so the screen is not
            // switched to offline mode when the download ends.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // The receiver is registered only when a download is actually queued. It reacts
                // only to that download's completion, as the id returned by enqueue is compared.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id returned by the last enqueue, compared by onComplete against each broadcast's
     * download id.
     */
    private long downloadId = -1;

    /**
     * Reacts to the completion of this activity's download: hides the progress bar and download
     * button, shows the storage and listen-downloaded buttons, and rebuilds the offline player so
     * it reads the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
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


            // The old offline player is normally not playing here, so this does nothing; the
            // rebuild below is what picks up the new file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();


        }
    };


    @Override
    public void onBackPressed() {
        // Returns to sound_poly_7_part_2_english_activity with FLAG_ACTIVITY_CLEAR_TOP, which
        // reuses an existing instance in the task and clears activities above it. Online playback
        // is paused first; offline playback is paused by onPause when this activity leaves the
        // screen.
        Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_97.this,sound_poly_7_part_2_english_activity.class);

        if (mediaPlayer_online !=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /* Return true if we already taken permission otherwise false */
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; the result is compared with PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(this,WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the dialog is cancelled, counts as a denial. When
            // granted, the download starts directly, without the button hiding done by the click
            // handler.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Initialises the Audience Network SDK before building the banner, then adds the banner to the
     * layout container and requests an ad; onResume and onRestart request a fresh ad again.
     */
    private void ads(){


        /** Facebook Ads Add code **/
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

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
            // listen_online comes back only if no online player was ever created; once a stream
            // has been used it stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null){
            adView.loadAd();
        }
    }


    @Override
    protected void onResume() {
        // A new ad is requested each time the activity comes to the foreground, once adView has
        // been created by ads().
        super.onResume();
        if (adView != null){
            adView.loadAd();
        }
    }


    @Override
    protected void onPause() {
        // Both players are paused, not released, so playback can resume from the same position
        // with the play buttons, whose icons are set to play to match. Clearing
        // start_online_when_prepared keeps a stream still preparing from starting in the
        // background.
        super.onPause();

        /* This section is for pause all playing sound */
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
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


    @Override
    protected void onDestroy() {
        // Both updater loops are cancelled before the players are released, so no queued tick
        // reads a released player; the ad view is destroyed last.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        /* Releases the resources used by the media players */
        if (mediaPlayer_online != null) mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if(adView != null) adView.destroy();
    }
}
