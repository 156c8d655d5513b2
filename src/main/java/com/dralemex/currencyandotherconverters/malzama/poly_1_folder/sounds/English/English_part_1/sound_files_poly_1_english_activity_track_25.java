/*
 * An activity that plays one audio track in one of two ways: streamed from a remote URL, or from a
 * copy that DownloadManager saves under the public Documents folder. Each source has its own
 * MediaPlayer, Handler and Runnable. The Runnable re-posts itself once a second while that player
 * is playing, and moves a seek bar and a time label as it does. Both players are prepared
 * asynchronously and are rebuilt after they finish playing. The offline player is created in
 * onCreate, but the online player exists only after the listen-online button has been clicked, and
 * the online controls depend on that order. Button clicks mostly swap which controls are visible,
 * and the lifecycle methods pause the players, reload the banner and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_25 extends AppCompatActivity {

    /**
     * The remote source, used both for streaming by the online player and as the DownloadManager
     * request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1prppQWZ9zdsutr_r0423Higv4FmWEdMh";

    Button download_mp3_btn;
    /**
     * Tag that ties requestPermission to the matching branch in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;

    /**
     * Created while the activity is being constructed, so both handlers run their posted updaters
     * on the main thread, where the views can be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private TextView file_name;
    private SeekBar playerSeekBar;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private SeekBar PlayerSeekBar_offline;
    private TextView textTotalDuration_offline;
    private TextView textTotalDuration;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the listen-online button asks for playback before the player is prepared.
     * onPrepared reads it and clears it, and onPause clears it so that a preparation finishing in
     * the background does not start the sound.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_offline;

    /**
     * Last seek target in milliseconds, written by the online seek bar's touch listener.
     * PlayPosition_offline_int is the offline counterpart.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Last position in milliseconds read by updater and shown in textCurrentTime.
     * CurrentDuration_offline plays the same part for updater_offline.
     */
    public long currentDuration;
    public long CurrentDuration_offline;

    /**
     * A relative File that serves only as a name. Its string form is the bare file name, which is
     * used for the label, the offline path and the download destination.
     */
    File file = new File("poly 1 English track 25.mp3");
    /**
     * Resolves to Documents/<name> on external storage, the same place that startDownload tells
     * DownloadManager to write to.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    /**
     * Kept as a field so the lifecycle methods can reload and destroy the banner.
     */
    private AdView adView;
    FrameLayout ad_view_container;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds views, hides every player control, wires the listeners, sets both seek bars to a
        // 0–100 range, prepares the offline player and loads the banner.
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


        // Asks for fullscreen by hiding the status bar through the decor view's system UI flags.
        View  decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Only the listen-online, download and open-storage buttons start out visible. Each
        // player's controls appear when that source is chosen.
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
                // This view becomes visible only after listen_online has created
                // mediaPlayer_online, so the player is never null here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the player may still be preparing, and starting it
                    // then would fail. onPrepared will start it, so here only the icon and buttons
                    // change.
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
            public void onClick(View v) {
                // Toggles the offline player, which onCreate always creates. Pausing also removes
                // the pending updater so that the seek bar stops.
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



        // Every touch event (down, move and up) seeks the player. Returning false lets the SeekBar
        // still handle the touch and move its thumb. The listener runs before the SeekBar's own
        // handling, so the progress it reads is the value left by the previous event.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Converts a percentage into milliseconds with integer division. For example, a
                // duration of 200000 gives 2000 per step, and a progress of 30 gives 60000. A
                // duration of 12345 gives 123 per step, so a progress of 50 gives 6150.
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
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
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
                // Without write-storage permission the download is not attempted. The system
                // permission dialog is shown instead, and a grant later triggers startDownload
                // from onRequestPermissionsResult.
                if(checkPermission()) {
                    // Permission granted already
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing. When the file
                    // already exists, startDownload has just started it through
                    // offline_mp3_method.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_1_english_activity_track_25.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh player is built and prepareAsync is called first. The flag is set after
                // that, yet in time, because onPrepared is delivered later through the main
                // thread's queue.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that has just been created is not playing, so this path normally takes
                // the else branch. updateSeekBar there does nothing until onPrepared starts
                // playback and calls it again.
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
                // Visible only after a download finishes, after an offline track completes, or
                // when onRestart finds the file on disk.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, rather than GONE, marks that the storage screen was opened. onRestart
                // checks listen_online for this value to decide whether to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_25.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A 0–100 range lets progress be used as a percentage, both by the seek math and by the
        // buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String one = String.valueOf(file);
        file_name.setText(one);

        // The offline player is prepared at once. If the file is not on disk, the IOException path
        // keeps its listen button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles offline playback and shows the offline controls. The online controls become
     * INVISIBLE, which keeps their layout space, and the four action buttons become GONE. It is
     * called from the listen-downloaded button and from startDownload when the file already
     * exists.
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
     * Throws away any earlier offline player, removing its pending updater so that it cannot query
     * a released object. It then builds a new player on offline_URL and prepares it
     * asynchronously. The completion listener calls this method again, so each playback ends with
     * a freshly loaded player.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // An IOException here, for example when the file is missing, is caught below and
            // hides the listen-to-downloaded button. onPrepared then never fires.
            mediaPlayer_offline.setDataSource( String.valueOf(offline_URL));


            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Fills in the total time as soon as the file is loaded. The player is not
                    // started here, so offline playback begins only from a button.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            /** Listener updates the buffering seekBar (SecondaryProgress) to given percentage of Media Length */
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The percent runs from 0 to 100, so it maps directly onto the bar's secondary
                    // progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the display to zero and shows the listen button again so the track
                    // can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);														//Display the Current Time as 0
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();																				//resets the Media Player
                    progressBar.setVisibility(View.INVISIBLE);
                    // mp is the current mediaPlayer_offline. The call below releases it and builds
                    // and prepares a replacement, and that replacement's onPrepared writes the
                    // real total duration over the zero shown above.
                    Offline_prepareMediaPlayer();
                }
            });
            // Loading happens off the main thread, and onPrepared fires once the file can be
            // played.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (
                IOException e) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new streaming player on ViewURL and prepares it asynchronously. Any previous
     * instance is released first and its updater removed. The completion listener calls this
     * method again, so the next play streams from the start.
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
                    // Consumes the request made by listen_online, so that later preparations, such
                    // as the rebuild after completion, do not start playback on their own.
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
            /** when Media is completed resets it and display Media at 0 Position */
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Puts the online controls back to zero and shows the play icon. The player is
                    // then rebuilt, and the online seek bar and button stay usable for a replay.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);														//Display the Current Time as 0
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();																				//resets the Media Player
                    Online_prepareMediaPlayer();
                }
            });
            // Buffering progress is reported through onBufferingUpdate while the stream loads.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (
                IOException e) {
        }
    }

    /**
     * Refreshes the online time label once a second. Its updateSeekBar call re-posts this runnable
     * only while the player is playing, so the chain ends on its own after a pause.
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
     * The float cast keeps the ratio from being truncated to 0 by integer division. For example,
     * 30000 of 120000 ms gives 0.25, so the progress is 25. The next tick is posted only while
     * playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage computation as updateSeekBar, and it re-posts updater_offline only
            // while the offline player is playing.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats a position as [h:]m:ss. Hours appear only when they are above zero, minutes are not
     * padded, and seconds always have two digits.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        // For example, 3725000 ms gives 1 hour. The remainder, 125000, gives 2 minutes and 5
        // seconds, so the result is "1:2:05". 65000 ms gives "1:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":" ;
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
     * If the target file already exists, nothing is enqueued and the existing copy is played
     * instead. Otherwise the download is queued over Wi-Fi or mobile data, the spinner is shown
     * and the completion receiver is registered.
     */
    public  void startDownload(String url) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to Documents/<name> in public external storage, the same path that
            // offline_URL points at, so the offline player can pick up the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so that onComplete can tell this download apart from
            // others.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches on the action only. onReceive therefore runs for every
                // download-complete broadcast while registered, ignoring other download ids, and
                // it registers again on each new enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id from the latest enqueue. The receiver is registered only after this id has been
     * set.
     */
    private long downloadId = -1;

    /**
     * On completion of this activity's download, it shows the offline actions, hides the spinner
     * and the download button, and rebuilds the offline player.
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
            // Rebuilding makes the player read the newly written file. A player built before the
            // file existed failed in setDataSource and never became prepared.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Only the online player is paused here. onPause pauses both.
        Intent intent = new Intent(this, sound_poly_1_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();

            }
        }
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target to the top by
        // finishing the activities above it. This activity then finishes itself as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked before downloading.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, counts as a denial.
                if (grantResults.length> 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    //permission is granted, you can perform you task.
                    startDownload(ViewURL);
                }else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Starts the Audience Network SDK and puts a 50-dp banner, whose placement id comes from a
     * string resource, into ad_view_container.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);


        // Banner start
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // The listen-online button comes back only if the online player was never created.
            // After that, the player's own play and pause control replaces the button.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the activity returns from being stopped. onResume also
        // does this, so both run on that path.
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
        // Pauses whichever players are playing and sets both icons to play. The handlers keep
        // running until the next updater tick finds the player paused and stops re-posting.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that an online preparation still in progress does not start audio while
            // the activity is in the background.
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
     * Stops both update loops before releasing the players so that no queued runnable can touch a
     * released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Needs no null check, because onCreate always assigns the offline player and every
        // rebuild assigns a new one.
        mediaPlayer_offline.release();
        if (adView!=null) {
            adView.destroy();
        }
    }
}
