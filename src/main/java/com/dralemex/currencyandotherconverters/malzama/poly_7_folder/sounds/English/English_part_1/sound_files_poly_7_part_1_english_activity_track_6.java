/*
 * Plays one mp3 track either by streaming it from a remote URL or from a local copy in the public
 * Documents directory, and fetches that local copy with DownloadManager. The streaming side and
 * the local side each have their own MediaPlayer, seek bar, time labels, play/pause image, Handler
 * and Runnable. While its player is playing, each Runnable re-posts itself once a second through
 * updateSeekBar or updateSeekBar_offline. Which buttons are VISIBLE, INVISIBLE or GONE records
 * what the screen is doing, and onRestart reads those states back. The start_online_when_prepared
 * flag holds a streaming start until the asynchronous prepare finishes. A download-complete
 * broadcast, filtered by downloadId, rebuilds the local player on the new file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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
 * Each player moves through the same cycle: it is built by its prepare method, started from a
 * button, ticked by its Runnable, and built again from scratch in its completion listener.
 */
public class sound_files_poly_7_part_1_english_activity_track_6 extends AppCompatActivity {
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private TextView file_name;
    /**
     * Last streaming position in milliseconds, read by updater and shown in textCurrentTime.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Millisecond target worked out from the seek bar percentage when the online bar is touched.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online so the prepared listener starts playback. The prepared listener clears
     * it once used, and onPause clears it too, so a stream that finishes preparing while the
     * screen is away stays silent.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration,
            textTotalDuration_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    // 1. variable for storing url .................
    String ViewURL = "https://drive.google.com/uc?export=download&id=1eZE6bhwBrSTK1tUcKJnTyHX9o_oWbJhv"; // url
    /**
     * A relative File used only for its name. String.valueOf gives "poly 7 English track 6.mp3",
     * which serves as the title shown on screen, the download file name and the tail of
     * offline_URL.
     */
    File file = new File("poly 7 English track 6.mp3");
    /**
     * Absolute path of the local copy. exists() on it decides between downloading and local
     * playback, and the path is the offline player's data source. It matches the public Documents
     * directory where the download request saves the same name.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there
     * and can touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    // AudienceNetwork ads
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        // bind variables to resources.............................................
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

        // full screen version
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar() can return null, for example when the theme has no framework action bar,
        // so the bar is hidden only when one is present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        /// all in visible ###
        progressBar = findViewById(R.id.progressbar);
        // At start only the download, listen-online and open-storage buttons are shown. The player
        // controls appear once a playback path is chosen.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // listen downloaded ###
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // play pause online mp3
        // Set onClickListener for playing/pausing the media
        imagePlayPause.setOnClickListener(v -> {
            // Removing the pending updater before pausing stops the seek bar ticking. The download
            // and storage buttons come back while streaming is paused.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // While the flag is true the player may still be preparing, and calling start()
                // before prepare completes is not a valid MediaPlayer transition. The prepared
                // listener starts it instead, but the icon still switches to pause.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                // updateSeekBar schedules a tick only if the player is playing, so for a held
                // start nothing is posted here. The prepared listener calls updateSeekBar again
                // after starting.
                updateSeekBar();
            }
        });
        // play pause offline mp# file
        // Set onClickListener for playing/pausing the media
        imagePlayPause_offline.setOnClickListener(v -> {
            // Same toggle for the local player. There is no held-start flag, because that player
            // is prepared in onCreate, after a download and after each completion.
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
        });
        // online and offline seekBar change when sound runs...
        playerSeekBar.setOnTouchListener((v, event) -> {
            seekBar = (SeekBar) v;
            // Dividing first gives whole hundredths of the track. For a duration of 185000 ms and
            // progress 40: 185000 / 100 = 1850, times 40 = 74000 ms, which shows as 1:14.
            // Returning false lets the SeekBar still handle the touch and move its thumb.
            playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            // The label reads the player's actual position after the seek, not the computed
            // target.
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });
        PlayerSeekBar_offline.setOnTouchListener((v, event) -> {
            seekBar_offline = (SeekBar) v;
            // Same percentage-to-milliseconds mapping as the online bar, applied to the local
            // player.
            PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });
        // download btn
        download_mp3_btn.setOnClickListener(v -> {
            // Check if permission is granted
            if (checkPermission()) {
                // Permission granted, start download
                startDownload(ViewURL);
                // Reached only when permission is already granted. Otherwise requestPermission
                // asks, and onRequestPermissionsResult calls startDownload itself without these
                // view changes.
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(sound_files_poly_7_part_1_english_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                // Permission not granted, request permission
                requestPermission();
            }
        });
        // for listen online
        listen_online.setOnClickListener(v -> {
            // Releases any previous streaming player and starts preparing a new one
            // asynchronously.
            Online_prepareMediaPlayer();
            // Set after prepareAsync has been called. The prepared callback is delivered later on
            // this main thread, after this click handler returns, so it still sees true.
            start_online_when_prepared = true;
            // Set onClickListener for playing/pausing the media
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
            } else {
                // A player just built by Online_prepareMediaPlayer is preparing and not playing,
                // so this branch is the one taken. updateSeekBar does nothing yet, and ticking
                // begins from the prepared listener.
                imagePlayPause.setImageResource(R.drawable.pause);
                updateSeekBar();
            }
            // Swaps the choice buttons for the streaming controls.
            imagePlayPause.setVisibility(View.VISIBLE);
            textCurrentTime.setVisibility(View.VISIBLE);
            textTotalDuration.setVisibility(View.VISIBLE);
            playerSeekBar.setVisibility(View.VISIBLE);
            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        });
        //listen to current downloaded mp3 offline >>>>>>>>>>
        listen_current_downloaded_mp3.setOnClickListener(v -> {
            // Toggles local playback and switches the screen to the offline controls.
            offline_mp3_method();
        });

        // view downloaded mp# folder
        open_mp3_storage.setOnClickListener(v -> {
            // INVISIBLE is used here rather than GONE because onRestart treats an INVISIBLE
            // listen_online as the sign that the storage screen was opened.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            // You can use an Intent to open file manager or media storage
            Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_6.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
        // max visual .... 100
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        //  prepare mediaplayer
        String fileName = String.valueOf(file);
        file_name.setText(fileName); // show file name .......
        // Both players begin preparing straight away, so a track can be ready before any button is
        // pressed.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
        // ad area ##########
        ads();
    }

  ///  offline method

    private void offline_mp3_method() {
        // Called from the listen-downloaded button and from startDownload when the file already
        // exists. It toggles the local player, then hides the online controls and shows the
        // offline ones.
        progressBar.setVisibility(View.INVISIBLE);
        // Set onClickListener for playing/pausing the media
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            // Requires the offline player to have finished preparing, which it does from onCreate,
            // from the download receiver or after a completion.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the online controls' layout space while the offline controls are shown.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    // prepare  offline player ......................................................................................

    private void Offline_prepareMediaPlayer() {
        // The pending ticker is cancelled before release so the Runnable never queries a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path of the local copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(mp -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            // offline mp3 files
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            // offline complete...
            mediaPlayer_offline.setOnCompletionListener(mp -> {
                // At the end of the track the labels and bar are reset and the listen-downloaded
                // button is shown. Offline_prepareMediaPlayer then releases this player and builds
                // a fresh one, so the next press plays from the start.
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mp.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            // Returns at once. The prepared listener fills in the total duration later.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setting the source hides the listen-downloaded button. The other
            // two exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    ////// prepare_online_media // start ############
    //  listen_online_play

    private void Online_prepareMediaPlayer() {
        // Same teardown as the offline player: cancel the ticker, then release, then replace.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(mp -> {
                // Playback starts here once the stream is prepared, if listen_online asked for it.
                if (start_online_when_prepared) {
                    // Clearing the flag here means a player rebuilt after completion waits for a
                    // play press instead of restarting by itself.
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();

            });
            /// for audio only online mp3 files....
            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
            // online complete..
            mediaPlayer_online.setOnCompletionListener(mp -> {
                // On completion the bar and labels are reset and a new streaming player is
                // prepared, without auto-start because the flag is false by now.
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mp.reset();
                Online_prepareMediaPlayer();
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }///////////end Online_prepareMediaPlayer
    // update seekBar for online and offline mp3 files.....................................................
    // for online_mp3 update seekBar ..............
    // online .... update Seekbar
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division, which would give 0. Example: 74000 / 185000
            // = 0.4, times 100 = 40. Posting updater, which calls back here, forms a once-a-second
            // loop that ends when isPlaying turns false or the callbacks are removed.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    ///////offline // update seekbar//////
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage calculation and one-second loop for the local player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    ///................. milliSecondToTimer.... Milliseconds .... online and offline mp3
    private String milliSecondToTimer(long milliSeconds) {
        int hours;
        int minutes;
        int seconds;
        // Splits milliseconds into hours, minutes within the hour and seconds within the minute.
        // For 3725000 ms: 1 hour, remainder 125000, so 2 minutes and 5 seconds.
        hours = (int) (milliSeconds / (1000 * 60 * 60));
        minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        String timerString = "";
        // The hours part appears only when non-zero. Minutes are never zero-padded and seconds are
        // padded to two digits, so 3725000 gives "1:2:05" and 74000 gives "1:14".
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            timerString = timerString + minutes + ":" + "0" + seconds;
        } else {
            timerString = timerString + minutes + ":" + seconds;
        }
        return timerString;
    }

    ///////// runnable  for online mp3............
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Calls updateSeekBar first so the next tick is queued, then refreshes the
            // elapsed-time label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // offline current duration and updateTimerThread... Runnable
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same tick for the local player.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    ////// DownloadManager ................
    // start download function.....
    public void startDownload(String url) {
        DownloadManager downloadManager;
        // The request is built first but only enqueued when no local copy exists yet.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system download notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //////// check the file .....
        if (offline_URL.exists()) {
            // With the file already present, no download is made and the local track is toggled
            // instead.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // visual settings
            offline_mp3_method();
        } else {
            // run processes........
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name offline_URL points at,
            // so the offline player can find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            // register receivers /////////////----------------
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }
    // DownloadManager End ########################

    private long downloadId = -1;

    // Receiver action complete .. Start
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for DownloadManager downloads in general, so
            // only the id enqueued here continues.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is then rebuilt so that it prepares from the newly written file.
            updateSeekBar_offline();
            // prepare
            Offline_prepareMediaPlayer();
        }
    };

    ///   BackPressed

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing track-list activity and finishes the
        // ones above it. Only the online player is paused here; onPause, which follows, pauses the
        // local one.
        Intent intent = new Intent(this, sound_files_poly_7_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private boolean checkPermission() {
        // Reports whether external-storage write access is currently granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    startDownload(ViewURL); // start download method
                } else {
                    // Permission denied
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Audience net work ads method ... Start
    private void ads() {
        // The Audience Network SDK is initialized before the banner view is created.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // A 50dp banner whose placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50) ;
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    //// ad re start method
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // If the streaming controls were never shown they are still GONE, and listen-online
            // reappears. Once streaming has started they are not GONE, so the button stays hidden.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only if the local copy is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    //// ad onResume
    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh banner each time the screen comes to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    /// ad onPuse method
    @Override
    protected void onPause() {
        super.onPause();
        // pause mp3 files and change background images............
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting while the
            // screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // Both play/pause images show play after pausing, so they match the paused players
            // when the screen comes back.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    //// ads destroy method .
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending tickers are removed before the players are released so no Runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            // Frees the banner view along with the activity.
            adView.destroy();
        }
    }
}
