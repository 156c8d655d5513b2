/*
 * Plays one MP3 track in one of two ways: streamed from a URL through one MediaPlayer, or played
 * from a local copy in the public Documents folder through a second MediaPlayer, with a button
 * that downloads that copy through DownloadManager. Each player has its own play/pause image, time
 * labels, seek bar, Handler and Runnable, and the two sets are kept apart throughout. While a
 * player is playing, updateSeekBar or updateSeekBar_offline posts its Runnable every second, and
 * that Runnable calls the same method again, so the loop runs until playback stops or the
 * callbacks are removed. Streaming is prepared asynchronously, and the start_online_when_prepared
 * flag defers start() until the player is ready. A download goes through a permission check, then
 * enqueue, then a broadcast receiver that matches downloadId and rebuilds the offline player on
 * the new file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

public class sound_files_poly_2_part_2_english_activity_track_51 extends AppCompatActivity {
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar,seekBar_offline;
    Button download_mp3_btn;

    private ProgressBar progressBar;

    /**
     * The same URL is both the streaming source for the online player and the download source in
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /**
     * Relative File used only for its name: String.valueOf(file) gives the name shown in the
     * label, the download destination name and the last part of offline_URL.
     */
    File file = new File("poly 2  English track 51.mp3");

    /**
     * Absolute path built when the activity is constructed; it matches where startDownload saves
     * the file (DIRECTORY_DOCUMENTS plus the same name), so exists() checks and the offline player
     * look at the downloaded copy.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/Documents/"+file);

    String description ="";




    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True between a listen_online click and the end of preparation; while it is set, the
     * play/pause click skips start() so the player is not started while still preparing, and the
     * prepared listener starts it instead.
     */
    private boolean start_online_when_prepared;

    Button listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private static final int PERMISSION_REQUEST_CODE  = 1;



    /**
     * Seek targets in milliseconds, computed from a 0–100 seek-bar progress.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Last playback positions in milliseconds, read by the updaters for the time labels.
     */
    public  long currentDuration,CurrentDuration_offline;

    /**
     * Created on the main thread while the activity is constructed, so the posted updaters run on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();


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





        // Hides the status bar for a full-screen player.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();

        if (actionBar != null)
            actionBar.hide();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // Initial state: every player control is hidden, leaving the file name and the download,
        // listen-online and open-storage buttons.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);


        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // Pausing removes the pending updater so the one-second loop ends; resuming calls
        // updateSeekBar, which restarts the loop only if the player really is playing. Download
        // and storage buttons are shown only while paused.
        imagePlayPause.setOnClickListener(view -> {
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);

            } else {
                // While the player is still preparing, the prepared listener will start it, so
                // only the icon and buttons change here.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);

                updateSeekBar();
            }

        });


        imagePlayPause_offline.setOnClickListener(view -> {
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);

            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);

                updateSeekBar_offline();


            }

        });

        // Converts the 0–100 progress into milliseconds: with a 200000 ms track, 200000 / 100 =
        // 2000 per step, so progress 25 seeks to 50000 ms. Returning false lets the SeekBar still
        // handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener( (view, motionEvent) -> {
            seekBar =(SeekBar)view;
            playPosition= (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });

        PlayerSeekBar_offline.setOnTouchListener( (view, motionEvent) -> {
            seekBar_offline = (SeekBar)view;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        // Downloads only when write permission is held; otherwise it asks, and
        // onRequestPermissionsResult starts the download if permission is granted. If the file
        // already exists, startDownload plays it offline instead of downloading.
        download_mp3_btn.setOnClickListener(view -> {
            if(checkPermission())
            {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_2_part_2_english_activity_track_51.this,R.string.please_waite, Toast.LENGTH_LONG).show();

            }
            else
            {
                requestPermission();
            }

        });

        // Each click builds a fresh online player, releasing any old one. The flag can be set
        // after the call because prepareAsync reports back later through the main looper, not
        // during this handler. The new player is not yet playing, so the else branch runs; its
        // updateSeekBar does nothing, and the progress loop starts from the prepared listener.
        listen_online.setOnClickListener(view -> {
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

        });

        // The offline player was prepared in onCreate or after a download, so this button only
        // toggles it.
        listen_current_downloaded_mp3.setOnClickListener(view -> offline_mp3_method());

        // Uses INVISIBLE rather than GONE on purpose: onRestart checks for INVISIBLE on
        // listen_online to know it is returning from the storage screen and restores the buttons.
        open_mp3_storage.setOnClickListener(view -> {

            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_51.this, Sd__card_mp3__Activity.class);
            startActivity (intent);
        });

        // Progress is kept in percent, matching the ×100 in the update methods and the /100 in the
        // touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String final_mp3_file  = String.valueOf(file);



        file_name.setText(final_mp3_file);

        // Prepared at start so a copy that was already downloaded can be played; if the file is
        // absent, setDataSource throws IOException and the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }
    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * ones and the choice buttons. It depends on mediaPlayer_offline having been created by
     * Offline_prepareMediaPlayer.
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
     * Releases any previous offline player and cancels its updater first, so no posted Runnable
     * reads a released player. A new player is then created and prepared asynchronously.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Shows the total duration once ready; the updateSeekBar_offline call only starts the
            // loop if playback is already running.
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            // Buffering percent shown as secondary progress on the same 0–100 scale.
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer, i) -> PlayerSeekBar_offline.setSecondaryProgress(i));
            // At the end of the track, resets the labels and icon, offers the listen-downloaded
            // button again, and rebuilds the player so the track can be replayed from the start.
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {

                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the file may not be downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same lifecycle as the offline player, but streaming from ViewURL, and it starts playback
     * itself when a listen_online click requested it.
     */
    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(mediaPlayer -> {
                // Cleared once used, so the re-prepare after completion does not auto-start: after
                // the track ends, only the duration is shown and the user must press play.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            mediaPlayer_online.setOnBufferingUpdateListener((mediaPlayer, i) -> playerSeekBar.setSecondaryProgress(i));
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);

                mediaPlayer.reset();
                Online_prepareMediaPlayer();

            });
            // Returns at once; the prepared listener fires later on the main looper.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Calls updateSeekBar first, which re-posts this Runnable one second later only while playing,
     * then refreshes the current-time label.
     */
    private final Runnable updater = new Runnable() {

        public void run() {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {

        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            // The float cast keeps the ratio from rounding to 0: 30000 ms of a 120000 ms track
            // gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posts only while playing, so a pause ends the loop at the next tick even when the
            // callbacks are not removed.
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
     * Formats milliseconds as [h:]m:ss with the hour left out when zero and the minutes not
     * padded: 65000 gives "1:05"; 3725000 gives hour 1, remainder 125000 → minute 2, second 5, so
     * "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timer = "";
        String secondString;

        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minute = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60 * 60) % (1000 * 60) / 1000);


        // Add hours if there
        if (hour > 0) {
            timer = hour + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timer = timer + minute + ":" + secondString;
        return timer;
    }
    /**
     * If the file is already at offline_URL, it is played instead of downloaded. Otherwise it is
     * enqueued into the public Documents folder under the same name that offline_URL uses, and the
     * id is saved so onComplete can recognise the matching broadcast.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists())
        {

            Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_part_2_english_activity_track_51.this,R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after an enqueue, so downloadId is already set when a completion
                // broadcast can arrive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue.
     */
    private long downloadId = -1;

    /**
     * DownloadManager broadcasts completion for every download, so broadcasts whose id differs
     * from downloadId are ignored. On a match, it shows the listen-downloaded and storage buttons
     * and rebuilds the offline player on the file that now exists.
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
    /**
     * Pauses streaming and returns to the track list, reusing an existing instance through
     * CLEAR_TOP, then finishes; onPause also runs as the activity leaves and pauses both players.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_51.this, sound_poly_2_part_2_english_activity .class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    private boolean checkPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    /**
     * Handles only this activity's request code; when permission is granted, the download starts
     * directly.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Initialises the ad SDK, then adds a 50-dp banner, whose placement id comes from a string
     * resource, to the container and loads it.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);

        adView.loadAd();
    }

    /**
     * Restores the choice buttons hidden by the storage button. Listen-online is offered again
     * only if no online player was ever created, and listen-downloaded only if the file exists.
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
     * Clears the start flag so a preparation still running will not start playback after the user
     * leaves, then pauses both players and shows play icons; the update loops stop at their next
     * tick because the players are no longer playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    /**
     * Removes pending updaters before releasing the players so no Runnable runs against a released
     * MediaPlayer. The offline player is created in onCreate, so it is released without a null
     * check.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online playback was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
