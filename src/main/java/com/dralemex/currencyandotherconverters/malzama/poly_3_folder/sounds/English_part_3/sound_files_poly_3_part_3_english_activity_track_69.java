/*
 * Plays one audio track in two ways: streamed from a remote URL through one MediaPlayer, or from a
 * copy in the external Documents folder through a second MediaPlayer. The system DownloadManager
 * fetches that copy. onCreate wires the buttons, hides most player widgets and prepares the
 * offline player at once, while the online player is built only when online listening is chosen.
 * Each player has its own Handler and Runnable that move a 0–100 seek bar and a time label once a
 * second while it plays, and completion listeners rebuild the player so the track can be replayed.
 * A receiver matched on the stored download id reveals the offline controls and re-prepares the
 * offline player when the file arrives; lifecycle callbacks pause playback, reload the banner ad
 * and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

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

public class sound_files_poly_3_part_3_english_activity_track_69 extends AppCompatActivity {

    //ui component
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name,textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_offline,mediaPlayer_online;
    /**
     * Set true by the online-listen button just after the online player starts preparing, so that
     * onPrepared starts playback; onPrepared and onPause clear it. While it is true, the
     * play/pause button does not call start() itself.
     */
    private boolean start_online_when_prepared;
    /**
     * Seek targets in milliseconds, worked out from seek bar progress in the touch listeners.
     */
    public int playPosition;
    public int PlayPosition_offline_int ;
    public SeekBar seekBar,seekBar_offline;
    public long currentDuration,CurrentDuration_offline;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    private static final int PERMISSION_REQUEST_CODE = 1;

        /**
         * The same URL is used for streaming and as the download source.
         */
        String ViewURL = "https://drive.google.com/uc?export=download&id=1-snRw5tJNEwj2OxD_4S9XByxiSJNKVO-";
        /**
         * Used only for its name: String.valueOf gives the bare name, which is shown on screen and
         * used as the download file name.
         */
        File file = new File("poly 3  English track 69.mp3");
        /**
         * Points into the Documents folder of external storage, the folder startDownload targets,
         * so exists() shows whether the track was already downloaded.
         */
        File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
        String description = "";
        /**
         * Each player has its own handler, so clearing one player's updater leaves the other
         * player's ticking alone.
         */
        private final Handler handler = new Handler();
        private final Handler handler_offline = new Handler();

     private AdView adView;
  FrameLayout ad_view_container;



    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //init UI component
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration  = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline  = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar  = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline  = findViewById(R.id.PlayerSeekBar_offline);

        /* Hide the status bar */
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        /***************** Set  layout visibility as gone ********************/

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Appears only after a download finishes, or in onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // This button is made visible only after the online button has created
                // mediaPlayer_online.
                if (mediaPlayer_online.isPlaying())
                {
                    // Removing the updater stops the one-second refresh chain while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else
                {
                    // While a prepare is pending, calling start() is skipped; onPrepared starts
                    // playback once the player is ready.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Posts a refresh only if the player is already playing. With a deferred
                    // start, ticking begins when onPrepared calls updateSeekBar.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }

            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                seekBar = (SeekBar) view;
                // Maps the 0–100 progress onto the duration. For example, a duration of 185000 ms
                // gives 185000/100 = 1850, and progress 40 gives 74000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // If permission is missing, a request is made instead, and
                // onRequestPermissionsResult calls startDownload when it is granted.
                if (checkPermission())
                {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_69.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Each tap releases any earlier online player and starts a fresh async prepare.
                // onPrepared arrives later through the main looper, so setting the flag on the
                // next line still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player that has just been created is not playing, so in practice the else
                // branch runs: the pause icon is shown and real playback waits for onPrepared.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE is used here rather than GONE, so that onRestart can tell from
                // listen_online that the user is returning from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_69.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A range of 100 makes progress a percentage, which matches the seek math and the 0–100
        // buffering updates.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String s = String.valueOf(file);
        file_name.setText(s);

       // Prepared ahead of time so the local file can play right away. If it fails with an
       // IOException, the downloaded-playback button is hidden.
       Offline_prepareMediaPlayer();
       ads();

    }

    /**
     * Toggles the offline player and switches the screen to offline mode. Offline controls become
     * VISIBLE, online ones INVISIBLE, and the mode buttons GONE. It is called from the listen
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // In the paused state the player is no longer playing, so this call posts nothing.
            updateSeekBar_offline();
        }else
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
     * Releases any earlier offline player and stops its updater first, so no old player or pending
     * tick is left behind. It then builds a new player on the local path and prepares it
     * asynchronously; onPrepared fills in the total time.
     */
    private void Offline_prepareMediaPlayer()
    {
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
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {

                    // The buffering percentage uses the same 0–100 scale as the seek bar's
                    // maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // mp is the current offline player; it is reset here and then released by the
                    // rebuild below. The rebuild prepares a fresh player so the next play starts
                    // from the beginning.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Prepares off the calling thread; until onPrepared fires, the duration and playback
            // are not ready.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {

            e.printStackTrace();
        } catch (IOException e)
        {
            // Treated as the file being unreadable or absent, so the downloaded-playback button is
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same lifecycle as the offline builder, but it streams from ViewURL and can auto-start when
     * the start flag is set.
     */
    private void Online_prepareMediaPlayer()
    {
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
                    // The flag is used up here, so later re-prepares after completion do not
                    // auto-start.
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
                public void onBufferingUpdate(MediaPlayer mp, int i) {

                    playerSeekBar.setSecondaryProgress(i);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After a rebuild the flag is false, so the next tap on play/pause calls
                    // start() directly.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
        }
    }

    /**
     * Progress is position divided by duration, times 100. For example, 74000 of 185000 ms gives
     * 0.4 × 100 = 40. The float casts stop integer division from giving 0.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / (float) mediaPlayer_online.getDuration()) * 100.0f));
            // Together with updater this makes a self-rescheduling loop: each run posts the next
            // one only while playing, so pausing or completion ends the chain.
            handler.postDelayed(updater, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // The time label is refreshed after the next tick has been scheduled, using the
            // position in milliseconds.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of updateSeekBar, using its own handler and runnable.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / (float) mediaPlayer_offline.getDuration()) * 100.0f));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds. Only seconds are zero-padded, and hours
     * appear only when above zero. For example, 3725000 ms gives 1 h, a remainder of 125000, then
     * 2 min and 5 s, so "1:2:05"; 74000 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * If the file is already on disk, it is played instead of downloaded again. Otherwise a
     * request is enqueued to the public Documents folder under the same name that offline_URL
     * checks.
     */
    public void startDownload(String url)
    {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_3_part_3_english_activity_track_69.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else
            {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(sound_files_poly_3_part_3_english_activity_track_69.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));

                // Downloads are allowed over both Wi-Fi and mobile data.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // The id is kept so the receiver can ignore completion broadcasts for other
                // downloads.
                downloadId = downloadManager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The receiver is registered each time a download is enqueued.
                    registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
    }

    /**
     * -1 means no download has been enqueued yet.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

    @Override
    public void onReceive(Context ctxt, Intent intent) {
        // The system broadcasts completion for every download, so only the id stored by
        // startDownload is handled.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }

        Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
        download_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        updateSeekBar_offline();
        // Rebuilds the offline player so it reads the newly written file, which may have been
        // missing when onCreate prepared it.
        Offline_prepareMediaPlayer();
    }
};


    @Override
    public void onBackPressed() {

        // Goes back to the track list screen. CLEAR_TOP closes any activities above an existing
        // instance of it, and this screen then finishes.
        Intent intent = new Intent(this, sound_poly_3_part_3_english_activity.class);
        // Only the online player is paused here. The offline one keeps playing until onPause.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Write permission on external storage is what gates the download button.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only one permission is requested, so only the first result is checked; when granted, the
     * download the user asked for is started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_3_part_3_english_activity_track_69.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the ad SDK and places a 50 dp banner, using the placement id from resources,
     * into the container.
     */
    private void ads()
    {

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(sound_files_poly_3_part_3_english_activity_track_69.this,
                getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout

       FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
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
            // listen_online stays hidden if an online player was already created, because that
            // player's controls are already set up.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // Returning from a stopped state runs onRestart and then onResume, so the banner is loaded
        // in both.
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    /**
     * Also runs right after onCreate, so the banner loads again after ads() has loaded it.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.loadAd();
        }
    }


    /**
     * Pauses both players and shows the play icons. Clearing the start flag stops an online
     * prepare that finishes in the background from starting playback. Once a player is no longer
     * playing, its updater chain ends at its next tick.
     */
    @Override
    protected void onPause() {
        super.onPause();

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

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no updater reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null)
        {
            adView.destroy();
        }
    }
}
