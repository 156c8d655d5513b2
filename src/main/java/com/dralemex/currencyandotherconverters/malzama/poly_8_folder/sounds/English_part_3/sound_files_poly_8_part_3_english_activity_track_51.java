/*
 * Plays one MP3 track either streamed from ViewURL or from a local copy at offline_URL, and
 * downloads that copy through the system DownloadManager once the storage-write permission is
 * granted. Each source has its own MediaPlayer, play/pause image, time labels, 0-100 seek bar,
 * Handler and Runnable. The Runnable re-posts itself every second while its player plays, moving
 * the bar and the current-time label. onCreate prepares the local player at once, while the
 * streaming player is built only when listen_online is tapped, and it starts from onPrepared
 * through the start_online_when_prepared flag. A finished download is matched by its id in a
 * broadcast receiver, which rebuilds the local player so the new file can be played, and the
 * lifecycle methods pause the players, restore hidden buttons, reload the banner ad and release
 * the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_3;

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

public class sound_files_poly_8_part_3_english_activity_track_51 extends AppCompatActivity {
    /**
     * Sent with the permission request and matched in onRequestPermissionsResult, where a grant
     * starts the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button   listen_current_downloaded_mp3 , download_mp3_btn,  listen_online, open_mp3_storage;
    FrameLayout ad_view_container;



    private ProgressBar progressBar;
    private ImageView  imagePlayPause_offline, imagePlayPause;
    private TextView textCurrentTime_offline, textCurrentTime, textTotalDuration_offline, textTotalDuration, file_name;
    private SeekBar PlayerSeekBar_offline, playerSeekBar;
    /**
     * Assigned only inside the two seek bar touch listeners, to the bar that was touched.
     */
    public SeekBar  seekBar, seekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online while the stream is still preparing. onPrepared starts playback and
     * clears it, and the play/pause tap skips start() while it is set. onPause also clears it, so
     * a stream that finishes preparing in the background stays silent.
     */
    private boolean start_online_when_prepared;
    /**
     * Last playback positions in milliseconds, read by the two updater Runnables.
     */
    public long currentDuration,  CurrentDuration_offline;
    /**
     * Last seek targets in milliseconds, computed from seek bar progress in the touch listeners.
     */
    public int PlayPosition_offline_int, playPosition;


    private AdView adView;
