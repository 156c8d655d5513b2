/*
 * Plays one MP3 track either by streaming it from a remote address or from a copy saved in the
 * public Documents folder, and downloads that copy through the system DownloadManager. The screen
 * switches between two players, each with its own MediaPlayer, play/pause image, time labels,
 * SeekBar, Handler and Runnable that refresh the bar once a second while audio plays. The offline
 * player is prepared in onCreate and again after each download or playback end, while the online
 * player is created only when the listen-online button is pressed. A broadcast receiver matches
 * the finished download by id and re-prepares the offline player, and the lifecycle methods pause
 * both players, restore buttons and load or destroy a banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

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

/**
 * Activity for a single track. Visibility of the buttons and of the two player rows is the only
 * record of which mode the screen is in, and several methods test it.
 */
public class sound_files_poly_9_part_1_english_activity_track_20 extends AppCompatActivity {


    /**
     * Source for both streaming and downloading. The same string goes to MediaPlayer.setDataSource
     * and to DownloadManager.
     */
    String ViewURL = "https://downloads.example/uc?export=download&id=DRIVE_FILE_ID";
    /**
     * Arbitrary code that onRequestPermissionsResult checks to recognise the storage permission
     * request made by requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button listen_current_downloaded_mp3,
            download_mp3_btn,
            listen_online,
            open_mp3_storage;
    private ImageView imagePlayPause,
            imagePlayPause_offline;
    private TextView textCurrentTime,
            textCurrentTime_offline,
            textTotalDuration,
            textTotalDuration_offline,
            file_name;
    public long
            currentDuration,
            CurrentDuration_offline;
    private SeekBar
            playerSeekBar,
            PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true right after a new online player starts preparing; onPrepared starts playback and
     * clears it, and the play/pause button skips start() while it is set, because MediaPlayer
     * rejects start() before preparation ends.
     */
    private boolean start_online_when_prepared;
    /**
     * Seek targets in milliseconds, computed from the 0 to 100 SeekBar progress by the touch
     * listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Only a file name, never opened directly; it names the download in the Documents folder and
     * is shown as the track title.
     */
    File file = new File("poly 9  English track 20.mp3");
    /**
     * Absolute path of the saved copy. It must match the destination set in startDownload (public
     * Documents dir plus the same name), otherwise the offline player and the exists() checks look
     * at a different file than the one downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/"+file);
    String description = "";
    /**
     * Each handler drives one refresh loop; removeCallbacks on the matching handler stops that
     * loop before a player is paused or released.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One tick of the online loop: updateSeekBar moves the bar and reposts this Runnable only
     * while playing, so the loop ends by itself once playback stops.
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
     * Offline counterpart of updater, using the offline handler, player and labels.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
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
        //hide status bar
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //hide action bar
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null)
            actionBar.hide();
        //hide progress bar for downloading
        progressBar = findViewById(R.id.progressbar);
        // Progress bar appears only while a download is pending (startDownload) and is hidden
        // again on completion or when offline playback starts.
        progressBar.setVisibility(View.GONE);
        //hide player
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Hidden until a download completes or onRestart finds the saved file, since the offline
        // player cannot play before then.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //onclick event for online player image button
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is non-null here because this image only becomes visible in
                // the listen-online handler, after Online_prepareMediaPlayer has created the
                // player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing the flag is set and start() is left to
                    // onPrepared; the icon and buttons are switched either way.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop; it posts nothing if start() was skipped above,
                    // and onPrepared calls updateSeekBar again once playback begins.
                    updateSeekBar();
                }
            }
        });
        //offline player image button play and pause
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
        //playerSeekBar for ONLINE ON TOUCH WHEN USER MANAGE SOUND Position TO CERTAIN LOCATION
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps bar progress to milliseconds by dividing first: for a 245,000 ms track at
                // progress 40, 245000 / 100 = 2450, times 40 = 98,000 ms. Returning false lets the
                // SeekBar handle the touch itself and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //PlayerSeekBar_offline for OFFLINE ON TOUCH WHEN USER MANAGE SOUND Position TO CERTAIN LOCATION
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping for the saved file, e.g. 180,000 ms at progress 25 gives 1800 * 25
                // = 45,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //download button , on click download task
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download writes to shared external storage, so without the permission it is
                // requested first and onRequestPermissionsResult calls startDownload on approval.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing, in which case it
                    // keeps its refresh loop going.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        //onclick listen to online file
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any earlier online player is released and a new one starts preparing
                // asynchronously; the flag set on the next line is read later in onPrepared, which
                // runs after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The freshly created player is still preparing and not playing, so the else
                // branch normally runs and shows the pause icon ahead of the automatic start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //show player of online and hide the buttons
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
        //this button for play offline file saved into storage
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        //this button by click open mp3 folder from SD card
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // tests listen_online for exactly this value to restore the buttons on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity_track_20.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //set the max length of seekbar  position
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The File holds only a name, so its string form is the plain file name.
        String mp3 = String.valueOf(file);
        file_name.setText(mp3);
        // Runs on every launch; if the file is not saved yet, setDataSource fails and the offline
        // player is left created but unprepared.
        Offline_prepareMediaPlayer();
        ads();
    }
    //play or pause the downloaded mp3 and show the offline player
    private void offline_mp3_method() {
        //hide progress bar
        progressBar.setVisibility(View.INVISIBLE);
        //action play or paused for offline file
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after pause, so isPlaying is false and no new tick is posted; the bar stays
            // at its last position.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        //show offline player
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //hide online player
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
        // A previous instance is released before replacing it, after stopping its refresh loop so
        // the loop cannot query a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // The new instance is assigned before the try, so mediaPlayer_offline is non-null from
        // onCreate on even when setup fails; onDestroy relies on this when it releases it without
        // a null check.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is known only once preparation finishes, so the total label is
                    // filled here rather than at setup.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is 0 to 100, matching the bar maximum set in onCreate, so it can be
                    // used as secondary progress unchanged.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On playback end the row is reset to zero, the listen-downloaded button is
                    // shown again and the player is rebuilt, so the next press finds a prepared
                    // player.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset() is followed by a full rebuild: Offline_prepareMediaPlayer releases
                    // this instance and creates a new one on the same file.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous, so callers must not start playback right away; the
            // prepared listener signals readiness.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            //file not downloaded yet, player stays unprepared
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same setup as the offline player but streaming from ViewURL; it is only reached from the
     * listen-online button, and the completion listener rebuilds it so the stream can be replayed.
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
                    // Starts playback only when the listen-online button asked for it; after
                    // completion the rebuilt player prepares without the flag and waits for the
                    // play button.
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
                    // Resets the online row, then releases and rebuilds the player in the call
                    // below, which starts a new asynchronous preparation of the stream.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // For a network stream the prepared listener may fire much later; buffering progress
            // arrives meanwhile through the listener above.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    private void updateSeekBar() {
        // Progress is the played fraction times 100: 61,250 ms of 245,000 ms is 0.25, giving 25.
        // The float cast prevents integer division from always yielding 0 before the end.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules the next tick; updater calls this method again, so posting happens only as
            // long as the player keeps playing.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same calculation for the offline bar, e.g. 90,000 ms of 180,000 ms gives 50.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private String milliSecondToTimer(long milliseconds) {
        String timerString = "";
        String secondsString;
        // Splits milliseconds into hours, minutes and seconds; 3,725,000 ms gives 1 hour, 2
        // minutes and 5 seconds, formatted as 1:2:05, while 65,000 ms gives 1:05 since the hour
        // part is left out when zero.
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliseconds % (1000 * 60 * 60) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds get a leading zero; minutes are printed as they are.
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }
    //download method if mp3 not saved in storage
    public void startDownload(String url) {
        // The request is built before the existence check, but it is only enqueued in the else
        // branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the saved copy is already there, it is played instead of downloading it again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download on both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only for the download just enqueued, and only on
                // KitKat and newer.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means nothing has been enqueued yet; it is also the default the receiver uses when a
     * broadcast carries no id.
     */
    private long downloadId = -1;

