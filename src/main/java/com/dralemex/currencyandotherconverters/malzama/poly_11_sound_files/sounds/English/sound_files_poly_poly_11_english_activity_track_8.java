/*
 * Plays one MP3 track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and downloads that copy through the system DownloadManager. Two separate
 * MediaPlayer instances each have their own seek bar, time labels, play/pause image, Handler and
 * Runnable. For each player, the update method and its Runnable call each other once a second
 * while that player is playing, and the loop stops as soon as it is paused or finished. The
 * offline player is prepared in onCreate and again after a download or a playback finishes; the
 * online player is created only when the listen-online button is pressed, and button visibility is
 * switched to show only the controls of the current mode.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_8 extends AppCompatActivity {

    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private  static final int PERMISSION_REQUEST_CODE = 1;
    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;

    /**
     * The same remote source is used for streaming in Online_prepareMediaPlayer and as the
     * download address in startDownload.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=17p6M0TTon8zjsSDG7uwFJ8UUCDaVOuOa";
    /**
     * A relative File used only for its name: its string form is both the label shown on screen
     * and the subpath the download is saved under.
     */
    File file =new File("poly 11 English track 8.mp3");
    /**
     * The external storage root, "/Documents/" and the file name joined into one path; it must
     * match the destination set in startDownload, or playback and the exists checks will not find
     * the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description ="";


    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button so the prepared listener starts playback. The listener
     * clears it after starting, and onPause clears it too, so a preparation that finishes in the
     * background does not start audio.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    /**
     * Millisecond positions and the touched bars, written by the touch listeners and the
     * one-second updaters.
     */
    public int playPosition;
    public long currentDuration;
    public SeekBar seekBar;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so the posted Runnables may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One tick of the online loop: updateSeekBar moves the bar and reposts this Runnable one
     * second later while the player is playing, then the elapsed-time label is refreshed.
     * removeCallbacks(updater) ends the loop.
     */
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline twin of updater, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Id of the download this screen enqueued; -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every finished download on the device, so any id
            // other than ours is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Acts only if the old offline player is already playing. The re-prepare that follows
            // is what makes the new file playable, because the player built in onCreate had no
            // file to open yet.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    private TextView file_name;
    private AdView adView;
    FrameLayout ad_view_container;

    @Override protected void onCreate(Bundle savedInstanceState) {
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
        playerSeekBar= findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        View decorView = getWindow().getDecorView();  // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();   // The action bar should not be shown while the status bar is hidden, so hide it too if present.
        if (actionBar != null)
        {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Shown only by startDownload while a download is pending.
        progressBar.setVisibility(View.GONE);

        // Every playback control starts hidden and appears once the user picks online or
        // downloaded playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //player button online
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The online player exists here because this image is only made visible by the
                // listen-online button, which creates the player first.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else
                {
                    // While the flag is still set the player is preparing, so start() is left to
                    // the prepared listener and only the image and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second loop; it reposts only if the player is actually
                    // playing.
                    updateSeekBar();
                }
            }
        });
