/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. Each source has
 * its own MediaPlayer, seek bar, time labels, play/pause image and Handler runnable, which
 * refreshes the bar once per second only while that player is playing. Streaming begins at
 * listen_online, which rebuilds the online player and sets start_online_when_prepared so that
 * onPrepared starts it. The offline player is prepared in onCreate and again after each completion
 * or finished download. The action buttons are shown and hidden as the user moves between
 * streaming, downloading, offline playback and the storage screen, and onPause, onRestart and
 * onDestroy pause, restore and release that state.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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

public class sound_files_poly_6_english_activity_track_48 extends AppCompatActivity {

    /**
     * mediaPlayer_online stays null until listen_online is pressed, while mediaPlayer_offline is
     * created in onCreate. Each prepare call replaces the field with a fresh instance, and the
     * listeners read the field rather than a captured player.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true right after listen_online asks for a new online player. onPrepared starts playback
     * and clears it, the play/pause click skips start() while it is still true, and onPause clears
     * it so that a prepare finishing in the background does not start sound.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textTotalDuration, textCurrentTime, textTotalDuration_offline, textCurrentTime_offline, file_name;
    /**
     * Single source string, used both as the online player's data source and as the download
     * request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=10hSb-NFqOkgJn1P97vAAJ2uHeMpIow1d";
    /**
     * Relative File that holds only a name. Its string form is shown in file_name and is also the
     * name the download is saved under.
     */
    File file = new File("poly 6  English track 48.mp3");
    private ProgressBar progressBar;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration;
    public long CurrentDuration_offline;
    public int playPosition;
    public int PlayPosition_offline_int;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Path the offline player reads and startDownload tests with exists(). It is the external
     * storage Documents folder plus the same name passed to setDestinationInExternalPublicDir, so
     * a finished download lands where the offline player looks.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    FrameLayout ad_view_container;
    String description = "";