String ViewURL = "https://drive.google.com/uc?export=download&id=1b_CMd6LOIaCfiX6beC3gIFbfTXqtuYbu"; // track source (Google Drive)
    /**
     * A relative File used only for its name: it is shown in file_name and used as the download's
     * file name under the public Documents directory.
     */
    File file = new File ("poly 8 English track 51.mp3");//file
    /**
     * Built when the activity object is constructed. It points to the same place the
     * DownloadManager request writes to (external storage root, then Documents, then the file
     * name), so exists() here tells whether the download is present.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/Documents/"+ file);// to download and playing
    String description = "";
    /**
     * Both handlers are created on the thread that constructs the activity, the main thread, so
     * the updater Runnables they post can change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name =  findViewById(R. id. file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R. id. listen_current_downloaded_mp3_btn);
        download_mp3_btn =  findViewById(R. id. download_mp3_btn);
        listen_online =findViewById(R. id. listen_online);
        open_mp3_storage =findViewById(R. id. open_mp3_storage);
        imagePlayPause =  findViewById(R. id. imagePlayPause);
        imagePlayPause_offline =  findViewById(R. id. imagePlayPause_offline);
        textCurrentTime =  findViewById(R. id. textCurrentTime);
        textCurrentTime_offline =  findViewById(R. id. textCurrentTime_offline);
        textTotalDuration =  findViewById(R. id. textTotalDuration);
        textTotalDuration_offline =  findViewById(R. id. textTotalDuration_offline);
        playerSeekBar =  findViewById(R. id. playerSeekBar);
        PlayerSeekBar_offline =  findViewById(R. id. PlayerSeekBar_offline);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar =  findViewById(R. id. progressbar);
        progressBar.setVisibility(View.GONE);

        // The controls of both sources start hidden, as does the listen-to-downloaded button. They
        // appear only once a source is chosen, a download finishes or an existing file is found.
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
            public void onClick(View view) {

                // This image becomes visible only in the listen_online listener, right after
                // Online_prepareMediaPlayer, so mediaPlayer_online is non-null whenever it can be
                // tapped.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the stream is still preparing and onPrepared will
                    // start it. Otherwise the player was prepared earlier and is started here.
                    // updateSeekBar below schedules nothing until the player is actually playing.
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
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // This listener runs before the SeekBar handles the event itself, so getProgress
                // returns the value left by the previous touch event. Returning false lets the
                // SeekBar still move its thumb.
                seekBar = (SeekBar) view;
                // Maps progress 0-100 to milliseconds, dividing the duration first in int
                // arithmetic. For a 245,000 ms track at progress 40 this is 2450 * 40 = 98,000 ms;
                // any remainder of the duration below 100 ms is dropped.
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
                // Same percent-to-milliseconds mapping as the streaming bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission, the download waits for the request result, and
                // onRequestPermissionsResult calls startDownload if the permission is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the local player is already playing, because
                    // updateSeekBar_offline schedules nothing otherwise.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_3_english_activity_track_51.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh streaming player and releases any earlier one.
                // onPrepared is delivered later through the main thread's message loop, so setting
                // the flag after prepareAsync has been called still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created and not started is not playing, so the else
                // branch runs. It shows the pause image, and updateSeekBar schedules nothing until
                // onPrepared calls it again after start().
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
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_8_part_3_english_activity_track_51.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars work in percent. Progress is turned into milliseconds in the touch listeners
        // and back into percent in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_name_str = String.valueOf(file);
        file_name.setText(file_name_str);

        // The local player is prepared up front so that startDownload can play an existing copy at
        // once. If there is no file, preparation stops at the IOException.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles local playback and switches the screen to the local controls. The streaming controls
     * become INVISIBLE, keeping their layout space, while the source-choice buttons become GONE.
     * It is called from the listen button and from startDownload when the file already exists, and
     * expects mediaPlayer_offline to have been prepared on that file.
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
     * Replaces mediaPlayer_offline with a new player for offline_URL. A missing file makes
     * setDataSource throw IOException, which hides the listen-to-downloaded button, leaving the
     * player unprepared and not playing.
     */
    private void Offline_prepareMediaPlayer() {
        // The pending updater is removed before release so it does not read a player that has been
        // released.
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
                    // Runs when prepareAsync finishes, the first moment the duration is known.
                    // updateSeekBar_offline posts an update only if the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline. setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // i is the buffered share in percent, on the same 0-100 scale as the bar.
                    PlayerSeekBar_offline. setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline. setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Returns the controls to the start and shows the listen button so the track
                    // can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The reset player is then released inside Offline_prepareMediaPlayer and
                    // replaced by a fresh one, prepared for the next play.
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
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new streaming player for ViewURL, following the same steps as the local one. If
     * setDataSource throws IOException, the new player stays unprepared and nothing changes on
     * screen.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Filled here because the duration is known only after preparation.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online. setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is how much of the stream is buffered, on the bar's 0-100 scale.
                    playerSeekBar. setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online. setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // By completion, onPrepared has already cleared start_online_when_prepared.
                    // The rebuilt player therefore prepares but waits for a tap on the play/pause
                    // image.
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
     * Sets the bar to the played share in percent and re-posts updater one second later. When the
     * player is not playing nothing is posted, which ends the update loop. For example, 98,000 ms
     * of 245,000 ms gives 0.4 * 100 = 40.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percent update and one-second loop as updateSeekBar, for the local player through
     * handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as h:m:ss, showing hours only when they are non-zero and padding
     * seconds but not minutes. 98,000 ms gives "1:38", 0 gives "0:00", and 3,725,000 ms splits
     * into 1 hour, 2 minutes and 5 seconds, giving "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) (milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000;

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If the local copy exists, it is played. Otherwise the download of ViewURL is queued over
     * Wi-Fi or mobile data into the public Documents directory, under the name offline_URL points
     * to. Its id is kept and onComplete is registered for the completion broadcast. The
     * notification stays visible after the download completes.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // onComplete is registered only on KitKat and later, so on older versions a
                // finished download does not update the screen.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is queued; enqueue replaces it with the id that onComplete
     * compares against.
     */
    private long downloadId = -1;

    /**
     * Runs for every finished download and acts only on the one with our id. It shows the listen
     * and storage buttons and rebuilds the local player, which now finds the file and prepares it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,  R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an instance of sound_poly_8_part_3_english_activity
        // already in the task and closes the activities above it.
        Intent intent = new Intent(this, sound_poly_8_part_3_english_activity.class);
        // Only the streaming player is paused here. The local player is paused by onPause, which
        // runs as this activity finishes.
        if (mediaPlayer_online != null ) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes Audience Network, then adds a 50 dp banner to ad_view_container and loads it;
     * the banner's placement id comes from the facebook_banner string. onResume and onRestart load
     * it again.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container =  findViewById(R. id. ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The streaming button comes back only if no streaming player was ever built; once
            // listen_online has been used, it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button reappears only when the downloaded file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null ) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null ) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null ) {
            // Cleared so that a stream still preparing is not started by onPrepared while the
            // activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        } if (mediaPlayer_offline != null ) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so none of them runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is not null here, because onCreate assigns it through
        // Offline_prepareMediaPlayer before the try block.
        mediaPlayer_offline.release();
        if (adView != null)
        {
            adView.destroy();
        }
    }

    /**
     * Each run refreshes the bar through updateSeekBar, which re-posts this Runnable while
     * playing, then writes the current position as text.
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
     * Local counterpart of updater, posted on handler_offline and re-posted by
     * updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
}
