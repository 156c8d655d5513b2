/*
 * Plays one audio track either streamed from a fixed URL or from a copy saved under the public
 * Documents folder, and offers to download that copy. Two MediaPlayer instances, each with its own
 * seek bar, time labels, play/pause image, Handler and Runnable, run side by side; the buttons
 * mostly switch which group of views is visible. A download goes through DownloadManager, and a
 * BroadcastReceiver matched on the stored download id prepares the offline player once the file
 * lands. Each player is rebuilt by its prepare method on first use and after each completion, and
 * the lifecycle callbacks pause, resume or release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

/**
 * Each player's seek bar shows progress in percent because its max is set to 100. A one-second
 * Handler loop refreshes the bar and the current-time label only while that player is playing.
 */
public class sound_files_poly_poly_12_english_activity_track_14 extends AppCompatActivity {

    Button download_mp3_btn, listen_online;
    Button listen_current_downloaded_mp3, open_mp3_storage;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when "listen online" starts preparation, so that onPrepared starts playback. It is
     * cleared there or in onPause; while it is still set, the play/pause image does not call start
     * on an unprepared player.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1VmMLBrDYlrs5vh6R6QGEFFS4AVhgfryM";

    /**
     * Only the file name is used. It is both the label text and the name given to DownloadManager,
     * so the download lands at the same path as offline_URL.
     */
    File file = new File("poly 12  English track 14.mp3");
    /**
     * Public storage root plus "/Documents/" plus the name. It matches
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) in startDownload, so exists()
     * here tells whether the track is already downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    private ProgressBar progressBar;

    /**
     * Drives the online refresh loop. Callers remove updater before pausing or releasing, so only
     * one loop runs at a time.
     */
    private final Handler handler = new Handler();

    public SeekBar seekBar;

    public long currentDuration;

