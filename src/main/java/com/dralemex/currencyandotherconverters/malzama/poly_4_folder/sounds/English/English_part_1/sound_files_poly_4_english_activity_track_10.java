/*
 * Plays one audio track two ways: streaming it from a remote URL, or playing a copy downloaded
 * into the public Documents folder. Each way has its own MediaPlayer, play/pause image, time
 * labels and 0–100 seek bar. onCreate wires the buttons and prepares the offline player at once;
 * the online player is only built when listen_online is pressed. Downloads go through
 * DownloadManager after a storage permission check, and the onComplete receiver matches the stored
 * downloadId before rebuilding the offline player. Two Handlers re-post updater runnables every
 * second while playing, and the lifecycle callbacks pause playback, reload the banner ad and
 * release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_4_english_activity_track_10 extends AppCompatActivity {

    Button download_mp3_btn,listen_current_downloaded_mp3;
    Button listen_online,open_mp3_storage;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * tell this request apart.
     */
    private static final int PERMISSION_REQUEST_CODE=1;
    private TextView file_name,textCurrentTime,textTotalDuration,textTotalDuration_offline,textCurrentTime_offline;

    private AdView adView;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Millisecond positions worked out from a seek bar's 0–100 progress in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    private ProgressBar progressBar;
    public long currentDuration,CurrentDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when listen_online is pressed, so onPrepared starts the stream as soon as asynchronous
     * preparation ends. While it is true, the play/pause handler skips start(), because a
     * MediaPlayer may only start once prepared.
     */
    private boolean start_online_when_prepared;
    FrameLayout ad_view_container;

    /**
     * Remote source used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1lyfgGqtqH1bDjV765qLM1ExyogVAUajl";

    /**
     * Relative File used only for its name: its string form is shown in file_name, appended to the
     * Documents path below and passed as the download file name.
     */
    File file = new File("poly 4  English track 10.mp3");
    /**
     * Absolute path of the downloaded copy: the external storage root plus "/Documents/" plus the
     * name above. startDownload checks it before enqueueing, and the offline player reads from it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";
    /**
     * Both Handlers are built with the constructing thread's Looper, so the updater runnables run
     * on the UI thread, where they may touch views.
     */
    private final Handler handler  = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One step of a one-second refresh loop: updateSeekBar re-posts this runnable only while the
     * player is playing, so the loop ends by itself after a pause or completion.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same loop for the offline player, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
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

        // Hides the status bar, and the framework action bar when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();

        if (actionBar != null)
        {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All playback controls and the downloaded-file button start hidden. Each button handler
        // reveals only the set for the path the user picks.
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

        // The online image is first made visible in listen_online, which creates
        // mediaPlayer_online, so the player exists by the time this toggle can be tapped. Pausing
        // stops the refresh loop and brings back the download and storage buttons; resuming hides
        // them and restarts the loop.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the stream is still preparing, onPrepared will start it, so only the
                    // image and buttons change here.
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
                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // OnTouchListener runs before the SeekBar's own handling. The progress read here is
        // therefore the value from before this event, and the listener fires on every down, move
        // and up event. Returning false lets the SeekBar still move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Duration is divided by 100 first, in integer math. For example, 185,000 ms gives
                // 1,850, and at progress 40 that is 74,000 ms, shown as "1:14".
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same seek handling for the offline player and its bar.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the write permission, the request is made instead, and
                // onRequestPermissionsResult calls startDownload once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only re-posts the offline loop if the offline player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Each press builds a fresh online player, releasing any old one, and sets the start flag.
        // The new player is not prepared yet, so isPlaying is false here. In practice the else
        // branch shows the pause image, and updateSeekBar posts nothing until onPrepared starts
        // playback and calls it.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            Online_prepareMediaPlayer();
            start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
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
                offline_mp3_method();
            }
        });

        // Buttons are hidden with INVISIBLE rather than GONE on purpose: onRestart treats
        // listen_online being INVISIBLE as the sign that the storage screen was opened, and
        // restores them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_english_activity_track_10.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A max of 100 makes progress a percentage. This is the scale used by the touch listeners,
        // by the updateSeekBar methods, and by the buffering percent written to secondary
        // progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileAsString = String.valueOf(file);

        file_name.setText(fileAsString);

        // The offline player is prepared at once from the local path. If setDataSource throws
        // IOException, the catch keeps the downloaded-file button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the offline player, then swaps the controls. Offline controls become visible, online
     * ones become INVISIBLE so they keep their layout space, and the four choice buttons become
     * GONE. Called from the downloaded-file button, and from startDownload when the file already
     * exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }
        else {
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
     * Cancels the offline loop before releasing, because a pending updater_offline would otherwise
     * call getCurrentPosition on a released player. Then a new player is built over the local file
     * and prepared asynchronously.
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
                    // Total duration is only known once preparation finishes, so the label is
                    // filled here and not after prepareAsync.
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
            // At the end of the track, the UI resets to zero and the downloaded-file button is
            // offered again. The player is reset, and Offline_prepareMediaPlayer releases it and
            // builds a new one, so each replay uses a fresh player.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fires later on this thread's Looper.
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
     * Mirror of Offline_prepareMediaPlayer for the stream. It cancels the online loop before
     * releasing, since updater reads the player's position.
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
                    // The flag is cleared once used, so later preparations do not start by
                    // themselves. After a completion, for example, the rebuilt player stays
                    // paused, and the play/pause toggle calls start() because the flag is now
                    // false.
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
                    // The percent of the stream buffered so far, drawn as secondary progress on
                    // the same 0–100 scale.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Rebuilding prepares the stream again, so the next tap on play starts from
                    // the beginning.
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
     * Position over duration is computed in float before scaling. For example, 45,000 of 180,000
     * ms gives 0.25, which becomes progress 25. The updater is then posted one second later, and
     * it calls back here, continuing the loop only while playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same calculation and one-second re-post for the offline player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when nonzero, and
     * only seconds get a leading zero. For example, 3,725,000 ms is 1 hour, 125,000 ms left, so 2
     * minutes and 5 seconds, giving "1:2:05"; 74,000 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString;
        String secondsString;
        String hourString = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder, which is always below 3,600,000, before dividing by
        // 60,000.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            hourString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = hourString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * If the file is already at offline_URL, nothing is downloaded and it plays at once through
     * offline_mp3_method. Otherwise the request is enqueued to save under the same name in the
     * public Documents directory. The id is kept, and onComplete is registered to catch the
     * finish.
     */
    public void startDownload(String url) {


        DownloadManager downloadManager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);


        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_english_activity_track_10.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_4_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so onComplete can ignore
            // completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on API 19 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * Holds -1 until the first enqueue. Since onComplete is registered only after enqueue sets
     * this field, the -1 default of getLongExtra cannot match a real id here.
     */
    private long downloadId = -1;

    /**
     * On completion of this download, the choice buttons switch to storage and the downloaded-file
     * button. The offline player is then rebuilt, so its data source now opens the finished file,
     * even if the earlier attempt at startup failed.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the part-one list screen. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of
     * it and clears activities above it. finish() then leads to onDestroy, which releases both
     * players.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, sound_poly_4_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults)
    {
        switch(requestCode){
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array is treated as a denial, as is any result other than
                // granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_4_english_activity_track_10.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, then creates a 50-dp banner with the placement id from resources and
     * loads it into the container. Both lookups resolve the same container view.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);

                    adView.loadAd();

    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listening online is offered again only if no online player has been built yet. After
            // streaming starts, that button stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-file button returns only when the file is actually present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner on return. onResume, which follows onRestart, loads it again.
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players when the screen leaves the foreground, and sets their images to play so
     * the UI matches on return. A pending updater runs once more and stops, because isPlaying is
     * then false.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream whose preparation finishes while the screen is away
            // from starting by itself.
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
     * Callbacks are removed before the players are released, so no queued updater can touch a
     * released player.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is always non-null here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
