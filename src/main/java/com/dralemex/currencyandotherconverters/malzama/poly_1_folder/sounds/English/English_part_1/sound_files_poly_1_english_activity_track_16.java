/*
 * Plays one audio track on a single screen, either by streaming it from a remote address or from a
 * copy stored in the public Documents folder, and fetches that copy through the system
 * DownloadManager. Each source has its own MediaPlayer, Handler and Runnable; while a player is
 * playing, its runnable reposts itself every second to move a 0 to 100 SeekBar and refresh the
 * time label. Streaming goes through a new player plus the start_online_when_prepared flag, so
 * playback begins only in onPrepared. The download path runs permission check, enqueue, then a
 * receiver that matches the stored download id and re-prepares the local player. Button visibility
 * is the shared state between screens: opening the storage screen hides the entry buttons as
 * INVISIBLE, and onRestart uses that value to restore them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_1_english_activity_track_16 extends AppCompatActivity {

    /**
     * Remote address used both as the streaming data source and as the download source in
     * startDownload.
     */
    String ViewURL;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true by the listen-online click right after a fresh prepareAsync; onPrepared consumes it
     * once, clears it and starts playback. The play/pause click skips start() while it is true so
     * a player still preparing is not started, and onPause clears it so a pending prepare does not
     * begin playing while the screen is hidden.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Seek targets in milliseconds, computed in the SeekBar touch listeners from the 0 to 100
     * progress.
     */
    public int PlayPosition_offline_int;
    public int playPosition;
    /**
     * Created on the thread that builds the Activity, so updater and updater_offline run on the UI
     * thread alongside the views they change; removeCallbacks on each is used before pausing or
     * releasing its player.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Last positions in milliseconds read by the updater runnables before they are formatted for
     * the labels.
     */
    public long CurrentDuration_offline;
    public long currentDuration;

    /**
     * Relative File used only for its name: its string form is the bare file name shown in
     * file_name, used as the download destination name and appended to offline_URL.
     */
    File file = new File("poly 1 English track 16.mp3");
    /**
     * Absolute path of the local copy; it matches where startDownload saves the file, because
     * DIRECTORY_DOCUMENTS is the "Documents" folder under external storage. Its existence decides
     * whether a download is skipped and whether the listen-downloaded button returns in onRestart.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    public SeekBar seekBar, seekBar_offline;

    public sound_files_poly_1_english_activity_track_16() {
        ViewURL = "https://drive.google.com/uc?export=download&id=1-b9Dqf0mkEwHfgv3959fhemK7GHeTdpG";
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint({"SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //Object Initialization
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

        //Making Full Screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        //Invisible the download bar initially
        progressBar.setVisibility(View.GONE);

        //Initially HIDE the following features
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        //Play or Pause Event
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending tick first so the bar stays where playback stopped;
                // the download and storage buttons are offered only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // When a prepare is still pending, start() is skipped and onPrepared starts
                    // playback; updateSeekBar only reposts once the player is playing, so in that
                    // case onPrepared starts the ticking.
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

        //Play or Pause Event
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the local copy, without the deferred-start flag.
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


        //SeekBar for Online Sound Method
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar's max is 100, so the duration is split into hundredths before scaling.
                // Example: a duration of 185000 ms gives 1850 per step, and progress 40 seeks to
                // 74000 ms; the division runs first, so each step is a whole number of
                // milliseconds.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the touch to the SeekBar itself so its thumb still moves.
                return false;

            }
        });

        //SeekBar for Offline Sound Method
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        ///**   Listen Online Button Function ***] *////
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new player is built on every press, so streaming always starts from the
                // beginning. The flag is set after prepareAsync but before onPrepared can run,
                // because the prepared callback is delivered later through the UI thread's message
                // loop, after this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // Right after prepareAsync the fresh player is not yet playing, so the else branch
                // runs and shows the pause icon ahead of the deferred start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Online controls appear and every entry button is hidden, so listen-online cannot
                // be pressed again until onRestart brings it back.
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


        ///**   Download Button Function ***] *////
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without storage permission the request is made instead;
                // onRequestPermissionsResult starts the download itself on grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Moves the local bar only if the local player is already playing; otherwise
                    // it posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_16.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        /// **   Open MP3 Storage Button Function  ***] *////
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE matters: onRestart treats listen_online being
                // INVISIBLE as the sign that this screen was left for the storage screen, and only
                // then restores the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent_sd_card = new Intent(sound_files_poly_1_english_activity_track_16.this, Sd__card_mp3__Activity.class);
                startActivity(intent_sd_card);

            }
        });


        ///**   SeekBar Setting   ***] *////
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String s = String.valueOf(file);
        file_name.setText(s);

        /* ################ OFFLINE ####################### */
        Offline_prepareMediaPlayer();

        //Show Ads
        ads();

    }

    //MP3 Player
    private void offline_mp3_method() {
        //INVISIBLE TO VISIBLE
        progressBar.setVisibility(View.INVISIBLE);


        // When pausing, the later updateSeekBar_offline call posts nothing, since the player is no
        // longer playing.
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


        // Local controls are shown; the online controls become INVISIBLE, keeping their layout
        // space, while the entry buttons are GONE.
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);


        //VISIBLE to GONE

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    /*             ############  OFFLINE ########################     */
    private void Offline_prepareMediaPlayer() {

        // The old player's pending tick is removed before release, since updater_offline reads
        // mediaPlayer_offline and would otherwise call a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String form of offline_URL is the absolute path of the local copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid after preparation, so the total label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent is used directly because the bar's max is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the labels and bar reset, the listen-downloaded button returns for a
            // replay, and the player is rebuilt and prepared again so the next start begins at
            // zero.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {

                    //Songis completed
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
            // Returns at once; onPrepared fills the duration later.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If the local file cannot be opened, the listen-downloaded button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Called on each listen-online press and after each completion; the tick for the old player is
     * removed before it is released because updater reads mediaPlayer_online.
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
                    // Auto-start happens once per listen press; after a completion rebuild the
                    // flag is false, so the play button must start it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Starts the once-per-second ticks when playback has just begun here.
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffered share of the stream, shown as the bar's secondary progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //Sound file finish
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {

                    //Songis completed
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset then rebuild leaves a fresh prepared player at position zero for the
                    // next play press.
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


    //SeekBar Updater Online OR OFFLINE
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from being truncated to 0 by integer division.
            // Example: 30000 of 120000 ms gives 0.25, so progress 25. The tick chain ends by
            // itself once the player stops playing, because updater calls back into this method.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // Same percent math and one-second repost for the local player.
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Splits milliseconds into hours, minutes and seconds; hours appear only when above zero,
     * minutes are not padded and seconds always have two digits. Example: 3725000 ms gives hour 1,
     * remainder 125000, minute 2, second 5, so "1:2:05"; 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = ((int) (milliSecond % (1000 * 60 * 60))) % (1000 * 60) / 1000;

        String time = "";
        if (hour > 0)
            time += hour + ":";
        time += minute + ":";
        if (second < 10)
            time += "0" + second;
        else
            time += "" + second;

        return time;
    }

    /**
     * Each tick calls updateSeekBar first, which reposts only while playing, then writes the
     * current position to the label, so exactly one tick is pending at a time.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText("" + milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Local counterpart of updater, driven by handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText("" + milliSecondToTimer(CurrentDuration_offline));
        }
    };


    ///*****    START DOWNLOAD METHOD    ***** */
    public void startDownload(String mp3_url) {

        DownloadManager downloadmanager;
        downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(mp3_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows a notification that stays once the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //if mp3 url exist
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder with the same name, which is the path
            // offline_URL points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore other downloads' completion
            // broadcasts.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id from the latest enqueue; onComplete compares broadcast ids against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            //INVISIBLE TO VISIBLE
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            //Download Finish
            updateSeekBar_offline();
            // The local player is rebuilt now that the file exists, so the listen-downloaded
            // button plays the new copy.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Returns to the part-list screen; CLEAR_TOP reuses an existing instance of it and removes
        // screens stacked above it.
        Intent intent = new Intent(this, sound_poly_1_part_1_english_activity.class);

        // Only the online player is paused here; onPause, which runs as this screen finishes,
        // pauses the local one.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Matches the permission response to this screen's request in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE
        );

        // True only when write access to external storage is already granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request did not complete and is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Unlike the button path, the entry buttons are left as they are; only the
                // progress bar set in startDownload shows.
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }

    }

    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Initializes the ads SDK, builds a 50-dp-high banner with the placement id from resources,
     * adds it to the ad container and requests an ad; onRestart and onResume reload it and
     * onDestroy destroys it.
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

    @Override
    protected void onRestart() {
        // Runs when returning from a stopped state, such as coming back from the storage screen.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online comes back only if no stream player has been created yet; after
            // streaming once it stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the local copy exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        // Requests a fresh banner each time the screen comes to the front.
        super.onResume();
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a prepare still pending from starting playback in the
            // background; the icons switch to play to match the paused state. The tick chains stop
            // on their own because the players no longer report playing.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before the players are released, because the runnables read
        // their positions.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        //Player release
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        //Ad Destroy
        if (adView!=null){
            adView.destroy();
        }
    }
}
