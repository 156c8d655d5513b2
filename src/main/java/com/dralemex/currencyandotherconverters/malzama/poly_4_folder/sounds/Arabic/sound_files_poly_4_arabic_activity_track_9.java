/*
 * Plays one audio track either streamed from a remote address or from a copy saved under the
 * public Documents folder, and lets the user download that copy through the system download
 * manager. Two separate MediaPlayer instances, one online and one offline, each have their own
 * seek bar, time labels, play/pause image and Handler, which polls progress once a second while
 * that player plays. onCreate wires the buttons and prepares the offline player from the local
 * path at once; the online player is only created when the listen-online button is pressed. Button
 * visibility serves as the screen's state: each action hides or shows the other buttons, and
 * onRestart and onPause restore some of them. A broadcast receiver that matches the enqueued
 * download id re-prepares the offline player once the file has arrived.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.sound_files_poly_4_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_4_arabic_activity_track_9 extends AppCompatActivity {
    /* All global variables */
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * mediaPlayer_online stays null until listen_online is pressed, so the online play image and
     * seek bar, which call into it, must stay hidden until then.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true right after the online player starts preparing. onPrepared starts playback and
     * clears it, the play image skips start() while it is set, and onPause clears it so a prepare
     * that finishes in the background does not start audio.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textTotalDuration, textCurrentTime;
    private TextView textTotalDuration_offline, textCurrentTime_offline;
    /**
     * Both bars are public and hold the bar last touched, assigned in the touch listeners.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    String ViewURL="https://drive.google.com/uc?export=download&id=1wm51_ILjc__9-3j2of2mTf6H8LtJOG86";
    /**
     * Seek target in milliseconds, derived from the bar's 0-100 progress.
     */
    public int playPosition;
    private TextView file_name;
    File file = new File("poly 1 arabic track 9.mp3");
    /**
     * Must name the same file that startDownload writes through setDestinationInExternalPublicDir
     * under the Documents directory, or the offline player and the exists() checks will not find
     * the download.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + (file));
    /**
     * Last polled playback positions in milliseconds, fed to the current-time labels.
     */
    public long currentDuration, CurrentDuration_offline;
    String description = "";
    public int PlayPosition_offline_int;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3, listen_online;
    /**
     * One Handler per player, so removing one player's updater never stops the other's polling.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
// ads
    private AdView adView;

    FrameLayout ad_view_container;

    // end ads
    /* end global variables */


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

// we get the current screen and hide action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // end

        /*
          now we hide the following views
         */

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
// end

        listen_current_downloaded_mp3.setVisibility(View.GONE);

// play button if the play button clicked
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing the updater before pausing ends the once-a-second polling; the download
                // and storage buttons come back only while online playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player may still be preparing, and calling
                    // start() then would be premature; onPrepared will start it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts polling only if playback is now running; when still preparing it
                    // does nothing and onPrepared calls it later.
                    updateSeekBar();
                }
            }
        });
// end

// play button offline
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
// end

// seek bar control code ...
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Duration is divided by 100 first in integer math: a 200000 ms track at progress
                // 25 gives 2000 * 25 = 50000 ms, while 199999 ms gives 1999 * 25 = 49975 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself so the thumb still
                // moves; this listener runs before that handling, so each seek uses the progress
                // as it stood before the current event.
                return false;
            }
        });
// end

// seek bar offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds rule as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
// end


// Download button download
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading writes to shared external storage, so the write permission is
                // checked first; without it the system request is shown and the result callback
                // continues.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_arabic_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
// end download button download

// listen online button click
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and starts an asynchronous prepare of a fresh
                // one from the remote address.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync still works: onPrepared is delivered through
                // the main looper, so it cannot run before this click handler returns.
                start_online_when_prepared = true;

                // A player just created and still preparing reports not playing, so the pause icon
                // is set ahead of playback and updateSeekBar waits for onPrepared.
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
// end


// button click to play offline mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline playback and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });
// end

// button click to open the recent mp3 files
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_new_activity = new Intent(sound_files_poly_4_arabic_activity_track_9.this,
                        Sd__card_mp3__Activity.class);
                startActivity(open_new_activity);
            }
        });
