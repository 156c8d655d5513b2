/*
 * Plays one audio track either streamed from a remote URL or from a downloaded copy in the public
 * Documents folder, each with its own MediaPlayer, seek bar and time labels. onCreate wires the
 * buttons, hides all player controls and prepares the offline player from the local path straight
 * away, while the online player is built only when listen-online is pressed. While a player is
 * playing, its Handler re-posts a one-second Runnable that moves the seek bar and current-time
 * label. Downloads go through DownloadManager after a write-storage permission check, and a
 * receiver matched on the stored download id re-prepares the offline player once the file arrives.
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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_27 extends AppCompatActivity {
    /**
     * Used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=129UhqIyQm-1u7Pm"+".this"+"Zgtwn"+"Y"+"fBExzZ"+"Y";
    /**
     * Relative File kept only for its name: String.valueOf(file) gives the on-screen label, the
     * download file name and the tail of offline_URL.
     */
    File file = new File("poly 11 English track 27.mp3");
    /**
     * Absolute path the offline player reads, built once when the activity object is constructed;
     * it names the same Documents folder and file name that startDownload hands to
     * DownloadManager.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);


    /**
     * Matched in onRequestPermissionsResult before the download is retried.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Null until listen-online is first pressed; each Online_prepareMediaPlayer call releases the
     * previous instance and replaces it.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set right after listen-online builds a new player so that onPrepared starts playback itself;
     * while it is true the play button skips start because the player may still be preparing.
     * Cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    /**
     * Last online position in milliseconds, read by updater for the current-time label.
     */
    public long currentDuration;
    private ImageView imagePlayPause;
    private SeekBar playerSeekBar;
    private TextView textCurrentTime, textTotalDuration;
    private AdView adView;

    private MediaPlayer mediaPlayer_offline;
    /**
     * Last offline position in milliseconds, read by updater_offline for its time label.
     */
    public long CurrentDuration_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    String description = "";
    private TextView file_name;

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;

    private ProgressBar progressBar;
    FrameLayout ad_view_container;

    /**
     * Seek targets in milliseconds, derived from the touched seek bar's percent progress.
     */
    public int PlayPosition_offline_int,playPosition;
    /**
     * Hold the bar that was last touched; assigned only in the touch listeners.
     */
    public SeekBar seekBar,seekBar_offline;

    /**
     * Created on the main thread with the activity, so both Runnables run on the UI thread and may
     * update views directly.
     */
    private final Handler handler = new Handler();
    /**
     * One tick of the online progress loop: updateSeekBar re-posts this Runnable one second later
     * only while the player is playing, so the loop stops by itself once playback pauses or ends.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Handler handler_offline = new Handler();
    /**
     * Offline counterpart of updater, re-armed by updateSeekBar_offline on handler_offline.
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
        // One shared layout holds both the online and the offline control sets; which set is
        // visible decides which player the user drives.
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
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
        // Hides the status bar, and the framework action bar if there is one; getActionBar can
        // return null, hence the check.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden, leaving listen-online, download and storage as the
        // entry buttons; listen-downloaded appears only after a finished download, a
        // played-through offline track, or a restart with the file on disk.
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

        // Pausing stops the progress loop and brings back the download and storage buttons;
        // resuming hides them and restarts the loop. This control is only shown after
        // listen-online has created the online player.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is set, onPrepared will start playback, so start is not
                    // called on a player that may not be prepared yet.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar re-arms the loop only if isPlaying is already true.
                    updateSeekBar();
                }
            }
        });
        // The offline player is created in onCreate, so it exists whenever this control is
        // visible.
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
        // The bar runs 0 to 100, so each percent is duration/100 milliseconds: for a 185000 ms
        // track, progress 40 seeks to 1850 * 40 = 74000 ms. Returning false leaves the SeekBar's
        // own touch handling in place, so the thumb still moves.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, against the offline
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // With permission, startDownload either plays an existing copy or enqueues the download;
        // without it, the permission result handler calls startDownload once access is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_27.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {
                    requestPermission();
                }
            }
        });
        // Always builds a fresh player, releasing any earlier one. Setting the flag after
        // prepareAsync still works because onPrepared is delivered later on this thread's looper.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing yet, so the else branch normally runs: the
                // pause icon shows and updateSeekBar does nothing until onPrepared starts playback
                // and calls it again.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE is what onRestart checks for, so these buttons come
                // back when the user returns from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_27.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars use a 0 to 100 percent scale that the touch listeners, updateSeekBar methods
        // and buffering callbacks all rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows just the file name, since file has no directory part.
        String online_mp3_name = String.valueOf(file);
        file_name.setText(online_mp3_name);

        // Prepared here so the offline player is non-null for its click handlers, onPause and
        // onDestroy.
        Offline_prepareMediaPlayer();
        ads();
    }

    //------------------------------------------ Offline mp3 file start method code and design --------------------------------------------------------------
    private void offline_mp3_method() {
        // Toggles offline playback and switches to the offline control set, hiding the online
        // controls with INVISIBLE and the four entry buttons with GONE. Called from
        // listen-downloaded and from startDownload when the file already exists.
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

    //------------------------------------------ Offline mp3 file method code --------------------------------------------------------------
    private void Offline_prepareMediaPlayer() {
        // The progress loop is stopped before release so a queued updater_offline tick does not
        // read a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A new instance on every call, so this method also serves as the reset after playback
        // completes and after a download finishes.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //-----------------------------------------uri offline file
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // Shows the total length once it is known; updateSeekBar_offline re-arms the loop only
            // if playback is already running.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // The buffering percent is shown as secondary progress, which fits the bar's 0 to 100
            // scale.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end, the bar and labels go back to zero, listen-downloaded is shown again and
            // the player is rebuilt so the track can be replayed from the start.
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
            // Preparation is asynchronous; duration and start are only meaningful after onPrepared
            // fires.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // If setDataSource throws an IOException, the listen-downloaded button is kept hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //------------------------------------------ Online mp3 file method code --------------------------------------------------------------
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            // Stops the online loop before release so no queued tick reads a released player.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL, so preparing needs network access.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is consumed here, so later prepares, such as the rebuild after
                    // completion, do not start playback on their own.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // Rebuilds the player after the track ends; the flag is false by then, so the new
            // player only prepares and waits for the play button.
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
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }
    }

    /**
     * Progress is position over duration as a float times 100, e.g. 74000 of 185000 ms gives 40.
     * Posting updater again each second keeps the loop alive; when the player is not playing
     * nothing is posted and the loop ends.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percent calculation and one-second loop, for the offline player and handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as m:ss, or h:m:ss from one hour on; only seconds are zero-padded.
     * 65000 ms gives 1:05; 3725000 ms gives hours 1, minutes 2, seconds 5, so 1:2:05.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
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
    //------------------------------------------download mp3 file start to finish method ----------------------------------------------------------------------

    private long downloadId = -1;

    /**
     * Completion broadcasts arrive for every DownloadManager download, so ids other than the one
     * stored by startDownload are ignored. On a match it shows the storage and listen-downloaded
     * buttons and rebuilds the offline player so it reads the new file.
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

    //------------------------------------------download mp3 file method ----------------------------------------------------------------------
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //----------------------------- check file exists or not
        if (offline_URL.exists()) {
            // An existing copy is played directly instead of being downloaded again.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents folder with the same name, which is the location
            // offline_URL reads from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stored so onComplete can pick out this download's broadcast from all others.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only after a download is enqueued, and only on KitKat or
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Goes back to the track list; CLEAR_TOP brings an existing instance of it forward and
        // removes the activities above it instead of stacking a new copy.
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);

        // Only the online player is paused here; onPause pauses the offline one as the activity
        // leaves.
        if (mediaPlayer_online != null  && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }


        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //---------------------------    // Write check
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; the download path depends on it alone.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    //------------------------------------    // Write request
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because only one permission is requested.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //------------------------------------------AUDIOENCE NETWORK ADS START METHOD -----------------------------------------------------------------------
    private void ads() {
        // Initialises the ad SDK, then adds a 50 dp banner to the container and loads it; the
        // placement id comes from a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    //------------------------------------------AUDIOENCE NETWORK ADS END METHOD  AUDIOENCE NETWORK Life cycle methods -----------------------------------------------------------------------
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen-online comes back only if no online player has been built yet; otherwise it
            // stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // listen-downloaded is restored only when the downloaded file is on disk.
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

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a pending onPrepared from starting playback while the
            // activity is in the background.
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
        // Both loops are stopped first so queued ticks cannot touch the players after release.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once the user has chosen to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Created in onCreate, so the offline player is released without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