// player button offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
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
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar)view;
                // Maps the bar's 0–100 progress to milliseconds, dividing the duration by 100
                // first with integer division: a 245,678 ms track at progress 50 gives 2,456 × 50
                // = 122,800 ms. Returning false lets the SeekBar still handle the touch itself.
                playPosition = (mediaPlayer_online.getDuration()/100)* seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar)view;
                // Same mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage permission the system dialog is shown instead;
                // onRequestPermissionsResult starts the download if the user grants it.
                if(checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_8.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any previous online player and prepares a new one
                // asynchronously. Setting the flag after this call still works because onPrepared
                // is delivered later on the main thread, after this click handler has returned.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing yet, so the else branch runs and shows
                // the pause image before sound actually starts.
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

        // Toggles the downloaded track and switches the screen to offline mode.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, not GONE, marks that the storage screen was opened; onRestart looks
                // for INVISIBLE on listen_online to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_8.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both bars work in percent, which matches the ×100 in the update methods and the /100 in
        // the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String string_file = String.valueOf(file);
        file_name.setText(string_file);
        // Prepares the offline player up front so an already downloaded file is ready to play. The
        // IOException branch in Offline_prepareMediaPlayer hides the listen-downloaded button.
        Offline_prepareMediaPlayer();
        ads();

    }
    /**
     * Plays or pauses the offline player, then shows the offline controls, makes the online
     * controls INVISIBLE and removes all four action buttons. It is called from the
     * listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // mediaPlayer_offline is non-null here because onCreate always builds one.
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
     * Replaces the offline player with a new one reading offline_URL. The pending tick is removed
     * before the release so that no queued update from the old loop remains.
     */
    private void Offline_prepareMediaPlayer()
    {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline=new MediaPlayer();

        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf on a File yields its path string.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer media)
                {
                    // Shows only the total length; playback is not started here, so
                    // updateSeekBar_offline does nothing unless the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer( mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer media, int percent)
                {
                    // The buffered percentage shares the bar's 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    // Returns the offline UI to its idle state and shows the listen button again
                    // so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The player is reset, and the call below then releases it and prepares a new
                    // one, so the next press of the listen button starts from the beginning.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }

            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException while setting up the source hides the listen-downloaded button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer, streaming from ViewURL. It runs on each
     * listen-online press and again after the track ends.
     */
    private void Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer();

        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer media)
                {
                    // The flag is used up here, so the re-preparation after completion does not
                    // auto-play; the user starts it with the play image.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total length is known only once preparation is done, so it is filled in
                    // here.
                    textTotalDuration.setText(milliSecondToTimer( mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer media, int percent)
                {
                    // The buffered percentage shares the bar's 0–100 scale, shown as secondary
                    // progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    // Returns the online UI to its idle state before the player is rebuilt.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Builds a new online player; start_online_when_prepared is already false, so
                    // it waits for the play image.
                    Online_prepareMediaPlayer();
                }

            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {}
    }
    /**
     * Progress is position over duration as a float, times 100: 61,000 of 244,000 ms gives 25. The
     * next tick is posted only while playing, so a paused or finished player ends the loop.
     */
    private void updateSeekBar()
    {
        if(mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline()
    {
        // Same percent formula and one-second repost as updateSeekBar, for the offline player.
        if(mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when non-zero and minutes are not
     * zero-padded: 3,725,000 ms is 1 h, 2 min, 5 s and gives "1:2:05", while 65,000 ms gives
     * "1:05".
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString="";
        String secondString="";

        int hours=(int)(milliSeconds / (1000*60*60));
        // The cast applies to the remainder, which is below one hour and fits an int, before
        // dividing by a minute.
        int minutes=(int)(milliSeconds % (1000*60*60))/(1000*60);
        int seconds=(int)(((milliSeconds % (1000*60*60))  % (1000*60) / 1000));

        if(hours > 0)
        {
            timerString=hours + ":";
        }
        if(seconds < 10)
        {
            secondString="0" + seconds;
        }
        else
        {
            secondString="" + seconds;
        }
        timerString +=minutes + ":" + secondString;
        return timerString;
    }
    /**
     * If the file already exists it is played instead of downloaded again. Otherwise the request
     * is enqueued to the public Documents folder and the completion receiver is registered. The
     * request is built before the check but only enqueued in the else branch.
     */
    public void startDownload(String mp3_url) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(mp3_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same folder and name that offline_URL points to, so the prepared player finds the
            // finished file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against the broadcast.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered after the enqueue and only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    /**
     * Goes back to the track list with CLEAR_TOP, so an existing list instance in the task is
     * brought forward and the activities above it are removed. Only online playback is paused
     * here; onPause pauses the offline player.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    private boolean checkPermission() {
        // Reports whether WRITE_EXTERNAL_STORAGE is currently granted; the download button checks
        // this before downloading.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array is treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts the download directly, without the button changes made by the download
                // button's own path.
                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Initialises the ad SDK and adds a 50 dp banner to ad_view_container.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container =  findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer =  findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online comes back only if the online player was never created; once it exists
            // its own controls are in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded comes back only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner when the screen returns from the background.
        if(adView!=null){
            adView.loadAd();
        }
    }
    @Override protected void onResume() {
        super.onResume();
        // Reloads the banner each time the screen comes to the front.
        if(adView!=null){
            adView.loadAd();
        }

    }
    /**
     * Pauses both players and clears start_online_when_prepared so a preparation still in progress
     * does not start audio in the background. The update loops are not removed here; each stops at
     * its next tick because the update methods repost only while playing.
     */
    @Override protected void onPause() {
        super.onPause();
        // The storage button is shown again on every pause, whatever mode the screen is in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null)
        {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null)
        {

            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }
    /**
     * Both update loops are cancelled before the players are released, so no queued tick calls
     * into a released player.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online playback has been started
        if(mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        // The offline player always exists here because onCreate creates it unconditionally.
        mediaPlayer_offline.release();

        // The banner exists only if ads() ran, so it is checked before being destroyed.
        if(adView!=null){
            adView.destroy();
        }
    }

}
