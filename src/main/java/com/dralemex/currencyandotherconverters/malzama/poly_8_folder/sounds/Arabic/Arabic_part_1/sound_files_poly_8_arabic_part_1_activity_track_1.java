/*
 * Plays one audio track either streamed from a remote URL or from a copy downloaded into the
 * public Documents folder, using two separate MediaPlayer instances, each with its own seek bar,
 * time labels and play/pause icon. onCreate wires the buttons, hides every player control and
 * prepares the offline player at once; the online player is built only when listen_online is
 * tapped. Each player is polled once a second through its own Handler and Runnable, which stop
 * rescheduling as soon as the player is paused. A DownloadManager broadcast filtered by downloadId
 * rebuilds the offline player once the file lands on disk, and lifecycle callbacks pause, restore
 * buttons and release players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.Arabic.Arabic_part_1;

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

import androidx.annotation.NonNull;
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

public class sound_files_poly_8_arabic_part_1_activity_track_1 extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * resume the download.
     */
    private static final int PERMISSION_REQUEST_CODE=1;
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * One source feeds both the streaming player and the DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Gg_yAPtqWQDDduVijgl8E93CTAR8e8D5";
    /**
     * Relative File used only for its name: String.valueOf(file) yields the bare name, which
     * serves as the on-screen title, the download file name and the last part of offline_URL.
     */
    File file = new File("الوحدة الاولى (جدتي).mp3");
    /**
     * Absolute path of the downloaded copy; it matches the Documents destination used by
     * setDestinationInExternalPublicDir, so exists() here tells whether a download already
     * happened.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online and read in onPrepared so a stream that is still preparing starts
     * playing by itself once ready; cleared there and in onPause.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    /**
     * Both handlers are created on the main thread, so the updater Runnables they post run there
     * and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Last seek target in milliseconds for the offline and online players, computed in the seek
     * bar touch listeners.
     */
    public int PlayPosition_offline_int, playPosition;
    /**
     * Last polled playback position in milliseconds, written by the updater Runnables before being
     * formatted for the time labels.
     */
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;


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

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the action bar, at runtime.
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme supplies no framework action bar, so the guard
        // avoids a crash there.
        if (actionBar != null)
            actionBar.hide();

        // For showing progress dialog, when downloading files.
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // hide.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // This icon becomes visible only after listen_online has created mediaPlayer_online, so
        // the player is non-null here.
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
                    // While the flag is still true the stream has not finished preparing, so
                    // starting now would be illegal; onPrepared will start it and this click only
                    // flips the icon.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second polling; it posts nothing unless the player is
                    // actually playing.
                    updateSeekBar();
                }
            }
        });

        // mediaPlayer_offline is created in onCreate, so it is non-null whenever this icon can be
        // clicked.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a 0–100 percentage, converted with integer math: a 245,000 ms track
                // gives 2,450 ms per step, so progress 40 seeks to 98,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still process the touch and move its thumb; the
                // seek repeats on every down, move and up event while dragging.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only with storage permission; otherwise the system dialog is shown and
                // onRequestPermissionsResult calls startDownload if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing, in which case
                    // it keeps its seek bar polling.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_arabic_part_1_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else
                    requestPermission();
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and begins an asynchronous prepare of a fresh
                // one.
                Online_prepareMediaPlayer();
                // Safe to set after the prepare call: onPrepared is delivered on this main thread,
                // so it cannot run before this click handler returns.
                start_online_when_prepared = true;
                // A freshly built player is never playing, so in practice the else branch runs;
                // updateSeekBar then posts nothing and polling begins from onPrepared.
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
                // Toggles play/pause of the local file and swaps the screen to the offline
                // controls.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent per = new Intent(sound_files_poly_8_arabic_part_1_activity_track_1.this, Sd__card_mp3__Activity.class);
                startActivity(per);
            }
        });

        // A 0–100 range lets progress be treated as a percentage, matching the buffering percent
        // and the seek conversion above.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String name_of_current_file = String.valueOf(file);
        file_name.setText(name_of_current_file);
        // Prepared up front so the listen-downloaded button works at once when the file already
        // exists.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * If the file is already on disk it is played instead of downloaded again; otherwise the
     * request is queued and a receiver is registered to react when it completes.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // use this line if you want download progress notification in notification bar.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // run for before create mp3 file in sd card.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // Toggles the existing offline player rather than downloading.
            offline_mp3_method();
        } else {
            // For progress dialog
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // run if don not mp3 exist in sd card.
            request.setDescription(getString(R.string.description));
            // Allows the download over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            // Listen for the download to finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration only happens on API 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    // Offline method for currently file.
    private void offline_mp3_method() {
        // Hides the download spinner in case this is reached right after a finished download.
        progressBar.setVisibility(View.INVISIBLE);
        // Acts as a toggle: a playing player is paused and its polling removed, an idle one is
        // started and polling resumed.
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
        // show.
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // hide.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    // Prepares the player for the downloaded file.
    private void Offline_prepareMediaPlayer() {
        // Polling is removed before release so a pending updater_offline cannot call into a
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If this throws IOException the catch below keeps the listen-downloaded button
            // hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid after preparation, so the total-time label is filled
                    // here rather than in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The secondary progress uses the same 0–100 percent scale as the seek bar
                    // max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mps) {
                    // On completion the UI is reset to zero and the play icon, and the listen
                    // button is offered again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset and a new one built and prepared, so the next
                    // play starts from the beginning.
                    mps.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Asynchronous preparation keeps onCreate and the receiver from blocking; controls
            // only become usable after onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // use for reading and running online method.
    private void Online_prepareMediaPlayer() {
        // Releasing the previous player first means repeated taps on listen_online never leave two
        // online players alive.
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
                        // The flag is cleared before starting so a later re-preparation, such as
                        // the one after completion, does not autoplay.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total time is shown from the prepared stream's duration.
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
                    // Resets the online controls to their starting state.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // After reset the stream is prepared again from scratch; the flag is false by
                    // now, so it waits for the user to press play.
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

    // use for running the seekBar.
    private void updateSeekBar() {
        // Rescheduling only while playing makes the loop stop itself once paused or completed.
        if (mediaPlayer_online.isPlaying()) {
            // Float division avoids truncating to zero: 98,000 / 245,000 = 0.4, times 100 gives
            // progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    // for writting above seekbar.
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Calls back into updateSeekBar, which reposts this Runnable a second later while
            // playback continues.
            updateSeekBar();
            // The position is read after the reschedule and shown in the current-time label.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // use for running the seekBar_offline.
    private void updateSeekBar_offline() {
        // Same self-stopping once-a-second loop as updateSeekBar, for the offline player.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // for writting above seekbar_offline.
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Keeps the offline loop running and then refreshes its current-time label.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    // for running current AND total time to label.
    private String milliSecondToTimer(long milliSecond) {
        String timerLabel = "";
        // Hours come from whole 3,600,000 ms blocks; e.g. 3,725,000 ms gives 1 hour.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder after whole hours, 125,000 ms in the example, divided by 60,000 gives 2
        // minutes.
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60 * 60) / (1000 * 60));
        // The remainder after whole minutes, 5,000 ms in the example, divided by 1,000 gives 5
        // seconds.
        int secondsString = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60 * 60) % (1000 * 60)) / 1000;

        // The hour part appears only when non-zero, so short tracks show minutes:seconds.
        if (hours > 0)
            timerLabel = hours + ":";

        // Seconds are padded to two digits while minutes are not, so the example prints "1:2:05"
        // and 65,000 ms prints "1:05".
        if (secondsString < 10)//Appending 0 before seconds, if seconds are less than 10
            timerLabel += minutes + ":" + "0" + secondsString;
        else
            timerLabel += minutes + ":" + secondsString;

        return timerLabel;
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    // for running notification bar for download information.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion of every download, so anything with another id
            // is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // hide button when download finished.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            // For progress dialog hide.
            progressBar.setVisibility(View.INVISIBLE);
            // after download finished, show the other button
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Now that the file exists, the listen-downloaded and storage buttons are offered.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player built in onCreate may have failed for lack of a file, so it is
            // rebuilt against the new download.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {

        // It opens the part list screen again after pausing online playback.
        Intent backtomain = new Intent(sound_files_poly_8_arabic_part_1_activity_track_1.this, sound_poly_8_part_1_arabic_activity.class);

        // The online player is null until listen_online has been tapped, hence the guard.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP returns to an existing instance of the list screen rather than stacking a new
        // one, and finish removes this screen.
        backtomain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backtomain);
        finish();
    }

    private boolean checkPermission() {
        // True only when WRITE_EXTERNAL_STORAGE has already been granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
            // An empty result array means the request was interrupted, which is treated like a
            // denial.
            if (grantResults.length>0 &&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            }else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // facebook network ads.
    private void ads() {

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Looks up the container that receives the banner below.
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // Create a BannerView ads.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Adding the ads to the layout.
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is added to the layout before loadAd is called on it.
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }

    // for onRestart and resume.
    @Override
    protected void onRestart() {
        // Runs when returning from the storage screen or any other stopped state.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online reappears only if no online player was ever created; once one exists
            // its own controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a fresh banner when the screen comes back.
        if (adView != null)
            adView.loadAd();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh banner each time the screen returns to the foreground.
        if (adView != null)
            adView.loadAd();
    }

    // use for pausing or stopping the background running.
    @Override
    protected void onPause() {
        // Leaving the screen pauses both players and resets their icons to play, so resuming
        // requires a tap.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting by itself
            // while the screen is away.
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

    // use for destroying.

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before release so none runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        // No null check is needed here: onCreate always assigns mediaPlayer_offline before
        // anything can fail.
        mediaPlayer_offline.release();
        // Releases the banner's resources together with the screen.
        if (adView != null) {
            adView.destroy();
        }
    }
}
