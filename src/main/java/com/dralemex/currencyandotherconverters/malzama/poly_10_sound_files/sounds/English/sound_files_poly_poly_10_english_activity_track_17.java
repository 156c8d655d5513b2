/*
 * Plays one MP3 track either streamed from a remote URL or from a copy saved in the external
 * Documents folder, and fetches that copy through the system DownloadManager. Two MediaPlayer
 * instances, one online and one offline, each have their own Handler and Runnable that refresh a
 * 0–100 seek bar and an elapsed-time label once a second while playing. onCreate wires the buttons
 * and prepares the offline player at once; the online player is built only when listen online is
 * pressed, and a start flag makes playback begin when its asynchronous preparation finishes. A
 * download-complete receiver rebuilds the offline player once the file arrives, and the lifecycle
 * methods pause both players, restore hidden buttons and release resources.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

/**
 * Activity holding all player, download and view state in fields that every listener, callback and
 * Runnable below reads and replaces.
 */
public class sound_files_poly_poly_10_english_activity_track_17 extends AppCompatActivity {


    /**
     * Last seek target in milliseconds for the offline player, derived from the seek bar
     * percentage in its touch listener.
     */
    public int PlayPosition_offline_int;
    /**
     * Offline position in milliseconds last read by updater_offline for the elapsed-time label.
     */
    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1uVOZQlhfa97Y5JBmUBR6r0q1cDDcpc91";
    /**
     * Relative File used only for its name: String.valueOf gives the bare file name, which serves
     * as the screen label, the download destination name and the suffix of offline_URL.
     */
    File file = new File("poly 10 English track 17.mp3");
    /**
     * Absolute path built from the external storage root, "/Documents/" and the file name;
     * startDownload saves into DIRECTORY_DOCUMENTS under the same name, so the existence checks
     * and the offline data source point at the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen online just after the async prepare is started; onPrepared clears it and
     * starts playback, and onPause clears it so a stream finishing preparation later does not
     * start on its own.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Both Handlers are built while the activity is constructed on the main thread, so the
     * Runnables they post update views on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public int playPosition;
    public long currentDuration;
    public SeekBar seekBar;
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Matched in onRequestPermissionsResult to tell this storage request apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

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

        // Fullscreen flag plus hiding the framework action bar, which can be null under an
        // AppCompat theme, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls and the listen-downloaded button start hidden; they appear only once
        // a mode is chosen or a download completes.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // The online play button is visible only after listen online has run, so
        // mediaPlayer_online is non-null here. Pausing removes the pending tick before pausing and
        // shows the download and storage buttons again.
        imagePlayPause.setOnClickListener(view -> {
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // While a start is still pending, the player is not prepared yet and onPrepared
                // will start it, so start is skipped here.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);

                // updateSeekBar reschedules only when the player reports playing, so with a
                // pending start no tick loop begins here; onPrepared starts it instead.
                updateSeekBar();
            }
        });

        // The offline play button only becomes visible through offline_mp3_method.
        imagePlayPause_offline.setOnClickListener(view -> {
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

        // Seek bars run from 0 to 100, so the progress is a percentage of the duration
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {

            seekBar = (SeekBar) view;
            // Integer division runs before the multiply: duration 185000 ms and progress 40 give
            // 1850 * 40 = 74000 ms. Returning false lets the SeekBar still handle each touch event
            // and move its thumb, so this runs for every event of a drag.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });
        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {

            seekBar_offline = (SeekBar) view;
            // Same percentage-to-milliseconds mapping as the online bar, applied to the offline
            // player.
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        // Without the storage permission it is only requested, and onRequestPermissionsResult
        // calls startDownload if it is granted. If the file already exists, startDownload plays it
        // instead of enqueueing; in both cases the choice buttons end up hidden.
        download_mp3_btn.setOnClickListener(view -> {
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

                // Schedules a tick only if the offline player is already playing.
                updateSeekBar_offline();
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else requestPermission();
        });

        listen_online.setOnClickListener(view -> {

            // Creates a fresh online player, releasing any earlier one. The flag is set after
            // prepareAsync, which is safe because onPrepared is delivered on this main looper and
            // cannot run before this click handler returns.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            // A player just created by the call above is not playing yet, so the else branch is
            // the one taken: the pause icon is shown ahead of playback and updateSeekBar schedules
            // nothing.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
            } else {
                imagePlayPause.setImageResource(R.drawable.pause);

                updateSeekBar();
            }

            // Switches the screen to the online controls and hides the mode-choice buttons.
            imagePlayPause.setVisibility(View.VISIBLE);
            textCurrentTime.setVisibility(View.VISIBLE);
            textTotalDuration.setVisibility(View.VISIBLE);
            playerSeekBar.setVisibility(View.VISIBLE);

            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        });


        listen_current_downloaded_mp3.setOnClickListener(view -> {

            offline_mp3_method();

        });
        // Uses INVISIBLE rather than GONE on purpose: onRestart treats an INVISIBLE listen online
        // button as the sign that the storage screen was opened and shows the buttons again.
        open_mp3_storage.setOnClickListener(view -> {

            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_17.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });

        // A maximum of 100 makes progress a percentage, the same scale as the buffering percent
        // put into secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String mp3_file_name = String.valueOf(file);
        file_name.setText(mp3_file_name);

        // Prepared at startup so an already downloaded copy is ready to play without a new
        // download.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles offline playback, then shows the offline controls, hides the online ones and the
     * choice buttons. Called from the listen-downloaded button and from startDownload when the
     * file already exists. In the pause branch updateSeekBar_offline schedules nothing, because
     * the player is no longer playing.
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

    private void Offline_prepareMediaPlayer() {

        // Runs in onCreate even before any download. If the file cannot be opened, the IOException
        // hides the listen-to-downloaded button and this player stays unprepared until the
        // download receiver builds a new one.
        if (mediaPlayer_offline != null) {
            // The old player's tick is removed before release, because updater_offline always
            // reads whichever player the field holds.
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
                    // The total duration is only known once preparation finishes, so the label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent is on the same 0–100 scale as the seek bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // On completion the UI is reset, the player is reset and then replaced by a
                    // newly prepared one, and the listen button is shown again so the track can be
                    // replayed.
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
            // Returns at once; the prepared, buffering and completion callbacks above arrive later
            // on the main looper.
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
     * Same build-and-prepare pattern as the offline player, but its data source is the remote URL,
     * so preparing means fetching over the network.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // After an optional start, the total duration is shown and updateSeekBar
                    // begins the tick loop if playback is running.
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
                public void onCompletion(MediaPlayer mp) {

                    // Resets the online UI and player, then prepares a new one so the stream can
                    // be played again.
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
     * Progress uses float division then scales: 74000 ms of 185000 ms gives 0.4 * 100 = 40.
     * Posting updater, which calls back here, makes a once-a-second loop that stops when playback
     * stops or the callback is removed.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, looping through updater_offline.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss with only the seconds zero-padded: 3725000 ms gives hours
     * 1, remainder 125000, minutes 2, seconds 5, so "1:2:05"; 74000 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The int cast applies to the remainder before dividing, which is fine since the remainder
        // is below one hour of milliseconds.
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
     * Each tick first lets updateSeekBar post the next tick if still playing, then writes the
     * elapsed time to the label.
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
     * Offline tick, same order as the online one.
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
     * If the file is already at offline_URL, nothing is enqueued and the existing copy is toggled
     * through offline_mp3_method. Otherwise the request saves into the public Documents folder
     * under the same file name, its id is stored and the completion receiver is registered.
     */
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id of the most recently enqueued download; -1 until one is enqueued.
     */
    private long downloadId = -1;

    /**
     * On completion of this download, shows the stored-file and listen buttons and rebuilds the
     * offline player, which can now open the saved file; if it still cannot, the IOException path
     * hides the listen button again.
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
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Pauses the stream, then returns to the track list activity; CLEAR_TOP finishes any
     * activities above an existing instance of it in the task, and finish closes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, English_sound_files_poly_10_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The length check covers an empty result array, which Android delivers when the
            // request is interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the banner ad library, builds a 50dp banner with the placement id from a string
     * resource, adds it to the container and loads it.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // Listen online is shown again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only if the downloaded file is present.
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
        // A new ad is loaded each time the activity returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The Runnable loops end on their next tick, since the seek bar updates reschedule only
        // while a player is playing.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the pending start keeps a stream that finishes preparing in the background
            // from starting.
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
        // Callbacks are removed before release so no tick reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is non-null here, because onCreate always creates it before any try
        // block can fail.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
