/*
 * Plays one audio track in two ways: streaming it from a remote URL through one MediaPlayer, or
 * playing a copy saved under the external Documents folder through a second MediaPlayer, and it
 * can fetch that copy with DownloadManager. Each player has its own Handler and Runnable. While
 * that player is playing, they refresh a seek bar with a 0–100 range and an elapsed-time label
 * once a second. The offline player is prepared in onCreate and again whenever a matching download
 * finishes. The online player is created only when "listen online" is tapped, and the
 * start_online_when_prepared flag makes it start once asynchronous preparation ends. Button
 * visibility switches between the online controls, the offline controls and the download and
 * storage actions.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

/**
 * Holds both players and all screen state in fields. Click handlers, player callbacks, the
 * download receiver and the lifecycle methods all read and change these fields on the main thread.
 */
public class sound_files_poly_2_english_activity_track_10 extends AppCompatActivity {
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * The same address serves as the streaming source in Online_prepareMediaPlayer and as the
     * download source in startDownload.
     */
    String ViewURL = "https://drive.example/uc?export=download&id=TRACK_10_FILE_ID";
    /**
     * Only the relative name of this File is used. String.valueOf(file) gives that name for the
     * on-screen label and for the download's destination name, and the name is also part of
     * offline_URL.
     */
    File file = new File("poly 2  English track 10.mp3");
    /**
     * Absolute path of the downloaded copy. It has to match the destination that startDownload
     * gives DownloadManager (public Documents directory plus the same name); otherwise exists()
     * and the offline data source would not find the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    FrameLayout ad_view_container;

    /**
     * Created at construction on the main thread, so posted updaters run on the UI thread. Only
     * updater is ever posted here, and only updater_offline on handler_offline.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Target position in milliseconds, computed from the seek bar's percentage on each touch.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Most recent playback position in milliseconds, read by the matching updater before it
     * formats the label.
     */
    public long currentDuration,CurrentDuration_offline;
    private ProgressBar progressBar;
    /**
     * Matched in onRequestPermissionsResult to find the storage-permission answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online click so onPrepared starts playback, and cleared there and in
     * onPause. While it is true the player is still preparing, so the play/pause button does not
     * call start and leaves that to onPrepared.
     */
    private boolean start_online_when_prepared;
    private com.facebook.ads.AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById (R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById (R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById (R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById (R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById (R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById (R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById (R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById (R.id.PlayerSeekBar_offline);

        // Hides the status bar. The platform action bar is hidden too when there is one.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // All playback controls start hidden until a mode is chosen. The listen-downloaded button
        // appears only after a matching download completes, or in onRestart when the file exists.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending ticks are cancelled before pausing. The download and storage buttons
                // come back only while online playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is true, the player from the listen-online tap has not
                    // finished preparing, so start is left to onPrepared. Only the icon and the
                    // button visibility change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Schedules the one-second tick only if the player is now playing. Otherwise
                    // onPrepared starts the tick.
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
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // A touch listener runs before the SeekBar handles the event, and returning false lets the
        // bar still move. So getProgress is the value before this event is applied, and the seek
        // runs on every down, move and up event.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Integer division first: for a duration of 185,432 ms, 185,432/100 = 1,854, and
                // progress 50 gives a seek to 92,700 ms. Positions therefore come in steps of
                // duration/100.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds step as the online bar, applied to the local
                // copy.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Without permission only the request is made. The grant path in
                // onRequestPermissionsResult calls startDownload directly and skips the button
                // changes below.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only schedules a tick if the offline player happens to be playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap releases any earlier online player and builds a new one. The flag can
                // be set after this call because onPrepared is delivered through the main looper,
                // which cannot happen before this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing, so the else branch runs. The tick
                // it calls does nothing until onPrepared starts playback and calls updateSeekBar
                // again.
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
            public void onClick(View v) {
                // INVISIBLE rather than GONE on purpose: onRestart treats an INVISIBLE
                // listen_online as the sign that the storage screen was opened and restores these
                // buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_2_english_activity_track_10.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A range of 0–100 makes progress a percentage, which both the touch formula and the
        // update methods depend on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String voice_file = String.valueOf(file);
        file_name.setText(voice_file);
        // The offline player is prepared right away. If setting the data source throws
        // IOException, the catch hides the listen-downloaded button.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles local playback and swaps the visible control set from online to offline. It runs
     * from the listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause, this call does nothing because the player is no longer playing.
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
     * Stays -1 until a download is enqueued. The receiver compares broadcast IDs against it so
     * that other downloads finishing are ignored.
     */
    private long downloadId = -1;

    /**
     * Registered only in startDownload. On a matching completion it shows the local-play buttons
     * and rebuilds the offline player, so the player now points at the newly written file instead
     * of a load that may have failed earlier.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * The previous player's ticks are cancelled before it is released, because updater_offline
     * reads whatever mediaPlayer_offline currently holds. The listeners below also use the field
     * rather than their parameter.
     */
    private void Offline_prepareMediaPlayer(){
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
                public void onPrepared(MediaPlayer player) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The secondary progress takes the buffered percentage directly, which fits
                    // the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the UI goes back to zero, the finished player is reset, and
            // a fresh player is prepared, so the next play starts from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Does not recurse right away: it releases the reset player, attaches
                    // listeners to a new one and returns, because preparation is asynchronous.
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns immediately. The total-duration label is filled in later by onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same release-and-rebuild pattern as the offline player, using the remote URL as the data
     * source.
     */
    private void Online_prepareMediaPlayer(){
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
                public void onPrepared(MediaPlayer player) {
                    // The flag is cleared before start, so a later onPrepared from a
                    // completion-triggered rebuild does not start playback by itself.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // The rebuilt player is prepared but does not auto-start, because the flag is
                    // already false. The play button starts it.
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) { }
    }

    /**
     * Casting to float avoids integer division: 30,000 of 120,000 ms gives 0.25 × 100 = 25. The
     * tick repeats only while playing, so pausing or completing ends the loop without any explicit
     * cancel.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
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
     * updateSeekBar runs first and queues the next tick, then the label is refreshed. On the last
     * tick after a pause, the label is still updated once.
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
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * For 3,725,000 ms: hours = 1, minutes = 2, seconds = 5, which gives "1:2:05". Only the
     * seconds are zero-padded, so 65,000 ms gives "1:05" and 0 gives "0:00".
     */
    private String milliSecondToTimer (long milliSecond){
        String timerString = "";
        String remainString = "";
        String hourString = "";

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000));

        hourString = (hours > 0) ? hours + ":" : "";
        remainString = (seconds < 10) ? "0" + seconds : "" + seconds;
        timerString = timerString + hourString + minutes + ":" + remainString;
        return timerString;
    }

    /**
     * The parameter shadows the field of the same name. If the file already exists, nothing is
     * enqueued and the local copy is toggled instead. Otherwise the ID of the enqueued download is
     * saved for the completion receiver.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on API level 19 and above, and only when
            // a download is actually enqueued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }

    @Override
    public void onBackPressed() {
        // Only online playback is paused first.
        Intent intent = new Intent(sound_files_poly_2_english_activity_track_10.this, sound_poly_2_part_1_english_activity.class);
        // The offline player is paused later, by onPause.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the target
        // in the task, so that instance is reused. Then this screen finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks the storage-write permission before any download.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is cancelled, counts as a denial.
                boolean accessPermission_1 = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (accessPermission_1) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ads SDK, builds a banner from the placement ID in string resources and adds
     * it to the container. ad_view_container and adContainer refer to the same view.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // The listen-online button returns only if no online player has been created yet. The
            // listen-downloaded button returns only when the file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
        super.onResume();
        // The banner is reloaded every time the screen resumes, including the first time after
        // onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the flag stops a still-preparing online player from starting after the screen
        // is left. The pending ticks stop rescheduling by themselves once both players are paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ticks are cancelled before release so that no queued updater calls getCurrentPosition on
        // a released player. The offline player needs no null check because onCreate always
        // assigns it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
