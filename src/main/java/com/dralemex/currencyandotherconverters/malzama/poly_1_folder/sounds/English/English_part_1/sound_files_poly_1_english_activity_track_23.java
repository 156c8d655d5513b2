/*
 * Plays one audio track in either of two ways: streamed from a remote URL through one MediaPlayer,
 * or from a downloaded copy in the public Documents folder through a second MediaPlayer. Buttons
 * choose the mode, and each player is rebuilt by its prepare method, which sets prepared,
 * buffering and completion callbacks and starts asynchronous preparation. A Handler per player
 * reposts a Runnable every second while that player is playing, moving its 0–100 seek bar and its
 * time label. Downloads go through DownloadManager once the storage permission is granted, and a
 * receiver that matches the enqueued id re-prepares the offline player when the file is in place.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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

public class sound_files_poly_1_english_activity_track_23 extends AppCompatActivity {

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private TextView file_name;

    private ProgressBar progressBar;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when the user asks to listen online. The prepared callback starts playback and clears
     * it, and the play/pause button does not call start while it is still set, since the player
     * may still be preparing. onPause clears it so a preparation that finishes in the background
     * does not start audio.
     */
    private boolean start_online_when_prepared;

    public SeekBar seekBar, seekBar_offline;
    /**
     * Last seek targets in milliseconds, computed from the seek bar percentage in the touch
     * listeners.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;

    /**
     * Each handler drives one player's once-a-second refresh loop, so pausing one player removes
     * only its own updater.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private SeekBar playerSeekBar;

    /**
     * Remote source, used both as the streaming data source and as the DownloadManager request
     * URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /**
     * Relative File holding only the track name; String.valueOf(file) yields that name for the
     * title label and for the download file name.
     */
    File file = new File("poly 1 English track 23.mp3");
    /**
     * Absolute path of the downloaded copy. It matches where startDownload asks DownloadManager to
     * write (the public Documents directory plus the same name), so the offline player and the
     * exists() checks look at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button listen_current_downloaded_mp3;
    Button download_mp3_btn, listen_online, open_mp3_storage;
    private static final int PERMISSION_REQUEST_CODE = 1;
    String description = "";

    // Facebook Ads
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;
    // Facebook Ads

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
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar too
        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();

        progressBar = findViewById(R.id.progressbar);
        // Every playback control starts hidden and is shown only after the user picks online or
        // downloaded playback.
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
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    // The updater is removed before pausing so no further refresh is posted for
                    // this player.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While start_online_when_prepared is still true the player may still be
                    // preparing, so starting is left to the prepared callback and this branch only
                    // switches the icon and hides the other buttons.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-a-second refresh loop, which keeps running only if the
                    // player is now playing.
                    updateSeekBar();
                }
            }
        });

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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Seek bar progress is a percentage of the track duration
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                // With a 245,678 ms track, 245,678 / 100 gives 2,456 ms per percent, so progress
                // 50 seeks to 122,800 ms.
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, against the offline
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // The download writes to shared external storage, so it starts here only when the
                // write permission is held; otherwise the permission result callback starts it
                // after a grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the offline refresh loop only if the offline player is already
                    // playing; otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_23.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh streaming player and starts asynchronous preparation. The flag is
                // set right after because onPrepared is delivered later and starts playback when
                // it sees the flag.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created and is still preparing, so the else branch is the
                // usual one: it shows the pause icon ahead of the start done in onPrepared.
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

                // Toggles the offline player and swaps the visible controls from the online set to
                // the offline set.
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent mp3_storage_list = new Intent(sound_files_poly_1_english_activity_track_23.this, Sd__card_mp3__Activity.class);
                startActivity(mp3_storage_list);

            }
        });


        // Both bars use a 0–100 scale, so progress, the seek math and buffering percentages share
        // one percentage range.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String name_of_mp3_song = String.valueOf(file);
        file_name.setText(name_of_mp3_song);
        // Prepares the offline player at startup; if no downloaded file is there, the IOException
        // path hides its listen button.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Plays or pauses the offline player and shows only the offline controls. The online controls
     * become INVISIBLE, so the layout keeps their space.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this call posts nothing, because updateSeekBar_offline reposts only
            // while the player is playing.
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


    private void Offline_prepareMediaPlayer() {

        // The earlier player and its pending refresh are dropped first, so the field holds only
        // the new player and updater_offline is not left reading a released one.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            // Setup errors are only caught here. An IOException, such as the file not yet being on
            // disk, hides the listen-to-downloaded button and the player stays unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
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

                    // Reset and re-prepare on completion so the track can be played again from the
                    // start, with the listen button shown again for that.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous; the duration label and the seek loop are set from
            // onPrepared once it finishes.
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
     * Rebuilds the streaming player from ViewURL with the same callbacks as the offline one. Its
     * prepared callback also starts playback when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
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
                    // The replacement player is prepared with the start flag already cleared by
                    // the earlier onPrepared, so after a track ends it waits for the play button.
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
     * Each run first calls updateSeekBar, which reposts this runnable after 1000 ms only while
     * playing, so the loop stops by itself once playback pauses or ends.
     */
    private final Runnable updater = new Runnable() {
        public void run() {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            // The track position as a percentage: 30,000 ms into a 120,000 ms track gives 0.25 ×
            // 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }

    }


    /**
     * Offline counterpart of updater, driven by handler_offline and updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }


    /**
     * Formats milliseconds as [h:]m:ss with only the seconds zero-padded. 65,000 gives 1:05, and
     * 3,725,000 gives 1 hour, 2 minutes and 5 seconds, shown as 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hours part appears only when at least one full hour is present.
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
     * If the file already exists, this plays it instead of downloading. Otherwise it enqueues a
     * DownloadManager request into the public Documents directory under the track name and
     * registers onComplete to learn when it finishes.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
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
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on KitKat and later; on older versions no
                // completion callback updates the screen.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Runs for every download-complete broadcast while registered. After the id check it shows the
     * listen and storage buttons and re-prepares the offline player, whose data source now exists.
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


    // Back button: pause online playback and return to the track list
    @Override
    public void onBackPressed() {

        // CLEAR_TOP removes activities above the list screen if it is already in the back stack,
        // and finish ends this one.
        Intent backKeyPressed = new Intent(sound_files_poly_1_english_activity_track_23.this, sound_poly_1_part_1_english_activity.class);
        // The streaming player exists only after listen online was pressed, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        backKeyPressed.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backKeyPressed);
        finish();
    }


    // Storage permission for downloading the mp3
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE
        );
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the storage request is handled. On a grant the download starts directly,
            // without the button hiding done by the download click handler.
            case PERMISSION_REQUEST_CODE: {

                // An empty result array means the request was interrupted, and it is treated here
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }


    // Facebook Ads
    private void ads() {

        // The ad SDK is initialized before the banner is created. The banner's placement id comes
        // from a string resource, and it loads after being added to the container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adFacebookContainer = findViewById(R.id.ad_view_container);
        adFacebookContainer.addView(adView);
        adView.loadAd();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner each time the screen is returned to.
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

        // Leaving the screen pauses both players and resets their icons to play. Clearing the
        // start flag keeps a streaming player that is still preparing from starting in the
        // background.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh runnables are removed before release so none runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because onCreate creates the offline player through
        // Offline_prepareMediaPlayer, which assigns it before its try block.
        mediaPlayer_offline.release();
        // Destroy Facebook Ads
        if (adView != null) {
            adView.destroy();
        }
    }
}
