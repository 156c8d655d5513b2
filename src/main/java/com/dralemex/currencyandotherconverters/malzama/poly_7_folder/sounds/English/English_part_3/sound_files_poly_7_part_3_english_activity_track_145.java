/*
 * Runs one audio-track screen that plays a single MP3, either streamed from a remote address or
 * from a copy saved in the public Documents folder. Two independent MediaPlayer instances each
 * have their own Handler, Runnable, seek bar and time labels. Each player is rebuilt by its
 * prepare method and, while it plays, drives a once-a-second progress loop. The download button
 * checks storage permission and hands the file to the system DownloadManager. A BroadcastReceiver
 * matches the finished download id, shows the listen-downloaded button and prepares the offline
 * player again. Lifecycle callbacks pause playback, restore buttons after the storage screen,
 * reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_3;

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

/**
 * onCreate hides the playback controls of both modes, the progress bar and the listen-downloaded
 * button. The download, listen-online and open-storage buttons are left as the ways into each
 * flow, and each click handler then switches which group of views is shown.
 */
public class  sound_files_poly_7_part_3_english_activity_track_145 extends AppCompatActivity {

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;

    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;

    private TextView file_name;
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;

    Button listen_online;
    Button open_mp3_storage;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online handler so that onPrepared starts playback itself. While it is
     * true, the play/pause icon handler does not call start(), because MediaPlayer does not allow
     * start() before preparation has finished. It is cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;

    /**
     * Millisecond target computed from the touched online seek bar; it is written only by the
     * touch listener.
     */
    public int playPosition;
    public SeekBar seekBar;

    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;

    /**
     * Last position in milliseconds, read by the updater Runnable for the elapsed-time label. It
     * holds a position, not a track length.
     */
    public long currentDuration;
    public long CurrentDuration_offline;

