/*
 * An Android screen that plays one audio track, either streamed from a remote URL or from a copy
 * saved in the public Documents folder, and can download that copy through the system
 * DownloadManager. Two MediaPlayer instances are kept apart: the offline one is prepared in
 * onCreate and prepared again after each completion or finished download, while the online one is
 * created only when the listen-online button is tapped. Each player has its own Handler and
 * Runnable that redraw a 0–100 seek bar and the elapsed time once a second while it plays. Button
 * visibility is the shared state that moves the screen between the menu, streaming and local
 * playback; the download broadcast receiver and onRestart bring menu buttons back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.sound_files_poly_4_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_4_arabic_activity_track_6 extends AppCompatActivity
{
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private TextView file_name;
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * mediaPlayer_online stays null until listen-online is tapped, so code reachable before that
     * checks for null; mediaPlayer_offline is created in onCreate and replaced, never nulled.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true right after the online player starts preparing; onPrepared starts playback and
     * clears it, the play/pause button skips start() while it is set because the player is not
     * prepared yet, and onPause clears it so a pending prepare does not start sound off-screen.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public int playPosition;
    public long currentDuration;
    /**
     * Used both as the streaming data source and as the download URL.
     */
    String
            ViewURL = "https://drive.google.com/uc?export=download&id=1MCCGgxDckFL9j4Rdf_m_GHPN4JuKbga9";

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * file is only a bare name; offline_URL must point where startDownload saves it (public
     * Documents plus the same name) so the exists checks and the offline data source find the
     * downloaded copy.
     */
    File
            file = new File("poly 1 arabic track 6.mp3"),
            offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    public SeekBar seekBar, seekBar_offline;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;


    /**
     * Both handlers use the no-argument constructor, so they bind to the Looper of the thread that
     * builds the activity and their runnables run on the UI thread, where views may be touched.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();
    /**
     * One tick of the online refresh loop: updateSeekBar posts this runnable again only while
     * playing, so the loop ends by itself once the player pauses or completes.
     */
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();     //get current position
            textCurrentTime.setText(milliSecondToTimer(currentDuration));  //update timer progress again
        }
    };
    /**
     * Offline twin of updater, driven by updateSeekBar_offline on handler_offline.
     */
    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();     //get current position
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));  //update timer progress again
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar; the action bar is hidden separately and
        // only if the framework one exists.
        final int flags = View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
        getWindow().getDecorView().setSystemUiVisibility(flags);// hide the action bar
        final ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Start state: only the download, listen-online and storage buttons show; each player's
        // controls stay hidden until its mode is chosen.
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


        // This button is only made visible by listen-online, so mediaPlayer_online is non-null
        // here; pausing also stops the refresh loop and brings back the download and storage
        // buttons.
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the first prepare is still pending, start() is left to onPrepared,
                    // which checks the same flag.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop; it does nothing until the player is actually
                    // playing, after which onPrepared or the loop keeps it going.
                    updateSeekBar();
                }
            }
        });
        // Offline play/pause, visible only after offline_mp3_method, so the offline player has
        // been prepared by then.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Maps the 0–100 bar to milliseconds: integer duration/100 times progress, e.g. 245,678 ms
        // gives 2,456 per step and progress 40 seeks to 98,240 ms, shown as "1:38". Returning
        // false passes the event on, so the SeekBar still moves its thumb after this listener has
        // read the progress.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same percentage-to-milliseconds mapping for the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                seekBar_offline = (SeekBar)view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        // With storage permission the download starts and the menu is hidden; without it the
        // system prompt is shown, and onRequestPermissionsResult starts the download if granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only has an effect if the local player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_arabic_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else
                {
                    requestPermission();
                }
            }
        });
        // Online_prepareMediaPlayer releases any previous online player and calls prepareAsync;
        // onPrepared runs later on the UI thread, after this handler returns, so setting the flag
        // on the next line is still in time for it.
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The newly created player has not started yet, so the else branch shows the pause
                // icon and updateSeekBar waits for onPrepared.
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
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                offline_mp3_method();
            }
        });


        // The four buttons are set INVISIBLE rather than GONE; onRestart uses an INVISIBLE
        // listen-online button as its sign that the user is coming back from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_4_arabic_activity_track_6.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        // Both bars use 0–100 so progress matches the percentage computed in the update methods
        // and the percent passed to buffering callbacks.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        String fileName=String.valueOf(file);
        file_name.setText(fileName);

        // Prepared up front so a previously downloaded file can be played at once; if the source
        // cannot be opened, the IOException branch keeps the local-play button hidden.
        Offline_prepareMediaPlayer();
        ads();

    }
    /////////////////////////////////////// Offline MP3 //////////////////////////////////////////////////
    private void offline_mp3_method()
    {
        // Toggles the local player and switches the screen to the offline controls, hiding the
        // online controls and every menu button. It is called from the local-play button and from
        // startDownload when the file already exists, and relies on mediaPlayer_offline having
        // been prepared.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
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
    /////////////////////////////////////// Offline Method /////////////////////////////////////////
    private void Offline_prepareMediaPlayer() {
        /* Create media player instance here */
        if (mediaPlayer_offline != null) {
            // Stop the pending tick before releasing, so no refresh runs against the player being
            // replaced.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            /* --Audio having large size might take time so, we're doing in background */

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC); // setting audio stream type
            // String.valueOf on the File gives its full path under external storage.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    /* Audio loaded successfully, we can run some code here */
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // percent is 0–100, matching the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);//udpating sec progress
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // At the end of the track the UI is reset and the local-play button shown so
                    // it can be replayed; calling the prepare method again releases this player
                    // and builds a fresh prepared one.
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
            // Returns at once; onPrepared above fires when the file is ready.
            mediaPlayer_offline.prepareAsync(); // starting to prepare the audio resource for playing
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // file not downloaded yet; nothing to play
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //////////////////////////////// Prepare Online Method  /////////////////////////////////////////
    private void Online_prepareMediaPlayer()
    {
        // Replaces any earlier online player, stopping its refresh tick first so it never touches
        // a released instance.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC); // setting audio stream type
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // Auto-start happens only for a prepare requested by listen-online; the
                    // prepare run after completion leaves the flag false, so the track waits
                    // paused until play is tapped.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start(); // start playback once prepared
                    }
                    // The total length is only valid once prepared.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();


                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
                {
                    playerSeekBar.setSecondaryProgress(percent);//udpating sec progress
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // Resets the online UI, then prepares a fresh player from the same URL so play
                    // can be tapped again.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Streaming preparation is asynchronous; until onPrepared runs, neither start() nor
            // getDuration() is used on this player.
            mediaPlayer_online.prepareAsync(); // starting to prepare the audio resource for playing

        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    //////////////////////////////////////// Media Player Methods //////////////////////////////////
    private void updateSeekBar()
    {
        // progress = position / duration × 100 in float, e.g. 98,000 / 245,000 = 0.4 → 40. The
        // updater is posted only while playing, which is what makes the 1-second loop stop by
        // itself.
        if (mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Same calculation and loop for the local player on handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Splits milliseconds into h/m/s with integer division: 98,000 gives 0 h, 1 m, 38 s → "1:38";
     * 3,725,000 gives 1 h, 2 m, 5 s → "1:2:05"; 0 gives "0:00". Only seconds are zero-padded, and
     * hours appear only when above zero.
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString="";
        String secondString;

        int hours=(int)(milliSeconds/(1000*60*60));
        int minutes=(int)(milliSeconds % (1000*60*60))/(1000*60);
        int seconds=(int)((milliSeconds % (1000*60*60)) % (1000*60)/1000);

        if (hours > 0)
        {
            timerString=hours +":";
        }
        if (seconds  < 10)
        {
            secondString="0" + seconds;
        }else
        {
            secondString= ""+ seconds;
        }
        timerString=timerString+minutes+":"+secondString;

        return  timerString;
    }
    //////////////////////////// Download Sound File /////////////////////////////////////////
    public void startDownload(String url)
    {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already at offline_URL, nothing is enqueued and the existing copy starts
        // playing instead.
        boolean exists = offline_URL.exists();
        if (exists)
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves into the public Documents folder under the same name offline_URL is built
            // from, so later exists checks and the offline data source see this file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // The receiver is only registered on KitKat and later; on older versions no
                // completion callback updates the screen.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued, so no broadcast matches before then.
     */
    private long downloadId = -1;

///////////////////////////////////////// Broadcast of the Download //////////////////////////////////
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager sends this broadcast for every finished download; only the one
            // enqueued here is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so the local player is rebuilt with it as source and the
            // local-play button shown above becomes usable.
            Offline_prepareMediaPlayer();

        }
    };
    @Override
    public void onBackPressed() {

        // FLAG_ACTIVITY_CLEAR_TOP brings an existing menu instance forward and clears activities
        // above it; only the online player is paused here, and onPause pauses the local one when
        // this screen leaves.
        Intent go_back_to_menu = new Intent(sound_files_poly_4_arabic_activity_track_6.this, sound_files_poly_4_arabic_activity.class);
        if (mediaPlayer_online != null &&mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        go_back_to_menu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(go_back_to_menu);
        finish();
    }

    /* Check permission to download if needed
     */
    private boolean checkPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE, which startDownload needs to save into the public
        // Documents folder.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // grantResults can be empty when the prompt is dismissed, so length is checked before
            // index 0; this path starts the download without hiding the menu buttons as the button
            // path does.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {

                // now starting download
                startDownload(ViewURL);
            } else
            {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /////////////////////// Advertisement ///////////////////////////////////////////////////
    private void ads()
    {
        // Initializes the ad SDK, then adds a 50-dp banner to the container and asks it to load.
        AudienceNetworkAds.initialize(this);
        ad_view_container=(FrameLayout) findViewById(R.id.ad_view_container);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        ad_view_container=findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);
        // Request an ad
        adView.loadAd();
    }
    ///////////////////// Advertisement ///////////////////////////////////////////////////////

    @Override
    protected void onRestart()
    {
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
        if (adView != null)
        {
            // The banner is asked to load again whenever the screen comes back.
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
        {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Leaving the screen pauses both players and shows the play icons; clearing the flag keeps
        // a pending online prepare from starting sound while away.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending ticks are removed before release so none calls into a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it is released without a null
        // check.
        mediaPlayer_offline.release();
        if (adView != null)
        {
            adView.destroy();
        }
    }
}
