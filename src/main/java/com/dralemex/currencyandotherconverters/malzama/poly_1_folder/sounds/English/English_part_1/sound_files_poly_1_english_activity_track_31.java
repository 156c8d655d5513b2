/*
 * Plays one English audio track, either streamed from a remote URL or from a local copy in the
 * public Documents folder, and can fetch that copy through the system DownloadManager. Each source
 * has its own MediaPlayer, seek bar, time labels and Handler/Runnable pair; while a player is
 * playing, its Runnable refreshes the bar and the current-time label once a second. Button clicks
 * prepare or toggle a player and show or hide controls. A broadcast receiver re-prepares the local
 * player when the download finishes. Lifecycle callbacks pause or release both players and reload
 * a banner ad.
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

public class sound_files_poly_1_english_activity_track_31 extends AppCompatActivity {
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set to true right after a new online player is requested, and cleared when onPrepared starts
     * playback. While it is true, the play button leaves starting to onPrepared. onPause clears
     * it, so a player that finishes preparing in the background stays silent.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;
    Button listen_current_downloaded_mp3;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    /**
     * The next four fields hold the last seek target and the last shown position, in milliseconds.
     * They are written only by the touch listeners and the updater Runnables below.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private ProgressBar progressBar;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    /**
     * The same URL is streamed by the online player and handed to DownloadManager as the download
     * source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * The name is relative. It is used as the display title, as the download's file name, and,
     * joined below, as the local playback path.
     */
    File file = new File("poly 1 English track 31.mp3");
    /**
     * Built during field initialisation. It resolves to external storage plus /Documents/ plus the
     * name, the same place startDownload writes to through DIRECTORY_DOCUMENTS. The existence
     * check, the offline data source and the download destination therefore all refer to one file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    //------add banner---//
    FrameLayout ad_view_container;
    //-ADD banner---//
    private AdView adView;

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
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Start state: only the download, listen-online and open-storage buttons show. Player
        // controls stay hidden until a source is chosen.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button appears only after a download finishes, after a local track
        // completes, or on return from the storage screen when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // button for online mp3 play and pause..
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending updater stops the one-second refresh loop while paused. The
                // download and storage buttons are offered again only in the paused state.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While a freshly created player is still preparing, onPrepared will start it.
                    // Skipping start here avoids calling it before preparation ends.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This schedules the refresh loop only if the player is already playing.
                    // Otherwise onPrepared starts the loop once playback begins.
                    updateSeekBar();
                }
            }
        });
        // button for offline mp3 play and pause..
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
                seekBar = (SeekBar) v;
                // Progress is a percentage, so it maps to milliseconds. For example, with a
                // duration of 245678 ms and progress 50: 245678 / 100 = 2456 in integer division,
                // times 50 gives 122800 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar also handle the touch and move its thumb. This
                // listener runs again on every touch event, including drags.
                return false;
            }
        });
        // for offline PlayerSeekBar_offline...
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // download button click
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading writes into public storage, so the write permission must be granted
                // first. Otherwise the request dialog is shown and the result arrives in
                // onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This acts only if the offline player is playing, for example when
                    // startDownload found the file already present and started the local copy.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_31.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is created first and the flag is set after. The prepared callback
                // is delivered through the main looper, so it cannot run before this handler
                // returns, and it will see the flag.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // On a player just created and still preparing, this normally takes the else
                // branch: the pause icon shows before audio starts, and updateSeekBar schedules
                // nothing yet.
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
            public void onClick(View v) {
                // Toggles the local player and swaps the visible controls to the offline set.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE is used here, and listen_online is set to INVISIBLE nowhere else.
                // onRestart relies on this as the sign that the user came back from the storage
                // screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_31.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //----------------------------------- ======> will be 100 in max ==================//
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String doc_title = String.valueOf(file);
        file_name.setText(doc_title);
        //***************CALL Offline_prepareMediaPlayer() *****************************//
        Offline_prepareMediaPlayer();
        ads();

    }
    // offline mp3 method make here..
    private void offline_mp3_method() {
        // offline_mp3_method
        progressBar.setVisibility(View.INVISIBLE);
        // Pausing removes the pending updater. Starting calls updateSeekBar_offline, which begins
        // the one-second loop because the player is now playing.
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
        // Online controls are made INVISIBLE, so they keep their layout space. The action buttons
        // are GONE, which removes them from the layout.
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
     * Each call replaces the offline player. Pending updater callbacks are removed before the old
     * instance is released, so the Runnable never reads a released player.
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
                public void onPrepared(MediaPlayer mp) {
                    // updateSeekBar_offline does nothing here unless the player is already
                    // playing, so preparation alone leaves the bar at zero.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the offline UI to zero and offers replay. The completed player is
                    // then reset and replaced: mp is the current mediaPlayer_offline, so the
                    // recursive call releases it and prepares a fresh instance from the same file.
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
            // Returns at once. Duration and seek-bar setup wait for onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If setDataSource fails with an IOException, as it can when the path cannot be
            // opened, the listen-downloaded button is hidden. The other two exceptions are only
            // logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Each call discards the current online player and builds a new one, so listening online
     * always restarts the stream from the beginning.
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
                    // Clearing the flag makes the auto-start happen only once per request. Later
                    // replacement players from onCompletion prepare without playing.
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
                    mp.reset();
                    // The flag is false by now, so the new player prepares but waits for the play
                    // button.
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

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Converts the position to a percent. For example, 30000 ms of 120000 ms gives (30000f
            // / 120000) * 100 = 25. Float division keeps the fraction before scaling.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The loop runs only while playing: each tick reschedules itself through this call,
            // and stops once isPlaying turns false.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Constructed with the activity on the main thread, so posted Runnables run on the UI thread
     * and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Reschedules first, then shows the position. When playback has stopped, the label
            // still gets one final update.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    // seekbar_offline.. handler, Runnable -
    private final Handler handler_offline = new Handler();
    /**
     * Mirrors updater for the local player, using its own Handler so the two loops can be removed
     * independently.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // seekbarOffline...
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        //----------------the hour setting....--------------------//
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Example: 3725000 ms gives hours 1, remainder 125000, minutes 2, seconds 5, formatted as
        // "1:2:05". 65000 ms gives "1:05". Seconds are zero-padded; minutes are not.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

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

    public void startDownload(String VI) {
        DownloadManager.Request request;
        // The request is built here, but it is enqueued only when the file is absent.
        DownloadManager manager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(VI);
        request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
//************* if the offline_mp3 EXIST............/*********/
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_1_english_activity_track_31.this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
//************* ELSE the offline_mp3 NOT EXIST====== Downloading /*********/
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_english_activity_track_31.this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents directory with the same name that offline_URL
            // points to, so the finished file is found by exists() and by the offline player.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered each time a download is enqueued, after the id is
                // stored.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing extra reads as -1. That cannot match, because downloadId is set by enqueue
            // before the receiver exists.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            //--------------------the text after download complete.. ---------------------------//
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // This acts only if the old offline player is playing. The next call then replaces it
            // with one prepared from the newly downloaded file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    @Override
    public void onBackPressed() {
        // Back always goes to the track list screen. Only the online player is paused here;
        // onPause handles the offline one.
        Intent intent = new Intent(sound_files_poly_1_english_activity_track_31.this, sound_poly_1_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP drops activities above an existing list-screen instance instead of stacking
        // another copy. This screen also finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is cancelled, counts as denied.
                boolean write = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (write) {
                    // Starts the download directly, without the button hiding and toast done by
                    // the download click handler.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_1_english_activity_track_31.this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Initializes the ad SDK, creates a 50-dp banner whose placement id comes from a string
     * resource, attaches it to the container view and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container= findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer =  findViewById(R.id.ad_view_container);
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
            // Listening online is offered again only if no online player has been created yet in
            // this activity.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the local file now exists, for
            // example after a download finished while away.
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
        // A new ad is requested on every resume, including the first one right after onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        //---------------------------//ONLINE
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
                // Clearing the flag stops a player that is still preparing from auto-starting
                // while the screen is not visible.
                start_online_when_prepared = false;
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }
                imagePlayPause.setImageResource(R.drawable.play);
            }
        //---------------------------//OFFLINE
        if (mediaPlayer_offline!= null) {
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updater callbacks are removed before the players are released, so no posted Runnable
        // reads a released player.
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
