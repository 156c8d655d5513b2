/*
 * Plays one audio track either by streaming it from a remote address or by downloading it through
 * the system DownloadManager into the public Documents folder and playing the local copy. Each
 * mode has its own MediaPlayer, seek bar, time labels and Handler with a Runnable, and while that
 * player plays, the Runnable refreshes the bar and time once a second. The offline player is built
 * in onCreate, the online one only when the listen-online button is pressed, and each is rebuilt
 * after its track completes. A download needs the write-storage permission first, and a broadcast
 * receiver matches the finished download by id and rebuilds the offline player on the new file.
 * Button visibility shifts between the choice, streaming and local-playback states, and the
 * lifecycle callbacks pause, restore and release.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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

/**
 * Screen for a single track; all state lives in these fields and is lost when the activity is
 * destroyed.
 */
public class sound_files_poly_poly_11_english_activity_track_26 extends AppCompatActivity {

    /**
     * Remote source, used both as the streaming data source and as the download request address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=18CoDD0PRIdHG7ZgFEWJJtLe9F6dEDNo9";
    /**
     * Relative file used only for its name: String.valueOf gives the name back unchanged, which
     * serves as the on-screen label and as the download's destination file name.
     */
    File file = new File("poly 11 English track 26.mp3");
    /**
     * Absolute path in external storage that points at the same place the download writes to,
     * because Environment.DIRECTORY_DOCUMENTS is the "Documents" folder. Its existence decides
     * between downloading and playing in startDownload and onRestart.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    private AdView adView;
    FrameLayout ad_view_container;
    private TextView file_name;
    Button listen_current_downloaded_mp3, listen_online, download_mp3_btn, open_mp3_storage;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from a listen-online click until the next onPrepared or onPause. While it is set, the
     * play button leaves starting to onPrepared instead of calling start on a player that may
     * still be preparing.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    /**
     * Both Handlers are created with the activity on the main thread, so the posted updaters run
     * on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Echoed back to onRequestPermissionsResult, which only acts on this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    public int playPosition, PlayPosition_offline_int;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name =  findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =  findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =  findViewById(R.id.download_mp3_btn);
        listen_online =  findViewById(R.id.listen_online);
        open_mp3_storage =  findViewById(R.id.open_mp3_storage);

        imagePlayPause =  findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline);
        textCurrentTime =  findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =  findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =  findViewById(R.id.textTotalDuration_offline);
        playerSeekBar =  findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =  findViewById(R.id.PlayerSeekBar_offline);

        // The fullscreen flag hides the status bar. The framework action bar may be null under an
        // AppCompat theme, hence the check.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initial state: only the name, the download, listen-online and storage buttons are
        // visible. All player controls and the listen-to-downloaded button stay hidden until a
        // mode is chosen.
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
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
            public void onClick(View view) {
                // This button only becomes visible after the listen-online click, so the online
                // player already exists whenever this runs.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending, onPrepared starts playback itself; here
                    // only the icon changes and the buttons are hidden.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the one-second refresh loop only if the player is already playing.
                    // Otherwise onPrepared begins it.
                    updateSeekBar();
                }
            }
        });
        // Becomes visible only through offline_mp3_method, so it acts on whatever offline player
        // is current.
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
        // Fires on every touch event of the bar. Returning false lets the SeekBar still handle the
        // touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // Converts the 0–100 progress into milliseconds, dividing before multiplying.
                // Example: duration 245,678 ms gives 2,456 per step, so progress 40 seeks to
                // 98,240 ms.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }

        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds conversion as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }

        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With the permission granted the download starts at once. Otherwise the system
                // dialog is shown and onRequestPermissionsResult calls startDownload if it is
                // granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    // All choice buttons are hidden while downloading. The completion receiver
                    // brings back the storage and listen-to-downloaded buttons.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is currently playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }


            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds and starts preparing a fresh streaming player on every click. Setting the
                // flag afterwards still works because onPrepared is delivered later on the main
                // thread, after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created and not started, so this is never playing here and
                // the else branch is taken.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // The new player is not playing yet, so no loop starts here. onPrepared calls
                    // updateSeekBar once playback has begun.
                    updateSeekBar();
                }

                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                // Hiding this button keeps it from being pressed again. onRestart only shows it
                // again while no online player exists.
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
                // tests listen_online for exactly this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_26.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both bars use a 0–100 scale, which matches the percent values from the buffering
        // callbacks and the progress formulas.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String switch_temp = String.valueOf(file);

        file_name.setText(switch_temp);

        // Prepared up front so a previously downloaded copy can be played without downloading
        // again.
        Offline_prepareMediaPlayer();


        ads();

    }


    /**
     * Toggles local playback and switches the screen to the offline controls, hiding the online
     * ones. Called from the listen-to-downloaded button and from startDownload when the file
     * already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause the player is not playing, so this call does not re-arm the loop that
            // removeCallbacks just stopped.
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
     * setDataSource on a file that does not exist yet throws IOException, which hides the
     * listen-to-downloaded button. The player then stays unprepared until it is rebuilt after a
     * download. The total duration is filled in only once async preparation finishes.
     */
    private void Offline_prepareMediaPlayer() {

        // A new instance on every call. The previous one is released first.
        if (mediaPlayer_offline != null) {
            // Callbacks are removed before release so a pending updater never queries a released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the absolute path string of the expected download location.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // The duration is only known once preparation is done, so the total label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer player, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the labels and bar are reset, the listen button is shown
            // again, and a fresh player is built so the track can be replayed.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Resets the finished player. The following rebuild then releases this same
                    // instance and replaces it.
                    player.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared or an error arrives later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams directly from the remote address, so preparation needs the network.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Auto-starts only for the first preparation after a listen-online click.
                    // Clearing the flag means a player rebuilt after completion waits for the play
                    // button, and the play button then calls start itself because the flag is
                    // false.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Begins the refresh loop now that playback may have started.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer player, int percent)
                {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // When the stream ends the controls are reset and a fresh player is prepared, with the
            // flag already false, so replay waits for a tap.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    player.reset();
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
     * Each run calls updateSeekBar first, which re-posts this Runnable one second later while the
     * player plays. The loop therefore ends by itself on pause or completion, or when
     * removeCallbacks drops the pending post.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same self-re-posting loop for the local player, using its own Handler so the two loops can
     * be stopped independently.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division gives the played fraction. Example: 61,500 ms of 245,000 ms is 0.251,
            // which is stored as progress 25.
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
     * Formats a millisecond count as [h:]m:ss, where only seconds are zero-padded. Example:
     * 3,725,000 ms gives 1 hour, remainder 125,000 ms, so 2 minutes and 5 seconds, shown as
     * "1:2:05"; 245,678 ms gives "4:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The int cast applies to the remainder, which is below 3,600,000 and fits an int, before
        // the division by 60,000.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        // return timer string
        return timerString;
    }


    /**
     * -1 until a download is enqueued. It then holds the id the receiver compares against.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast covers every download on the device, so only the one with
            // this screen's id is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The file now exists, so rebuilding the offline player lets setDataSource succeed.
            // The seek-bar call only acts if a local track is already playing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }

    };
    /**
     * Plays the existing copy if the target file is already present. Otherwise it enqueues a
     * download to that location and registers the completion receiver.
     */
    public void startDownload(String url) {

        DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible through the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over Wi‑Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //set the local destination for download file to a path within the local device.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so the receiver can tell this download's broadcast apart
            // from others.
            downloadId = downloadmanager.enqueue(request);

            // The receiver is registered only when a download is actually enqueued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }


    @Override
    public void onBackPressed() {

        Intent home_activity =  new Intent(this, English_sound_files_poly_11_activity.class);

        // Only the online player is paused here. The offline one is paused by onPause as the
        // activity leaves.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Returns by starting the list activity, then finishing this one.
        home_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home_activity);
        finish();

    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, so that case is treated as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad SDK, creates a 50 dp banner with the id from resources, adds it to the
     * layout container and requests an ad.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // The online button returns only if streaming has never been started in this instance.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button is restored only when the local file is really
            // there.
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

        // The storage button is shown again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a preparation that finishes while the screen is in the background does
            // not start playback.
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
        // Pending updaters are removed so neither one runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Needs no null check: onCreate always assigns the offline player before its try block,
        // whether or not the file exists.
        mediaPlayer_offline.release();

        if( adView != null ) {
            adView.destroy();
        }
    }


}
