/*
 * Plays one audio track either by streaming it from a remote URL or from a local copy in the
 * public Documents folder, and can fetch that copy with the system DownloadManager. Each source
 * has its own MediaPlayer, play/pause image, seek bar, time labels and Handler. A Runnable
 * re-posts itself every second while a player is playing to move its seek bar and time label. Both
 * players are prepared asynchronously and rebuilt from scratch after each completion, so the same
 * track can be replayed. Button visibility is the shared state that tells which controls are
 * active, and lifecycle callbacks pause playback, restore buttons, reload the banner ad and
 * release both players.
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

public class sound_files_poly_9_part_1_english_activity_track_26 extends AppCompatActivity {
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ImageView imagePlayPause, imagePlayPause_offline;
    // Url of file
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_DRIVE_FILE_ID";
    /**
     * Relative File used only for its name: String.valueOf(file) gives the name used as the
     * download file name and as the on-screen title.
     */
    File file = new File("poly 9  English track 26.mp3");
    /**
     * Absolute path of the local copy, under the external storage root plus "/Documents/".
     * startDownload writes to the public Documents directory with the same name, so this normally
     * points at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * True between pressing "listen online" and the online player finishing preparation;
     * onPrepared starts playback only while it is set, and onPause clears it so a prepare that
     * finishes in the background does not start the sound.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Last seek target in milliseconds for each player, computed from the seek bar's 0..100
     * progress.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    String description = "";
    private TextView file_name;
    /**
     * Last position read by each updater Runnable, in milliseconds, before it is formatted for the
     * time label.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Created while the activity is constructed, so both handlers post to the main thread's
     * looper, where the views and players are touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request made by
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    // facebook ads .................
    private AdView adView;
    FrameLayout ad_view_container;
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

        // Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Only the three start buttons (download, listen online, open storage) stay visible at
        // first; player controls appear once a source is chosen.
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
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // If Media Player is playing
                if (mediaPlayer_online.isPlaying()) {
                    // Pause Media Player
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    // Change image
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // If Media Player is not Playing
                    // Start Media Player
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    // Change image
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);


                    // Update seek bar
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // If Media Player is playing
                if (mediaPlayer_offline.isPlaying()) {
                    // Pause Media Player
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    // Change image
                    imagePlayPause_offline.setImageResource(R.drawable.play);


                } else {
                    // If Media Player is not Playing
                    // Start Media Player
                    mediaPlayer_offline.start();
                    // Change image
                    imagePlayPause_offline.setImageResource(R.drawable.pause);


                    // Update seek bar
                    updateSeekBar_offline();
                }
            }
        });
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Find play position
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                // Seek to audio
                mediaPlayer_online.seekTo(playPosition);
                // Set current time
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself, so the thumb still
                // follows the finger and this listener runs again on each move event.
                return false;

            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Find play position
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                // Seek to audio
                mediaPlayer_offline.seekTo( PlayPosition_offline_int);
                // Set current time
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;

            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                // Without the storage write permission the download is not started; the system
                // dialog is shown and onRequestPermissionsResult starts the download when it is
                // granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);


                    // Only posts the offline updater if the local player happens to be playing;
                    // otherwise it has no effect.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Prepare a new streaming player
                Online_prepareMediaPlayer();
                // Set after prepareAsync has been called, but onPrepared is delivered later on
                // this same main thread, so it always sees this value.
                start_online_when_prepared = true;
                // If Media Player is playing
                if (mediaPlayer_online.isPlaying()) {
                    // Pause Media Player
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    // Change image
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    // If Media Player is not Playing
                    // Start Media Player
                    // Change image
                    imagePlayPause.setImageResource(R.drawable.pause);


                    // Update seek bar
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                // and hide the following btn
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the local player, which onCreate or the download receiver has already
                // prepared.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // the following btn will be hidden
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity_track_26.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        // Both seek bars work in percent, matching the 0..100 values from updateSeekBar, the touch
        // handlers and buffering updates.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline .setMax(100);

        String c =String.valueOf(file);
        file_name.setText(c);
        // Prepared on start-up so that "listen current downloaded" can play at once if the local
        // file already exists.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles local playback, shows only the offline controls, and hides the online controls and
     * all start buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // If Media Player is playing

        if (mediaPlayer_offline.isPlaying()) {
            // Pause Media Player
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            // Change image
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pausing, isPlaying is false, so this call posts nothing and the seek bar stays
            // where it was.
            updateSeekBar_offline();

        } else {
            // If Media Player is not Playing
            // Start Media Player
            mediaPlayer_offline.start();
            // Change image
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            // Update seek bar
            updateSeekBar_offline();
        }

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // and hide online players
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // and hide the following btn
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    /**
     * Builds a fresh local player for offline_URL, releasing the previous one and cancelling its
     * updater first so no queued Runnable reads a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path string; an IOException from it, for example
            // when no local copy exists, is handled by the last catch below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Only the total duration is shown when preparation ends; the local player is
                    // never started automatically.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Secondary progress is the buffered percentage reported by the player, drawn
                    // on the same 0..100 scale as the seek bar.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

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
                    // The player is reset and then replaced by Offline_prepareMediaPlayer, which
                    // releases it and prepares a new one, so pressing play again replays from the
                    // start.
                    mediaPlayer.reset();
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


            // With no readable local file the "listen current downloaded" button stays hidden, and
            // the player is left unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Creates a new streaming player for ViewURL and prepares it asynchronously; any earlier
     * player and its pending updater are discarded first.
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
                    // Start Player
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Display total audio duration
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Update seek bar
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // Reset the player and prepare it again when the track finishes
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    // Both labels are reset until the rebuilt player's onPrepared writes the
                    // duration again.
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Rebuilds the stream player; start_online_when_prepared is false here, so the
                    // track is only prepared again and waits for the play button.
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
     * Sets the progress as a percentage and schedules updater one second later; the chain stops by
     * itself once the player is no longer playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            // Display progress
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Handler
            handler.postDelayed(updater, 1000);

        }
    }

    /**
     * Offline counterpart of updateSeekBar, with its own handler and Runnable so each player's
     * chain can be cancelled separately.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            // Display progress
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            // Handler
            handler_offline.postDelayed(updater_offline, 1000);

        }

    }

    /**
     * Each run updates the seek bar first (which re-posts this Runnable while playing), then
     * writes the current position into the time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // Get current duration
            currentDuration = mediaPlayer_online.getCurrentPosition();
            // Update textCurrentTime
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };
    /**
     * Same once-per-second cycle as updater, reading and showing the local player's position.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            // Get current duration
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // Update textCurrentTime
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Formats milliseconds as [h:]m:ss; hours appear only when non-zero and minutes are not
     * zero-padded. E.g. 65,000 gives 0 h, 1 min, 5 s, so "1:05"; 3,725,000 gives 1 h, 2 min, 5 s,
     * so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        // Convert millisecond to hours, minute, second
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minus = (int) ((milliSecond % (1000 * 60 * 60) / (1000 * 60)));
        int second = (int) ((milliSecond % (1000 * 60 * 60) % (1000 * 60)) / 1000);
        String time = "";
        // Check if has hours
        if (hours > 0) {
            time += hours + ":";
        }
        // Check second less than ten
        time += minus + ":";
        // Only the seconds field is padded to two digits, so 7 s shows as "07".
        if (second < 10) {
            time += "0" + second;
        } else {
            time += "" + second;
        }
        // Return timer
        return time;

    }

    /**
     * If the local copy already exists it is played instead of downloaded again; otherwise a
     * DownloadManager request is queued into the public Documents directory under the same name as
     * offline_URL.
     */
    public void startDownload(String url) {

        DownloadManager mDbm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after the download
        // completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // Set description
            request.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = mDbm.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on API 19 and above; below that no completion
                // handling runs.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued; the receiver also uses -1 as the default when the broadcast
     * has no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so
            // anything whose id is not this activity's request is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Called before the player is rebuilt; it only posts if the existing local player is
            // playing.
            updateSeekBar_offline();
            // Now that the file exists, a new local player is prepared from it so "listen current
            // downloaded" can play it.
            Offline_prepareMediaPlayer();

        }

    };

    /**
     * Pauses only the stream here; the local player is paused by onPause when the activity leaves
     * the screen.
     */
    @Override
    public void onBackPressed() {

        // Back only pauses the stream and opens the track list screen.
        Intent intent = new Intent(this, sound_files_poly_9_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        // CLEAR_TOP reuses an existing track-list activity in the task and removes activities
        // above it, and finish() closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, since the download is written to shared external
     * storage.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);


    }

    /**
     * Only this activity's request code is handled; a grant goes straight to startDownload without
     * the button hiding and toast done in the download click handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, counts as a denial
                // and shows the "allow" message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);


                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the Audience Network SDK and adds a 50-dp banner view into the ad container
     * before loading it; onRestart, onResume and onDestroy work on the adView kept here.
     */
    private void ads() {
        //facebook ads
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }

    /**
     * Runs when returning from another activity, such as the storage screen opened by
     * open_mp3_storage.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // "Listen online" comes back only if no streaming player has been created yet in this
            // activity.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-play button is restored only if the downloaded file is actually on disk.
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
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players and shows the play icons, so playback never continues while the activity
     * is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // If Media Player is not null then
        // pause audio
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a stream that finishes preparing while paused does not start on its own;
            // tapping play then starts it directly.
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
        // Pending updater posts are removed before the players are released, so no Runnable reads
        // a released player afterwards.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check here: the local player is always created in onCreate by
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();

        // Destroying the banner view frees the ad's resources along with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }
}