    /**
     * Both Handlers are created on the main thread when the activity is constructed, so the
     * updater Runnables they post also run there and can change views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private MediaPlayer mediaPlayer_offline;

    private ProgressBar progressBar;

    //path
    String ViewURL = "https://drive.google.com/uc?export=download&id=1xUJB7hL_Gj5C7scID8c2Tm8EG_gZ3iw4";

    //offline details
    File file = new File("poly 7 English track 145.mp3");
    /**
     * Absolute path of the saved copy: the external storage root, then /Documents/, then the file
     * name. startDownload saves into the public Documents directory under the same name, so the
     * existence checks and offline playback find the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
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

        // The fullscreen flag hides the status bar. getActionBar returns the framework action bar,
        // which can be null under an AppCompat theme, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(ProgressBar.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Toggles the streamed player. Pausing also removes the pending updater, so the seek bar
        // and clock stop. Resuming restarts the once-a-second loop through updateSeekBar.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a preparation requested by listen-online is still pending, only the
                    // icon and the buttons change; onPrepared will call start() itself.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the next tick only when isPlaying is true, so calling it
                    // right after start() begins the loop.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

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

        // Returning false lets the SeekBar still handle the touch and move its thumb; the listener
        // then seeks the player to the bar's current progress.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // Progress is a percentage in the 0..100 range set further down. Duration is
                // divided by 100 first, in integer arithmetic. For a 185,250 ms track at 40%, the
                // target is 1852 * 40 = 74,080 ms, and the up to 99 ms lost in the division is
                // multiplied too.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the saved
                // copy.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Without WRITE_EXTERNAL_STORAGE the handler only requests it, and
        // onRequestPermissionsResult starts the download if it is granted. With the permission,
        // startDownload either plays a copy that already exists or queues a new download.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This has an effect only if the offline player is already playing; otherwise
                    // it returns without posting anything.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_3_english_activity_track_145.this, getString(R.string.please_waite), Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Each press builds a fresh player through Online_prepareMediaPlayer, releasing any
        // previous one, so playback starts from the beginning. A new player is not playing yet, so
        // the else branch runs: the icon shows pause and updateSeekBar schedules nothing, leaving
        // the loop to onPrepared.
        listen_online.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Online_prepareMediaPlayer();
                // The flag is set after prepareAsync has been issued. onPrepared is delivered
                // later on the main thread, so it still sees true.
                start_online_when_prepared = true;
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        // Hides the action buttons with INVISIBLE rather than GONE. onRestart treats listen_online
        // being INVISIBLE as the sign that the user is coming back from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_7_part_3_english_activity_track_145.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent; the touch listeners and the update methods convert between
        // progress 0..100 and milliseconds.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on the relative File gives just its name, which is shown as the track
        // title.
        String string_File_name = String.valueOf(file);
        file_name.setText(string_File_name);

        // Preparing the offline player here means the field is assigned before any click handler
        // or lifecycle method uses it, and a copy saved on an earlier visit can play at once.
        Offline_prepareMediaPlayer();
        ads();
    }

    //offline mp3
    private void offline_mp3_method() {
        // Toggles the saved-copy player and switches the screen to offline mode: the offline
        // controls become visible, the online controls INVISIBLE and the four action buttons GONE.
        // It is called by the listen-downloaded button and by startDownload when the file already
        // exists.
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {

            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pausing, updateSeekBar_offline finds isPlaying false and posts nothing, so
            // this call does not restart the loop.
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
     * This reads from the local path in offline_URL. If the file is not there yet, setDataSource
     * throws IOException. It hides the listen-to-downloaded button, and the field is left
     * holding a new player that was never prepared.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // The old player's pending tick is removed before release, because the updater would
            // otherwise call getCurrentPosition on a released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Only sets the total-duration label. Nothing starts playback here, so
            // updateSeekBar_offline posts no tick until the user presses play.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer player) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer arg0, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                // The parameter shadows the field but refers to the same finished player. The
                // recursive call releases that player and builds a new, prepared one for the next
                // play. Meanwhile the labels are reset and the listen-downloaded button reappears.
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline preparation but streams from ViewURL. Buffering percentages feed the
     * seek bar's secondary progress. Preparation runs asynchronously, and playback starts only if
     * onPrepared sees start_online_when_prepared.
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

                public void onPrepared(MediaPlayer player) {
                    // Clearing the flag here means a later preparation, such as the one after
                    // completion, does not start playback on its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer arg0, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                // After the stream ends, the player is rebuilt with the flag already cleared, so
                // it waits for the play icon.
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        }
    }

    /**
     * One tick of the progress loop. While the player is playing, it turns the position into a
     * percent and schedules updater a second later, and updater calls back here; when playback
     * stops, the chain ends by itself. For example, 74,080 ms of 185,250 ms gives 0.3999 * 100 =
     * 39.99, truncated to 39.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percent conversion and one-second rescheduling as updateSeekBar, for the offline player
     * and handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Each run schedules the next tick through updateSeekBar_offline and then refreshes the
     * elapsed label. Removing it from handler_offline is how pausing stops the loop.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Online counterpart of updater_offline, posted on handler and removed on pause, release and
     * destroy.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        // For 3,725,000 ms: hours is 1, the remainder 125,000 gives minutes 2 and seconds 5, so
        // the result is 1:2:05. Only the seconds are zero-padded, and 0 ms yields 0:00.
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

    //download data
    public void startDownload(String url) {
        // If a file already exists at offline_URL, it is played instead of downloaded. Otherwise
        // the request saves into the public Documents directory under the name that offline_URL
        // uses. It may use mobile or Wi-Fi, and its notification stays visible after completion.
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, getString(R.string.mp3_exist), Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_3_english_activity_track_145.this, getString(R.string.please_waite), Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The stored id lets onComplete ignore completion broadcasts for any other download.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only here, so it listens only after a download has been
            // queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Stays -1 until the first enqueue in startDownload.
     */
    private long downloadId = -1;

    /**
     * When the id matches, it switches to the download-finished layout and prepares the offline
     * player again. That new preparation is what makes the saved file playable, because the
     * attempt in onCreate ran while the file was absent.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(ProgressBar.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Opens the track-list screen with CLEAR_TOP, so an instance already in the task is reused
        // and the activities above it are closed; then this screen finishes. Only the online
        // player is paused here, and onPause handles both players.
        Intent intent = new Intent(sound_files_poly_7_part_3_english_activity_track_145.this, sound_poly_7_part_3_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
            mediaPlayer_online.pause();


        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is currently granted; the download button checks it
     * before every download.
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
                boolean writeStorage;
                // grantResults can be empty if the permission dialog was interrupted, so its
                // length is checked before reading index 0.
                writeStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (writeStorage) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_7_part_3_english_activity_track_145.this, getString(R.string.allow_please), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //facebook ads
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initializes the ad SDK, then adds a 50 dp high banner to the ad container and requests an
     * ad. The placement id comes from a string resource. onResume and onRestart load the ad again.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // Create a banner's ad view with a unit ID.
        adView = new AdView(sound_files_poly_7_part_3_english_activity_track_145.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // The online button returns only if no online player was ever created. After
            // listen-online has been used, the online controls stay the way to play.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is restored only when the saved file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reload the ad.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload the ad.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players are paused whenever the screen leaves the foreground. The online player
        // needs a null check, while the offline one is created in onCreate.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation that is still pending from starting playback
            // while the screen is in the background.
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
        // Both progress loops are removed before release, since a pending tick would otherwise
        // query a released player. The offline player needs no null check because
        // Offline_prepareMediaPlayer assigns it before its try block, and onCreate always calls
        // it.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
