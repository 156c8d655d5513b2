/*
 * Plays one MP3 track in two ways: streamed from a remote URL through one MediaPlayer, or played
 * from a downloaded copy in the public Documents folder through a second MediaPlayer. Each player
 * has its own play/pause icon, time labels, 0–100 seek bar, Handler and Runnable, which redraw the
 * bar and time once per second while that player is playing. Buttons start the stream, download
 * the file through DownloadManager, play the downloaded copy, or open the storage screen; their
 * visibility is switched as the user moves between these modes. A BroadcastReceiver matches the
 * finished download by its id and rebuilds the offline player so that it reads the new file.
 * Lifecycle callbacks pause playback, restore the buttons, reload the banner ad and release both
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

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

public class sound_files_poly_4_part_2_english_activity_track_46 extends AppCompatActivity {
    //for online mp3
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a click on the stream button until the async prepare finishes; while it is true,
     * onPrepared starts playback and the play/pause click must not call start() on the unprepared
     * player.
     */
    private boolean start_online_when_prepared;
    /**
     * Posts updater on the main thread, so seek bar and label updates run on the UI thread.
     */
    private final Handler handler = new Handler();
    private ImageView imagePlayPause;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;
    /**
     * Holds whichever seek bar was last touched; it is written by the touch listener.
     */
    public SeekBar seekBar;
    public long currentDuration;
    /**
     * Last seek target in milliseconds, computed from the seek bar percentage.
     */
    public int playPosition;
    //for offline mp3
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar_offline;
    private final Handler handler_offline = new Handler();
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * The same address is used as the streaming data source and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1I2OC2grOKLru3r-nGd7S87YnmBU8fF0h";
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ProgressBar progressBar;
    private TextView file_name;
    /**
     * A relative File used only for its name string, which becomes the on-screen title and the
     * download file name.
     */
    File file = new File("poly 4  English track 46.mp3");
    /**
     * The absolute path of the downloaded copy; it must equal the DownloadManager destination
     * (public Documents plus the same name) for the offline player and the exists() checks to find
     * the file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +
            "/Documents/" + file);
    String description = "";
    FrameLayout ad_view_container;

    /**
     * Looks up all views, hides every player control until a mode is chosen, wires the listeners,
     * then prepares the offline player and loads the banner.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        //////
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        /////
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        /////
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        /////
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the framework action bar is also hidden below if one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The progress bar is shown only while a download is running.
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //for play/pause buttons
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        //for current time of mp3
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        //for total mp3 duration
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        //for seek bar
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        ///listen to offline mp3 button
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // Toggles the streaming player. Pausing also removes the pending updater, so the
        // once-per-second loop stops, and brings back the download and storage buttons.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the stream is still preparing, start() is left to onPrepared; calling it
                    // now on an unprepared player would put it in an error state.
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
        // Toggles the offline player the same way; updateSeekBar_offline restarts the refresh loop
        // only once playback is running.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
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
        /////seek the online player when the seek bar is touched
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false below lets the SeekBar handle the touch itself, so the thumb
                // still follows the finger.
                seekBar = (SeekBar) v;

                // Maps the 0–100 progress to milliseconds. Dividing first keeps the int product
                // small: a duration of 185000 at progress 40 gives 1850*40 = 74000.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        /////seek the offline player when the seek bar is touched
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;

                // Same percentage-to-milliseconds mapping for the offline player: 240000 ms at
                // progress 25 gives 2400*25 = 60000.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        ///when click download button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE must be granted before DownloadManager may write to the
                // public Documents folder; otherwise the request is made and the download
                // continues in onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    ///while downloading, all these buttons are GONE
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing, because
                    // updateSeekBar_offline checks isPlaying().
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_46.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        ///when click on listen online mp3 button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh player, releasing any earlier one, and prepares it
                // asynchronously. The flag is set right after, and onPrepared only runs later on
                // this thread, so it sees true and starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that has just been created is never playing, so this normally takes the
                // else branch: it shows the pause icon early, and its updateSeekBar call is a
                // no-op until onPrepared calls it again.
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
        ///when click on listen to offline mp3 button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        ///when click on open_mp3_storage button to open the folder of mp3 sounds
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, rather than GONE, is the sign onRestart uses to tell that the storage
                // screen was opened, so that it restores these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                ///Sd__card_mp3__Activity shows the stored mp3 files
                Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_46.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //max seek bar Progression for online
        playerSeekBar.setMax(100);
        //max seek bar Progression for offline
        PlayerSeekBar_offline.setMax(100);
        // Shows the bare file name as the track title.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // Prepared at startup, so an already downloaded file can be played at once. If the file is
        // missing, the IOException handler hides the offline button.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and swaps the screen to offline mode. It is called from the
     * offline button and from startDownload when the file already exists.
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
        ///show the offline player and hide the online player and buttons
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
     * Rebuilds the offline player from scratch. Any earlier instance is released, and its refresh
     * loop is removed first so that updater_offline never touches a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path of the expected downloaded copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // The duration is known only after preparation, so the total label and the
                    // first seek bar update happen here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            ///////
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    // The buffering percentage is 0–100, which fits directly because the seek bar
                    // max is also 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end of the track, the controls are reset and the player is rebuilt, so the
            // next press of play starts from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset() leaves the old player idle before Offline_prepareMediaPlayer
                    // releases it and builds a new one.
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    //to change the sound from the beginning
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An I/O failure when setting the source, as with a file that has not been downloaded
            // yet, hides the offline button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the streaming player; the old one is released after its pending updater is removed.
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
                    // The flag is cleared before start(), so only one start happens per click on
                    // the stream button; onPause clears it too, so a prepare that finishes while
                    // paused does not start audio.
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
            // At the end of the stream, the labels and icon are reset and a new streaming player
            // is prepared with the flag false, so it waits for the play button.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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
     * Sets the progress to position/duration as a percentage, computed in float: 30000 of 120000
     * ms gives 0.25*100 = 25. It then schedules updater one second later, so the loop keeps going
     * only while the player reports it is playing.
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
     * Each tick refreshes the bar, which schedules the next tick if still playing, and then shows
     * the current position as text.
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
     * Offline counterpart of updater, driven by handler_offline and stopped by removeCallbacks in
     * the pause paths.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3725000 ms gives hour 1,
     * minutes 2 and seconds 5, shown as "1:2:05", while 65000 gives "1:05". The hour part appears
     * only when it is above zero, and minutes are never zero-padded.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerLabel = "";
        int hour;
        int minutes;
        hour = (int) (milliSecond / (1000 * 60 * 60));
        minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int secondsDisplay;
        secondsDisplay = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);
        if (hour > 0) {
            timerLabel = hour + ":";
        }
        // Only the seconds get a leading zero, so 7 seconds shows as ":07".
        if (secondsDisplay < 10) {
            timerLabel += minutes + ":" + "0" + secondsDisplay;
        } else {
            timerLabel += minutes + ":" + secondsDisplay;
        }
        return timerLabel;
    }

    /**
     * If the file is already on disk, it is played instead of downloaded again. Otherwise the
     * download is queued to the public Documents folder under the same name that offline_URL uses,
     * and a receiver is registered for completion.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //to check if file is exist or not
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // This destination has to stay in step with offline_URL, or the finished file will not
            // be found by exists() or by the offline player.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            //listen for the download to complete
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means no download has been queued, and it is also the default the receiver reads when the
     * intent has no id extra.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts from any app download reach this receiver, so only the one
            // whose id matches downloadId goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The player is rebuilt now because the one prepared at startup failed or pointed at a
            // file that did not exist yet.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Pauses the stream, then starts sound_poly_4_part_2_english_activity with
     * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is reused and the activities above it are
     * removed, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, sound_poly_4_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * This only checks the permission; requestPermission asks for it, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * On a grant, the download that the earlier click could not start is started here.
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

    //for facebook banner
    private AdView adView;

    /**
     * Initializes the Audience Network SDK and then adds a 50dp banner to the container and
     * requests an ad.
     */
    private void ads() {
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
     * When the activity comes back from the storage screen, the buttons hidden there are shown
     * again. The stream button returns only if no streaming player has been created, and the
     * offline button only if the file exists.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Once a streaming player exists, its own controls handle playback, so the stream
            // button stays hidden.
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
     * A new ad is requested each time the activity comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Request an ad
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players and resets their icons to play. The storage button is shown so the user
     * can switch modes after coming back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops an async prepare that finishes in the background from
            // starting the stream.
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
     * Pending refresh ticks are removed before the players are released, so no Runnable runs
     * against a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
