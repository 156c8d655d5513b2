/*
 * An activity plays one audio track, either streamed from a remote address or from a copy saved in
 * the device's public Documents folder, and can queue that download. onCreate wires the buttons,
 * hides every player control and prepares the offline player from the local path at once; the
 * online player is only built when listen_online is clicked. Each of the two MediaPlayer instances
 * has its own Handler and Runnable, which refresh a 0–100 seek bar and a time label about once a
 * second while it plays. Downloads go through the system DownloadManager, and a receiver matched
 * on the stored download id shows the offline controls and rebuilds the offline player. Lifecycle
 * callbacks pause the players, reload the banner ad and release the players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

import android.Manifest;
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

public class sound_files_poly_poly_11_english_activity_track_25 extends AppCompatActivity {


    /**
     * ViewURL serves as the data source for streaming and as the address given to the download
     * request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=10C1XGFeegxdpfy4qTrmHVN3wGcJ4UvOK";

    private MediaPlayer mediaPlayer_offline;

    Button download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3, listen_online;
    /**
     * Only a relative name; its string form becomes the label text, the downloaded file's name and
     * the tail of offline_URL.
     */
    File file = new File("poly 11 English track 25.mp3");
    /**
     * Resolves to the external storage root plus "/Documents/" plus the track name, the same place
     * the download request targets. Its exists() check decides between downloading and playing.
     */
    @SuppressLint("SdCardPath") File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    public SeekBar seekBar, seekBar_offline;
    private SeekBar PlayerSeekBar_offline;

    /**
     * Last positions, in milliseconds, read by the two updater runnables.
     */
    public long  currentDuration, CurrentDuration_offline;

    /**
     * Seek targets in milliseconds, computed from the seek bar's 0–100 progress in the touch
     * listeners.
     */
    public int playPosition  ,PlayPosition_offline_int;

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private ImageView imagePlayPause, imagePlayPause_offline;

    private TextView textCurrentTime, textTotalDuration, file_name ,textCurrentTime_offline, textTotalDuration_offline;

    private SeekBar playerSeekBar;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online after a new player is built, and consumed and cleared in onPrepared.
     * While it is true, the play/pause button leaves start() to onPrepared. onPause clears it so a
     * pending prepare does not start playback.
     */
    private boolean start_online_when_prepared;

    private  ProgressBar progressBar;

    /**
     * Each handler runs one refresh loop; removeCallbacks on it with its runnable stops that loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    String description = "";

    /**
     * Matched in onRequestPermissionsResult to tell this storage request apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private  AdView adView;
    FrameLayout ad_view_container;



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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Returns null when there is no framework action bar, in which case nothing is hidden.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Every player control starts hidden, so only the download, listen-online and storage
        // buttons show until one of them is used.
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

////////////////Media Player////////////////////

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View V) {

                // This button only becomes visible after listen_online has built
                // mediaPlayer_online, so the field is set by the time it is clicked.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the updater before pausing stops the once-a-second refresh.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // updateSeekBar only reschedules while playing, so when start is deferred the
                    // loop actually begins from onPrepared.
                    updateSeekBar();
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                }

            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View V) {

                if (mediaPlayer_offline.isPlaying()) {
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
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Turns 0–100 progress into milliseconds. Example: duration 185,000 ms gives 1,850
                // per step, and progress 40 seeks to 74,000 ms. Integer division drops the
                // remainder, so 185,099 ms also gives 1,850 per step.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the touch to the SeekBar itself, so the thumb still
                // moves. The listener runs on every touch event, including each move.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download writes to public storage, so it needs WRITE_EXTERNAL_STORAGE.
                // Without it a request is made, and onRequestPermissionsResult starts the download
                // on grant.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_25.this,R.string.please_waite, Toast.LENGTH_LONG).show();

                } else

                {

                    requestPermission();

                }


            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new online player. Playback begins from onPrepared once
                // streaming is ready.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call still takes effect, because onPrepared
                // is delivered later on the main looper, after this click handler returns.
                start_online_when_prepared = true;

                // A player just created is not playing, so the else branch runs: the icon shows
                // pause, and updateSeekBar does nothing until onPrepared starts playback.
                if (mediaPlayer_online.isPlaying()) {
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
            @Override
            public void onClick(View v) {

                // Toggles the offline player and switches the screen to the offline controls.
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_25.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });



        // A maximum of 100 makes progress a percentage, which matches the buffering percent used
        // as secondary progress and the /100 step in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fd_n = String.valueOf(file);
        file_name.setText(fd_n);
        // The offline player is prepared at once from the local path; an IOException there hides
        // the listen-downloaded button.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Called from the listen-downloaded button and from startDownload when the file already
     * exists. It toggles the offline player, shows the offline controls, sets the online controls
     * to INVISIBLE and sets the action buttons to GONE.
     */
    private void offline_mp3_method() {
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

    ////////////////Run Offline


    private final Runnable updater_offline = new Runnable() {

        public void run() {

            // updateSeekBar_offline reposts this runnable while playing, so the loop keeps running
            // until playback pauses or ends.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Stops the old refresh loop and releases the old player before the field is overwritten. Then
     * it builds a player for the local file, with listeners set before prepareAsync so onPrepared
     * can fill in the total duration.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer mp, int percent) {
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
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and a fresh one is prepared, so the track can
                    // be played again from the start.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When setDataSource fails with an IOException, the listen-downloaded button stays
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    /**
     * Same release-and-rebuild pattern as the offline player, but streaming from ViewURL.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer arg0, int percent) {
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
                    // The rebuilt player prepares with the flag already false, so it waits for a
                    // play click instead of starting again.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Clearing the flag before start keeps later prepares, such as the rebuild
                        // after completion, from starting on their own.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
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


    /////Run Online


    private final Runnable updater = new Runnable() {

        public void run() {

            updateSeekBar();
            // Read after updateSeekBar has already queued the next run one second later.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };


    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from truncating to zero. Example: 74,000 / 185,000 =
            // 0.4, which times 100 gives progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The updater calls back into this method, so the loop lives only while playing and
            // ends by itself once isPlaying turns false.
            handler.postDelayed(updater, 1000);
        }

    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }


    /**
     * Formats milliseconds as [h:]m:ss; hours appear only when above zero and minutes are not
     * padded. Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, so "1:2:05"; 74,000 ms
     * gives "1:14".
     */
    private String milliSecondToTimer(long milliSecond) {

        String TimerString = "";
        String SecondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder within the hour is cast to int first, then divided by 60,000 to get whole
        // minutes.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            TimerString = hours + ":";
        }

        if (seconds < 10) {
            SecondString = "0" + seconds;
        } else {
            SecondString = "" + seconds;
        }

        TimerString = TimerString + minutes + ":" + SecondString;
        return TimerString;
    }


    /**
     * The request is built in both branches but only queued when no local copy exists; otherwise
     * the existing file is played.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();


        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_25.this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed for the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Public Documents plus the track name, the same path offline_URL checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the completion receiver can ignore other downloads.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only when a download was queued. It checks the download
            // id, so only this download's completion broadcast runs its handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }


    /**
     * Stays -1 until a download has been queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The system broadcasts completion for every download, so any other id returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so the offline player is rebuilt on it, ready for the
            // listen-downloaded button.
            Offline_prepareMediaPlayer();

        }
    };


    @Override
    public void onBackPressed() {
        // Goes back to the track list with CLEAR_TOP. finish() then leads to onDestroy, which
        // releases both players.
        Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_25.this, English_sound_files_poly_11_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();

            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    ////////////////Permission///////////////////
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }

    }

    /**
     * Initializes the ad library, creates a 50dp banner using the ad unit id from string
     * resources, adds it to the container and loads it.
     */
    private void ads(){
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
            // Listen-online returns only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded returns only when the local file is present.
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

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown again whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag stops a prepare still in progress from starting playback while the
            // screen is paused.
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
    protected void onDestroy() {
        super.onDestroy();
        // Both refresh loops are stopped before release, so no queued updater reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here: onCreate always creates the offline player, even when its
        // data source fails.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();

        }

    }

}
