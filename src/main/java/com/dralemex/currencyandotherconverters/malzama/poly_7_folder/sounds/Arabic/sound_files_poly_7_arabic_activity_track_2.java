/*
 * One activity for a single audio track that can stream it from a remote URL, download it through
 * DownloadManager into the public Documents folder, and play the downloaded copy. It keeps two
 * separate sets of player, seek bar, labels, Handler and Runnable, one for the stream and one for
 * the stored file. onCreate hides the player controls, wires the buttons and prepares the
 * stored-file player, so it is ready before any listen press. Streaming builds a new player and
 * starts it from onPrepared. Downloading needs write permission and either plays an existing file
 * or enqueues a request, and a receiver matching the saved download id rebuilds the stored-file
 * player when the download finishes. The lifecycle methods pause both players, restore buttons,
 * reload the banner and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_7_arabic_activity_track_2 extends AppCompatActivity {
        /**
         * This one URL is both the data source of the streaming player and the source that
         * DownloadManager fetches, so both paths get the same resource.
         */
        String ViewURL = "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
    /**
     * This relative File is used only for its name: it becomes the title text, the download file
     * name and the last part of the Documents path.
     */
    File file = new File("poly 7 arabic track 2.mp3");
    /**
     * This matches where setDestinationInExternalPublicDir writes the download (Documents under
     * public external storage), so the stored-file player reads from here and every exists() check
     * decides between playing and downloading.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    Button download_mp3_btn, open_mp3_storage, listen_online, listen_current_downloaded_mp3;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * The listen button sets this flag so that onPrepared starts the stream once async preparation
     * is done. The play/pause click skips start() while it is set, and onPrepared and onPause
     * clear it.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private ProgressBar progressBar;
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Each handler drives its own one-second progress loop, so each removeCallbacks cancels ticks
     * for one player only.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Both values are millisecond offsets computed from seek bar percentages.
     */
    public int playPosition, PlayPosition_offline_int;// seek positions of the online and offline players
    public SeekBar seekBar, seekBar_offline;
    public long currentDuration, CurrentDuration_offline;
    /**
     * This is one tick of the streaming progress loop. updateSeekBar reposts it only while the
     * player is playing, so the loop stops by itself after a pause or at the end.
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
     * This is the same tick for the stored-file player, reposted by updateSeekBar_offline while it
     * plays.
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
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN); // full Screen mode
        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();

        progressBar = findViewById(R.id.progressbar); // progressbar
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden and are shown only when a listen action makes one of
        // the two players active.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // In the playing branch the tick loop is removed before pausing, so it stops posting. The
        // download and storage buttons are visible only while the stream is paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {//play and pause online
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set, prepareAsync has not finished and onPrepared
                    // will start playback itself. A start() here would hit the player in its
                    // preparing state, which MediaPlayer does not allow.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This restarts the one-second loop, because the player now reports isPlaying.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {//play and pause offline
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
        // This runs on every touch event of the drag and seeks each time. It returns false so the
        // SeekBar still handles the touch and moves its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() { //seek bar progress of online media player
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The percentage is mapped to milliseconds with integer division first. For
                // example, a duration of 185000 ms at progress 40 gives 1850 * 40 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));// show the current position
                return false;
            }
        });
        // This uses the same percent-to-millisecond mapping as the streaming bar, applied to the
        // stored-file player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {//seek bar progress of offline media player
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });
        // Downloading needs WRITE_EXTERNAL_STORAGE. Without it the permission is requested, and
        // onRequestPermissionsResult calls startDownload once it is granted. The buttons hidden
        // here come back from the receiver or from offline playback.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {//download mp3
            @Override
            public void onClick(View v) {   //checking permissions and checking is the mp3 exists in storage
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updateSeekBar_offline does nothing unless the stored-file player is already
                    // playing.
                    updateSeekBar_offline();            //  update offline seek bar
                    Toast.makeText(sound_files_poly_7_arabic_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Each press releases any earlier stream player and builds a new one, so the stream
        // restarts from the beginning.
        listen_online.setOnClickListener(new View.OnClickListener() {//listen to online
            @Override
            public void onClick(View view) {
                // open mp3 from website
                Online_prepareMediaPlayer();
                // The flag is set after prepareAsync returns, but onPrepared arrives later as a
                // message on this main thread, so the flag is always set before onPrepared reads
                // it.
                start_online_when_prepared = true;
                // A freshly built player is never playing, so the else branch runs. There
                // updateSeekBar finds nothing playing and posts nothing, and the progress loop
                // only begins from onPrepared.
                if (mediaPlayer_online.isPlaying()) {//play and pause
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
                // play the downloaded mp3 from storage
                offline_mp3_method();
            }
        });
        // These buttons become INVISIBLE rather than GONE. onRestart treats an INVISIBLE
        // listen_online as the sign of coming back from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//open the storage screen
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent SD_card_opener_intent = new Intent(sound_files_poly_7_arabic_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(SD_card_opener_intent);
            }
        });
        // Both bars use a 0..100 scale, which the percentage math in the touch listeners and the
        // update methods depends on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on this relative File gives its path, which here is just the file name.
        String text = String.valueOf(file);
        file_name.setText(text);
        // The stored-file player is prepared from the expected path at start. If setDataSource
        // throws IOException, the catch keeps the play-downloaded button hidden.
        Offline_prepareMediaPlayer();// initializing the offline media player object
        ads();
    }

    /**
     * This toggles the stored-file player and switches the screen to its controls. It is called
     * from the listen-downloaded button and from startDownload when the file already exists, and
     * it calls start() on whatever instance Offline_prepareMediaPlayer last built.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {    // play and pause offline mp3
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
        // The streaming controls become INVISIBLE, so they keep their layout space while the
        // offline controls are shown.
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
     * Any previous instance and its tick loop are torn down first. A rebuild after completion or
     * download then never leaves the updater reading a released player.
     */
    private void Offline_prepareMediaPlayer() {//initializing the media player object
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);//this is a constant to declare a stream type of music
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is known only after preparation, so the total label is filled
                    // here. The update call does nothing until playback starts.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // show buffering progress of the offline player
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int buffering) {
                    // The buffering value is a percentage from 0 to 100, which matches the bar's
                    // maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(buffering);
                }
            });
            // offline when the media play is finished
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When the track finishes, the labels and bar reset to zero and the listen
                    // button is shown again. A new prepared player replaces this one, so the next
                    // press plays from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset() brings this instance back to idle before Offline_prepareMediaPlayer
                    // releases it and builds a new one.
                    mediaPlayer.reset();// reset and prepare the offline player again
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // prepareAsync returns at once. start() is valid only after onPrepared has run for
            // this instance.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setDataSource, such as a path that cannot be opened, keeps the
            // play-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {//initializing the media player object
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);//this is a constant to declare a stream type of music
            // The player streams straight from the URL; nothing is written to storage on this
            // path.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (start_online_when_prepared) {
                        // The flag is cleared before starting, so later play/pause clicks call
                        // start() themselves.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // show buffering progress of the online player
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int buffering) {
                    playerSeekBar.setSecondaryProgress(buffering);
                }
            });
            //   online when the media play is finished
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // This resets the labels and rebuilds the player like the offline completion
                    // does, but listen_online stays hidden, so replay goes through the play icon
                    // on the new player.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();// reset and prepare the online player again
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Progress is position divided by duration in float, times 100. For example, 30000 of 120000
     * ms gives 25. The reposted updater calls this again, which makes the one-second loop that
     * lasts while the player plays.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * This is the same percentage and repost loop for the stored-file player, run through
     * updater_offline and handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * The millisecond value is formatted as [h:]m:ss, and only the seconds are zero-padded. For
     * example, 3725000 gives 1 hour, 2 minutes and 5 seconds, so "1:2:05". 65000 gives "1:05", and
     * 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // milliseconds
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        // The remainders strip whole hours and then whole minutes. For 125000 ms, 125000 % 60000 =
        // 5000, and 5000 / 1000 gives 5 seconds.
        int second = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000));
        // Add hours if there
        if (hour > 0) {
            timerString = hour + ":";
        }
        // Prepend zero to seconds if they are less than 10
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * The request is built every time, but it is enqueued only when the file is absent. If the
     * file exists, the stored copy plays instead.
     */
    public void startDownload(String URL) {//downloading method
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {//if exist download to show a toast message
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {//downloading to the storage directory if not exist
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination is the same Documents path that offline_URL points to, so a finished
            // download is found by exists() and by the stored-file player.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The saved id lets the receiver react only to this request's completion.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on API level 19 and later, and a
                // registration happens on each enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * The id stays -1 until the first enqueue. The receiver returns early for any completion
     * broadcast whose id differs.
     */
    private long downloadId = -1;

    // broadcast receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {// called when the download completes
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();            //  update offline seek bar
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * It starts the track list activity instead and pauses online playback first.
     */
    @Override
    public void onBackPressed() {
        // new  intent  to go back
        Intent intent = new Intent(sound_files_poly_7_arabic_activity_track_2.this, sound_files_poly_7_arabic_activity.class);
        // Only the stream is paused here. finish() then leads to onPause, which pauses both
        // players.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP brings an existing track-list activity in this task to the front and clears
        // the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Only the write permission is checked, because the download goes to public external
        // storage.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as a denial, and only the first result is read
                // because only one permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    // start ads
    private void ads() {
        // add  facebook ads
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner view is added to the container once, from onCreate.
        ad_view_container.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Coming back from the storage screen restores the buttons. listen_online returns only
            // if no stream player was ever built, since an existing one is controlled through its
            // play icon.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button appears only when the file is present at the Documents
            // path.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // onRestart is always followed by onResume, so a return from another screen requests a
            // banner in both.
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
        // The storage button is made visible again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag means a stream still preparing will not start itself in onPrepared
            // after the user has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline tick loop is not removed here. Its next tick finds the player paused and
        // does not repost.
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
        // Pending ticks are cancelled before release, so no updater calls getCurrentPosition on a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();   // releasing the MediaPlayer resource
        }
        mediaPlayer_offline.release();

        // The banner is destroyed only if ads() created it.
        if (adView != null) {
            adView.destroy();
        }
    }
}