    /**
     * Two separate handlers, so pausing one player removes only its own pending refresh.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Posted one second ahead by updateSeekBar. Because it calls updateSeekBar again, the bar and
     * time label refresh every second until the player is no longer playing and no new post is
     * made.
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
     * Same one-second loop for the offline player, driven by updateSeekBar_offline.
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
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Every player control starts hidden and appears only once a source is chosen. The offline
        // listen button waits for a finished download or for onRestart to find the saved file.
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(ProgressBar.GONE);
        imagePlayPause.setVisibility(ImageView.GONE);
        imagePlayPause_offline.setVisibility(ImageView.GONE);
        textCurrentTime.setVisibility(TextView.GONE);
        textCurrentTime_offline.setVisibility(TextView.GONE);
        textTotalDuration.setVisibility(TextView.GONE);
        textTotalDuration_offline.setVisibility(TextView.GONE);
        playerSeekBar.setVisibility(SeekBar.GONE);
        PlayerSeekBar_offline.setVisibility(SeekBar.GONE);

        listen_current_downloaded_mp3.setVisibility(Button.GONE);
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending updater is removed before pausing so the refresh loop stops. The
                // download and storage buttons are visible only while streaming is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(Button.VISIBLE);
                    open_mp3_storage.setVisibility(Button.VISIBLE);
                } else {
                    // While the flag is still true, the player has not reached onPrepared, so
                    // start() is left to that callback and only the icon changes here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(Button.GONE);
                    open_mp3_storage.setVisibility(Button.GONE);
                    // Restarts the refresh loop. It posts nothing if the player is not yet
                    // playing.
                    updateSeekBar();
                }
            }
        });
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
                // Runs on every touch event of the drag. Integer division comes before the
                // multiply: a 215,000 ms track gives 2,150 ms per step, so progress 40 seeks to
                // 86,000 ms. Returning false lets the SeekBar process the touch as well.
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
                // Same percentage-to-milliseconds step as the online bar, with the result also
                // kept in PlayPosition_offline_int.
                int PlayPosition_offline = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                PlayPosition_offline_int = PlayPosition_offline;
                return false;
            }
        });
        // Download button controller
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage permission the system dialog is shown instead, and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(Button.GONE);
                    open_mp3_storage.setVisibility(Button.GONE);
                    download_mp3_btn.setVisibility(Button.GONE);
                    listen_current_downloaded_mp3.setVisibility(Button.GONE);
                    // Refreshes the offline bar only if the offline player is currently playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_english_activity_track_48.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // Request for permission if it hasn't been granted yet
                    requestPermission();
                }
            }
        });
        // Online mp3 button controller
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a new online player and releases any earlier one. prepareAsync
                // returns at once, so the flag set on the next line is already true when
                // onPrepared is delivered.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The new player is still preparing and not playing, so the pause icon is set.
                // updateSeekBar posts nothing yet, and the loop begins from onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(ImageView.VISIBLE);
                textCurrentTime.setVisibility(TextView.VISIBLE);
                textTotalDuration.setVisibility(TextView.VISIBLE);
                playerSeekBar.setVisibility(SeekBar.VISIBLE);
                download_mp3_btn.setVisibility(Button.GONE);
                listen_online.setVisibility(Button.GONE);
                open_mp3_storage.setVisibility(Button.GONE);
                listen_current_downloaded_mp3.setVisibility(Button.GONE);
            }
        });
        // Offline mp3 button controller
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        // open mp3-storage button
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // looks for that state on listen_online to bring the buttons back.
                download_mp3_btn.setVisibility(Button.INVISIBLE);
                listen_online.setVisibility(Button.INVISIBLE);
                open_mp3_storage.setVisibility(Button.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(Button.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_english_activity_track_48.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A maximum of 100 makes progress a percentage, the scale used by updateSeekBar, the touch
        // handlers and the buffering callbacks.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String strFile = String.valueOf(file);
        file_name.setText(strFile);

        // Prepares the offline player at start. If the data source cannot be set, the IOException
        // branch keeps the offline listen button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    //--  offline mp3 play control method
    private void offline_mp3_method() {
        progressBar.setVisibility(ProgressBar.INVISIBLE);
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
        imagePlayPause_offline.setVisibility(ImageView.VISIBLE);
        textCurrentTime_offline.setVisibility(TextView.VISIBLE);
        textTotalDuration_offline.setVisibility(TextView.VISIBLE);
        PlayerSeekBar_offline.setVisibility(SeekBar.VISIBLE);
        imagePlayPause.setVisibility(ImageView.INVISIBLE);
        textCurrentTime.setVisibility(TextView.INVISIBLE);
        textTotalDuration.setVisibility(TextView.INVISIBLE);
        playerSeekBar.setVisibility(SeekBar.INVISIBLE);
        download_mp3_btn.setVisibility(Button.GONE);
        listen_online.setVisibility(Button.GONE);
        open_mp3_storage.setVisibility(Button.GONE);
        listen_current_downloaded_mp3.setVisibility(Button.GONE);

    }

    /**
     * Stops the old refresh loop before release so updater_offline never queries a released
     * player, then builds a new player and prepares it asynchronously. onPrepared fills in the
     * total duration.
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
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent uses the same 0 to 100 scale as the bar, so it maps
                    // directly to secondary progress.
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
                    // Once the track ends, the offline listen button is shown again so it can be
                    // replayed.
                    listen_current_downloaded_mp3.setVisibility(Button.VISIBLE);

                    mp.reset();
                    progressBar.setVisibility(ProgressBar.INVISIBLE);

                    // Rebuilds and re-prepares the player so a later start() has a prepared
                    // instance.
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // A file that cannot be opened hides the offline listen button. The other two
            // exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the streaming player the same way as the offline one. onPrepared starts playback only
     * when start_online_when_prepared is set and clears the flag first, so a later prepare does
     * not autostart.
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
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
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
                    // The flag was already cleared in onPrepared, so the rebuilt player is
                    // prepared but waits for the play image.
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
     * Float division gives the fraction played. For example, 30,000 ms of 120,000 ms is 0.25,
     * which becomes progress 25. The next tick is posted only while playing, and that condition is
     * what ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, with the same percentage calculation and one-second
     * repost.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. For example, 3,725,000 ms gives hours 1, remainder 125,000
     * ms, minutes 2 and seconds 5, producing "1:2:05". 65,000 ms gives "1:05" and 0 gives "0:00".
     * Hours appear only when above zero, and minutes are never zero-padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString = "";
        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is a single digit
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        // return time string
        return timerString;
    }

    /**
     * If the saved file already exists, it is played instead of downloaded again. Otherwise the
     * request is saved under the same name in the public Documents directory, its id is kept, and
     * onComplete is registered to hear when it finishes.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_6_english_activity_track_48.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against.
            downloadId = downloadManager.enqueue(request);

            // set BroadCastReceiver to know that download is completed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on API level 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Stays -1 until a download is enqueued. onComplete compares it so that other downloads
     * finishing are ignored.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this screen's download. Because the file now exists, the offline player is
     * rebuilt so its data source opens, and the offline listen button is shown.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(Button.INVISIBLE);
            progressBar.setVisibility(ProgressBar.INVISIBLE);
            open_mp3_storage.setVisibility(Button.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(Button.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Goes back to the part 1 track list. CLEAR_TOP closes the screens above an existing instance
     * of that list, and finish() then ends this screen.
     */
    @Override
    public void onBackPressed() {
        // Only the online player is paused here, and onPause pauses both.
        Intent intent = new Intent(sound_files_poly_6_english_activity_track_48.this, sound_poly_6_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked before a download starts.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * An empty grantResults, as when the dialog is dismissed, is treated the same as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant starts the download right away, so the user does not need to press
                    // the button again.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the ad SDK and adds a 50dp banner, using the placement id from resources, to the
     * container before loading it. onRestart and onResume load it again.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();
    }

    /**
     * listen_online returns only if no online player was ever made, and the offline button returns
     * only when the saved file exists.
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
     * Pauses both players and resets their icons to play, so the next tap resumes. Clearing the
     * flag stops a still-preparing stream from starting while the screen is not visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(Button.VISIBLE);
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
     * Removes both refresh callbacks before release so a queued tick never touches a released
     * player. mediaPlayer_offline needs no null check because onCreate always creates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
