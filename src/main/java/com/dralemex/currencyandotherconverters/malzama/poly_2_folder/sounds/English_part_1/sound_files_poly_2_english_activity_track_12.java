/*
 * Plays one mp3 track, either streamed from a remote URL or from a local copy in the external
 * Documents folder, and can fetch that copy through the system DownloadManager. Online and offline
 * playback run side by side, each with its own MediaPlayer, play/pause image, seek bar scaled to
 * 0..100, time labels, and a Handler whose Runnable refreshes the UI once per second while
 * playing. onCreate wires the listeners and prepares the offline player at once. The online player
 * is built only when "listen online" is tapped, and its start waits for onPrepared through a flag.
 * The download-complete broadcast, matched by id, reveals local playback and rebuilds the offline
 * player on the new file, while lifecycle callbacks pause playback, restore hidden buttons and
 * manage the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

public class sound_files_poly_2_english_activity_track_12 extends AppCompatActivity {

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; the two uses
     * only need to agree.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online click. onPrepared starts playback only while it is true and then
     * clears it, and the play/pause click skips start() while it is still true because the player
     * may still be preparing. onPause clears it so a player that is still preparing does not start
     * in the background.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * Last seek targets in milliseconds, computed from the seek bar percentage in the touch
     * listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Despite the names, these hold the playback position in milliseconds read by the updater
     * runnables, not the track length.
     */
    public long currentDuration, CurrentDuration_offline;

    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;

    /**
     * Used only for its name: String.valueOf gives back the relative path as written, which serves
     * as the on-screen label, the suffix of offline_URL and the download destination name.
     */
    File file = new File("poly 2  English track 12.mp3");
    /**
     * Absolute local path under external storage /Documents/. startDownload writes to the same
     * place through setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name), and whether this
     * file exists decides between downloading and playing.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so posted
     * runnables run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One remote source is used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=12xJR7rCr_8zB3dQAgbEQm3MIIm6x2jki";


    /**
     * updateSeekBar posts this runnable again after 1000 ms only while the player is playing. The
     * loop therefore ticks once per second and stops by itself after a pause or completion, and
     * removeCallbacks cancels a tick that is already queued.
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
     * Offline twin of updater, driven by updateSeekBar_offline with the same once-per-second,
     * stop-when-not-playing rule.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //a layout contains our banner ad
    FrameLayout ad_view_container;
    //an ad contains a banner of the ad
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout holds both player sections, so everything is looked up once here and then
        // shown or hidden per mode.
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

        // hide statusbar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // hide actionbar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which may be absent in an AppCompat
        // theme, hence the null check.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls and the local-playback button start hidden, leaving download, listen
        // online and open storage. The controls appear only after the user picks a mode.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //-> Play or Pause (ONLINE) <-
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause path: the queued tick is cancelled before pausing, and the download and
                // storage buttons come back while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {

                    // While the flag is still set, the player is preparing and onPrepared will
                    // start it. Calling start() here would hit a player that is not ready.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the per-second loop, which posts only if the player now reports it
                    // is playing.
                    updateSeekBar();
                }
            }
        });
        //-> Play or Pause (OFFLINE) <-
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online one, but it leaves the other buttons untouched.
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

        //-> Seek (ONLINE) <-
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a percentage (max 100, set below), so duration/100 times progress
                // gives milliseconds. Example: duration 185,000 ms and progress 40 give 1,850 × 40
                // = 74,000 ms, shown as "1:14". Integer division drops the remainder of
                // duration/100.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the event to the SeekBar itself, so the thumb still
                // follows the finger.
                return false;
            }
        });
        //-> Seek (OFFLINE) <-
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online seek, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        //-> Download mp3 <-
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //asking permission
                if (checkPermission()) {
                    // With permission already granted, downloads straight away. Otherwise the
                    // request result arrives in onRequestPermissionsResult, which calls
                    // startDownload itself.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Reposts the offline tick only if the local player happens to be playing;
                    // otherwise nothing is scheduled.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        //-> Listen Online <-
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap releases any earlier online player and builds a new one. The flag is
                // set after the call, which still works because onPrepared is delivered later
                // through the main looper, after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not playing yet, so the else path normally runs. It
                // shows the pause icon ahead of the real start in onPrepared.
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

        //-> Listen Current Downloaded mp3 <-
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles local playback and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });

        //-> Open mp3 storage <-
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for INVISIBLE to decide whether to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_english_activity_track_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, matching both the seek formulas and the
        // buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_String = String.valueOf(file);

        file_name.setText(file_name_String);

        // Prepared at startup from the local path. If setDataSource throws IOException, the catch
        // hides the local-playback button.
        Offline_prepareMediaPlayer();
        ads();
    }

    //-> Method for offline mp3 <-
    private void offline_mp3_method() {

        // Toggles the local player, then shows only the offline controls. The online controls
        // become INVISIBLE and all four action buttons GONE.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);

            mediaPlayer_offline.pause();

            imagePlayPause_offline.setImageResource(R.drawable.play);

            // In the pause branch the player is no longer playing, so this call schedules no tick.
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
     * Holds the id returned by enqueue. The receiver ignores completion broadcasts carrying any
     * other id, so other apps' downloads do nothing here.
     */
    private long downloadId = -1;

    //-> Download completed receiver <-
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the finished download's id, defaulting to -1 when the extra is absent.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // After a completed download, storage and local-playback buttons are shown. The
            // offline player is then rebuilt so it reads the file that now exists.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    //-> Offline mp3 method <-
    private void Offline_prepareMediaPlayer() {
        // The queued tick is cancelled before release so the runnable never queries a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Runs once preparation finishes: fills the total-time label and starts the tick only
            // if already playing.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    // The buffering percent goes straight into secondary progress, which works
                    // because the bar's maximum is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fires later on the main looper.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the data source cannot be opened, so there is nothing local to offer.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //-> Online mp3 method <-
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
                    // Deferred start requested by the listen-online click; clearing the flag lets
                    // later play/pause taps call start() directly.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Resets the finished player, then rebuilds and re-prepares a new one, which
                    // releases this instance first.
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

    //-> SeekBar Updater <-
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division giving 0. Example: 74,000 / 185,000 = 0.4, so
            // progress is 40. The repost keeps the loop going only while playing.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    //-> SeekBar_offline
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula and self-reposting tick for the local player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss: hours appear only when above zero, minutes are not padded,
     * and seconds are padded to two digits. Example: 3,723,000 ms gives 1 hour, 123,000 ms left is
     * 2 minutes, 3,000 ms left is 3 seconds, so "1:2:03".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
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


    //-> Downloading Method <-
    public void startDownload(String ViewURL) {
        // The request is built before the existence check, but it is enqueued only when the local
        // file is missing. An existing file is played instead.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //getting the content from view url
        Uri uri = Uri.parse(ViewURL);
        //starting a files
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            //setting a description
            request.setDescription(getString(R.string.description));
            //select network
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination name matches offline_URL, so the finished download is the file the
            // offline player opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Stores the id so onComplete can recognise this download's completion broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after an enqueue, so completion handling exists
                // only for downloads started here.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    //-> Back pressed <-
    @Override
    public void onBackPressed() {
        // Returns to the list screen with CLEAR_TOP and finishes this one. Only the online player
        // is paused here; onPause covers the local one.
        Intent intent = new Intent(sound_files_poly_2_english_activity_track_12.this, sound_poly_2_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //-> Storage permission <-
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // True only when storage write permission is currently granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request was interrupted, so the length check
                // comes before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //-> Ads facebook <-
    private void ads() {

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Find the ad container
        ad_view_container = findViewById(R.id.ad_view_container);

        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // The banner's placement id comes from a string resource. The view is attached to the
        // container before loadAd is called.
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        // Returning from the storage screen finds the buttons INVISIBLE from the open-storage
        // click. Listen online reappears only if no online player was ever built, and local
        // playback only if the file exists.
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
        // The ad is requested again each time the screen restarts.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        // adView is null until ads() runs at the end of onCreate, hence the guard.
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        // Both players are paused and show the play icon. The pending tick then stops itself
        // because the players no longer report playing.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player still preparing from starting once onPrepared
            // arrives.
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
        // Queued ticks are removed before the players are released so no runnable reads a released
        // player.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
