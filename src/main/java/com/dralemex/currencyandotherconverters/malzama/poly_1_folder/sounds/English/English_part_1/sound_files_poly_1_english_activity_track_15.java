/*
 * Plays one audio track either streamed from a remote URL or from a downloaded copy in the public
 * Documents folder, with two parallel sets of controls (play/pause image, seek bar, current and
 * total time labels) for the online and offline players. onCreate hides every player control,
 * wires the buttons, prepares the offline player against the local path and loads a banner ad. The
 * download button enqueues a DownloadManager request, and a broadcast receiver matching the stored
 * download id re-prepares the offline player once the file lands. Each player has a
 * Handler/Runnable pair that re-posts itself every second while playing, and the online player
 * uses a flag so playback starts only after its asynchronous prepare finishes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class sound_files_poly_1_english_activity_track_15 extends AppCompatActivity {

    /**
     * This one URL feeds both paths: Online_prepareMediaPlayer streams from it and startDownload
     * enqueues it, so both fetch the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1vAzK6yWemvYUhMe3ehGXNuMO_uxtRQ2B";

    /**
     * Only a bare name, not a real path: it becomes the title text, the download's destination
     * file name and the tail of offline_URL, so those three stay in step.
     */
    File file = new File("poly 1 English track 15.mp3");
    /**
     * Built once when the activity object is constructed; the offline player reads it and the
     * exists() checks in startDownload and onRestart test it, while the download is written to the
     * public Documents directory under the same name.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online so onPrepared starts playback once the async prepare completes;
     * onPrepared clears it after one use and onPause clears it so a prepare finishing in the
     * background does not start audio.
     */
    private boolean start_online_when_prepared;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage-permission reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    FrameLayout ad_view_container;
    private AdView adView;

    String description = "";


    @SuppressLint("SetTextI18n")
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


        /*Hiding the status bar*/
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(GONE);

        // Every player control starts hidden; they appear only after listen_online or the
        // downloaded-track button picks a player.
        imagePlayPause.setVisibility(GONE);
        imagePlayPause_offline.setVisibility(GONE);

        textCurrentTime.setVisibility(GONE);
        textCurrentTime_offline.setVisibility(GONE);

        textTotalDuration.setVisibility(GONE);
        textTotalDuration_offline.setVisibility(GONE);

        playerSeekBar.setVisibility(GONE);
        PlayerSeekBar_offline.setVisibility(GONE);

        listen_current_downloaded_mp3.setVisibility(GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is only made visible by listen_online, which creates
                // mediaPlayer_online first. Pausing removes the pending updater so the one-second
                // loop stops, and the download and storage buttons come back while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);


                    download_mp3_btn.setVisibility(VISIBLE);
                    open_mp3_storage.setVisibility(VISIBLE);

                } else {
                    // While an async prepare is still pending, starting is left to onPrepared,
                    // since start() before preparation completes is an invalid MediaPlayer state;
                    // only the icon and buttons change here, and updateSeekBar posts nothing until
                    // playback is under way.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(GONE);
                    open_mp3_storage.setVisibility(GONE);
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the online button, without the deferred-start flag, because the
                // offline player was prepared in onCreate or after a download.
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
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;

                // Maps the 0–100 progress to milliseconds, dividing the duration by 100 first with
                // integer division: duration 185,432 ms at progress 40 gives 1,854 × 40 = 74,160
                // ms. Returning false lets the SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;

                // Same percentage-to-milliseconds mapping as the online seek bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With permission, startDownload either plays an existing file or enqueues the
                // download; without it, the system dialog is shown and onRequestPermissionsResult
                // calls startDownload if access is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(GONE);
                    open_mp3_storage.setVisibility(GONE);
                    download_mp3_btn.setVisibility(GONE);
                    listen_current_downloaded_mp3.setVisibility(GONE);


                    // Posts the offline updater only if the offline player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_15.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each press builds a new online player and releases any older one. Setting the
                // flag after prepareAsync was called still works, because onPrepared is delivered
                // later through the main thread's looper, after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player that was just created is not yet playing, so this shows the pause icon;
                // the seek-bar loop starts from onPrepared once playback actually begins.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                imagePlayPause.setVisibility(VISIBLE);
                textCurrentTime.setVisibility(VISIBLE);
                textTotalDuration.setVisibility(VISIBLE);
                playerSeekBar.setVisibility(VISIBLE);

                download_mp3_btn.setVisibility(GONE);
                listen_online.setVisibility(GONE);
                open_mp3_storage.setVisibility(GONE);
                listen_current_downloaded_mp3.setVisibility(GONE);

            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the offline player and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for listen_online being INVISIBLE to restore these buttons.
                download_mp3_btn.setVisibility(INVISIBLE);
                listen_online.setVisibility(INVISIBLE);
                open_mp3_storage.setVisibility(INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(INVISIBLE);


                Intent mp3_in_storage_intent = new Intent(sound_files_poly_1_english_activity_track_15.this, Sd__card_mp3__Activity.class);
                startActivity(mp3_in_storage_intent);
            }
        });

        // Both bars work in percent, which matches the /100 in the touch handlers, the ×100 in the
        // update methods and the buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_string = String.valueOf(file);

        file_name.setText(file_name_string);

        // Prepared at startup so a file downloaded in an earlier session can be played straight
        // away.
        Offline_prepareMediaPlayer();

        ads();
    }


    /**
     * Toggles the offline player, then shows its controls and hides the online controls and all
     * action buttons. Online controls use INVISIBLE so they keep their layout space. Called from
     * the downloaded-track button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(INVISIBLE);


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

        imagePlayPause_offline.setVisibility(VISIBLE);
        textCurrentTime_offline.setVisibility(VISIBLE);
        textTotalDuration_offline.setVisibility(VISIBLE);
        PlayerSeekBar_offline.setVisibility(VISIBLE);

        imagePlayPause.setVisibility(INVISIBLE);
        textCurrentTime.setVisibility(INVISIBLE);
        textTotalDuration.setVisibility(INVISIBLE);
        playerSeekBar.setVisibility(INVISIBLE);

        download_mp3_btn.setVisibility(GONE);
        listen_online.setVisibility(GONE);
        open_mp3_storage.setVisibility(GONE);
        listen_current_downloaded_mp3.setVisibility(GONE);

    }

    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // Callbacks are removed before release so a queued updater never queries a released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A missing file makes this throw IOException. That is caught below with no message;
            // it hides the listen-to-downloaded button, and the player stays unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Total duration is known only once preparation finishes;
                    // updateSeekBar_offline here posts nothing unless playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent fits directly, because the bar's max is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the controls are reset and the player is reset and rebuilt
                    // from the file, so the shown listen-to-downloaded button can play the track
                    // again from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(VISIBLE);

                    mp.reset();

                    progressBar.setVisibility(INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Returns immediately; duration and seek-bar setup wait for onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            // These are only printed; the UI is left as it is.
            e.printStackTrace();
        } catch (IOException e) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer, run on each listen_online press and after
     * each completion. An IOException from setDataSource is caught and ignored, leaving the player
     * unprepared.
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
                    // Consumes the deferred-start request exactly once, so a re-prepare after
                    // completion does not replay on its own.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets controls and rebuilds the player from the URL; since the flag was
                    // already cleared, the new player waits for the play button.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // Reset player
                    mp.reset();
                    // Load data from URL
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }
    }

    /**
     * Written by the online seek bar's touch handler on each touch.
     */
    public int playPosition;
    public SeekBar seekBar;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * updater runs on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();


    public long currentDuration;


    /**
     * Progress is position ÷ duration in float, times 100: 30,000 ms of 120,000 ms gives 25. The
     * next tick is posted only while playing, so the loop ends by itself after a pause or on
     * completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {


            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Calls updateSeekBar first, which schedules the next tick, then refreshes the time
            // label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;
    private final Handler handler_offline = new Handler();

    public long CurrentDuration_offline;

    /**
     * Offline counterpart of updateSeekBar with the same percentage math and the same rule of
     * posting only while playing.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Schedules the next tick through updateSeekBar_offline, then updates the offline time
            // label.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as minutes:seconds, with hours added in front only when non-zero;
     * seconds are padded to two digits but minutes are not. 75,000 ms gives "1:15"; 3,725,000 ms
     * gives hours 1, a remainder of 125,000 ms, minutes 2 and seconds 5, so "1:2:05".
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


    /**
     * If the file already exists it is played through offline_mp3_method and nothing is
     * downloaded. Otherwise the request gets a description, is allowed over mobile and Wi-Fi, is
     * written to the public Documents directory under the track's file name, and a completion
     * receiver is registered.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_1_english_activity_track_15.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(VISIBLE);
            Toast.makeText(sound_files_poly_1_english_activity_track_15.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Keeping the id lets onComplete ignore completion broadcasts for any other download.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }


    private long downloadId = -1;

    /**
     * Runs when the enqueued download finishes: it shows the storage and listen-to-downloaded
     * buttons and prepares the offline player again now that the file exists at offline_URL.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(INVISIBLE);
            progressBar.setVisibility(INVISIBLE);
            open_mp3_storage.setVisibility(VISIBLE);
            listen_current_downloaded_mp3.setVisibility(VISIBLE);

            updateSeekBar_offline();
            // The player built in onCreate failed if no file was present then, so a fresh prepare
            // is needed before the listen button can play.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Only the online player is paused here; the offline player is paused by onPause as the
        // activity leaves. CLEAR_TOP returns to an existing list screen instead of stacking a new
        // one.
        Intent btn_back_intent = new Intent(this, sound_poly_1_part_1_english_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }

        btn_back_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(btn_back_intent);
        finish();
    }


    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, because the download writes into the public
        // Documents directory.
        return (ContextCompat.checkSelfPermission(sound_files_poly_1_english_activity_track_15.this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_1_english_activity_track_15.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // On grant the download starts directly; the button-hiding steps of the download
                // click are not repeated on this path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_1_english_activity_track_15.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Initialises the ad SDK, then adds a 50 dp banner, using the placement id from a string
     * resource, to the container view and loads it. ad_view_container and adContainer refer to the
     * same view.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A banner load is requested on every resume, and also on every restart.
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        // Clearing the flag keeps a prepare that finishes in the background from starting audio.
        // Updaters are not removed here, but their next tick stops by itself because the paused
        // player no longer reports playing.
        super.onPause();
        open_mp3_storage.setVisibility(VISIBLE);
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
        // Pending ticks are removed before the players are released so no updater touches a
        // released player. The offline player always exists here, because onCreate creates it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null)
            adView.destroy();
    }
}
