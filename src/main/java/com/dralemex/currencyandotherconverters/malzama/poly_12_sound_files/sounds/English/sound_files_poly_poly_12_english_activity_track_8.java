/*
 * Plays one MP3 track, either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and fetches that copy through the system DownloadManager. The online and
 * offline paths each have their own MediaPlayer, seek bar, time labels, play/pause image, Handler
 * and Runnable. While its player is playing, each Runnable re-posts itself once a second through
 * its updateSeekBar method. The offline player is prepared in onCreate, and again after a download
 * finishes or a track completes; the online player is built only when listen online is tapped.
 * Button visibility is switched by clicks, the download receiver and lifecycle callbacks, and a
 * banner ad is loaded into a frame container.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_8 extends AppCompatActivity {

    /**
     * Action buttons whose visibility is switched between VISIBLE, INVISIBLE and GONE to mark
     * which mode the screen is in.
     */
    Button download_mp3_btn,
            listen_current_downloaded_mp3,
            listen_online,
            open_mp3_storage;

    /**
     * mediaPlayer_online stays null until listen online is tapped; mediaPlayer_offline is created
     * in onCreate and is never null after it.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen online click so that onPrepared starts playback; onPrepared and onPause
     * clear it, and while it is true the play/pause click leaves start() to onPrepared.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this screen's storage
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Target positions in milliseconds, derived from a seek bar touch as duration / 100 *
     * progress.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    /**
     * Runnables posted here run on the UI thread, so the updaters may touch views directly.
     */
    private final Handler handler = new Handler();//get access to the main thread
    private final Handler handler_offline = new Handler();//get access to the main thread
    private TextView file_name;
    /**
     * Remote source used both for streaming and as the download address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=18C34E-MXVrhW7rGNi0L_7u9_g7D2htGn";// our MP3 file to play on online
    /**
     * Used only for its name: its string form is the displayed title and the file name the
     * download is saved under.
     */
    File file = new File("poly 12  English track 8.mp3");
    /**
     * Resolves to the same Documents folder the download is written to, so exists() and the
     * offline data source both refer to the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    // FACEBOOK ADS
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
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
        // Hides the status bar for a full-screen player.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar is hidden only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        // The progress bar is shown only while a download is pending.
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden and appear only once the user picks online or offline
        // listening.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Toggles the online player; the updater is removed before pausing so no stale tick runs,
        // and the download and storage buttons return while paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);//updater is a runnable that refreshes the play seek bar
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is set the player is still preparing, and onPrepared will
                    // start it.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Schedules the next refresh only if the player is already playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);//updater is a runnable that refreshes the play seek bar
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });


        // Runs before the SeekBar handles the touch itself, so getProgress() returns the value
        // from the previous event. With a 180000 ms track and progress 25, the position is 1800 *
        // 25 = 45000 ms, shown as "0:45".
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;// make it global
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still process the touch and move its thumb.
                return false;
            }
        });

        // Same seek logic as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;// make it global
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Without the storage permission the request is made instead, and a grant in
        // onRequestPermissionsResult starts the download.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if offline playback is already running.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_8.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        // Each tap releases any previous online player and builds a new one. prepareAsync returns
        // at once and onPrepared is delivered later on the main looper, so the flag set just after
        // is seen in time. A new player is not playing, so the else branch shows the pause icon.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();// prepare the online player, playback starts once it is prepared
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);//updater is a runnable that refreshes the play seek bar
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
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // INVISIBLE rather than GONE is used so onRestart can tell, from listen_online, that this
        // screen was left for the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_8.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // A maximum of 100 makes progress a percentage, which matches the /100 and *100
        // conversions elsewhere.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String FileName = file + "";
        file_name.setText(FileName);
        // Prepared up front so the listen downloaded button can start playback at once.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and switches the screen into offline mode: the offline controls
     * are shown, the online ones go INVISIBLE and keep their space, and the action buttons go
     * GONE.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);//updater is a runnable that refreshes the play seek bar
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player is paused at this point, so this call schedules nothing.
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
     * Releases any previous offline player and cancels its updater first, so a pending tick never
     * reaches a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);//set audio type
            // The path points to the downloaded copy in the Documents folder.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));//with this line mp3 not really play
            // our MP3 will not actually be prepared for playback until we call the prepare() method.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is read only once the player is prepared.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));// total duration of our MP3 file ;
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent fits the 0 to 100 range of the seek bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the labels are reset, the listen button returns, and a fresh
                    // prepared player replaces this one so the track can be replayed from the
                    // start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();// to start our reset state (from beginning) ;
                    progressBar.setVisibility(View.INVISIBLE);
                    // Releases mp, which is the current mediaPlayer_offline, and builds its
                    // replacement.
                    Offline_prepareMediaPlayer();
                }
            });
            // Listeners are set before this call so the prepared callback cannot be missed.
            mediaPlayer_offline.prepareAsync();// or use  prepare();, but this method blocks the UI Thread
            //If you download your audio, it will prevent other threads from running until the asynchronous code is done,
            // possibly preventing UI updates. In this case, prepareAsync is a better choice

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If the data source cannot be opened, the listen downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the streaming player with the same structure as the offline one, using the remote URL
     * as its source.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);//set audio type
            mediaPlayer_online.setDataSource(ViewURL);//with this line mp3 not really play
            // our MP3 will not actually be prepared for playback until we call the prepare() method.
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed once, so the re-preparation after completion leaves the
                    // player idle instead of restarting it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));// total duration of our MP3 file ;
                    updateSeekBar();
                }



            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Complete Listner
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the online controls and rebuilds the player, which stays idle because
                    // the flag is already false.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();// to start our reset state (from beginning) ;
                    Online_prepareMediaPlayer();

                }
            });
            // The asynchronous prepare lets the stream buffer without blocking the UI thread.
            mediaPlayer_online.prepareAsync();// or use  prepare();, but this method blocks the UI Thread
            //If you download your audio, it will prevent other threads from running until the asynchronous code is done,
            // possibly preventing UI updates. In this case, prepareAsync is a better choice

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Each tick reschedules itself through updateSeekBar before updating the time label, so the
     * chain stops by itself once the player is no longer playing.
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

    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from dropping to 0 under integer division: 45000 /
            // 180000 = 0.25, times 100 gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));//find current duration in percentage form ;
            // One tick per second.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));//find current duration in percentage form ;
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * If the file is already saved, the download is skipped and offline playback is toggled
     * instead.
     */
    public void startDownload(String DownloadURL) {

        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(DownloadURL); //Parse returns the absolute URI.
        DownloadManager.Request request_m = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request_m.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request_m.setDescription(getString(R.string.description));
            // The download may run over either Wi-Fi or mobile data.
            request_m.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request_m.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so the completion receiver can ignore other downloads.
            downloadId = downloadManager.enqueue(request_m);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on KitKat or newer.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Holds -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Acts only on the completion broadcast for this screen's download.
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
            // Rebuilds the offline player so it opens the file that now exists.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss; hours appear only when above zero, and only seconds are
     * zero-padded. Example: 65000 ms gives 0 hours, 1 minute and 5 seconds, so "1:05"; 3725000 ms
     * gives "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder after whole hours is divided into whole minutes.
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

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, English_sound_files_poly_12_activity.class);
        // Only the online player is paused here; onPause later pauses both players.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks only the write-storage permission, which the download requires.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives asynchronously in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result, as when the request is cancelled, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Initializes the ad SDK, creates a 50-dp banner using the placement id from the resources,
     * adds it to the container and loads it.
     */
    private void ads() {// facebook ADS
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Restores the buttons hidden by the storage button, because that button is the only code that
     * makes listen_online INVISIBLE.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if the online player has never been created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen downloaded is shown only when the saved file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();// In Restart Requests a new ad for the banner.
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players when the screen leaves the foreground; their updater chains stop on the
     * next tick because the players are no longer playing.
     */
    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a preparation still in progress does not start playback in the
            // background.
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
        // Pending ticks are removed before the players are released so none runs on a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once the user has listened online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Needs no null check, because onCreate always creates this player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
            //When not in use, destroy it.
        }
    }
}
