/*
 * Plays one audio track either streamed from a fixed web address or from a copy saved on shared
 * storage, and lets the user download that copy with the system download manager. Two MediaPlayer
 * instances run side by side, each with its own seek bar, time labels, Handler and Runnable; the
 * Runnable redraws its bar and time once a second, but only while its player is playing. The
 * online player is created only by the listen-online button and starts from its prepared callback.
 * The offline player is built in onCreate and rebuilt after each completion and after the download
 * finishes. Button visibility follows the mode in use, and the lifecycle methods pause, restore
 * and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_30 extends AppCompatActivity {
    /*offline_sound_file*/
    private MediaPlayer mediaPlayer_offline;
    private SeekBar PlayerSeekBar_offline;
    private TextView textTotalDuration_offline;
    private TextView textCurrentTime_offline;
    private ImageView imagePlayPause_offline;
    /**
     * Last playback position read by updater_offline, in milliseconds.
     */
    public long CurrentDuration_offline;
    private final Handler handler_offline = new Handler();
    /**
     * Target of the most recent offline seek, in milliseconds.
     */
    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;
    /*online_sound*/
    private ImageView imagePlayPause;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button and cleared either when onPrepared starts playback or in
     * onPause. While it is true, the play button does not call start, because the player may still
     * be preparing and onPrepared will start it.
     */
    private boolean start_online_when_prepared;
    private final Handler handler = new Handler();
    public SeekBar seekBar;
    public long currentDuration;
    private TextView file_name;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    public int playPosition;
    private ProgressBar progressBar;
    /**
     * Address the online player streams from; the download request fetches the same address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1--KRZNJW0sWxyMPlVDivsQ8MKUjXHlHy";
    /**
     * A relative File holding only the track's file name. Its string form is shown as the
     * on-screen label and used as the download's sub-path.
     */
    File file = new File("poly 11 English track 30.mp3");
    /**
     * The Documents folder of external storage plus the file name, which is where the download
     * request writes. exists() on this path therefore tells whether the track is already on disk.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    @SuppressLint("ClickableViewAccessibility")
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
        // Hides the status bar. The platform action bar may be null under AppCompatActivity, hence
        // the null check.
        View windows = this.getWindow().getDecorView();
        windows.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Only the download, listen-online and open-storage buttons start out visible. The player
        // controls appear once a mode is chosen.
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
        // This button stays GONE until listen_online has created mediaPlayer_online, so the player
        // is non-null whenever it can be clicked.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater before pausing stops the once-a-second loop.
                    // updateSeekBar would also stop it on its next run, since the player is no
                    // longer playing.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare is still pending, start is left to onPrepared, because
                    // calling start on an unprepared player is not allowed.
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
        // Pause or resume the local file. updateSeekBar_offline restarts the redraw loop after
        // start.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The bar runs from 0 to 100, so each step is one hundredth of the duration.
                // Integer division drops the remainder: with a 245,000 ms track and progress 40,
                // the player seeks to 2,450 × 40 = 98,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing to shared storage needs WRITE_EXTERNAL_STORAGE. Without it, the
                // request's result arrives in onRequestPermissionsResult, which starts the
                // download itself on a grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only redraws if the offline player is already playing; otherwise it
                    // does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_30.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh player each time, releasing any earlier one, and sets the flag so
                // onPrepared starts playback once the stream is ready.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The new player has only just begun asynchronous preparation and is not playing
                // yet, so the else branch is taken. Its updateSeekBar call schedules nothing until
                // onPrepared starts playback.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_30.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        // A maximum of 100 makes progress a percentage, matching the seek formula, the
        // updateSeekBar calculation and the buffering percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String text=String.valueOf(file);
        file_name.setText(text);
        // If the file is not yet on disk, setDataSource throws IOException and the player stays
        // unprepared until the download receiver rebuilds it.
        Offline_prepareMediaPlayer();
        ads();
    }

    private void offline_mp3_method() {
        // Toggles local playback, then switches the screen to the offline controls and hides the
        // online controls and all mode buttons. It is reached from the listen-downloaded button
        // and from startDownload when the file already exists.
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
     * Creates a new player for the local file each time it is called. An IOException, for example
     * when the file is not there yet, hides the listen-to-downloaded button and leaves this player
     * unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        // Releasing the previous player and its pending updater first keeps a single live offline
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path is the same one the download writes to, so this succeeds only once the file
            // exists.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Preparation does not start playback. It only fills in the total time and
                    // redraws, which does nothing until playback runs.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percent fits the 0–100 bar directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // Finishing the track is one of the places that reveals the listen-downloaded
                    // button. The download receiver and onRestart are the others.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The player is reset and then replaced by a newly prepared one, so the next
                    // tap can play the track again from the start.
                    mediaPlayer_offline.reset();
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

            // A missing or unreadable file keeps the listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a streaming player for ViewURL, replacing any earlier one. Playback begins in
     * onPrepared only if the start flag is still set at that moment.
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
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared before start so a later prepare, such as the one after
                    // completion, does not begin playing by itself.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    // The replacement player is prepared with the flag false, so after the track
                    // ends it waits for the play button.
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
     * Runs on the main thread through the handler. updateSeekBar reposts it after 1000 ms while
     * the player is playing, which forms a self-sustaining loop that ends once playback stops.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The position divided by the duration, as a float, gives a percentage. For example,
            // 61,250 ms of 245,000 ms gives 0.25 × 100 = 25.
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
     * Formats milliseconds as [h:]m:ss with only seconds zero-padded. For 3,725,000 ms: hours 1,
     * remainder 125,000 gives minutes 2 and seconds 5, so "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondsString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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
     * If the file is already on disk, it plays the local copy instead of downloading. Otherwise it
     * queues a download into the public Documents folder under the same name offline_URL points
     * to, and listens for completion.
     */
    public void startDownload(String viewURL) {
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The queued id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * -1 means nothing has been queued yet.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver(){
        public void onReceive(Context ctxt, Intent i) {
            // Only the download queued by startDownload is handled; other ids return early.
            if (i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished ,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is rebuilt now that the file exists. The earlier attempt in
            // onCreate failed with the file absent.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {

        // Returns to the track list, pausing any streaming playback first. CLEAR_TOP removes
        // activities above that list from the back stack, and finish closes this screen. onPause
        // then pauses the offline player too.
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null){
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    private boolean checkPermission() {
        // Reports whether write access to shared storage is currently granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() { //Method to make a request of permission
//Make request for permission
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    private static final int PERMISSION_REQUEST_CODE = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty results array, as in a cancelled request, counts as a denial and shows
                // the reminder toast.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private AdView adView;
    FrameLayout ad_view_container;
    private void ads() {
        // Initializes the ad library, then adds a 50 dp banner, whose placement id comes from a
        // string resource, to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();
    }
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
        if (adView!=null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads a new banner each time the screen returns to the foreground.
        if (adView!=null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players are paused and their icons reset to play when the screen leaves the
        // foreground. Clearing the start flag keeps a prepare that finishes in the background from
        // starting playback.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no Runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate before its try block, so it is non-null here.
        mediaPlayer_offline.release();
        if (adView!=null) {
            adView.destroy();
        }
    }
}