    //called when the download finishes
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts from other downloads are ignored by comparing their id with the stored
            // one.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so rebuilding the offline player lets setDataSource succeed and
            // preparation start, making the listen-downloaded button usable.
            Offline_prepareMediaPlayer();
        }
    };
    //send back to activity if click back button in mobile
    @Override
    public void onBackPressed() {
        // Returns to the parent track list instead of the default back behaviour; CLEAR_TOP drops
        // activities above it, and finish() closes this one.
        Intent intent = new Intent(this, sound_files_poly_9_part_1_english_activity.class);
        // The offline player is paused in onPause.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //for Permission Code
    private boolean checkPermission() {
        // True only if write access to external storage is granted; the download button tests this
        // before each download.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, which is treated the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

//facebook ads show banner platform
    private void ads() {
        // The ad library is initialised before the banner view is created and loaded into the
        // container from the layout.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout facebook_banner = (FrameLayout) findViewById(R.id.ad_view_container);
        facebook_banner.addView(adView);
        adView.loadAd();
    }
    //handling facebook audience network banner
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only if no online player has been created yet;
            // otherwise the online player row stays in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }
    //handling facebook audience network banner

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }
    //handling media players and facebook audience network banner

    @Override
    protected void onPause() {
        super.onPause();
        // Shown on every pause so the storage button is there when the user returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream still being prepared from starting on its own while
            // the screen is not in front.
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
    //handling media player and facebook audience network banner

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Refresh loops are stopped before the players are released so no queued tick touches a
        // released MediaPlayer.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        // No null check is needed because onCreate always creates the offline player.
        mediaPlayer_offline.release();
        if (adView != null)
            adView.destroy();
    }
}
