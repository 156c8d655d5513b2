/*
 * Plays one audio track in two ways: streamed from a remote address, or from a copy downloaded
 * into the public Documents folder. Each way has its own MediaPlayer, seek bar, time labels and
 * play/pause image. onCreate wires the buttons and prepares the offline player. The listen-online
 * button builds the streaming player. The download button queues a DownloadManager request, and
 * its completion broadcast rebuilds the offline player. While a player runs, a Handler re-posts a
 * Runnable each second to move its seek bar and time label. Lifecycle callbacks pause playback,
 * restore buttons and reload the banner ad, and onDestroy releases both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_3_part_4_english_activity_track_87 extends AppCompatActivity {
    Button download_mp3_btn;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    public SeekBar seekBar;
    FrameLayout ad_view_container;
    public SeekBar seekBar_offline;
    public long currentDuration;
    public int playPosition;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    private AdView adView;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar;
    private TextView file_name;
    private SeekBar PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online click just after a new streaming player is built. onPrepared uses
     * it to start playback once. The play/pause click skips start() while it is still set. onPause
     * clears it so a player that is still preparing does not start on a paused screen.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    Button open_mp3_storage;


    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Remote address used both as the streaming data source and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1g4lhiW0h6f75toELOi1-_VxY7lduJL2l";
    /**
     * Relative File used only for its name: String.valueOf gives the bare name that is shown on
     * screen and used as the download's file name.
     */
    File file = new File("poly 3  English track 87.mp3");
    /**
     * Absolute path the offline player reads. It must match the destination set in startDownload
     * (the public Documents directory plus the same name), or a finished download is not found.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";


    /**
     * Both handlers are created while the activity is constructed on the main thread, so posted
     * updaters run on the UI thread, where the views and players are used.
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


        // Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The null check covers windows that have no framework action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Every player control starts hidden and appears only once a playback mode is chosen.
        progressBar = findViewById(R.id.progressbar);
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

            public void onClick(View view) {
                // This image is made visible only by the listen-online click, which creates
                // mediaPlayer_online first, so the player exists here. Pausing removes the pending
                // updater so the once-per-second loop stops, and the download and storage buttons
                // come back while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the player is still preparing, so start() is left to
                    // onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the updater only if playback is running. After a
                    // deferred start it does nothing, and onPrepared starts the loop instead.
                    updateSeekBar();
                }
            }


        });


        // The offline variant has no deferred-start flag, since the offline player is prepared in
        // onCreate and again after each completion.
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


        // Maps the 0–100 progress to milliseconds. A duration of 185,000 ms gives 1,850 ms per
        // step, so progress 40 seeks to 74,000 ms; the integer division drops any remainder first.
        // The listener runs before the SeekBar handles the event, so it reads the progress from
        // before this touch. Returning false lets the SeekBar still take the touch and move its
        // thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percentage-to-milliseconds mapping for the offline player and its own bar.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without the permission this only asks for it; the download then starts from
                // onRequestPermissionsResult.
                if (checkPermission()) {
                    // Permission granted already
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This restarts the offline loop only if the offline player happens to be
                    // playing at this moment.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_87.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }


            }
        });

        // Each click builds a fresh streaming player and releases any previous one. The new player
        // is not yet playing, so the else branch always runs: it shows the pause image, and
        // updateSeekBar posts nothing until onPrepared starts playback. Setting the flag after
        // Online_prepareMediaPlayer still works, because prepareAsync reports back through a later
        // callback on this thread.
        listen_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Online_prepareMediaPlayer();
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
            public void onClick(View v) {


                offline_mp3_method();
            }

        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // INVISIBLE, not GONE, marks that the storage screen was opened; onRestart checks
                // listen_online for INVISIBLE to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_part_4_english_activity_track_87.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });


        // Both bars run from 0 to 100, so progress is a percentage. This matches the ×100 in the
        // updaters, the /100 in the touch listeners, and the buffering percent used as secondary
        // progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        String fileName = String.valueOf(file);
        file_name.setText(fileName);

        // The offline player is prepared at once so the downloaded copy is ready when its button
        // is pressed. If the file is missing, the IOException path keeps that button hidden.
        Offline_prepareMediaPlayer();
        ads();


    }

    /**
     * Toggles the offline player and switches the screen to the offline controls, hiding the
     * online ones and all four action buttons. It is called from the listen-downloaded button and
     * from startDownload when the file already exists. start() expects the prepare begun by
     * Offline_prepareMediaPlayer to have finished.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);


        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pause the player is no longer playing, so this call posts nothing.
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
     * Releases any previous offline player and removes its pending updater before building a new
     * one, so only one instance holds the file. It is called from onCreate, after each completion
     * and after a download finishes. Preparation is asynchronous, and onPrepared fills in the
     * total duration.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When the file is absent, setDataSource throws IOException and the catch keeps the
            // listen-downloaded button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {


                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the bar, labels and image reset, the listen-downloaded button returns,
            // and the player is rebuilt so it can play again from the start.
            // Offline_prepareMediaPlayer releases this reset instance.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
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
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }


    /**
     * Same build-and-prepare pattern as the offline player, but the source is the remote address
     * and an IOException is ignored.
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
                public void onPrepared(MediaPlayer mediaPlayer) {


                    // The flag is cleared here, so a player rebuilt after completion does not
                    // start by itself and waits for a play click.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // After the track ends, the player is rebuilt for replay; the play/pause click then
            // calls start() directly, because the flag is already false.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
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
     * Each run calls updateSeekBar, which posts this runnable again 1000 ms later only while
     * playing. The loop therefore ends by itself once playback stops, and removeCallbacks cancels
     * a run still pending.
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


    /**
     * Progress is position over duration as a percentage: 74,000 / 185,000 = 0.4, and ×100 gives
     * 40. The float cast keeps the division from truncating to 0.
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
     * Formats milliseconds as [h:]m:ss. 3,725,000 ms gives 1 hour; the remainder of 125,000 ms
     * gives 2 minutes and 5 seconds, so "1:2:05". 65,000 ms gives "1:05". Only seconds are
     * zero-padded, and hours appear only when above zero.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);


        if (hours > 0) {
            timerString = hours + ":";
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
     * Id of the request this screen queued; it stays -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes. It rebuilds the offline player so its data source
     * now opens the finished file, and reveals the listen-downloaded button.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            // A completion broadcast may carry another download's id, and those are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * If the target file already exists, no request is queued and the local copy plays instead.
     * Otherwise the file is written to public Documents over Wi-Fi or mobile data, with a
     * notification that stays after completion. The receiver is registered after enqueue, and only
     * on KitKat or later.
     */
    public void startDownload(String ViewURL) {
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);


            // The same directory and name as offline_URL, so the rebuilt offline player opens
            // exactly this file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }


    }

    /**
     * Returns to the list screen, where CLEAR_TOP removes screens above it in the task, and finish
     * ends this one. Only the streaming player is paused here; the offline player is paused by
     * onPause, which follows.
     */
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_3_part_4_english_activity_track_87.this, sound_poly_3_part_4_english_activity.class);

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
     * Only WRITE_EXTERNAL_STORAGE is checked, and the result gates startDownload in the download
     * click.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    /**
     * A grant starts the download directly; unlike the click handler, it leaves the action buttons
     * as they are. An empty grantResults, from a cancelled request, counts as denied.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                boolean StorageAccept = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (StorageAccept) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, builds a 50-dp-high banner with the placement id from resources,
     * adds it to the container and loads it. ad_view_container and adContainer refer to the same
     * view.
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
            // listen_online returns only if streaming never started; once a streaming player
            // exists it stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is restored only if the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * onResume also runs after onCreate, so the first showing loads the banner twice: once in
     * ads() and once here.
     */
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.loadAd();

        }
    }

    /**
     * Pauses both players and shows the play image, and shows the open-storage button again.
     * Clearing the flag stops a streaming player that is still preparing from starting by itself.
     * The seek updaters are not removed, but each stops after its next run because nothing is
     * playing.
     */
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
    protected void onDestroy() {
        super.onDestroy();
        // Removing both updaters before releasing the players keeps a pending run from using a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once online listening has started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here and needs no null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }


}
