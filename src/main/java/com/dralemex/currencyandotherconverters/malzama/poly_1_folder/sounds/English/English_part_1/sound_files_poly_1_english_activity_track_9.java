/*
 * Lets the user either stream one mp3 track from a remote URL or download it with DownloadManager
 * into the public Documents folder and play the local copy. Two parallel sets of state run side by
 * side: an online player with its handler, updater and seek bar, and an offline player with its
 * own handler, updater and seek bar. The offline player is prepared in onCreate so its duration is
 * known early. The online player is only built when streaming is requested, and
 * start_online_when_prepared defers its start until onPrepared. Each updater reposts itself every
 * second while its player plays, and a download-complete broadcast matched on downloadId rebuilds
 * the offline player. Lifecycle methods pause playback, restore hidden buttons and reload the
 * banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_9 extends AppCompatActivity  {

    /**
     * Action buttons. Their visibility is switched so that only the actions valid in the current
     * mode (idle, streaming, downloading, local playback) are on screen.
     */
    Button download_mp3_btn, listen_current_downloaded_mp3
            , listen_online, open_mp3_storage;
    private ProgressBar progressBar;
    private TextView file_name;
    /**
     * The online player stays null until the first streaming click. The offline player is created
     * in onCreate and replaced each time Offline_prepareMediaPlayer runs.
     */
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when streaming is requested while the online player is still preparing. onPrepared
     * consumes it and starts playback, and the play/pause click skips start() while it is set,
     * because the player is not prepared yet. onPause clears it so a stream still preparing does
     * not start after the user leaves.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    public long currentDuration,CurrentDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Seek targets in milliseconds, derived from the seek bar's 0..100 percentage in the touch
     * handlers.
     */
    public  int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;

    String ViewURL = "https://drive.google.com/uc?export=download&id=15gGPfBA5wQId1O-NzvLfveNAzEJwigAt";
    /**
     * Only the name of this relative File is used. String.valueOf(file) yields "poly 1 English
     * track 9.mp3", which is shown on screen and used as the download destination name.
     */
    File file = new File("poly 1 English track 9.mp3");
    /**
     * Absolute path to the same place that setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS,
     * name) writes to, so a finished download is found here by the offline player, startDownload
     * and onRestart.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    /**
     * Created during construction on the main thread, so the posted updaters run on the UI thread
     * and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * updateSeekBar moves the bar and, while the player is still playing, posts this runnable
     * again 1000 ms later. The loop therefore ends by itself once playback pauses or finishes. The
     * current-time text is refreshed on every tick.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of updater, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline= mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Id returned by enqueue. The completion receiver compares it with the broadcast's
     * EXTRA_DOWNLOAD_ID, whose default of -1 also stands for "no id".
     */
    private long downloadId = -1;

    /**
     * Runs on each download-complete broadcast but ignores other downloads. When the track's
     * download completes, it swaps the download UI for the play-local and storage buttons. It then
     * rebuilds the offline player against the now-present file so its duration is shown.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();// to get the duration of mp3 before playing it.
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        // Hides the status bar and the framework action bar if one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        progressBar = findViewById(R.id.progressbar);
        // The progress bar is only made visible while a download is queued in startDownload.
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden and appear once the user picks streaming or local
        // playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The play-local button stays hidden even if the file already exists. Pressing download
        // then finds the file in startDownload and plays it directly.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Online play/pause toggle, visible only after the streaming click has created the online
        // player. Removing the callbacks stops the one-second update loop. If
        // start_online_when_prepared is still true, start() is skipped, and onPrepared starts
        // playback later.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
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

        // Offline play/pause toggle. It needs no pending flag because the offline player is
        // already prepared in onCreate or after the download.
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

        // Maps the 0..100 bar to milliseconds, dividing before multiplying. For example, a 185,432
        // ms track gives 1854 ms per step, so progress 50 seeks to 92,700 ms. Returning false lets
        // the SeekBar still process the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View bar, MotionEvent motionEvent) {
                seekBar = (SeekBar) bar;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        // Same percentage-to-milliseconds mapping for the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View bar, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) bar;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        // With WRITE_EXTERNAL_STORAGE granted, starts the download (or plays an existing copy) and
        // hides the other actions. Otherwise it asks for the permission, and
        // onRequestPermissionsResult starts the download if it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Request Permission to Download
                }
            }
        });

        // Rebuilds the online player on each click and sets the flag afterwards. onPrepared is
        // delivered through the main looper after this handler returns, so it still sees true. The
        // new player is never playing here, so the else branch shows the pause icon. The update
        // loop actually begins from onPrepared's updateSeekBar.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Plays or pauses the downloaded copy and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();

            }
        });

        // Buttons are set INVISIBLE rather than GONE so that onRestart can recognise, from
        // listen_online's visibility, that the user is returning from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_9.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars use a 0..100 percentage scale. updateSeekBar, the touch handlers and the
        // buffering percent all rely on it.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String textName_mp3 = String.valueOf(file);
        file_name.setText(textName_mp3);
        // Prepared up front so the total duration text is filled before the user presses play.
        Offline_prepareMediaPlayer();// to get the duration of mp3 before playing it.
        ads();

    }

    /**
     * Toggles local playback on the offline player, which must already be prepared. Offline
     * controls are shown and online controls are made INVISIBLE, keeping their layout space. It is
     * called from the play-local button and from startDownload when the file already exists.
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
     * Stops the old update loop and releases the previous player before building a new one on the
     * local path. Preparation is asynchronous, and onPrepared fills in the total duration. An
     * IOException from setDataSource hides the play-local button. Other exceptions are only
     * logged, leaving an unprepared player in the field.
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
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The duration comes from the player, formatted by milliSecondToTimer.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            PlayerSeekBar_offline.setSecondaryProgress(percent);

                        }
                    });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // On completion the views are reset and the player is rebuilt, so the track
                    // can be replayed from the start. The play-local button is shown again for
                    // that.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset returns this same instance to idle. The call below then releases it
                    // and replaces mediaPlayer_offline with a fresh, prepared player.
                    player.reset();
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
     * Same build-and-prepare pattern as the offline player, but on the remote URL. An IOException
     * is silently ignored here.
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
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback only if streaming was requested before preparation finished.
                    // The flag is cleared so later rebuilds wait for a play click.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            // The buffering percent fits the bar's 0..100 scale directly and shows
                            // as secondary progress.
                            playerSeekBar.setSecondaryProgress(percent);

                        }
                    });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    player.reset();
                    // The rebuilt player is idle until prepared again. Because the flag is now
                    // false, the play/pause click will call start() on it.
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
     * Computes progress with float division so short positions do not truncate to zero. For
     * example, 30,000 / 120,000 ms gives 0.25, which becomes 25. The next tick is posted only
     * while playing, which is what ends the loop after a pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar using handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as m:ss, prefixing "h:" only when the value reaches 3,600,000 ms.
     * Seconds are zero-padded to two digits. For example, 185,000 ms gives 3 minutes and 5
     * seconds, so the result is "3:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else
            secondString = "" + seconds;
        timerString += minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If the file already exists at offline_URL, no download is queued and the local copy is
     * played at once. Otherwise it queues a request over Wi-Fi or mobile data with a completion
     * notification, saving into public Documents under the file name, and then registers the
     * completion receiver.
     */
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request_ = new DownloadManager.Request(uri);
        request_.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        File fileCheck = offline_URL;
        if (fileCheck.exists()) {
            Toast.makeText(sound_files_poly_1_english_activity_track_9.this, R.string.mp3_exist,
                    Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_english_activity_track_9.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            request_.setDescription(getString(R.string.description));
            request_.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request_.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so that onComplete reacts only to this download.
            downloadId = manager.enqueue(request_);
            // The receiver is registered only when a download is queued. ACTION_DOWNLOAD_COMPLETE
            // is not filtered by download id here; onComplete ignores other downloads' ids.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent intent = new Intent(this, sound_poly_1_part_1_english_activity.class);
        // Navigates back to the part list with CLEAR_TOP, which removes activities above an
        // existing instance of it, then finishes this screen.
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
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked before downloading.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only the first result is read because exactly one permission was requested. An empty
     * grantResults array, as when the request is cancelled, counts as denied. On grant it calls
     * startDownload directly, without the button changes made in the click handler.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_1_english_activity_track_9.this,
                        R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes the Audience Network SDK, creates a 50 dp banner using the placement id from
     * resources, adds it to the container and loads it.
     */
    private void ads () {

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);// Request an ad
        adView.loadAd();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Streaming is offered again only if it was never started, that is, while the online
            // player is still null.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-local button is shown only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Loads a fresh banner on return to the screen. onResume, which follows, does the same.
        if (this.adView != null) {
            this.adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.loadAd();
        }
        }
    /**
     * Pauses both players and shows play icons. Pending updater runnables are not removed, but the
     * next tick sees the player paused and does not repost.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Keeps a stream that is still preparing from auto-starting after the screen is left.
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
    /**
     * Removes pending updaters before releasing so no tick reads a released player. The offline
     * player always exists after onCreate, so it is released without a null check.
     */
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (this.adView != null) {
            adView.destroy();
        }
    }
}
