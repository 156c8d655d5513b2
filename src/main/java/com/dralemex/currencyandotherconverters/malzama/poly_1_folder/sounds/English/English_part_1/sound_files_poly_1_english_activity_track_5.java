/*
 * Plays one mp3 track either by streaming it from a remote URL or from a copy saved under the
 * external Documents folder, and can fetch that copy with the system DownloadManager. Two separate
 * MediaPlayer instances drive the streamed and the local playback, each with its own seek bar,
 * time labels, Handler and one-second Runnable. onCreate prepares only the local player; the
 * streaming player is built when the listen-online button is first pressed. Click handlers,
 * completion listeners and the download-complete receiver show and hide buttons and controls, so
 * the screen moves between choosing a mode, streaming, downloading and local playback. Lifecycle
 * callbacks pause both players when the screen leaves the foreground and release them on destroy,
 * and a banner ad is loaded into a container.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

import android.Manifest;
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
 * Activity holding both players and all screen state. The click, touch, player, handler and
 * receiver callbacks below all run on the main thread and read or replace the same player fields.
 */
public class sound_files_poly_1_english_activity_track_5 extends AppCompatActivity {

    /**
     * Last seek target in milliseconds, computed from the online seek bar's percent in its touch
     * listener.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Last polled online position in milliseconds, written by the updater Runnable.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Remote source used both for streaming and as the download URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Relative File holding just the track name. Its toString is used as the displayed title, the
     * download file name and the tail of the local path.
     */
    File file = new File("poly 1 English track 5.mp3");
    /**
     * Absolute path of the local copy. It matches where startDownload places the file, the public
     * Documents directory of external storage, so the existence checks and the offline player
     * point at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Both handlers are created on the main thread, so the Runnables they post run there and can
     * touch views and players.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * True between pressing listen online and the streaming player's onPrepared. While it is set,
     * the play icon must not call start on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Binds views, hides every playback control until a mode is picked, and wires all click and
     * touch listeners. It then prepares the local player and loads the banner. The streaming
     * player stays null here; only controls that are hidden until listen online is pressed
     * dereference it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage  = findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar for this window.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar returns the framework action bar and may be null, so the bar is hidden only
        // when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // The listen-downloaded button stays hidden here; onRestart and the download receiver show
        // it once a local copy exists.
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
                    // Reachable only after listen online has created the streaming player, because
                    // this icon stays hidden until then.
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        // The download and storage buttons come back while playback is paused and
                        // disappear while it runs.
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                    } else {
                        // While a prepare is pending the player cannot be started yet. onPrepared
                        // starts it because the flag is still set, so only the icon changes here.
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

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The local player is created in onCreate, so it is non-null here. This icon
                    // only appears after offline_mp3_method has run.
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
                // Maps the bar's 0 to 100 progress to a position, dividing first. With a 185,430
                // ms track, 185,430 / 100 = 1,854, and progress 50 gives 92,700 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the event itself, so the thumb still
                // moves.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, against the local
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage write permission a request is made instead. The grant
                // callback then calls startDownload directly, without hiding these buttons.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the local player is already playing, for example when
                    // startDownload found an existing file and started it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_5.this , R.string.please_waite, Toast.LENGTH_LONG).show();

                }else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh streaming player. prepareAsync returns at once, and onPrepared is
                // delivered later on this main thread after this handler finishes, so setting the
                // flag after the call still reaches it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A just-built player is not yet playing, so the else branch runs: the icon shows
                // pause, and updateSeekBar does nothing until onPrepared starts playback and
                // begins the loop.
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

                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_5.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars use a 0 to 100 percent scale, which the touch math, the update methods and the
        // buffering percentage all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The relative File prints as its bare name, which becomes the title.
        String track = String.valueOf(file);
        file_name.setText(track);

        // Prepared at startup so a copy already on storage can play at once.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles local playback and switches the screen to the local controls, hiding the streaming
     * controls and all four action buttons. It is called by the listen-downloaded button and by
     * startDownload when the file already exists.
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
     * Creates a new player each call and replaces the field. prepareAsync returns at once, so the
     * duration is only known in onPrepared. If the file is not on storage yet, setDataSource
     * throws an IOException that hides the listen-to-downloaded button, and onPrepared never runs
     * for this instance.
     */
    private void Offline_prepareMediaPlayer() {
        // Stopping the old updater and releasing the previous instance first keeps the Runnable
        // from polling a released player.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Shows the total length; the loop starts only if playback is already running,
                    // because this listener does not start the player itself.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage fits the 0 to 100 scale of the bar.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the bar and labels, offers the listen-downloaded button again and
                    // rebuilds the player. The reset returns this instance to idle, and the
                    // rebuild then releases it.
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
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the streaming player from the remote URL on every listen-online press and after each
     * completion, releasing any previous one first. Playback itself starts in onPrepared only when
     * start_online_when_prepared is set.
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
                        // The flag is cleared first, so the player rebuilt after a completion is
                        // prepared but waits for the play icon instead of restarting by itself.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Playback is running by now, so updateSeekBar starts the one-second loop.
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
                    // Resets the bar and labels and rebuilds a prepared player so the same
                    // controls can replay the track. The total label stays at zero until that
                    // player's onPrepared sets it again.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

        }
    }

    /**
     * Sets the bar to the elapsed share of the track and schedules the updater one second later.
     * Example: 46,357 ms of 185,430 ms is 0.25, giving progress 25. When the player is not playing
     * nothing is posted, which ends the loop after a pause.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()){

            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);

        }
    }

    /**
     * Local counterpart of updateSeekBar with its own handler and Runnable, so removing one loop's
     * callbacks leaves the other running.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Each run re-enters updateSeekBar, which posts this Runnable again while playing, and then
     * shows the current position as text.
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
     * Formats milliseconds as [h:]m:ss, with hours only when non-zero and minutes not zero-padded.
     * Example: 3,725,000 ms is 1 hour with 125,000 ms left, which is 2 minutes and 5 seconds,
     * printed "1:2:05"; 65,000 ms prints "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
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

    /**
     * Plays the local copy if it already exists. Otherwise it queues a download to the public
     * Documents folder under the track name and listens for completion. The request is built
     * before the check but is enqueued only in the second branch.
     */
    public void startDownload(String url) {
        DownloadManager mManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
        // The system notification stays visible during the download and after it completes.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(sound_files_poly_1_english_activity_track_5.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_1_english_activity_track_5.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            mRequest.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so that onComplete reacts only to this download.
            downloadId = mManager.enqueue(mRequest);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is queued; onComplete compares it with the broadcast's download
     * id.
     */
    private long downloadId = -1;

    /**
     * The download id is compared, so only this download's ACTION_DOWNLOAD_COMPLETE broadcast runs
     * this. It rebuilds the offline player so it picks up the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // The spinner shown by startDownload is hidden, and the buttons for using the new copy
            // appear.
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Only the online player is paused now. The offline one is paused in onPause once the new
     * screen covers this one.
     */
    @Override
    public void onBackPressed() {
        // Returns to the track list screen. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
        // existing instance of it, and finish removes this one.
        Intent myIntent = new Intent(this, sound_poly_1_part_1_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    /**
     * The download button only proceeds when this storage write permission is granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only the first result is checked, matching the single permission requested. A grant starts
     * the download at once, and a denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the Audience Network SDK, builds a 50 dp banner from the placement id in
     * resources, adds it to the container and loads it. ad_view_container and adContainer look up
     * the same view id.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // The listen-online button returns only if streaming was never started, since after
            // that the streaming controls replace it.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The download and storage buttons come back in any case, but the listen-downloaded
            // button appears only when a local copy exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Reloads the banner each time the screen returns to the foreground; on a restart this load
     * follows the one in onRestart.
     */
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

        // The storage button is shown again and both play icons are reset to play, matching the
        // paused players when the screen returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a prepare still in flight does not start sound while the screen is
            // hidden.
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
        // Callbacks are removed before release, so no queued updater calls getCurrentPosition on a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is created in onCreate, so it needs no null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
