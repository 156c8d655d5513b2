/*
 * Plays one audio track in two ways: streaming from a remote URL, or from a local copy in the
 * public Documents folder that the system DownloadManager saves. onCreate wires the buttons and
 * seek bars, prepares the local player straight away and loads a banner ad; the streaming player
 * is built only when the listen-online button is pressed. When the download with the stored id
 * completes, a broadcast receiver prepares the local player again and shows its button. Each
 * player has its own Handler and Runnable that, while it plays, move its 0 to 100 seek bar and
 * time text once per second, and the lifecycle methods pause, restore buttons and release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

public class sound_files_poly_6_part_2_english_activity_track_56 extends AppCompatActivity {
    // online offline stuffs
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Byey4hquEopeeRF2NJgqXK_jzsvU7tQG"; // online mode
    /**
     * A relative File used only for its name: String.valueOf(file) gives the name, which forms the
     * last part of offline_URL, is the download's file name inside the Documents directory, and is
     * the label shown on screen.
     */
    File file = new File("poly 6  English track 56.mp3"); // the part we use in last path of address

    /**
     * Set when the activity object is built: external storage root, then "/Documents/", then the
     * track name, which is the folder and name startDownload gives the DownloadManager, so the
     * local player reads the file the download writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);  // offline mode or direct path on user phone

    String description = "";
    // give value to our views online offline and spare name for them
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    /**
     * Last playback positions in milliseconds, read by the updater runnables just before they
     * format the time text.
     */
    public long currentDuration, CurrentDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button so onPrepared starts playback as soon as the stream is
     * ready; cleared by onPrepared and onPause. While it is true the play/pause button does not
     * call start, because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Seek targets in milliseconds, computed by the seek bar touch listeners from the 0 to 100
     * progress.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Both handlers are created with the activity on the main thread, so the updater runnables
     * they post run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    // give a variable to define permission request
    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;
    private AdView adView; // face book object

    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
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
        // hide the top part of screen and use only full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) { actionBar.hide(); }
        // find id for progress bar
        progressBar = findViewById(R.id.progressbar); progressBar.setVisibility(View.GONE);
        // still we don't need these object
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // Online play/pause: pausing removes the pending updater first so the seek bar stops, and
        // the download and storage buttons come back only while paused; resuming restarts the
        // once-per-second updater loop.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // we need these 2 buttons appear when we use phone  online
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If preparation is still pending, onPrepared will start playback, so start is
                    // skipped here.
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
        // offline player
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
        // online player
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress runs 0 to 100, so the target is the duration cut into hundredths times
                // progress; the integer division comes first, e.g. duration 185,000 ms and
                // progress 40 give 1,850 × 40 = 74,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch as usual and move its thumb;
                // the listener fires on every touch event, down, move and up.
                return false;
            }
        });
        // offline player
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping as the online bar: duration / 100, then times progress.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // button to download mp3 online
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With storage permission the download starts and the choice buttons are hidden;
                // without it the system dialog is shown, and onRequestPermissionsResult starts the
                // download if the user grants it.
                if (checkPermission()) { // if storage permission is granted
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the local player is already playing; it then restarts
                    // the offline updater loop.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_56.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else { // if permission is not granted yet
                    requestPermission();
                }
            }
        });
        // Builds a new streaming player each time it is pressed. The flag is set after preparation
        // has begun, but prepareAsync reports back through the main thread's looper, so onPrepared
        // cannot run before this handler returns and will see the flag.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and is not yet prepared, so isPlaying is false here
                // and the else branch runs.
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
                offline_mp3_method();

            }
        });
        // INVISIBLE rather than GONE keeps the layout in place and marks that the storage screen
        // was opened; onRestart checks listen_online for INVISIBLE to bring the buttons back.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // this will direct us to our storage in phone
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent it = new Intent(sound_files_poly_6_part_2_english_activity_track_56.this, Sd__card_mp3__Activity.class);
                startActivity(it);
            }
        });
        // Both bars run 0 to 100, the scale used by updateSeekBar, the touch listeners and the
        // buffering percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file1 = String.valueOf(file);
        file_name.setText(file1);
        // Prepares the local player at startup so an already downloaded file is ready to play; if
        // the file is not there yet, the IOException branch hides the listen-to-downloaded button.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the local player and switches the screen to the offline controls. Called from the
     * listen-to-downloaded button and from startDownload when the file already exists. Pausing
     * removes the pending updater, and updateSeekBar_offline then does nothing because the player
     * is no longer playing.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // offline column player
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

        // show the offline player
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // no show online player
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
     * setDataSource throws IOException when the file is not there, for example before the first
     * download. That case ends here without output but hides the listen-to-downloaded button,
     * and the player is left unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        // The old player is released and its pending updater removed first, so no scheduled tick
        // reaches a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();// it prepares our musics
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Shows the total length once it is known; updateSeekBar_offline only starts
                    // the loop if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The percent is 0 to 100, which matches the bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // At the end the controls reset to zero and play, the listen-to-downloaded button
            // comes back, and a new player is prepared from the same file so the track can be
            // played again from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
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

        } catch(IllegalArgumentException e){
            e.printStackTrace();
        } catch(IllegalStateException e1){
            e1.printStackTrace();
        } catch(IOException e2){
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same build, listener and prepare steps as the local player, but the data source is the
     * remote URL, so preparation waits on the network and the buffering callback fills the
     * secondary progress as data arrives.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();// it prepares our musics
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared here, so the player rebuilt after completion is prepared
                    // but stays paused until the user presses play.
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
                    // The replacement player gets fresh listeners; the old one was reset and is
                    // released at the top of Online_prepareMediaPlayer.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } catch(IllegalArgumentException e){
           e.printStackTrace();
        } catch(IllegalStateException e1){
           e1.printStackTrace();
        } catch(IOException e2){
        }
    }

    /**
     * Progress is position over duration times 100, e.g. 74,000 / 185,000 = 0.4, giving 40. When
     * playing it posts updater for one second later, and updater calls back here, so the loop ends
     * on the first tick after playback stops or when the callback is removed.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // 100 * because max of playerseekbar is equal 100
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()
                    / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // 100 * because max of playerseekbar is equal 100
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()
                    / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds with division and remainder. The hours
     * part appears only when above zero and only seconds get a leading zero, e.g. 74,000 ms gives
     * "1:14" and 3,725,000 ms gives 1 hour, 2 minutes, 5 seconds, "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        // convert total duration into time
        int hours = (int)( milliSeconds / (1000*60*60));
        int minutes = (int)(milliSeconds % (1000*60*60) / (1000*60));
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000*60) / 1000);

        if(hours > 0) timerString = hours + ":";
        if(seconds < 10) secondString = "0" + seconds; else secondString = "" + seconds;

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Each tick first moves the bar and, if playing, schedules the next tick, then writes the
     * current position as text.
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
     * Offline version of the same tick, posted on handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * If the file is already at offline_URL, no download is queued and the local copy is played or
     * paused instead. Otherwise the request is queued with a notification, Wi-Fi or mobile data
     * allowed, and the Documents directory as destination; the id is stored and the completion
     * receiver registered.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // show the notification while downloading and after completion
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {  //if the mp3 already exists in the path, the download should not happen again
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            // show progress bar
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // Add description to the download manager notification
            request.setDescription(getString(R.string.description));
            // Set the allowed network types for the download
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // set the path where the file will be download
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue the download manager
            downloadId = downloadManager.enqueue(request);
            // Receiver to know if the download process is complete or not
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1, the same default the receiver uses when the broadcast carries no id, until a
     * download is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast whose id differs from the queued one is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // After downloading MP3 we do not need these two buttons anymore
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // After downloading the file, prepare the media player
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intentMainLanding = new Intent(this, sound_poly_6_part_2_english_activity.class);// go back to the second page
        // Only the streaming player is paused here; onPause, which runs as the activity leaves,
        // pauses the local one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause(); // music stop here
        }
        intentMainLanding.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentMainLanding);
        finish();
    }

    // check whether storage write permission is granted
    private boolean checkPermission() {
        // Checks only write access to external storage, the permission the download asks for.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    // ask again for permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    //   here we will check the user permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, proceed with the download
                startDownload(ViewURL);
            } else {
                // Permission denied
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts the ad SDK, builds a 50 dp banner with the placement id from string resources, adds
     * it to the container view and asks for an ad. Both lookups find the same container.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // Create a banner's ad view with the placement ID from resources
        adView = new com.facebook.ads.AdView(this, getString (R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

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
            // The listen-online button returns only if no streaming player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button returns only if the file is on storage.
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

    /**
     * Clearing the flag keeps a streaming player that is still preparing from starting while the
     * screen is hidden. The updater callbacks are not removed; each loop ends on its next tick
     * because the player is paused.
     */
    @Override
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
        // Pending ticks are removed before the players are released, so no runnable calls a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) mediaPlayer_online.release(); // stop music when main page exit
        mediaPlayer_offline.release(); // stop music when main page exit
        if (adView != null) {
            adView.destroy();
        }
    }
}
