/*
 * Plays one mp3 track either streamed from a remote URL or from a copy saved in the device's
 * public Documents folder, and downloads that copy through the system DownloadManager. onCreate
 * wires the buttons, prepares the offline MediaPlayer from the local path and loads a banner ad,
 * while the online player is built only when the listen-online button is pressed. Each player has
 * its own Handler and Runnable that refresh a 0 to 100 seek bar and a time label once a second
 * while it plays. Download completion arrives through a BroadcastReceiver that matches the stored
 * download id and re-prepares the offline player on the new file. The lifecycle methods pause
 * playback, restore button visibility and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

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

public class sound_files_poly_3_part_2_english_activity_track_37 extends AppCompatActivity {

    /**
     * Remote source used twice: as the streaming data source in Online_prepareMediaPlayer and as
     * the request URI in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1ZaqALymK47flKboC6EqJYFcixeZ7xA90";
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true by the listen-online button and cleared in onPrepared once playback starts, or in
     * onPause; while it is true the player is still preparing, so the play button must not call
     * start itself.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    Button download_mp3_btn;
    Button open_mp3_storage;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    public int playPosition;
    public long currentDuration;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private TextView file_name;
    /**
     * Only its name matters: String.valueOf returns the relative path as given, which becomes the
     * on-screen label, the download file name and the last part of offline_URL.
     */
    File file = new File("poly 3  English track 37.mp3");
    /**
     * Must resolve to the same place startDownload writes to (public Documents directory plus the
     * same name); exists() on it decides between playing the copy and downloading it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Both handlers are built on the main thread with the activity, so the updaters they post run
     * there and may change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    FrameLayout ad_view_container;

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
        // The action bar may be absent under AppCompatActivity, so getActionBar can return null
        // and is checked before hiding.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Only the file name, listen-online, download and open-storage controls start visible;
        // player controls appear when a player is chosen, and the listen-current button once the
        // file is known to exist.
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


        // Toggles the online player; this button is only shown after listen_online has created
        // mediaPlayer_online.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {

                    // Cancelling the pending updater stops the time label at the paused position
                    // instead of refreshing it once more.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // Show "download" and "open mp3 storage" buttons after pausing.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {

                    // While preparation is still pending, start would break MediaPlayer's state
                    // rules; onPrepared starts playback itself.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Hide "download" and "open mp3 storage" buttons while playing again.
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // If the player is still preparing, isPlaying is false and this does nothing;
                    // onPrepared calls updateSeekBar again after starting.
                    updateSeekBar();
                }
            }
        });

        // The offline player was prepared in onCreate or after a download, so start can be called
        // directly.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        // Runs on every touch event of the bar (down, move, up) and seeks to the bar's current
        // progress read as a percent.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Integer division first: a 185,000 ms track gives 1,850 ms per step, so progress
                // 40 seeks to 74,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkPermission()) {
                    startDownload(ViewURL);
                    // Hide "listen online", "open mp3 storage", "download" and "listen to current mp3" buttons.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only has an effect if the offline player is already playing; otherwise
                    // isPlaying is false and nothing is posted.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_37.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // When permission is granted, onRequestPermissionsResult starts the download,
                    // but the buttons are not hidden as in the branch above.
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press releases any previous online player and builds a new one that
                // prepares asynchronously.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync still works because onPrepared is delivered
                // later through the main thread's message loop.
                start_online_when_prepared = true;

                // A player just created is never playing, so the else branch is the one taken
                // here; updateSeekBar then does nothing until onPrepared starts playback.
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
                // Hide "download", "listen online", "open mp3 storage" and "listen to current mp3" buttons while listening online.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });



        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE acts as the marker onRestart checks to restore these
                // buttons on return from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent;
                intent = new Intent(sound_files_poly_3_part_2_english_activity_track_37.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String myString = String.valueOf(file);
        file_name.setText(myString);



        // Preparing early lets the listen-current button start playback at once; if the file
        // cannot be opened, the IOException path keeps that button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }


    /**
     * Toggles offline playback and switches the screen to the offline controls; called by the
     * listen-current button and by startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        // No download is running on this path, so any progress indicator is hidden.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {

            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pause, isPlaying is false, so this call posts nothing and the bar stays at the
            // paused position.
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
        // Hide the online player controls when playing the offline mp3.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        // Hide "download", "listen online", "open mp3 storage" and "listen to current mp3" buttons
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    private void Offline_prepareMediaPlayer() {

        // The updater is cancelled before release so a queued run never queries a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local path from offline_URL; nothing here checks that the file exists, so a
            // missing file surfaces as an exception below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {

                    // Duration is only valid once preparation has finished, so the total label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            // get the buffering update for offline play by "setOnBufferingUpdateListener"
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {

                    // percent is on the same 0 to 100 scale as the bar's max set in onCreate.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset, then Offline_prepareMediaPlayer releases this player and builds a new
                    // prepared one, so the next press plays from the start.
                    mediaPlayer_offline.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fires when the player is ready, and start before that
            // point is not allowed.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the data source cannot be opened, for example no downloaded file yet, the
            // listen-current button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            // As in the offline method, the pending updater is cancelled before the old player is
            // released.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {

                    // Starts only the first time after a listen-online press; clearing the flag
                    // lets the play button call start itself afterwards.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            // get the buffering update for online play by "setOnBufferingUpdateListener"
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {

                    // Shows how much of the stream has loaded as the bar's secondary progress, 0
                    // to 100.
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // Same reset-and-rebuild cycle as the offline player: the stream is prepared
                    // again so it can be replayed from the start.
                    mediaPlayer_online.reset();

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
     * Sets the bar and reposts updater one second later, but only while the player is playing, so
     * the loop stops by itself on pause or completion.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

            // The float cast avoids integer division: 30,000 ms of 120,000 ms gives 0.25, times
            // 100 is progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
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
     * Each run calls updateSeekBar, which reposts this runnable, then writes the elapsed time,
     * keeping a once-a-second cycle while playback lasts.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };


    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();

            // Offline twin of updater: same one-second cycle, using handler_offline and the
            // offline player.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };


    /**
     * Formats milliseconds as h:m:ss, with the hour part only when non-zero and minutes unpadded:
     * 65,000 gives "1:05", 3,725,000 gives "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hour = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder after whole hours is divided into minutes: 3,725,000 leaves 125,000, which
        // is 2 minutes.
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        // Leftover after hours and minutes gives seconds: 125,000 mod 60,000 is 5,000, so 5
        // seconds, padded to "05" below.
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hour > 0) {
            timerString = hour + ":";
        }

        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }


    /**
     * Either plays an existing copy or enqueues a new download of url into the public Documents
     * folder under the same name that offline_URL uses.
     */
    public void startDownload(String url){

        DownloadManager downloadManager=(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file skips the download entirely and starts offline playback instead.
        if (offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Destination name equals the file name, so the finished file lands at the offline_URL
            // path that the offline player reads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only after a download has actually been
            // enqueued. Only this download's completion broadcast triggers it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * -1 until a download is enqueued; onComplete compares the broadcast's id against it, using -1
     * as the default when the extra is missing.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Show "listen to current" and open mp3 storage buttons after finished download it, and hide the other buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The offline player is rebuilt because its earlier preparation ran before the file
            // existed.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        Intent intent;
        // Returns to the track list activity; CLEAR_TOP brings back an existing instance and drops
        // the activities above it.
        intent = new Intent(this, sound_poly_3_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                // Only the online player is paused here; onPause, which follows, pauses the
                // offline one.
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when write access to external storage is granted; the download button depends on
     * it.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as a denial; on a grant, the download that prompted
                // the request is started.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Initializes the ad SDK, attaches a 50 dp banner to the layout's ad container and requests an
     * ad; onResume and onRestart request a fresh one.
     */
    private void ads(){
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Create the facebook banner ad and add it into the FrameLayout
        ad_view_container = findViewById(R.id.ad_view_container);

        // The placement id comes from string resources.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the banner ad to the ad container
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
            // Once an online player exists, listen-online stays hidden, since that player's own
            // controls are in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-current button comes back only if a downloaded copy is now on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    protected void onPause() {
        super.onPause();
        // Makes the open-storage button visible whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a preparation still in progress from starting playback while
            // the activity is not visible.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The play icon is set for each existing player so the controls match the paused state
            // on return.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed first so they cannot run against released players.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check: the offline player is created in onCreate by Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
