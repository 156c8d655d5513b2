/*
 * Plays one English audio track two ways: streamed from a remote address by one MediaPlayer, or
 * from a copy in the public Documents folder by a second MediaPlayer, with the copy fetched
 * through the system DownloadManager. Each player has its own play/pause image, seek bar, time
 * labels, Handler and Runnable. The Runnable calls the matching update method, which reposts it
 * every second while that player plays, so the loop stops by itself once playback stops. The
 * online player is rebuilt on each listen-online tap, and the offline player is built in onCreate,
 * after each completion and after a finished download. Button visibility carries the screen state
 * between clicks and lifecycle callbacks, and the download path needs the storage-write permission
 * first.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_2_part_2_english_activity_track_33 extends AppCompatActivity {

    /**
     * One source address, used both for streaming by the online player and as the DownloadManager
     * request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1nekywcH-VVfGH5QD7BxHDuhkg-FBpN2B";
    /**
     * Relative name only: it is shown as the title, used as the download file name and appended to
     * the Documents path below, so all three stay in step.
     */
    File file = new File("poly 2  English track 33.mp3");
    /**
     * Full path in the public Documents folder of external storage; startDownload writes to this
     * same place, so the offline player and the exists() checks find the downloaded copy here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    String description = "";
    private ImageView imagePlayPause, imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online tap and cleared in onPrepared; while true, the play tap must not
     * call start, because the player is still preparing and onPrepared will start it.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Positions in milliseconds, computed from a seek bar touch.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    /**
     * Created with no Looper argument while the activity is constructed, so both handlers post to
     * the main thread, where the views may be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * One tick of the online progress loop: updateSeekBar reposts this Runnable after a second
     * while the player plays, and the label shows the current position as minutes and seconds.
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
     * Offline counterpart of updater, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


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


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);// This is for full screen

        final ActionBar actionBar = getActionBar();       // This is for full screen
        if (actionBar != null) actionBar.hide();          // This is alos for full screen


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden and appear only once the user picks online or
        // downloaded playback; the downloaded-playback button waits for a finished download or for
        // onRestart.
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
                // Pausing removes any queued tick so the bar stops, and brings back the download
                // and storage buttons, which stay hidden during playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the freshly built player is still preparing, start must not be called
                    // here; onPrepared starts it because the flag is still true.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the tick loop; it does nothing if the player is not yet playing, and
                    // in that case onPrepared starts the loop.
                    updateSeekBar();
                }
            }
        });


        // The offline tap has no preparing flag to check, so it relies on the offline player
        // having been prepared by onCreate, a completion or a finished download.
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This listener runs before the SeekBar handles the event, so getProgress gives
                // the value from before this touch; returning false then lets the SeekBar move its
                // thumb as usual.
                seekBar = (SeekBar) v;
                // Progress is a percent of the 100-step bar: for a 250,000 ms track, 250,000 / 100
                // = 2,500 ms per step, so progress 40 seeks to 100,000 ms.
                playPosition = ((mediaPlayer_online.getDuration() / 100) * seekBar.getProgress());
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percent-to-milliseconds seek as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = ((mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress());
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage-write permission, the request dialog is shown, and the download
                // starts from onRequestPermissionsResult once it is granted.
                if (checkPermission()) {
                    // startDownload either plays an existing copy at once or queues the download;
                    // either way, the mode buttons are hidden here.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Refreshes the offline bar and restarts its tick only if the offline player
                    // is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_33.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is built and prepared asynchronously; setting the flag right after
                // this call is still in time, because onPrepared arrives later through the main
                // thread's message queue, not during the call.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A just-built player is not playing, so this normally takes the else branch: show
                // the pause icon and try the tick, which then waits for onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);


                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Online controls appear and every mode button is removed; only pausing brings
                // back the download and storage buttons.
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


        // Plays or pauses the downloaded copy and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_33.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both bars work in percent, matching the progress math in the update methods and the
        // touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String Display_text = String.valueOf(file);
        file_name.setText(Display_text);

        // The offline player is prepared up front so a later play tap can start it at once; if
        // setting its source throws an IOException, the downloaded-playback button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles the offline player like its play/pause tap, then shows the offline controls, hides
     * the online ones with INVISIBLE and removes the mode buttons. It is reached from the
     * listen-downloaded button, and from startDownload when the file already exists.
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


    /**
     * Any previous offline player is released and its tick removed before a new one is built, so
     * only one offline player exists and no tick reads a released player.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The source is the local Documents path, so preparing reads the downloaded file
            // rather than the network.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));


            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Only the total length is shown here; playback waits for a tap, so the update
                    // call starts the tick only if something is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);            //The i represents the buffering of the track in secondary progress


                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion, the bar and labels go back to zero and the listen-downloaded
                    // button returns; then the player is rebuilt so the track can be played again
                    // from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background; the listeners above are set first so that
            // onPrepared is not missed.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the local source cannot be opened, the button for playing the downloaded copy
            // is kept hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a fresh streaming player on each call, first releasing the previous one and removing
     * its pending tick; the listen-online tap is the caller that sets the auto-start flag.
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
                    // The flag is cleared before starting, so a later prepare, such as the rebuild
                    // after completion, does not start playback by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Starts the once-a-second tick now that playback may have begun.
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The reported percent fits the bar directly because its maximum is 100.
                    playerSeekBar.setSecondaryProgress(i);            //The i represents the buffering of the track in secondary progress


                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After reset, the rebuild below releases this player and prepares a new one
                    // with the auto-start flag already cleared, so the user taps play to hear the
                    // track again.
                    mediaPlayer.reset();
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
     * 30,000 ms of 120,000 ms gives 0.25 × 100 = 25; the float cast keeps the fraction, where
     * integer division would give 0. It reposts updater only while playing, so a stopped player
     * ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            // Progress in percent: currentPosition / duration * 100
            playerSeekBar.setProgress(
                    (int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100)
            );


            handler.postDelayed(updater, 1000);

        }
    }

    /**
     * Offline version of updateSeekBar with the same percent math, reposting updater_offline every
     * second while the offline player plays.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress(
                    (int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100)
            );


            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Gives h:m:ss, dropping the hour part when it is zero and zero-padding only the seconds:
     * 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "1:2:05", while 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {             //  This method formats the time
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
     * Plays the existing copy directly if it is already in Documents; otherwise it queues a
     * download to that same path, keeps the download id and listens for completion.
     */
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification is shown while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));

            //Set possible connection types for the download: wifi and mobile data
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            //Set the local destination for the download file
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against, so it can ignore other
            // downloads.
            downloadId = manager.enqueue(request);

            // The receiver is registered once for each queued download; below API level 19, none
            // is registered, so the completion steps never run there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * Runs on each download-complete broadcast and returns at once for a different id. For this
     * download, it hides the progress, offers playback of the copy and rebuilds the offline player
     * so it now opens the new file.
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
     * Only the online player is paused here, and both players are paused in onPause.
     */
    @Override
    public void onBackPressed() {

        // With CLEAR_TOP, if the list screen is already in the task, the activities above it are
        // closed; finish then ends this screen as well.
        Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_33.this, sound_poly_2_part_2_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }


    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * True only when storage-write permission is already granted.
     */
    private boolean checkPermission() {

        int write_storage = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);


        return write_storage == PackageManager.PERMISSION_GRANTED;

    }


    private void requestPermission() {


        // The answer arrives in onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is handled like a denial.
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;


                    if (StoragePermission) {
                        // Granting resumes the download the user asked for, with no second tap.
                        startDownload(ViewURL);

                    } else {
                        Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }


    /**
     * Initialises the ad library, adds a 50-dp-high banner built from the placement id string
     * resource to the container, and starts loading it; onRestart and onResume load it again.
     */
    private void ads() {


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
            // The listen-online button comes back only if no online player has been built; once
            // one exists, the button stays removed.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-playback button returns only if the copy exists on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // The banner is loaded again each time the screen comes back.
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

        // The storage button is shown on every pause, whichever mode is active.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a prepare still in progress from starting playback while the
            // screen is hidden.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }



            // Icons are set to play, so the user must tap to resume; the tick loop ends by itself
            // because the players are no longer playing.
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
        // Pending ticks are removed before release, so none of them calls a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, since onCreate always assigns an offline player before
        // anything can fail.
        mediaPlayer_offline.release();

        if (adView != null) {
            // Frees the banner's resources along with the activity.
            adView.destroy();
        }
    }
}
