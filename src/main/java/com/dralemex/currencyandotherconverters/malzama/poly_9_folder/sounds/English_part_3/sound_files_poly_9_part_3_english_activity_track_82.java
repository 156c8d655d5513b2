/*
 * Plays one MP3 track either by streaming it from a remote URL or from a local copy in the public
 * Documents folder, and can download that copy with the system DownloadManager. Two parallel
 * setups do this, one online and one offline. Each has its own MediaPlayer, a 0–100 seek bar, time
 * labels and a Handler that polls the player once a second while it plays. Button visibility acts
 * as the screen's state and is switched by the click handlers, the download broadcast and the
 * lifecycle callbacks. onCreate prepares only the offline player, while the online player is
 * created on the first "listen online" click. A banner ad is added in onCreate and reloaded
 * whenever the activity is resumed or restarted.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_9_part_3_english_activity_track_82 extends AppCompatActivity {

    // ======================================= online mp3 link =========================

    String ViewURL = "https://drive.google.com/uc?export=download&id=1KvRFh4it_YDLrNv0Tj7ITbWrRx7u8_eH";
    // ======================================= End of online mp3 link =========================


    // ============================= MP3 and Image files declaration ====================
    File file = new File("poly 9  English track 82.mp3");
    /**
     * Full path of the local copy, built from the external storage root, "/Documents/" and the
     * file name. startDownload saves into the public Documents directory under the same name, so a
     * finished download lands where the offline player reads.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    //============================= End of MP3 and Image files declaration =================


    // ========================================== title Name of MP3 ================================================

    private TextView file_name;

    // ========================================= End of titleMP3 ===================================================
    Button download_mp3_btn;
    /**
     * Hidden at start and shown only once a local copy is known to exist, after the download
     * broadcast or when offline playback completes.
     */
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    /**
     * Not read by any code in this class; the download description comes from a string resource
     * instead.
     */
    String description = "";

    // ================================= Play Pause Image View of mp3 Listen ===========================
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    // =================================================== End Of Play Pause Image View of mp3 Listen =====================================
    // ======================================= Text Views of Mp3 Listen =========================
    private TextView textCurrentTime;
    /**
     * The offline views mirror the online ones and are updated only by the offline player's
     * callbacks and updater_offline.
     */
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    /**
     * Position of the online player in milliseconds, refreshed by updater once a second.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    // =========================================== Eng Of Text Views of Mp3 Listen =========================

    // ================================================= Seek Bar of Mp3 Listen ===================================================
    private SeekBar playerSeekBar;
    /**
     * Set from the touched view on each touch event, so it is null until the online bar has been
     * touched once.
     */
    public SeekBar seekBar;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    /**
     * Millisecond position computed from the bar's progress percent when the user touches the bar.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    // ================================================ End Of Seek Bar of Mp3 Listen =============================================

    private final Handler handler = new Handler();          // initiate Handler
    /**
     * Both handlers are created with the activity on the main thread, so the posted updaters run
     * on the UI thread and may touch views.
     */
    private final Handler handler_offline = new Handler();          // initiate Handler
    private MediaPlayer mediaPlayer_online;                  // initiate a mediaPlayer
    /**
     * True from the listen-online click until the prepared callback starts playback, and reset in
     * onPause. While it is true, a play click does not call start() on a player that may still be
     * preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Recreated by Offline_prepareMediaPlayer after each completion and after each finished
     * download, so it always points at the newest prepared instance.
     */
    private MediaPlayer mediaPlayer_offline;                  // initiate a mediaPlayer
    /**
     * Shown while a download is running and hidden when the broadcast arrives or playback starts.
     */
    private ProgressBar progressBar;

    /**
     * Matched in onRequestPermissionsResult so that only this storage request resumes the
     * download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;
    /**
     * Holds the same container that ads() looks up again as a local variable.
     */
    FrameLayout ad_view_container;

    /**
     * The views are looked up first and then hidden, so only the three action buttons show at
     * start. The listeners, bar ranges and title are set after that, and the offline player is
     * prepared last so its callbacks find every view already bound.
     */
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

        // Asks for full-screen mode so the status bar is hidden while this screen is shown.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Get action bar
        ActionBar actionBar = getActionBar();

        // Hide action bar
        if (actionBar != null) {
            // getActionBar returns the framework action bar, which can be null for an AppCompat
            // theme, hence the null check.
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // The local-track button stays hidden until the download broadcast or the end of offline
        // playback reveals it.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the online player. This icon is shown only after listen_online has
                // created mediaPlayer_online.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the once-a-second refresh, so the time
                    // label freezes at the paused position.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the player is still preparing, starting it here would be too early;
                    // onPrepared starts it and clears the flag.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the next refresh only if the player is already playing,
                    // so it does nothing while preparing and onPrepared starts the loop instead.
                    updateSeekBar();
                }
            }
        });
        
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the local file, which has been prepared since onCreate or since
                // the last completion or download.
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

        // Runs for every touch event before the bar applies it, and returning false lets the bar
        // still move its thumb. The player therefore seeks to the progress the bar held just
        // before this event.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar)view;

                // Integer arithmetic turns the percent into milliseconds, and the duration is
                // divided first. For example, a 245,000 ms track at progress 40 gives 2,450 × 40 =
                // 98,000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar)view;

                // Same percent-to-milliseconds mapping as the online bar. For example, 180,000 ms
                // at progress 75 gives 1,800 × 75 = 135,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the write-storage permission, the request is made instead.
                // onRequestPermissionsResult then calls startDownload directly, and the button
                // changes below are skipped on that path.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // The offline player is usually not playing at this point, so this call posts
                    // nothing and the refresh loop starts only once offline playback does.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_82.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh player and releases the old one. The flag is set after
                // preparation has been queued, and because prepareAsync reports back through a
                // later callback, onPrepared still sees it set.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A brand-new player is not playing, so this normally takes the else branch and
                // only shows the pause icon. Actual playback begins in onPrepared.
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

        // Plays or pauses the local copy and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened, and
                // onRestart checks for it to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                startActivity(new Intent(sound_files_poly_9_part_3_english_activity_track_82.this, Sd__card_mp3__Activity.class));
            }
        });


        // Both bars use 0–100, so progress is a percent of the track. The touch handlers and
        // updaters convert between this percent and milliseconds.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The title is the bare file name, because the File was built from the name alone without
        // a directory.
        String NameOf_file = String.valueOf(file);
        file_name.setText(NameOf_file);

        // Preparing the offline player here lets a local copy that already exists play at once. If
        // the file is absent, setDataSource throws IOException and the local-track button stays
        // hidden.
        Offline_prepareMediaPlayer();
        ads();

        }


    /**
     * Used by the local-track button and by startDownload when the file already exists. It toggles
     * playback and then shows the offline controls while hiding the online controls and all action
     * buttons.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // While paused, this call posts nothing, because updateSeekBar_offline only schedules
            // a refresh while playing.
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
        // The online controls become INVISIBLE rather than GONE, so they keep their space in the
        // layout.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    // ================================== Prepare Offline Media Player =========================
    private void Offline_prepareMediaPlayer() {
        // The old player is released and its pending updater removed, so a stale runnable never
        // queries a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local path is given as a string. setDataSource opens the file here, so a missing
            // file surfaces at once as the IOException handled below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // getDuration is valid only once prepared, which is why the total-time label
                    // is filled here and not before prepareAsync.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For a local file the buffer percent is drawn as the bar's secondary progress
                    // on the same 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // Finishing a local track shows the local-track button again so it can be
                    // replayed.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Builds and prepares a new player for the same file, so the next press of the
                    // local-track button finds a ready player. The field then points to the new
                    // instance, while mp, the finished one, is only reset.
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background and onPrepared fires later on the main thread.
            // Calling start() before then is what start_online_when_prepared exists to avoid on
            // the online side.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the downloaded file is not there yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    // ====================================== End of offline Media Player ======================

    // ================================== Prepare Online Media Player =========================

    private void Online_prepareMediaPlayer() {
        // Same release-and-rebuild pattern as the offline player, but with the remote URL as the
        // data source.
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
                    // Starts playback only when the user clicked listen online. A player rebuilt
                    // after completion prepares without starting.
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
                    // For a stream this shows how much of the track has been buffered, as a
                    // percent on the bar's 0–100 range.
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
                    // Rebuilds the stream player so that the play icon can restart the track.
                    // Since the flag is false, it prepares without starting.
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

    // ====================================== End of online Media Player ======================

            // updates seekbar of MP3
    // ==================================== updating of Seek bar ========================

    private final Runnable updater = new Runnable() {
        // Runs one step of the online refresh loop: updateSeekBar posts this runnable again 1,000
        // ms later while playing, so the loop stops by itself once the player pauses or ends.
        @Override
        public void run() {
            updateSeekBar();
            // The time label is updated after the bar with the same position value, in
            // milliseconds.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // ====================================== End Of updating of Seek bar ========================

    // ==================================== updating of Seek bar_ offline ========================

    private final Runnable updater_offline = new Runnable() {
        // Offline counterpart of updater, driving PlayerSeekBar_offline and its time label.
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // ====================================== End Of updating of Seek bar ========================


    // ====================================== updates seekbar of MP3 ===========================
    private void updateSeekBar() {

        // Only a playing player schedules the next tick, which is what ends the polling loop when
        // playback stops.
        if (mediaPlayer_online.isPlaying()) {

            // The float division keeps the fraction. For example, 30,000 / 120,000 = 0.25, which
            // becomes progress 25; integer division would give 0 for any position short of the
            // end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    // ====================================== End Of updates seekbar of MP3 ===========================

    // ====================================== updates seekbar of MP3 ===========================
    private void updateSeekBar_offline() {

        // Same guard as updateSeekBar: refreshes run, and the next one is posted, only while the
        // local player is playing.
        if (mediaPlayer_offline.isPlaying()) {

            // Same percent calculation as the online bar. For example, 90,000 of 180,000 ms gives
            // progress 50.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // ====================================== End Of updates seekbar of MP3 ===========================

    // ==================================== Milli seconds get to minutes of MP3 ===========================

    private String milliSecondToTimer(long milliSeconds) {
        // Formats milliseconds as h:m:ss, with the hour part only when non-zero and no
        // zero-padding on minutes. For example, 3,725,000 ms gives 1 hour, 125,000 ms left, 2
        // minutes and 5 seconds, so "1:2:05".
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        // Seconds are what remains after whole hours and minutes. For example, 65,400 ms gives
        // 65,400 % 60,000 = 5,400, and 5,400 / 1,000 = 5.
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        // Seconds below ten get a leading zero so that 7 shows as "07".
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;

        return timerString;
    }

    // ================================ End of Milli seconds get to minutes of MP3 ======================

    // ====================== Click on the DOWNLOAD MP3 Button download process starts =================

    public void startDownload(String url) {

        // The request is built before the existence check, but it is only enqueued when no local
        // copy exists yet.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already on disk, nothing is downloaded and the existing copy is played
        // through offline_mp3_method.
        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_82.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }

        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_82.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Restricts the transfer to mobile and Wi-Fi networks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The public Documents directory plus the bare file name gives the same path as
            // offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download is enqueued, and only on KitKat
                // or later. onComplete compares download ids, so only this download's
                // ACTION_DOWNLOAD_COMPLETE broadcast runs it.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued. The receiver also uses -1 as the default when the broadcast
     * carries no id.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload. Handles the end of this activity's download by showing the
     * local-track button and loading the new file into the offline player.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose id does not match the stored one return before any view changes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player was built before the file existed, so it is rebuilt to read the
            // downloaded copy.
            Offline_prepareMediaPlayer();
        }
    };

    // ===================== End of Click on the DOWNLOAD MP3 Button Online download process starts =========================

    // ======================= Back Press Intent to back Directory ==================

    @Override
    public void onBackPressed() {
        // It opens sound_poly_9_part_3_english_activity and pauses only the online player, since
        // the offline one is paused in onPause.
        Intent intent = new Intent(this, sound_poly_9_part_3_english_activity.class);

        // The online player exists only after listen online was used, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        // CLEAR_TOP reuses an existing instance of the list activity and removes activities above
        // it, and finish closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    // ======================================= End of Back Press Intent to back Directory ==================================


    // ======================================== permissions and permissions ====================================

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked before downloading into public storage.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // ======================================= End Of permissions and permissions ==============================================

    // ====================================== Asking permissions ==========================================

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    // ==================================== End of Asking permissions ========================================

    // ======================================== Result of asking permissions ===============================================

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults counts as denied, so a cancelled request shows the hint toast
        // instead of downloading.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean writeStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (writeStorage) {
                // Once granted, the download starts directly, without the button changes the
                // download click makes.
                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ====================================== End of result of asking permissions ===============================================

    // ================================= facebook ads of banners ==============================

    private void ads() {

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner's placement id comes from a string resource, and the banner is 50 dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    } // ======================== Ads methods he Banners of facebook =================================

    // ===================================== Ads functions of banner of facebook ========================================

    @Override
    protected void onRestart() {
        // listen_online is INVISIBLE only after the storage button was pressed, so this restores
        // the action buttons when returning from that screen. Listen online reappears only if no
        // online player has been created yet.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-track button is shown again only when the downloaded file exists on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A fresh banner is requested whenever the activity comes back to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Runs after onCreate and after every return to the foreground, so a banner is requested again
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    // =================================== End Of facebook ads of banners ========================

    @Override
    protected void onPause() {
        // Both players are paused and their icons set to play, so when the user comes back, a
        // press on the icon resumes playback.
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting on its own
            // while the activity is in the background.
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

    // ===================================== The activity used onDestroy ======================

    @Override
    protected void onDestroy() {
        // Pending updaters are removed before the players are released, so no queued refresh
        // touches a released player. mediaPlayer_offline needs no null check because onCreate
        // always creates it.
        super.onDestroy();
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
