/*
 * Plays one audio track either by streaming it from a remote URL or by playing a copy saved in the
 * Documents folder of external storage, each through its own MediaPlayer with its own seek bar,
 * time labels and play/pause image. The copy is fetched with DownloadManager once write-storage
 * permission is granted, and a broadcast receiver re-prepares the local player when the download
 * finishes. For each player, a Handler re-posts a Runnable every second while it plays, which
 * keeps a 0–100 seek bar and the elapsed-time label current. Button visibility doubles as screen
 * state: controls are hidden when a mode is chosen, and buttons set INVISIBLE before the storage
 * screen opens are restored in onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_38 extends AppCompatActivity {

    //Ads
    private AdView adView;

    //Play
    public SeekBar seekBar;
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration,file_name;
    /**
     * Created while the activity is constructed, so it posts to the main looper and updater may
     * touch views.
     */
    private final Handler handler = new Handler();
    public long currentDuration;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from the moment listen_online starts preparing until the prepared callback starts
     * playback; while true, the play/pause button must not call start() on a player that is not
     * yet prepared.
     */
    private boolean start_online_when_prepared;

    //bottom audio view
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private final Handler handler_offline = new Handler();
    public long CurrentDuration_offline;
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;

    //Buttons
    Button download_mp3_btn, listen_online;
    /**
     * Seek target in milliseconds, derived from the online seek bar's 0–100 progress.
     */
    public int playPosition;
    Button listen_current_downloaded_mp3, open_mp3_storage;
    FrameLayout ad_view_container;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1tyKZ7MZ6lSH9lzZtR95j7rVVtdLc_GM3";
    String description = "";

    //Offline File
    File file = new File("poly 11 English track 38.mp3");
    /**
     * Joins the external storage root, "/Documents/" and the file's name, which is the same folder
     * and name startDownload gives DownloadManager, so the local player reads what the download
     * writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //Ids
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

        //full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar() returns the framework action bar, which can be null, so it is only hidden
        // when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //progress bar
        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is in progress.
        progressBar.setVisibility(View.GONE);

        //Disable
        imagePlayPause.setVisibility(View.GONE);
        // No player controls show until a mode is chosen, and the downloaded-file button stays
        // hidden until a download completes or onRestart finds the file.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        //online mp3 audio player
        imagePlayPause.setOnClickListener(v -> {
            // Pausing removes the pending updater so the seek bar stops, and brings back the
            // download and storage buttons.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);

                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);

            } else {
                // While the flag is still set the player is preparing, and the prepared callback
                // will start it; only the icon and seek bar are updated here.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                // updateSeekBar only reschedules itself while the player reports playing, so this
                // does nothing until playback has really begun.
                updateSeekBar();

            }
        });


        //offline mp3 audio player
        imagePlayPause_offline.setOnClickListener(v -> {
            // Same toggle for the local player; unlike the online one it is prepared in onCreate,
            // so start() is called directly.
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

        //audio player_sound_files_poly online
        playerSeekBar.setOnTouchListener((v, event) -> {
            seekBar = (SeekBar) v;
            // Integer division drops the remainder before multiplying, e.g. a 185,000 ms track
            // gives 1,850 per step, so progress 40 seeks to 74,000 ms. Returning false lets the
            // SeekBar still handle the touch itself.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

            return false;
        });

        //audio player_sound_files_poly at bottom offline
        PlayerSeekBar_offline.setOnTouchListener((v, event) -> {
            seekBar_offline = (SeekBar) v;
            // Same mapping for the local track, e.g. 90,050 ms / 100 = 900, times progress 10 =
            // 9,000 ms.
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        //download mp3
        download_mp3_btn.setOnClickListener(v -> {
            // Without permission the request dialog is shown, and onRequestPermissionsResult
            // starts the download once it is granted.
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });

        //listen_online, //audio play button with mp3 player at bottom.
        listen_online.setOnClickListener(v -> {
            // Each press builds a fresh player and releases the old one. prepareAsync returns at
            // once and the prepared callback arrives later through the main looper, so setting the
            // flag after this call still takes effect.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;

            // A freshly created player is not playing, so the else branch is the usual path: it
            // shows the pause icon ahead of the actual start.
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

        });

        //listen_current_downloaded_mp3 button
        listen_current_downloaded_mp3.setOnClickListener(v -> offline_mp3_method());

        //open the mp3 storage screen
        open_mp3_storage.setOnClickListener(v -> {
            // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart tests
            // listen_online for INVISIBLE to know it should restore these buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_38.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });

        //Setting Max
        playerSeekBar.setMax(100);
        // Both bars run as percentages, matching the buffering percent given as secondary progress
        // and the duration/100 seek math.
        PlayerSeekBar_offline.setMax(100);

        //File Name
        String string = String.valueOf(file);
        // File.toString returns the path it was built from, which here is just the bare file name.
        file_name.setText(string);

        //Prepare the player for the downloaded mp3
        Offline_prepareMediaPlayer();

        //Ads
        ads();
    }

    /**
     * Toggles local playback and swaps the visible controls from the online set to the local set.
     * It assumes Offline_prepareMediaPlayer has already prepared the player.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pausing, this call does not reschedule because the player is no longer
            // playing.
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
     * Releases any earlier local player together with its pending updater, then prepares a new one
     * from the saved path asynchronously. When the file is absent, setDataSource throws
     * IOException and the downloaded-file button is hidden.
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
            mediaPlayer_offline.setOnPreparedListener( mp -> {
                // Runs once preparation finishes: shows the total length; the seek bar call does
                // not loop yet because playback has not started.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            // percent is 0–100, the same scale as the bar's max.
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            //Music Completion Listener
            mediaPlayer_offline.setOnCompletionListener(mp -> {
                //Reseting
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mp.reset();
                // After reset the player is built and prepared again, so the downloaded-file
                // button shown here can replay the track from the start.
                progressBar.setVisibility(View.INVISIBLE);

                //again prepare the offline audio player
                Offline_prepareMediaPlayer();
            });
            // Returns immediately; the player may only be started after the prepared callback.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Typically reached when no downloaded file exists yet.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //Online player prepare
    private void Online_prepareMediaPlayer() {
        // Same lifecycle as the local player: release, recreate, set the remote URL, prepare
        // asynchronously.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(mp -> {
                // Clearing the flag first lets the play/pause button call start() itself from then
                // on.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                // Starts the once-per-second updater, since the player is now playing if the flag
                // was set.
                updateSeekBar();
            });

            //Update Seek bars
            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
            //Music Completion Listener
            mediaPlayer_online.setOnCompletionListener(mp -> {
                //Reseting
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                // Reset and re-prepare without setting the flag, so the next track start waits for
                // a play press.
                mp.reset();

                //again prepare the online audio player
                Online_prepareMediaPlayer();
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //update the online seekbar
    private void updateSeekBar() {
        // Percent of the track played, e.g. 30,000 ms of 120,000 ms gives 0.25 × 100 = 25; the
        // float cast keeps the fraction from truncating to 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Each run of updater calls back here, so the loop continues every second and ends on
            // its own once the player pauses or completes.
            handler.postDelayed(updater, 1000);
        }
    }

    //update the offline seekbar
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //Handler
    private final Runnable updater = () -> {
        // Reschedules first, then refreshes the elapsed-time label from the current position.
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
    };

    private final Runnable updater_offline = () -> {
        updateSeekBar_offline();
        CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
        textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    };

    //Formatting timer
    private String milliSecondToTimer(long milliSeconds) {
        // Splits milliseconds into h, m, s: 3,725,000 ms gives 1 hour, 125,000 ms left, so 2
        // minutes and 5 seconds, formatted "1:2:05".
        String timerString = "";

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hour part appears only for tracks of an hour or more, e.g. 65,000 ms gives "1:05".
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Seconds are padded to two digits; minutes are not.
        return timerString + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    //downloader
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows a notification while downloading and keeps it once the download
        // completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // To notify when the download is done

        // An already saved file is not downloaded again; it is played through the local player
        // instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents folder under the same name offline_URL points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only when a download is actually enqueued, and only on API 19 and
                // above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued, so no completion id can match before then.
     */
    private long downloadId = -1;

    //Brodcast to get download completed task and do a work
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Every completed download in the system is broadcast, so only the id stored by
            // startDownload proceeds.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            //Buttons visibility
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The earlier prepare found no file; now that it exists, a new player can load it.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // It opens the track list and pauses online audio only.
        Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_38.this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Brings an existing instance of the list activity to the front and clears activities
        // above it, before this one finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //Permission for downloading
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Reports only whether WRITE_EXTERNAL_STORAGE is currently granted; it does not ask for it.
     */
    private boolean checkPermission() {
        // checking of permissions.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // requesting permissions if not provided.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        //Creating adView
        ad_view_container = findViewById(R.id.ad_view_container);
        // Banner of height 50 using the placement id from string resources, attached to the
        // container in the layout.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(this.adView);

        this.adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores the buttons hidden by open_mp3_storage; the online button returns only if
            // no online player has been created yet.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // A banner is requested again each time the activity restarts.
        if (this.adView != null) {
            this.adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs on first start, right after onCreate has loaded the banner.
        if (this.adView != null) {
            this.adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag stops a prepare still in progress from starting playback while the
        // activity is in the background.
        if (this.mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                this.mediaPlayer_online.pause();
            }
            open_mp3_storage.setVisibility(View.VISIBLE);
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // The local player is paused too, and its icon reset to play so the next tap resumes.
        if(this.mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (this.mediaPlayer_offline.isPlaying()) {
                this.mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both updaters first keeps them from reading position from players released
        // below.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (this.adView != null) {
            this.adView.destroy();
        }
    }
}
