/*
 * Plays one audio track either streamed from a remote link or from a copy downloaded into the
 * public Documents folder, with a separate MediaPlayer, seek bar, time labels and refresh Runnable
 * for each mode. onCreate wires the buttons and prepares the local player; listen_online builds
 * and asynchronously prepares the streaming player, while the download button queues a
 * DownloadManager request whose completion broadcast reveals the local controls and rebuilds the
 * local player. Each mode's Runnable reschedules itself through its Handler every second while its
 * player plays, updating the percent-based seek bar and the elapsed time. Lifecycle callbacks
 * pause playback, restore buttons after the storage screen, reload the banner ad and release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

public class sound_files_poly_9_part_2_english_activity_track_37 extends AppCompatActivity {

    FrameLayout ad_view_container;

    // FOr online Playback
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen_online asks for playback before the fresh player is prepared; onPrepared
     * starts playback and clears it, and onPause clears it so a late preparation does not start
     * sound in the background. While it is set, the play button only changes icons and buttons
     * instead of calling start on an unprepared player.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    //For mediaPlayer_offline Playback
    private MediaPlayer mediaPlayer_offline;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;

    /**
     * The four mode buttons; their visibility values (VISIBLE, INVISIBLE, GONE) also serve as
     * screen state, which onRestart reads back.
     */
    Button download_mp3_btn,listen_current_downloaded_mp3,open_mp3_storage, listen_online;

    /**
     * Last seek target in milliseconds computed by the streaming seek bar's touch listener;
     * PlayPosition_offline_int holds the same for the local player.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    /**
     * Elapsed positions in milliseconds written by the two updater Runnables on each tick.
     */
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;


    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    // Url Of Audio
    String ViewURL = ("https://drive.google.com/uc?export=download&id=YOUR_FILE_ID");
    // Name of the audio file
    File file = new File ("poly 9  English track 37.mp3");

    // Saving File
    File offline_URL = new File(Environment.getExternalStorageDirectory() +  "/Documents/" + file);
    String description = "";
    private TextView file_name;

    private AdView adView;
    // Handlers that refresh the seek bars

    private final Handler handler = new Handler();
    /**
     * Each Handler is created on the thread that builds the activity, so its Runnable runs on the
     * UI thread and may change the views directly.
     */
    private final Handler handler_offline = new Handler ();

    // Media player for online

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar reposts this Runnable one second later only while the player is
            // playing, so the loop ends by itself after a pause or completion; the time label is
            // still refreshed on that last tick.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //media player for offline
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same self-rescheduling loop as updater, driven by the local player and
            // handler_offline.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    
    /**
     * Id of the last enqueued download; it stays -1 until startDownload queues one, and onComplete
     * ignores broadcasts whose id differs.
     */
    private long downloadId = -1;

    /**
     * Runs when DownloadManager broadcasts a finished download; only this activity's download
     * changes the screen.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE); //To disaapper progress bar when downloaded
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The local player may have been built before the file existed, so it is rebuilt here
            // against the file now on storage; updateSeekBar_offline does nothing unless the
            // current player is already playing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Only the mode buttons start visible; each mode's controls stay hidden until that mode is
        // chosen.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {              
                // This button stays GONE until listen_online has created mediaPlayer_online, so
                // the player exists whenever this runs.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);          
                    // Pausing brings back the download and storage buttons, and resuming hides
                    // them again.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else 
                {
                    // While the first preparation is still pending, starting is left to
                    // onPrepared; only the icon and buttons change here.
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

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {              
                if (mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {                
                seekBar = (SeekBar) v;  //Change seekBar to new seekbar and move it using touch
                // Maps the 0 to 100 progress to milliseconds in whole hundredths of the duration:
                // a 185000 ms track gives 1850 per step, so progress 40 seeks to 74000 ms. This
                // listener runs before the SeekBar handles the event, so getProgress returns the
                // value left by the previous event; returning false lets the SeekBar then move its
                // thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress(); //take last change value at the same position
                mediaPlayer_online.seekTo(playPosition); //applying media player to seekbar
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));  //to set the current time of seekbar.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {                
                seekBar_offline = (SeekBar) v;  //Change seekBar to new seekbar and move it using touch
                // Same mapping for the local player; for example progress 50 of a 60000 ms file
                // seeks to 30000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress(); //take last change value at the same position
                mediaPlayer_offline.seekTo(PlayPosition_offline_int); //applying media player to seekbar
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));  //to set the current time of seekbar.
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without the storage permission the request dialog is shown instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    //main code or task to downlad audio
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_37.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // A new streaming player is built on every tap, releasing any earlier one. The
                // flag is set after prepareAsync returns, which still takes effect because
                // onPrepared is delivered later through the main looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created, so it is not playing here; the else branch shows
                // the pause icon and updateSeekBar does nothing until onPrepared starts the
                // refresh loop.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else 
                {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                // Once streaming is chosen the other mode buttons are hidden; only pausing the
                // stream brings download and storage back.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });


        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) 
            {
                // Toggles the local player and switches the screen to the local controls.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_37.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // A maximum of 100 makes progress a percentage, matching updateSeekBar, the touch mapping
        // and the buffering percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The title shows the plain file name held in file.
        String str = String.valueOf(file);
        file_name.setText(str);
        // Prepared at start so a file downloaded earlier can be played without downloading again.
        Offline_prepareMediaPlayer(); // prepare the audio when open activity.
        ads();
    }
    /**
     * Toggles the local player between play and pause, then shows the local controls and hides the
     * streaming controls and the mode buttons. It is called by the listen button and by
     * startDownload when the file already exists, and expects the local player to have finished
     * its asynchronous preparation.
     */
    private void offline_mp3_method()
    {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }
        else
        {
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
     * Replaces mediaPlayer_offline with a new instance each call; the previous one is released
     * first.
     */
    private void Offline_prepareMediaPlayer() 
    {
        // The listeners and the refresh loop use the field, so the old instance's pending updates
        // are cancelled before it is released.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try 
        { 
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // offline_URL is the same Documents path that startDownload writes the download to.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL)); //Link

            mediaPlayer_offline. setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // Preparation does not start playback; only the total time is shown, and
                    // updateSeekBar_offline does nothing until play is pressed.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() 
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) 
                {
                    // The buffering percent fits the 0 to 100 range of the seek bar and is shown
                    // as its secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After completion the player is reset and then replaced by a freshly prepared
                    // instance, so the listen button can play the track again from the start.
                    mp_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } 
        catch (IllegalArgumentException e) 
        {e.printStackTrace();}
        catch (IllegalStateException e) 
        {e.printStackTrace();}
        catch (IOException e) {
            // An IOException from setDataSource hides the listen button; the new player is kept,
            // but prepareAsync is never reached for it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new streaming player on each call, releasing the previous one and cancelling its
     * pending refresh first, then prepares it asynchronously from ViewURL.
     */
    private void Online_prepareMediaPlayer() 
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try 
        { 
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL); //Link

            mediaPlayer_online. setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp) 
                {
                    // Starts only when listen_online asked for playback and onPause has not
                    // cleared the flag since.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() 
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) 
                {playerSeekBar.setSecondaryProgress(percent);}
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The finished player is reset and replaced, so the next press of play uses a
                    // freshly prepared stream from the beginning; the flag stays false, so the new
                    // player waits for the play button.
                    mp_online.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } 
        catch (IllegalArgumentException e) 
        {e.printStackTrace();}
        catch (IllegalStateException e) 
        {e.printStackTrace();}
        catch (IOException e) {}
    }

    /**
     * Progress is the elapsed share of the duration in percent: 30000 ms of 120000 ms gives 0.25,
     * shown as 25. Scheduling only while playing lets the loop stop on its own once playback
     * pauses or ends.
     */
    private void updateSeekBar() 
    {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() 
    {
        if (mediaPlayer_offline.isPlaying()) 
        {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    //Method to transfer Real Time Milliseconds
    private String milliSecondToTimer(long milliSecond) 
    {
        String timerString = "";
        String secondString;

        // Splits the milliseconds into hours, minutes and seconds: 3725000 ms gives 1, 2 and 5 and
        // the text 1:2:05. Hours appear only when above zero and only seconds get a leading zero,
        // so 65000 ms reads 1:05.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        if (hours > 0) 
        {timerString = hours + ":";}
        if (seconds < 10) 
        {secondString = "0" + seconds;} 
        else 
        {secondString = "" + seconds;}
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    //Assign the Link
    public void startDownload(String link) 
    {
        // The request is built before the file check, but it is only enqueued when the target file
        // is missing; an existing file is played at once through offline_mp3_method.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(link);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) 
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination is the public Documents folder under the name held in file, which is
            // the path in offline_URL that the local player reads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Stored before the receiver is registered so that onComplete can recognise this
            // download's broadcast.
            downloadId = downloadManager.enqueue(request);

            // Receiver that detects when the download is complete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered on every enqueue. The filter has no download id; onComplete ignores
                // completions of other downloads.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() 
    {
        // Returns to the track list with CLEAR_TOP, so an existing instance of that screen comes
        // forward with the activities above it removed instead of a second one being stacked; this
        // activity then finishes. Local playback is paused by onPause as the activity leaves the
        // screen.
        Intent intent = new Intent(this, sound_files_poly_9_part_2_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) 
        {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // permssion for download
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; the download button needs it before queueing
        // into the public folder.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * This function get recalled everytimes the user presses allow or deny button.
     *
     * @param requestCode  checks for your request, if it is really your request.
     * @param permissions  is basically an array of permissions that you asked for
     * @param grantResults is an array for result of each permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty result array, which the platform delivers when the permission request
                // is interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                return;
            }
        }
    }

    //Ads to the Activity
    private void ads() {

        // The Audience Network SDK is initialised before the banner is created; the banner is
        // placed in ad_view_container and loaded here, then loaded again by onResume and
        // onRestart.
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // Initialize Banner
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Load the banner Ads
        adView.loadAd();

    }

    //Ads Methods
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The streaming button returns only if no streaming player was ever built; after
            // streaming has started it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button returns only when the downloaded file is on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
        {adView.loadAd();}
    }

    //onResume
    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null)
        {adView.loadAd();}
    }

    //onPause
    @Override
    protected void onPause()
    {
        super.onPause();
        // Pausing shows the storage button again, whichever mode is on screen.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null)
        {
            // Clearing the flag keeps a preparation that finishes in the background from starting
            // the stream.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    //onDestory
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending refresh ticks are removed before the players are released, so no updater reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once online playback was started
        if (mediaPlayer_online != null)
        {mediaPlayer_online.release();}
        // The local player is always created in onCreate by Offline_prepareMediaPlayer, so it
        // needs no null check.
        mediaPlayer_offline.release();

        if (adView != null)
        {adView.destroy();}
    }


}