    /**
     * Toggles offline playback, then shows the offline controls and hides the online controls and
     * all four buttons. It is reached from the "listen downloaded" button and from startDownload
     * when the file already exists. It needs mediaPlayer_offline to be non-null, which onCreate
     * ensures.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // Pausing removes the pending updater before pause. Without that, the loop would keep
        // posting until the next check of isPlaying.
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

        // Uses GONE rather than INVISIBLE, so onRestart, which only restores the buttons when
        // listen_online is INVISIBLE, leaves this playback screen alone.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    private final Handler handler_offline = new Handler();

    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;

    /**
     * Holds the id returned by enqueue, so the receiver can ignore completion broadcasts for other
     * downloads; it stays -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload only after a download is queued.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager sends ACTION_DOWNLOAD_COMPLETE for every finished download in the
            // system, so only the id this activity enqueued goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // The player is rebuilt so it reads the newly written file; before this it may have
            // been pointed at a path that did not exist yet.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Binds the views, hides both player groups and the progress bar, and wires the listeners. It
     * then prepares the offline player at once so a file downloaded earlier is ready to play, and
     * loads the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);

        listen_online = (Button) findViewById(R.id.listen_online);

        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar. getActionBar returns the framework action bar, which may be absent
        // under an AppCompat theme, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Both player groups start GONE; only the download, listen-online and storage buttons are
        // visible until one of them is used.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // The play/pause image is only shown after "listen online" has created mediaPlayer_online,
        // so the player is non-null here.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing online playback brings the download and storage buttons back; resuming
                // hides them again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While preparation is still pending, start would be illegal. The icon is
                    // switched now, and onPrepared starts playback and the refresh loop.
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

        // Same toggle as offline_mp3_method, but it leaves visibility alone because the offline
        // group is already on screen.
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

        //for onlone components and methods:
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            // Progress is a percent of duration in integer math. For example, 200,000 ms at
            // progress 30 gives 2,000 × 30 = 60,000 ms, while 199,999 ms gives 1,999 × 30 =
            // 59,970. Returning false lets the SeekBar still handle the touch itself.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //for offlone components and methods:
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // The permission check guards the public-storage write. If the permission is missing, the
        // request runs first and onRequestPermissionsResult starts the download on a grant.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkPermission()) {

                    // If the file already exists, startDownload plays it instead of queueing, and
                    // the buttons below are still hidden.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_14.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        // Each press builds a fresh online player, so a player left from an earlier press is
        // released by Online_prepareMediaPlayer.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The new player is not playing yet, so the else branch runs. It shows the pause
                // icon, and updateSeekBar does nothing until onPrepared calls it again.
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

        // Goes straight to the toggle; mediaPlayer_offline was prepared in onCreate or after the
        // download finished.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // INVISIBLE, not GONE, marks that the storage screen was opened, and onRestart checks for
        // exactly that to restore the buttons.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_storage__intent = new Intent(sound_files_poly_poly_12_english_activity_track_14.this, Sd__card_mp3__Activity.class);
                startActivity(open_storage__intent);
            }
        });

        // With max 100, progress and the buffering percent can be set straight from percent
        // values.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the bare file name, because the File was built from a name with no directory.
        String File_name_String = String.valueOf(file);
        file_name.setText(File_name_String);

        // Prepared early so the track's total duration is ready. The IOException path below hides
        // the listen button if the data source cannot be set.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Releases any old player and drops its pending updater first, so no update runs against a
     * released instance. It then builds, configures and asynchronously prepares a new player on
     * offline_URL.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The absolute path string of the Documents copy is used as the data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On reaching the end, the labels and icon are reset and the listen button is shown
            // again. The player is reset and rebuilt so the next play starts from the beginning of
            // a freshly prepared instance.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    // The parameter shadows the field but is the same finished player, which is
                    // reset before the rebuild releases it.
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If the data source cannot be set, for example when no file is there yet, the offline
            // listen option stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the offline version, using the stream URL. Callers set
     * start_online_when_prepared after this returns, which still comes before onPrepared fires
     * asynchronously.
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
                public void onPrepared(MediaPlayer player) {
                    // The flag is cleared before start, so a later onPrepared from a rebuild after
                    // completion does not auto-start.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // After completion the player is rebuilt but not started, because the flag is
                    // false by then. The next press on the image starts it directly.
                    mediaPlayer_online.reset();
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
     * updateSeekBar goes first and reschedules this Runnable only while playing, so the loop ends
     * on its own after a pause or completion.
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
     * Sets progress as position over duration in percent, for example 60,000 / 200,000 × 100 = 30,
     * then schedules the next refresh in 1000 ms. When not playing it does nothing, which is what
     * stops the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with hours only when above zero and seconds padded to two
     * digits but minutes not padded. For example, 65,000 gives "1:05" and 3,725,000 gives
     * "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String sec = "";
        // The hour count comes from whole hours; minutes and seconds come from the remainder
        // within the hour, so 3,725,000 leaves 125,000 ms, which is 2 minutes and 5 seconds.
        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = ((int) (milliSeconds % (1000 * 60 * 60))) / (1000 * 60);
        int seconds = ((int) (milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hour > 0) {
            timerString = hour + ":";
        }

        if (seconds < 10) {
            sec = "0" + seconds;
        } else {
            sec = "" + seconds;
        }

        timerString = timerString + minutes + ":" + sec;
        return timerString;
    }

    /**
     * The existence check decides the path. An existing file is toggled into playback with no
     * download, and otherwise a request to the same Documents path is queued.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The request above is built in both cases but only enqueued when the file is absent.
        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name matches the one in offline_URL, so the receiver's rebuild and
            // later exists() checks find this file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered; the receiver compares against
            // it.
            downloadId = downloadManager.enqueue(request);
            // The receiver is only registered on this branch and only from API 19 upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Pauses online audio and returns to the track list. CLEAR_TOP reuses that list activity if it
     * is already in the stack, and finish removes this screen.
     */
    @Override
    public void onBackPressed() {

        Intent back_intent = new Intent(sound_files_poly_poly_12_english_activity_track_14.this, English_sound_files_poly_12_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        back_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_intent);
        finish();
    }

    /**
     * Written by the online seek bar's touch listener; holds the last target position in
     * milliseconds.
     */
    public int playPosition;

    /**
     * Only the write-storage permission is checked; it gates the download button.
     */
    private boolean checkPermission() {
        int write_permission_result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return write_permission_result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * On a grant the download starts right away. This path leaves button visibility as it is,
     * unlike the button's own granted branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Used both to send the permission request and to match its result.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Initializes the ad SDK, creates a 50-dp banner with the id from resources, adds it to the
     * container view and requests an ad.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        //Facebook_Ads : banner ads :
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online stays hidden once an online player exists, because that player's
            // controls are already in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * A fresh ad is requested each time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Both players are paused and their icons set to play. A pending updater runs once more and
     * then stops, because isPlaying is false.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is always made visible here, whatever screen state the user left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation that finishes in the background from starting
            // playback.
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
     * Stops both refresh loops before releasing the players, so no queued Runnable touches a
     * released player.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Removing callbacks that were never posted has no effect, so this is done
        // unconditionally.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