// end button click open mp3 recently

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Shows the file's relative path, which is just the bare file name.
        String FileName = String.valueOf(file);
        file_name.setText(FileName);
        // Prepares the local copy at startup; if it exists, onPrepared fills in its total
        // duration.
        Offline_prepareMediaPlayer();
        ads();

    }// end on create method

    /**
     * Called from the listen-downloaded button and from startDownload when the file already
     * exists. Online controls are made INVISIBLE so they keep their layout space, and the four
     * action buttons are removed.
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

// online
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    // Method to prepare MediaPlayer to play offline mp3
    private void Offline_prepareMediaPlayer() {
        // The old updater is removed before release so a pending poll never queries a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local path of the downloaded track. If the file is absent, setDataSource throws,
            // and the catch below hides the listen-to-downloaded button without any output.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total duration is only valid after prepare, which is why it is set here
                    // rather than in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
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
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The player is reset and then replaced by a newly prepared one, so the track
                    // can be played again from the start and the listen button is shown for that.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Prepares on a background thread; playback cannot start until onPrepared has run.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException here means the local file could not be opened, so the
            // listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
// end

    // Method to prepare MediaPlayer to play mp3 online
    private void Online_prepareMediaPlayer() {
        // Any previous online player is released first.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // Created fresh on every listen-online press or completion, after releasing the previous
        // one.
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts only when a listen-online press is waiting; a re-prepare after
                    // completion leaves the flag false and stays paused.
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
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // After the track ends, the stream is prepared again from the remote address
                    // without autostart, ready for the play image.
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
    } // end

    // Updates the seek bars while playing online and offline
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Position over duration as a float, then scaled: 30000 of 120000 ms gives 0.25 * 100
            // = progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Each run of updater calls this again, so polling repeats every second only while the
            // player reports playing and stops by itself once it does not.
            handler.postDelayed(updater, 1000);
        }
    }


    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()
                    / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // Runs after updateSeekBar has already rescheduled or stopped the loop, so the label
            // gets one final update even on the tick that finds playback stopped.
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
    }; // end

    // for converting time
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Whole hours from milliseconds: 3725000 ms is 62 whole minutes, divided by 60 gives 1
        // hour.
        int hours = (int) (milliSecond / (1000 * 60) / 60);
        // Remainder within the hour: 3725000 % 3600000 = 125000 ms, so 2 minutes and then 5
        // seconds, giving "1:2:05".
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds are zero-padded; minutes are not, so 65000 ms becomes "1:05" and 3725000 ms
        // becomes "1:2:05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /* ------------- Download method using download manager ----------------- */

    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing local copy is played instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_arabic_activity_track_9.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_arabic_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination name comes from the same file field as offline_URL, which keeps the
            // two paths in step.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stored so the completion receiver can ignore other downloads finishing.
            downloadId = manager.enqueue(request);
            // The receiver is registered only on KitKat and later, and once for each download
            // started. It reacts only to this download completing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the latest enqueued download; -1 until one is started.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, so only this
            // download's id is acted on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Builds a new offline player on the file just written so the listen-downloaded button
            // can play it.
            Offline_prepareMediaPlayer();
        }
    };

    /* -------Condition methods to press the back button ----- */
    @Override
    public void onBackPressed() {
        // Only online playback is paused here.
        Intent openMainActivity = new Intent(this, sound_files_poly_4_arabic_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP returns to an existing list activity in the back stack instead of stacking a
        // new one, and finish removes this screen.
        openMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openMainActivity);
        finish();
    }

    /* ---Permissions---*/
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, the permission the download destination needs.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which is given when the request is interrupted, counts as
                // a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant starts the download at once without another press of the download
                    // button.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_4_arabic_activity_track_9.this, R.string.
                            allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner unit id is read from string resources; the view is then added to the
        // container and loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout ad_view_container = findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);
        adView.loadAd();
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only if no online player was ever created; otherwise
            // the online controls are already in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only when the local copy is present.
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
        // The banner is reloaded every time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // The players are paused when the activity leaves the foreground. The storage button is
        // shown again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare still in progress from starting audio while the
            // screen is away.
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
        // Pending polls are removed before the players are released, so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Needs no null check: Offline_prepareMediaPlayer assigns a new player before its try
        // block, and onCreate always calls it.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }// end on destroy
}
