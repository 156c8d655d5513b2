/*
 * Plays one MP3 track, either streamed from a remote URL or from a local copy in the public
 * Documents folder, and can fetch that copy with DownloadManager. Each of the two MediaPlayer
 * instances has a Handler and a Runnable that repost every second while playing. Each loop moves a
 * 0–100 SeekBar and a time label, and touching a bar turns its percent back into milliseconds.
 * onCreate hides the player controls, wires the clicks and prepares the offline player, while the
 * online player is built only when listen-online is pressed, with start_online_when_prepared
 * deferring playback to onPrepared. A download-complete broadcast, matched to the enqueued id,
 * reveals the offline controls and re-prepares the offline player, while lifecycle callbacks
 * pause, restore buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

/**
 * Screen state lives in the fields declared at the end of the class, and every listener reads
 * them, so they must be assigned in onCreate before any click can arrive.
 */
public class sound_files_poly_6_part_2_english_activity_track_69 extends AppCompatActivity {

    /**
     * Assigned in ads(), where the banner is added through a second lookup of the same view id.
     */
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First Activity Screen
        setContentView(R.layout.sound_files_main_screen_activity);

        // Every view field is looked up here, before any listener is attached, because each
        // listener dereferences these fields directly.
        file_name = findViewById(R.id.file_name_online_offline_screen); // File Name
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);//Current Offline file
        download_mp3_btn = findViewById(R.id.download_mp3_btn); // To Download Mp3
        listen_online = findViewById(R.id.listen_online); // Online Listen
        open_mp3_storage = findViewById(R.id.open_mp3_storage); // Click to open stored file.

        imagePlayPause = findViewById(R.id.imagePlayPause); // Play-Pause of online
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline); // Play-Pause of offline

        textCurrentTime = findViewById(R.id.textCurrentTime); // Current Duration of Player Seeker Bar of Online
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);// Current Duration of Player Seeker Bar of offline

        textTotalDuration = findViewById(R.id.textTotalDuration); // Total Duration of Player Seeker Bar of Online
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline); // Total Duration of Player Seeker Bar of Offline online
        playerSeekBar = findViewById(R.id.playerSeekBar); // To track duration of Online
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline); //  To track duration of Offline

        // Hides the status bar; getActionBar returns the framework action bar, which can be null
        // when the theme supplies none, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null){actionBar.hide();}

        // Hide Buttons at Start of the activity
        progressBar = findViewById(R.id.progressbar);
        // At start only the file name, the download, listen-online and open-storage buttons stay
        // visible; the offline listen button appears later, after a download, a finished offline
        // playback or a return from the storage screen.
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
                // mediaPlayer_online is null until listen_online is pressed, but this button is
                // GONE until then, so the first click always finds a player.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the updater stops the one-second refresh loop, so the time label
                    // freezes while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play); // Set Play Icon
                    // While the stream is paused the download and storage buttons are offered
                    // again; they are hidden while it plays.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the stream is still preparing, so start() is
                    // left to onPrepared, which calls it once the player is ready.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause); // Set Pause Icon
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the updater only when isPlaying is true, so if
                    // preparation is still running nothing is scheduled here and onPrepared starts
                    // the loop instead.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The offline player is always created in onCreate, and this button is only shown
                // by offline_mp3_method, so it is never null here.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline); // When offline file is paused Current duration is stopped.
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play); // Set Play Icon
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause); // Set Pause Icon
                    updateSeekBar_offline(); // When offline file is played Current duration is playing.
                }
            }
        });


        // This is for Online player
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The listener runs before the SeekBar's own handling of the event, so it reads
                // the progress left by the previous event; returning false lets the bar still move
                // its thumb.
                seekBar = (SeekBar) view;
                // Progress is a percent of duration: 245,678 ms / 100 = 2,456, times 40 gives
                // 98,240 ms; integer division drops the remainder, so progress 100 lands up to 99
                // ms short of the end.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // This is for OFFLINE player
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds conversion as the online bar, applied to the local
                // file's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // When download button is clicked
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Writing to public storage needs WRITE_EXTERNAL_STORAGE; on refusal the request
                // is raised and onRequestPermissionsResult restarts the download if it is granted.
                if (checkPermission()) {
                    // startDownload either plays an already stored copy or enqueues a new
                    // download.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This schedules a refresh only if the offline player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_69.this, R.string.please_waite , Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any earlier stream player and starts an asynchronous prepare of a new
                // one.
                Online_prepareMediaPlayer();
                // The flag is set after prepareAsync is called, but onPrepared is delivered later
                // on the main thread, so it always sees the flag as true.
                start_online_when_prepared = true;
                // A freshly created player is not yet playing, so the else branch runs and shows
                // the pause icon ahead of playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Swaps the entry buttons for the online controls; onRestart shows listen_online
                // again only while no stream player exists.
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

        // When offline button is clicked.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles offline playback and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_69.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, which the seek listeners and both update
        // loops rely on.
        playerSeekBar.setMax(100); // This is for Online
        PlayerSeekBar_offline.setMax(100); // This is for offline

        // The File's string form is its relative name, shown as the title and also used as the
        // download's file name.
        String files_Title = String.valueOf(file);
        file_name.setText(files_Title);
        // Prepared at start so a previously downloaded copy is ready to play; if the path cannot
        // be opened, the IOException branch keeps the offline button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Called from the offline button and from startDownload when the file already exists. The
     * online controls become INVISIBLE, keeping their layout space, while the entry buttons become
     * GONE.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play); // Set Play Icon
            // After pausing, this posts nothing, because the player is no longer playing.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause); // Set Pause Icon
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

    private void Offline_prepareMediaPlayer() {
        // Stops the one-second loop before the player it tracks is released and replaced.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the absolute path of offline_URL, the same path the download writes to.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Shows the total length but does not start playback; the following call
                    // schedules nothing because the player is not yet playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    // The buffered percent, 0–100, fits the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reset Player
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // After playback finishes, the offline button is shown again so the track can
                    // be replayed.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset and then replaced, so the next press plays a
                    // newly prepared copy from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fills in the duration when preparation completes.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the file cannot be opened, for example before it has been downloaded, the
            // offline button stays hidden.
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
            // The stream and the download both use the same remote URL.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared before start(), so later play-button clicks call start()
                        // themselves instead of waiting for onPrepared.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Now that the player is playing, updateSeekBar finds isPlaying true and
                    // starts the refresh loop.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reset Player
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The rebuilt player prepares the URL again, and because the flag is already
                    // false it waits for a play-button press instead of starting by itself.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }

    /*
     **********************************************************************
     *
     *************** For The ONLINE  Play Button **************************
     */

    // Online Player
    private final Handler handler = new Handler();
    /**
     * Each tick first calls updateSeekBar, which reposts this runnable only while playing, so the
     * loop ends by itself on pause or completion; then it refreshes the time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division truncating to 0: 98,000 / 245,000 = 0.4,
            // times 100 gives progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /*
     **********************************************************************
     *
     *************** For The OFFline  Play Button **************************
     */

    // OFFline Player
    private final Handler handler_offline = new Handler();
    /**
     * Offline counterpart of updater, driven by handler_offline, with the same self-ending
     * one-second loop.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same float percent computation as the online bar, using the local file's position
            // and duration.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100)
            );
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /*
     **********************************************************************
     *
     *************** For The Timing Of Both Play Buttons **************************
     */

    private String milliSecondToTimer(long milliSeconds) {
        // Splits milliseconds into hours, minutes and seconds. 3,725,000 gives 1, 2 and 5, shown
        // as "1:2:05"; 98,000 gives "1:38"; 0 gives "0:00". The hours part appears only when it is
        // nonzero, and minutes are never zero-padded.
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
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

    /*
     **********************************************************************
     *
     *************** For The Download button **************************
     */

    // To Download mp3.
    public void startDownload(String url) {
        // The request is built before the existence check, but it is enqueued only when no local
        // copy exists.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url); // get The URL OF the Link Provided
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // To Show notification when download is finished
        // An existing copy is played directly instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_69.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_69.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to the public Documents directory under the same name that offline_URL points
            // to, so exists() finds the file on a later call.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only after a download has been enqueued,
                // and only on KitKat or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    // When the mp3 file is downloaded then this is the result

    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, so events are filtered by
     * id. A missing extra yields -1, which matches no enqueued id.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The receiver reads only the download id from the intent. It only switches the screen to
            // the offline controls.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Offline_prepareMediaPlayer is rerun because the preparation done in onCreate
            // happened before the file existed.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /*
     **********************************************************************
     *
     *************** For The Back Button **************************
     */

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing instance of the list screen forward and removes the screens
        // above it. Only the stream is paused here; onPause pauses the offline player as this
        // activity finishes.
        Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_69.this, sound_poly_6_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /*
     **********************************************************************
     *
     *************** For The Permission **************************
     */

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is already granted; the download path calls this
     * before enqueuing.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The request code pairs this request with the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the dialog is cancelled, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /*
     **********************************************************************
     *
     *************** For The ADS **************************
     */

    private AdView adView;

    /**
     * Initializes the ad SDK, then creates a 50-dp banner whose placement id comes from a string
     * resource, adds it to the container and requests an ad.
     */
    private void ads(){
        // this code for banner ads
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Looks up the same view as ad_view_container.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // Once a stream player exists, its controls replace listen-online, so the button stays
            // hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline button is restored only when a downloaded copy is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Requests a fresh banner on each restart.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // ads() runs in onCreate before the first onResume, so adView is normally set; the null
        // check guards the call anyway.
        if (adView != null) {
            adView.loadAd();
        }
    }

    /* Pause both players and destroy the banner. */
    @Override
    protected void onPause() {

        super.onPause();
        // Each pause makes the storage button visible again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting by itself
            // when onPrepared fires while the screen is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                // The refresh loops are not removed here; they end on their next tick because
                // isPlaying turns false.
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // The play icon is shown whether or not the offline player was running.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /* Release both players and destroy the banner. */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The callbacks are removed first so no tick touches a player after it is released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The stream player exists only if listen-online was pressed, while the offline player is
        // always created in onCreate.
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

    /*
     **********************************************************************
     *
     *************** For The VARIABLES is declared here **************************
     */

    private TextView file_name;
    /**
     * Labels showing elapsed time and total length for the online and offline players.
     */
    private TextView textTotalDuration, textCurrentTime;
    private TextView textTotalDuration_offline, textCurrentTime_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * The seek listeners store the touched bar and target position in these fields, and the
     * updaters store the last read positions.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Entry buttons whose visibility the click handlers, the download receiver and the lifecycle
     * callbacks toggle between VISIBLE, INVISIBLE and GONE.
     */
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    /**
     * Created in onCreate and replaced after each completion or download; released in onDestroy.
     */
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;

    /**
     * Source for both the online stream and the download.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID"; // Any Online URL given over here
    /**
     * A relative file name used as the screen title and as the download's file name.
     */
    File file = new File("poly 6  English track 69.mp3");
    /**
     * Absolute local path under external storage's Documents folder; it must match the download
     * destination for the exists checks and offline playback to find the file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Null until listen-online is pressed; onRestart uses that null to decide whether to show
     * listen-online again.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen-online and cleared in onPrepared or onPause; while it is true, the play button
     * leaves start() to onPrepared.
     */
    private boolean start_online_when_prepared;
}
