/*
 * Plays one audio track in two ways: by streaming it from a remote URL, or from a copy saved in
 * the shared Documents folder, which the user can fetch with the system download manager. Each way
 * has its own MediaPlayer, play/pause image, seek bar, time labels, Handler and once-per-second
 * Runnable, so the streaming and local paths never share playback state. Button visibility carries
 * the screen state: choosing to stream, download or play locally hides the other choices, and the
 * download-complete receiver and onRestart bring some back. The local player is prepared in
 * onCreate and rebuilt after each finished download and each playback end, while the streaming
 * player is built only when its button is pressed. A banner ad is loaded at creation and reloaded
 * on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_5_part_2_english_activity_track_36 extends AppCompatActivity {
    // To work with the time.
    public SeekBar seekBar, seekBar_offline;
    /**
     * Millisecond offset derived from a touch on the local seek bar; for a 180000 ms track at
     * progress 50 it is (180000 / 100) * 50 = 90000.
     */
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * Last position read by the streaming updater, kept only to fill the current-time label.
     */
    public long currentDuration;
    public int playPosition;

    // package vars.
    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;

    // private vars.
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline;
    private TextView textTotalDuration, textTotalDuration_offline;

    private TextView file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from the moment listen online is pressed until the streaming player's onPrepared runs,
     * and while true the play/pause image does not call start itself. onPause clears it, so a
     * preparation still pending when the screen is left does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;

    // To work with the internet.
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Mx2Bqfx4IrGBRT5pGlnJp91lH_vmcIi3";

    // To work with the storage.
    File file = new File("poly 5 English track 36.mp3");
    /**
     * Absolute path the local player reads; it must name the same Documents directory and file
     * name that startDownload hands to the download manager, or a finished download would not be
     * found.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Matched in onRequestPermissionsResult to tell this screen's storage request apart from any
     * other.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    String description = "";

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Both handlers are created with the activity on the main thread, so the updater Runnables
     * they post run there and can touch the views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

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

        // To hide the system bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null, hence the check before
        // hiding it.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Until a play path is chosen only the choice buttons are shown; every player control
        // starts hidden, and so does the listen-to-downloaded button until a finished download
        // reveals it.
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


        // Start playing and pause the online mp3.
        imagePlayPause.setOnClickListener(view -> {
            // This image is only made visible by listen online, which creates mediaPlayer_online
            // first, so the player exists whenever this runs.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);

                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // While the stream is still preparing, start is left to onPrepared; the image
                // still switches to pause so the user sees the request was taken.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }

                imagePlayPause.setImageResource(R.drawable.pause);

                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);

                // Starts the once-per-second refresh loop, which only posts itself if the player
                // is actually playing at this moment.
                updateSeekBar();
            }
        });

        // Start playing and pause the offline mp3.
        imagePlayPause_offline.setOnClickListener(view -> {
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {
                mediaPlayer_offline.start();

                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
        });

        // To work with the seekBar.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The bar runs from 0 to 100, so the duration is split into hundredths first;
                // integer division drops the remainder, e.g. a 12345 ms track gives 123 * 100 =
                // 12300 ms at full progress.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the touch to the SeekBar itself, so its thumb still
                // follows the finger and later touches seek again.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;

                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        // Download the mp3.
        download_mp3_btn.setOnClickListener(view -> {
            // The download is written to shared external storage, so the write permission is
            // checked first; if it is missing, the request result later calls startDownload
            // directly.
            if (checkPermission()) {
                // call method for download the audio.
                startDownload(ViewURL);

                // hide the other buttons
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

                // Has no effect unless the local player is already playing, because
                // updateSeekBar_offline only reposts while isPlaying is true.
                updateSeekBar_offline();

                Toast.makeText(sound_files_poly_5_part_2_english_activity_track_36.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            } else {
                // else permission is not granted.
                // call method for request permission.
                requestPermission();
            }
        });

        // Listen to the current prepared sound file.
        listen_online.setOnClickListener(view -> {
            // A fresh streaming player is built on every press, releasing any previous one and
            // stopping its updater first.
            Online_prepareMediaPlayer();
            // The flag is set only after the call, yet it still applies, because onPrepared for
            // prepareAsync is delivered later through the main thread's message loop, not during
            // this listener.
            start_online_when_prepared = true;

            // A freshly created player is never playing here, so this normally takes the else
            // branch and the real start waits for onPrepared.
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

            // hide the other buttons
            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        });

        // listen to the downloaded mp3.
        listen_current_downloaded_mp3.setOnClickListener(view -> {
            offline_mp3_method();
        });

        open_mp3_storage.setOnClickListener(view -> {

            // INVISIBLE rather than GONE is used on purpose: onRestart treats an INVISIBLE listen
            // online button as the sign that the user returned from the storage screen and
            // restores the choices.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(sound_files_poly_5_part_2_english_activity_track_36.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });



        // Progress and buffered (secondary) progress are both kept as percentages, so the maximum
        // must stay 100 for the seek arithmetic and the buffering callbacks to line up.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String p = String.valueOf(file);
        file_name.setText(p);

        // Prepared up front so that a copy saved by an earlier run can be played at once.
        Offline_prepareMediaPlayer();

        ads();
    } // End of onCreate method.

    /**
     * Toggles local playback and switches the screen to the local controls, hiding the streaming
     * controls and every choice button. It assumes mediaPlayer_offline has finished preparing,
     * which holds when the file existed at the last Offline_prepareMediaPlayer call.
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

        // INVISIBLE keeps the streaming controls' space in the layout while only the local set is
        // shown.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // hide these button
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * This runs from onCreate before any download, so the file may not exist yet. In that case
     * setDataSource throws an IOException, which hides the listen-to-downloaded button, and the
     * player stays unprepared. onComplete calls this again once the download has finished.
     */
    private void Offline_prepareMediaPlayer() {
        // Any previous local player is released and its updater removed before replacement, so the
        // Runnable never polls a released instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file is not there yet, this throws IOException and the catch below keeps the
            // listen-to-downloaded button hidden.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffering percent from 0 to 100 maps directly onto the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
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

                    // On completion the controls go back to zero, the listen-to-downloaded button
                    // reappears and a brand-new player is prepared, so the next press starts from
                    // the beginning.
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
            // A missing or unreadable file is treated as not yet downloaded.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a streaming player for ViewURL and prepares it asynchronously; playback starts in
     * onPrepared only when start_online_when_prepared is still true.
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
                    if (start_online_when_prepared) {
                        // The flag is cleared before starting, so a later re-preparation after
                        // completion loads the track without playing it.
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
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer.reset();
                    // After completion a new player is prepared while the flag is false, so the
                    // stream is ready again but waits for the play/pause image.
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
     * Sets progress as a percentage of the duration, e.g. 60000 of 240000 ms gives 0.25 * 100 =
     * 25, and schedules the updater one second later. Because the updater calls back here, the
     * loop continues once per second until the player is paused, completes or the callbacks are
     * removed.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each tick first reschedules through updateSeekBar, then writes the elapsed time, so the
     * label also gets one last refresh on the tick that finds playback stopped.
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
     * Same percentage and one-second loop as updateSeekBar, for the local player and its own
     * handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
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
     * Splits milliseconds into hours, minutes and seconds, padding only the seconds to two digits
     * and printing hours only when nonzero. For example 65000 gives "1:05", and 3725000 gives
     * hours 1, minutes 125000 / 60000 = 2 and seconds 5, so "1:2:05".
     */
    private String milliSecondToTimer(long millisecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (millisecond / (1000 * 60 * 60));
        int minutes = (int) (millisecond % (1000 * 60 * 60)) / (1000 * 60);

        int seconds = (int) (millisecond % (1000 * 60 * 60) % (1000 * 60) / 1000);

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

    // To work with the download.
    public void startDownload(String downloadUrl) {
        // If the copy already exists, nothing is enqueued and local playback is toggled instead,
        // so it can run only after Offline_prepareMediaPlayer has found the file.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_36.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_36.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            String file_name = String.valueOf(file);
            // Saves into the public Documents directory under the same name that offline_URL is
            // built from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file_name);

            // The id is kept so onComplete can ignore completion broadcasts for any other
            // download.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued; the download manager hands out non-negative ids, so
     * the receiver's -1 default then never matches.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, so only the one
            // this screen enqueued is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Now that the file exists, rebuilding the local player lets setDataSource succeed and
            // prepares it for the listen-to-downloaded button.
            Offline_prepareMediaPlayer();
        }
    };



    @Override
    public void onBackPressed() {

        // Returns to the parent track list; CLEAR_TOP reuses an existing instance of it in the
        // back stack instead of stacking a new one.
        Intent intent = new Intent(this, sound_poly_5_part_2_english_activity.class);

        // The streaming player may never have been created, hence the null check before pausing.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Reports whether write access to external storage is currently granted, without asking
        // the user.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE){
            // An empty result array means the request was interrupted and is handled like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // call method to download it.
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad SDK, then adds a 50 dp banner to the layout's ad container and requests
     * its first ad.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        // Runs when the storage screen opened by open_mp3_storage is closed; the choice buttons
        // that were made INVISIBLE are restored.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online comes back only if no streaming player was ever created; once one
            // exists, the streaming controls are left as they were.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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

        // The storage button is made visible whenever the screen loses focus, whatever playback
        // state it was in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a pending preparation from starting the stream while the
            // screen is in the background.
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
        // Pending updater callbacks are removed before the players are released, so no Runnable
        // polls a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists after "listen online" was pressed.
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is always created in onCreate, so it is released without a null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
