/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * public Documents folder, and downloads that copy through the system DownloadManager. Two
 * separate MediaPlayer instances each have their own Handler, ticker Runnable, seek bar, time
 * labels and play button. The two prepare methods rebuild them from scratch whenever a session
 * starts or a track finishes. Each ticker reschedules itself every second only while its player is
 * playing, so pausing or removing callbacks ends its loop. A broadcast receiver matches the
 * finished download by id and then rebuilds the offline player for the saved file, and the
 * lifecycle methods pause playback, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_2 extends AppCompatActivity {
    /**
     * Source for online streaming and also the download source passed to startDownload; Uri.parse
     * and MediaPlayer.setDataSource both take it unchanged.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1MBb_DJRwxhcQ_4w4cB7o-As-FMETxSs0";
    /**
     * Only the name is used: it is the label shown on screen and the file name given to
     * DownloadManager, so renaming it changes both the download target and the offline path below.
     */
    File file = new File("poly 10 English track 2.mp3");
    /**
     * Path the offline player reads; it must match where startDownload saves the file, the
     * Documents directory of external storage plus the name above.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + (file));
    public SeekBar seekBar;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    public SeekBar seekBar_offline;
    FrameLayout ad_view_container;
    String description = "";
    private TextView file_name;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline;
    private TextView textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online so onPrepared starts the stream once it is ready; cleared by onPrepared
     * and onPause, and while it is true the play button does not call start on the still-preparing
     * player.
     */
    private boolean start_online_when_prepared;
    /**
     * Both handlers are created on the main thread when the activity is constructed, so the ticker
     * Runnables run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * playPosition and PlayPosition_offline_int hold the last seek target in milliseconds computed
     * by the touch listeners.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        //Init view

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
        //Hide Status Bar
        View decorView = getWindow().getDecorView();
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);
        //Hide title Action Bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //Progress Bar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //Change mp3 layout controllers
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // listen current downloaded mp3
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on listen_online having built mediaPlayer_online, since that click
                // handler is the only place that makes this button VISIBLE.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the stream is preparing and onPrepared will
                    // start it; calling start before preparation finishes would put MediaPlayer
                    // into its error state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second ticker, which only schedules itself if the player is
                    // actually playing by now.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the saved file; mediaPlayer_offline is never null here because
                // onCreate builds it before the rest of the screen is used.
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
                // The bar runs from 0 to 100, so the target is one percent of the duration times
                // progress: a 245,000 ms track at progress 40 gives 2,450 * 40 = 98,000 ms, and
                // the integer division drops any remainder below 100 ms first.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself, so its thumb still
                // moves and its progress still updates.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the
                // saved-file player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_EXTERNAL_STORAGE must be granted before DownloadManager writes into the
                // public Documents folder; otherwise the permission is requested and
                // onRequestPermissionsResult starts the download after a grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Play mp3 Online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier stream player and starts an asynchronous prepare;
                // onPrepared is delivered later through the main thread's message queue, so
                // setting the flag on the next line still takes effect before it runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not yet playing, so this shows the pause icon;
                // updateSeekBar schedules nothing until onPrepared starts playback and calls it
                // again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Playback is started by onPrepared once the stream is ready.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Swaps the source buttons for the online controls so only one playback mode is on
                // screen.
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
        //  listen current downloaded mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        //Open SD Card mp3 folder
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // limit seekBar
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        //file name
        String online_url = String.valueOf(file);
        file_name.setText(online_url);
        //Offline Ready
        Offline_prepareMediaPlayer();
        // intial ads
        ads();
    }
    /**
     * Toggles the saved-file player and switches the screen to the offline controls, hiding the
     * online controls as INVISIBLE and the source buttons as GONE. Called from the listen button
     * and from startDownload when the file already exists.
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
        // Hide online View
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
     * Releases any previous saved-file player and stops its ticker, then builds and asynchronously
     * prepares a new one for offline_URL. Called at startup, after a download finishes and after
     * each completion, so each playback after the end starts from a freshly prepared player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // Removing the ticker first keeps a queued updater_offline from calling into the
            // released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid once the player is prepared, which is why the
                    // total-time label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    // The buffered percentage goes straight into the bar's secondary progress
                    // because both use the 0 to 100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset and rebuild return the player to a freshly prepared state, so the next
                    // press plays from the start.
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
            // A missing or unreadable file leaves nothing to play, so the listen button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    // Stream mp3 online
    private void Online_prepareMediaPlayer() {
        // Same rebuild as the offline method but for the remote stream: any old player is released
        // and its ticker stopped, then a new one is prepared asynchronously, which can take a
        // while over the network.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total length is known only after preparation, so the label is filled
                    // here rather than in the click handler.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The percent downloaded so far is shown as the lighter secondary progress
                    // behind the thumb.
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
                    mp.reset();
                    // Prepares a fresh stream player; start_online_when_prepared was cleared when
                    // this stream began, so the new one does not start on its own.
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
     * Draws the current position as a percent and queues updater one second later, only while
     * playing: 98,000 ms of 245,000 ms gives 0.4 * 100 = 40. The float cast avoids integer
     * division, which would give 0 for any position short of the end.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar with its own handler, so the two loops can be stopped
     * separately.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    // Set time into current download mp3 online
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Calling updateSeekBar first reposts this Runnable, which is what keeps the
            // once-a-second loop going; when the player stops, no new post is made and the loop
            // ends.
            updateSeekBar();
            //get current duration
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    // Set time into current download mp3 offline
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Reposts itself through updateSeekBar_offline in the same way, then refreshes the
            // offline current-time label.
            updateSeekBar_offline();
            // get current duration
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Formats milliseconds as m:ss, or with an hour prefix when at least one hour: 125,000 ms
     * gives 2 minutes and 5 seconds, so "2:05", and 3,725,000 ms gives "1:2:05" because only the
     * seconds are zero-padded.
     */
    private String milliSecondToTimer(long milliSecond) {
        String finalTimerString = "";
        String secondsString = "";
        // Convert total duration into time
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Minutes come from what is left after whole hours, and seconds from what is left after
        // whole minutes.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        // return timer string
        return finalTimerString;
    }

    /**
     * Id of the last enqueued download; it stays -1 until startDownload enqueues one, and the
     * receiver ignores completions carrying any other id.
     */
    private long downloadId = -1;

    // Download finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE can arrive for downloads other than the latest one, so
            // anything whose id differs is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding the offline player lets it pick up the newly written file, which did not
            // exist when onCreate first prepared it.
            Offline_prepareMediaPlayer();
        }
    };
    // Download mp3
    public void startDownload(String url) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing saved copy is played instead of being downloaded again, so no second file is
        // queued.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription((getString(R.string.description)));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to the same Documents path that offline_URL points to, so the offline player
            // finds the file after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can recognise this request.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only when a download is actually queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
    // Back button: return to the track list
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_2.this, English_sound_files_poly_10_activity.class);
        //stop online Media
        if (mediaPlayer_online != null) {
            // Only the stream is paused here; onPause, which runs as the activity finishes, also
            // pauses the saved-file player.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP reuses the track list if it is already in the back stack and removes the
        // screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //Permission
    private boolean checkPermission() {
        // The granted state of WRITE_EXTERNAL_STORAGE decides whether the download button starts a
        // download or asks for the permission.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted, so it is treated like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }
    /**
     * Initialises the ad SDK, then creates a 50 dp banner with the placement id from resources,
     * adds it to the layout container and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }
    // Add Ads when Restart the activity
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested on each restart, and again in onResume.
        if (adView != null) {
            adView.loadAd();
        }
    }
    // Add Ads when Resume the activity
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
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that finishes preparing while the screen is hidden
            // from starting on its own.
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
    // Destroy Activity
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tickers are removed before the players are released, so no queued update reaches a
        // released player.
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
