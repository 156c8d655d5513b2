/*
 * Shows one audio track and lets the user either stream it from a remote address or download it
 * with the system DownloadManager into the public Documents folder and play that local copy. Two
 * independent MediaPlayer instances handle the two sources, each with its own Handler and Runnable
 * that refresh a 0–100 SeekBar and a time label once a second while it plays. Button clicks drive
 * the flow: listening online builds and asynchronously prepares the streaming player, while
 * downloading needs the storage permission, enqueues a request and waits for a broadcast with the
 * matching id before re-preparing the local player. Visibility flags on the buttons carry state
 * between clicks and lifecycle callbacks, and onPause, onBackPressed and onDestroy pause or
 * release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

public class sound_files_poly_2_part_2_english_activity_track_31 extends AppCompatActivity {

    /**
     * Remote address used twice: as the streaming data source of the online player and as the
     * download source passed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_DRIVE_FILE_ID";
    /**
     * Relative File whose string form serves three purposes: the name shown on screen, the
     * destination name of the download, and the tail of the local path below.
     */
    File file = new File("poly 2  English track 31.mp3");

    /**
     * Absolute path under external storage plus "/Documents/"; startDownload writes to the public
     * Documents directory with the same name, so the existence check and the local data source
     * refer to that downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline,file_name;

    private ProgressBar progressBar;

    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when the listen-online button is clicked and cleared in onPrepared or onPause; while
     * true, the online play button must not call start because the player may still be preparing.
     */
    private boolean start_online_when_prepared;

    /**
     * Both handlers are created during construction on the main thread, so the updaters they post
     * run on the UI thread and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    public SeekBar seekBar,seekBar_offline;
    /**
     * Millisecond positions computed from the SeekBar percentages in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;


    /**
     * Echoed back in onRequestPermissionsResult to recognise this activity's storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    public long currentDuration,CurrentDuration_offline;

    // Ads
    private AdView adView;
    FrameLayout ad_view_container;
    // Ads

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

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar too, if there is one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Start state: every player control is hidden and only the download, listen-online and
        // open-storage buttons remain; the downloaded-track button appears later, after a download
        // finishes, after local playback completes, or in onRestart when the file exists.
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // Assumes mediaPlayer_online is not null; this control only becomes visible after the
        // listen-online click has created the player. Pausing stops the once-a-second refresh and
        // brings back the download and storage buttons, and resuming hides them again.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is pending, starting is left to onPrepared, because
                    // MediaPlayer rejects start before it is prepared.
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
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Converts the bar's percentage into milliseconds on every touch event, for example a
        // 245,000 ms track gives 2,450 ms per step, so progress 40 seeks to 98,000 ms. Integer
        // division drops the remainder of the duration first. Returning false lets the SeekBar
        // handle the touch itself, and since this listener runs before the bar updates, the
        // progress read here is the value from before the current event.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });
        // Without permission this only asks for it; onRequestPermissionsResult then starts the
        // download if it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the local player is already playing; otherwise no
                    // refresh is posted.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_31.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {

                    requestPermission();

                }

            }
        });
        // Each click releases any earlier online player and builds a new one. The flag can be set
        // after prepareAsync because onPrepared is delivered on this same main thread, so it
        // cannot run before this handler returns. A new player is not playing, so the else branch
        // runs, and its updateSeekBar posts nothing until onPrepared starts playback.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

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
        // INVISIBLE rather than GONE is used on purpose: onRestart checks listen_online for
        // INVISIBLE to tell that the user is coming back from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_31.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // A maximum of 100 makes progress a percentage, matching the percent arithmetic in the
        // update methods and the buffering percentage.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileName;
        // The File is relative, so its string form is just the plain file name.
        fileName = String.valueOf(file);
        file_name.setText(fileName);

        // The local player is prepared at start-up so a later tap can start it straight away; the
        // IOException branch in that method hides the downloaded-track button.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles local playback, reached from its button or from startDownload when the file already
     * exists. It shows the local controls, hides the online ones with INVISIBLE so they keep their
     * space, and removes the action buttons. mediaPlayer_offline must already be prepared for
     * start to succeed.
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
    /**
     * Stops the refresh loop before releasing the old player, so the updater never queries a
     * released instance. A fresh player then loads the local path asynchronously. On completion it
     * resets the labels, shows the downloaded-track button and calls itself to build a new player,
     * so the track can be played again from the start.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The percent runs from 0 to 100 and fits the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset here, and the recursive call below then releases this instance and
                    // replaces it.
                    mediaPlayer.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync(); // prepare async to not block main thread

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A failure to open the local file is treated as "no download available", so the
            // button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }
    /**
     * Mirrors the local version but streams from ViewURL; on completion the player is rebuilt and
     * prepared again, but it does not auto-start because the flag is already false.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts playback once for the click that requested it and clears the flag so
                    // later re-preparations stay paused.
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
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync(); // prepare async to not block main thread

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }
    /**
     * Progress is position divided by duration in float, times 100, and truncated: 61,250 ms of
     * 245,000 ms gives 0.25 and then 25. The delayed repost happens only while playing, so the
     * chain ends by itself one tick after a pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    /**
     * Each tick first reposts itself through updateSeekBar, then writes the current position to
     * the time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };
    /**
     * Formats as [h:]m:ss with hours shown only when non-zero and minutes unpadded. For example
     * 3,725,000 ms gives hours 1, remainder 125,000 so minutes 2 and seconds 5, producing
     * "1:2:05", while 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timeString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timeString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;

        }
        timeString = timeString + minutes + ":" + secondString;

        return timeString;
    }

    /**
     * Stays -1 until a request is enqueued; the receiver compares against it so completions of
     * other downloads are ignored.
     */
    private long downloadId = -1;

    /**
     * On completion of this download it reveals the storage and downloaded-track buttons and
     * rebuilds the local player so it reads the newly written file rather than the earlier failed
     * source.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };
    /**
     * If the file is already present nothing is enqueued and it goes straight to local playback.
     * Otherwise the request is saved in the public Documents directory under the same name as
     * offline_URL, and the completion receiver is registered to catch the finish.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Either mobile data or Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing list screen forward instead of stacking a new
     * one, and finish removes this screen. The local player is paused by onPause, which runs as
     * this activity goes away.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, sound_poly_2_part_2_english_activity.class);

        if (mediaPlayer_online != null) {
            if (this.mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();

            }
        }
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
    /**
     * The length check guards against an empty result array; a grant retries the download
     * directly, and a refusal only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
    // Ads
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }
    /**
     * The online button returns only if no online player was ever created; once streaming started,
     * its controls stay in use instead.
     */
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
    /**
     * Requests a fresh banner each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }
    /**
     * Clearing the flag stops a preparation that is still pending from auto-starting while the
     * screen is hidden. Pausing both players lets their refresh chains stop after one more tick,
     * and the icons are set back to play.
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
    /**
     * Pending refresh callbacks are removed before the players are released, so no queued updater
     * runs against a released MediaPlayer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online playback was started.
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null)
            adView.destroy();
    }
}
