/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy with the system DownloadManager. Online and offline
 * playback each have their own MediaPlayer, seek bar, time labels, play/pause image, Handler and
 * Runnable. While a player runs, its Runnable and its updateSeekBar method repost each other every
 * second to keep progress on a 0–100 scale. Players are prepared asynchronously and rebuilt when a
 * track completes. A receiver registered when a download starts switches the screen to offline
 * playback once that download finishes.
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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_3_part_2_english_activity_track_27 extends AppCompatActivity {

    /**
     * Last online position in milliseconds, written by updater each time it runs.
     */
    public long currentDuration;
    /**
     * Millisecond target worked out from the online seek bar's 0–100 progress on touch.
     */
    public int playPosition;

    public SeekBar seekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button so the prepared listener starts playback once preparation
     * ends. It is cleared when playback starts or the screen pauses.
     */
    private boolean start_online_when_prepared;

    private SeekBar playerSeekBar;
    private TextView textCurrentTime, textTotalDuration;

    private ProgressBar progressBar;

    private final Handler handler = new Handler();
    /**
     * Runs on the main-thread handler one second after being posted. updateSeekBar reposts it only
     * while the player is playing, so the loop stops by itself on pause or completion.
     */
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    public long CurrentDuration_offline;

    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;
    private MediaPlayer mediaPlayer_offline;

    private SeekBar PlayerSeekBar_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;

    private final Handler handler_offline = new Handler();
    /**
     * Offline twin of updater, driven by updateSeekBar_offline in the same self-ending one-second
     * loop.
     */
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Used only for its name. Its string form is the title shown on screen and the file name
     * handed to the download request.
     */
    File file = new File("poly 3  English track 27.mp3");
    /**
     * Absolute path under external storage's Documents folder, where the download request saves
     * the file and where the offline player reads it. Its exists() check decides between
     * downloading and playing directly.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private TextView file_name;
    String description = "";
    private ImageView imagePlayPause, imagePlayPause_offline;

    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;

    //ads
    private AdView adView;
    FrameLayout ad_view_container;

    //permission
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout holds both control sets, online and offline, which are shown or hidden by
        // mode.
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

        //fullscreen without status bar
        View decorView = getWindow().getDecorView();
        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //hide item
        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden. Only the download, listen-online and open-storage
        // buttons show until a mode is chosen.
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

        //play online or pause
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing updater ends the refresh loop while paused. The download and storage
                // buttons come back only in the paused state.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the flag is true the player may still be preparing and the prepared
                    // listener will start it, so start() is skipped because MediaPlayer rejects it
                    // before preparation completes.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This schedules the refresh loop only if the player already reports that it
                    // is playing.
                    updateSeekBar();
                }
            }
        });

        //play offline or pause
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        //control online or stop or rewind or resume
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // Maps 0–100 progress to milliseconds: a 185,000 ms track at progress 40 gives
                // 1,850 × 40 = 74,000 ms, shown as 1:14. Returning false lets the SeekBar still
                // handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer((mediaPlayer_online.getCurrentPosition())));
                return false;
            }
        });

        //control offline or stop or rewind or resume
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same progress-to-milliseconds mapping for the offline player, for example 1,850
                // × 40 = 74,000 ms on a 185,000 ms file.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer((mediaPlayer_offline.getCurrentPosition())));
                return false;
            }
        });

        //download btn
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading needs storage write permission. Without it a request is made, and
                // onRequestPermissionsResult starts the download only if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_27.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        //play online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a new online player and releases any earlier one. The prepared
                // callback arrives later on the main thread, so setting the flag just after the
                // call still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing, so the else branch normally runs and
                // shows the pause icon ahead of the auto-start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //show item
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                //hide item
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        //play offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles offline playback and swaps the screen to the offline controls.
                offline_mp3_method();
            }
        });

        //open storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE acts as a marker: onRestart checks listen_online for
                // INVISIBLE to restore the buttons after the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_27.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars use a 0–100 range, the same percent scale used by updateSeekBar, the seek
        // handlers and the buffering callbacks.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The title shows the relative file name exactly as given.
        String textfilename = String.valueOf(file);
        file_name.setText(textfilename);

        // The offline player is prepared at start-up from the Documents path. If setting that
        // source throws an IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Called from the listen-downloaded button and from startDownload when the file already
     * exists. It toggles play or pause, shows the offline controls, makes the online controls
     * INVISIBLE and removes the mode buttons with GONE.
     */
    private void offline_mp3_method() {
        // Hides any progress bar left from a download.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Does nothing here because the player was just paused. The loop stays stopped.
            updateSeekBar_offline();
        }
        else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        //show item
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //hide item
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
     * Releases any previous offline player after removing its updater, so no queued callback reads
     * a released player. A new one is then pointed at the Documents path and prepared
     * asynchronously. Its prepared callback only fills in the total time and does not start
     * playback.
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
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Does nothing unless playback is already running.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent_offline) {
                    // Shows the buffered percentage as secondary progress on the same 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent_offline);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp_offline) {
                    // On completion the UI is reset to zero and the listen button reappears. The
                    // player is then rebuilt by calling this method again, so the next press plays
                    // from the start.
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from the source hides the listen-downloaded button. The other two
            // exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Online counterpart of Offline_prepareMediaPlayer using ViewURL as the source. Unlike the
     * offline one, its prepared callback starts playback when start_online_when_prepared is set,
     * and an IOException changes nothing on screen.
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
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared before start() so later rebuilds, such as the one after
                    // completion, prepare without playing.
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
                    // The player rebuilt after completion is only prepared. The flag is already
                    // false, so playback waits for the play/pause image.
                    mp.reset();
                    Online_prepareMediaPlayer();

                }

            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }


    /**
     * Float division keeps the fraction: 74,000 / 185,000 = 0.4, times 100 gives progress 40.
     * Posting updater, which calls back here, repeats this every second while playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same as updateSeekBar for the offline player, for example 74,000 ms of 185,000 ms gives
     * progress 40.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with only seconds zero-padded. For 3,725,000 ms: hours =
     * 1, the remainder 125,000 gives minutes = 2 and seconds = 5, so the result is "1:2:05". For
     * 74,000 ms it returns "1:14".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }



    /**
     * If the file already exists in Documents it is played instead of downloaded. Otherwise the
     * request is queued with its id stored and the completion receiver registered. The request
     * object is built in both cases but enqueued only in the else branch.
     */
    public void startDownload(String mview_url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(mview_url);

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

            // Saves under the public Documents directory with the same name offline_URL points to,
            // so the offline player finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only on API level KITKAT or later. Below that
            // this screen does not react to the download finishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Stays -1 until a download is enqueued. onComplete compares incoming broadcast ids against
     * it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads carry a different id, or -1 when the extra is absent,
            // and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is rebuilt only after the file exists, so its data source now
            // resolves to the downloaded track.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, sound_poly_3_part_2_english_activity.class);
        // Only the online player is paused here. onPause, which runs as this screen leaves, pauses
        // the offline one.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {

                mediaPlayer_online.pause();

            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * True only when storage write permission is currently granted.
     */
    private boolean checkPermission() {
        int write_storage = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return write_storage == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is cancelled, so the length check
                // prevents an index error and falls through to the reminder toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                }
                else {
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_27.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void ads(){
        // The ads library is initialised before the banner is created and added to the container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        //banners ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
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
            // Listen-online comes back only if no online player has been created yet. Once one
            // exists, its inline play/pause control is used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Requests a fresh banner on every return to this screen.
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
        // The open-storage button is made visible whenever the screen pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting after the
            // screen is left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }


        if (mediaPlayer_offline != null) {
            // The offline image is reset to play even if the player was not running.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both refresh loops are removed before the players are released, so a queued updater
        // cannot run against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        //to stop music when you exit the program
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: Offline_prepareMediaPlayer assigns this player in onCreate
        // before its try block, so it is set by now.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
