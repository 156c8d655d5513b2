/*
 * Plays one audio track either streamed from a remote URL or from a local copy in the public
 * Documents folder, and downloads that copy through the system DownloadManager. Two parallel sets
 * of state drive this: an online MediaPlayer with its handler, updater, seek bar and time labels,
 * and an offline set built the same way. The offline player is prepared in onCreate and rebuilt
 * after each completion and after a download finishes, while the online player exists only once
 * the listen-online button is tapped. Button visibility switches the screen between the entry
 * choices and one player's controls, and the lifecycle callbacks pause playback on leaving and
 * release both players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic;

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

public  class sound_files_poly_10_arabic_activity_track_4 extends AppCompatActivity {

    /**
     * Remote source of the track, used both as the streaming data source and as the URL handed to
     * the download manager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
    /**
     * Relative File used only for its name: String.valueOf gives the label text, the download
     * destination name and the tail of the local path.
     */
    File file = new File("poly 10 arabic track 4.mp3");
    /**
     * Absolute path under the external storage root's Documents folder, the same folder the
     * download is written to, so exists() on it tells whether the track has already been
     * downloaded.
     */
    File offline_URL = new File( Environment.getExternalStorageDirectory() + "/Documents/"+file);

    private MediaPlayer mediaPlayer_online;
    /**
     * True from the listen-online tap until onPrepared starts playback; while it is set, the play
     * button skips start() so a player still preparing is not started early. onPause clears it so
     * a stream finishing preparation in the background stays silent.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;
    private TextView textCurrentTime;
    /**
     * Last online position in milliseconds, read by the updater once per tick.
     */
    public long currentDuration;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;
    /**
     * Millisecond target computed from the seek bar percentage on touch.
     */
    public int playPosition;
    public SeekBar seekBar;
    private  MediaPlayer mediaPlayer_offline;

    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    private ImageView  imagePlayPause_offline;
    private ProgressBar progressBar;
    private TextView file_name;
    private  static final  int PERMISSION_REQUEST_CODE=1;
    String description="";
    /**
     * Both handlers are built during construction on the main thread, so their runnables run on
     * the UI thread and may touch views; each drives one once-per-second refresh loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button open_mp3_storage,download_mp3_btn, listen_current_downloaded_mp3,listen_online;

    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Binds the views, hides every playback control so only the entry buttons show, wires all
     * listeners, then prepares the offline player and loads the banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);

        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which may be absent under an AppCompat
        // theme, so the hide is skipped on null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Both players' controls start hidden; they appear only once a playback mode is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Shown later only when a download completes, playback completes, or onRestart finds the
        // file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button becomes visible only after listen_online has created
                // mediaPlayer_online, so the player is non-null here.
                if(mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }
                else
                {
                    // While the flag is still set the player has not finished preparing, so
                    // starting is left to onPrepared; only the icon and button visibility change
                    // now.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the refresh loop only if playback is already running; otherwise
                    // onPrepared starts it.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer_offline.isPlaying())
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
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar=(SeekBar) v;
                // Seek bar progress is a percentage of the duration. For a 245,678 ms track at 50:
                // 245,678 / 100 = 2,456 in integer division, times 50 gives 122,800 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch too, so the thumb still
                // follows the finger.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline=(SeekBar)v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading needs WRITE_EXTERNAL_STORAGE; without it a request is made and
                // onRequestPermissionsResult starts the download once it is granted.
                if(checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the local player is already playing; otherwise nothing
                    // is scheduled.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_10_arabic_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                    }
                else
                {
                   requestPermission();
                }

            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any earlier online player and begins async preparation. The prepared
                // callback comes later through the main looper, so setting the flag on the next
                // line still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly created player is never playing yet, so this normally takes the else
                // branch, which shows the pause icon ahead of the deferred start.
                if(mediaPlayer_online.isPlaying())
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
        // Toggles local playback; see offline_mp3_method.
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
                // checks listen_online for INVISIBLE to bring the entry buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(sound_files_poly_10_arabic_activity_track_4.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, matching the buffering percent passed to
        // setSecondaryProgress and the /100 arithmetic in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String s=String.valueOf(file);
        file_name.setText(s);
        // Preparing now makes local playback and its duration ready before any tap; if the file is
        // absent, setDataSource fails and the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Each run calls updateSeekBar, which reposts this runnable one second later only while
     * playing, so the loop ends on its own after a pause or completion; the time label is then
     * refreshed.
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
     * Toggles the local player and switches the screen to offline mode: offline controls shown,
     * online controls made invisible, entry buttons removed. Called from the listen-downloaded
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method()
    {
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
    /**
     * Offline counterpart of updater, rescheduled by updateSeekBar_offline while the local player
     * plays.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Stops the offline loop and releases any previous player before building a new one, so only
     * one local player exists at a time; preparation is async and onPrepared fills in the total
     * duration.
     */
    private void Offline_prepareMediaPlayer()
    {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline= new MediaPlayer();
        try
        {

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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffering percent, 0 to 100, shown as the bar's secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Resets the finished player, then rebuilds a fresh one through
                    // Offline_prepareMediaPlayer, which releases the old one, so the next tap
                    // plays from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {

            // An IOException from setDataSource means the local file cannot be opened, so the
            // option to play it is withdrawn.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same build, release and prepare sequence as the offline player, with the remote URL as the
     * source.
     */
    private void Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online= new MediaPlayer();
        try
        {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback only when the listen-online tap asked for it, and clears the
                    // flag so later preparations do not start on their own.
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
                    // Replaces the finished player so the next play tap works on a prepared player
                    // positioned at the start.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {

        }
    }
    private void updateSeekBar()
    {
        if (mediaPlayer_online.isPlaying())
        {
            // Position over duration as a float, times 100, then truncated: 30,000 ms of 120,000
            // ms gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            // One-second refresh; the updater calls back into this method, continuing the loop.
            handler.postDelayed(updater, 1000);
        }
    }
    private void updateSeekBar_offline()
    {
        if (mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    private String milliSecondToTimer(long milliSecond)
    {
        // Hours appear only when non-zero, and only seconds are zero-padded; 3,725,000 ms gives 1
        // hour, 125,000 % 60,000 → 2 minutes, 5 seconds, formatted "1:2:05", while 65,000 ms gives
        // "1:05".
        String timerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0)
        {
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10)
        {
            secondsString = "0" + seconds;
        }
        else
        {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;

        // return timer string
        return timerString;
    }
    /**
     * If the local file already exists, nothing is enqueued and the existing copy is played;
     * otherwise a download into the public Documents folder under the track name is queued and a
     * completion receiver is registered.
     */
    public void startDownload(String fileURL)
    {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(fileURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.
                VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else
        {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on API 19 and above, so on older versions
            // the UI is not updated when the download ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds -1 until a download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        public void onReceive(Context ctxt, Intent intent)
        {
            // Broadcasts carry the finished download's id; any id other than the one enqueued here
            // is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(ProgressBar.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so the local player is rebuilt on it; the preceding
            // updateSeekBar_offline call does nothing unless that player was playing.
            Offline_prepareMediaPlayer();

        }
    };
    /**
     * Returns to sound_files_poly_10_arabic_activity with CLEAR_TOP, which drops activities
     * stacked above an existing instance of it, then finishes this one. The local player is paused
     * by onPause, which runs as the activity finishes.
     */
    public void onBackPressed()
    {
        Intent intent = new Intent(this, sound_files_poly_10_arabic_activity.class );
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    private boolean checkPermission()
    {
        // Only write access to external storage is checked, since download is the only path that
        // needs it.
        int result= ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result== PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the permission dialog is interrupted, so the length
                // check keeps that case on the refusal path.
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
                {
                    startDownload(ViewURL);


                }else
                {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    /**
     * Initializes the Audience Network SDK, creates a 50-dp banner from the placement id in
     * resources, adds it to the container and loads it.
     */
    private void ads()
    {


        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if the online player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded option comes back only when the local file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner after returning from another activity.
        if (adView!=null)
        {
            adView.loadAd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a new banner whenever the activity returns to the foreground.
        if (adView!=null)
        {
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ensures the storage button is available when the screen is shown again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null)
        {
            // Clearing the flag keeps a stream still preparing from starting while the screen is
            // not in the foreground.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh loops are removed before the players are released, so no updater runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online playback was started
        if (mediaPlayer_online!=null)
        {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it needs no null check here.
        mediaPlayer_offline.release();
        if (adView!=null)
        {
            adView.destroy();
        }
    }


}
