/*
 * Plays one audio track either by streaming it from a fixed web address or from a copy saved under
 * the device's public Documents folder, and can download that copy with the system
 * DownloadManager. Two MediaPlayer instances run the online and offline paths side by side, each
 * with its own Handler, Runnable and SeekBar; each player is prepared asynchronously and rebuilt
 * after it finishes playing. While a player is playing, a once-per-second Runnable moves its seek
 * bar and time label, and touching a seek bar maps its 0–100 progress back to milliseconds. Each
 * click handler switches button visibility so that only the actions fitting the current state are
 * shown, and an ad banner is loaded into a container on the layout.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

/**
 * Activity bound to a single track: the file name, download address and storage path are all fixed
 * in its fields.
 */
public class sound_files_poly_poly_11_english_activity_track_37 extends AppCompatActivity {

    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Last offline playback position in milliseconds, refreshed by updater_offline on each tick.
     */
    public long CurrentDuration_offline;
    /**
     * Offline seek target in milliseconds, derived from the seek bar's 0–100 progress when it is
     * touched.
     */
    public int PlayPosition_offline_int;
    /**
     * The seek bar last touched on each path, cast from the view passed to its touch listener.
     */
    public SeekBar seekBar,seekBar_offline;
    /**
     * Online counterparts of the two offline fields: the last position read by updater and the
     * seek target set by touch.
     */
    public long currentDuration;
    public int playPosition;
    /**
     * Address streamed by the online player and also handed to DownloadManager, so both paths
     * fetch the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1siBwi-a2eKI5x1RasbKl0ApNISYBqLit";
    private TextView file_name,textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline;
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when listen_online asks for playback before the asynchronous prepare has finished.
     * onPrepared starts the player and clears the flag, and the play button skips start() while
     * the flag is still set, because starting an unprepared MediaPlayer is an illegal state.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;

    private SeekBar PlayerSeekBar_offline,playerSeekBar;
    /**
     * Separate handlers, so removing one path's updater never cancels the other path's ticks.
     */
    private final Handler handler = new Handler(), handler_offline = new Handler();
    /**
     * file holds only the relative name, and offline_URL concatenates it under the external
     * storage Documents folder. That is the same place startDownload asks DownloadManager to save
     * the track, so a finished download lands exactly where the offline player looks.
     */
    File file = new File("poly 11 English track 37.mp3"),
            offline_URL = new File(Environment.getExternalStorageDirectory()+
                    "/Documents/"+ file);
    String description = "";
    private ProgressBar progressBar;
    /**
     * Request code matched in onRequestPermissionsResult to identify the answer to the storage
     * permission request.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the action bar is hidden as well when the theme provides one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Both players' controls and the button for the saved file start hidden; the listen and
        // download handlers reveal them.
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
                // This button is only made visible by listen_online, which builds
                // mediaPlayer_online first, so the player is non-null here. Pausing removes the
                // pending updater first so the one-second loop stops and is not doubled on resume;
                // the download and storage buttons come back while playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, start() is left to onPrepared and only
                    // the icon and tick loop are updated here.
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
                // Maps 0–100 progress to milliseconds. For a 185000 ms track, 185000 / 100 = 1850
                // ms per step, so progress 40 seeks to 74000 ms. Integer division drops up to 99
                // ms of the duration before the multiply. Returning false lets the SeekBar still
                // handle the touch itself.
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
                // Same mapping as the online bar, using the offline player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WRITE_EXTERNAL_STORAGE the permission dialog is shown instead, and
                // onRequestPermissionsResult starts the download if the user grants it.
                if (checkPermission()) {
                    // Code for permission grant
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updateSeekBar_offline only schedules ticks if the offline player is already
                    // playing, so this call does nothing otherwise.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_37.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh online player and starts asynchronous preparation. onPrepared is
                // delivered on the main thread after this handler returns, so the flag set next is
                // already in place when it is checked. A new, unprepared player reports isPlaying
                // as false, so the else branch runs and only sets the pause icon.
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
            }
        });
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_37.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The relative file name is shown as the track title.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);

        // Builds the offline player at once, so mediaPlayer_offline is non-null for the rest of
        // the activity's life even before any file is saved.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles playback of the saved file and swaps the screen to the offline controls, hiding the
     * online controls and every action button. It is called from the saved-file button and from
     * startDownload when the file already exists, and it relies on the offline player built by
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
     * Cancels any pending tick and releases the previous offline player, then builds a new one
     * over the saved file's path and prepares it asynchronously. The duration label and seek bar
     * are filled in once onPrepared runs.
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
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and replaced by a freshly prepared one, so the
                    // saved track can be played again from the start; the saved-file button is
                    // shown again for that purpose.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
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
     * Same lifecycle as the offline builder, but streaming from ViewURL. The network fetch happens
     * during prepareAsync, and the buffered percentage feeds the seek bar's secondary progress.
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
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion the player is rebuilt and prepared again.
                    // start_online_when_prepared was already cleared in onPrepared, so the new
                    // player waits for the play button.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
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
     * Each tick reschedules itself through updateSeekBar before refreshing the time label. Once
     * the player is no longer playing, updateSeekBar posts nothing and the loop ends.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()) {
            // Progress is position over duration as a percentage, e.g. 74000 / 185000 = 0.4, which
            // gives 40. The float cast keeps the division from truncating to 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Offline twin of updateSeekBar, driving PlayerSeekBar_offline through handler_offline.
     */
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Formats milliseconds as [h:]m:ss, with seconds zero-padded and minutes not. For 3725000 ms,
     * hours = 1, minutes = 125000 / 60000 = 2 and seconds = 5000 / 1000 = 5, giving 1:2:05; 74000
     * ms gives 1:14.
     */
    private String milliSecondToTimer(long milliSeconds) {

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = ((int) (milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        String timerString = "";
        String secondString;
        // Convert total duration into time
        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;

        // return timer string
        return timerString;
    }

    /**
     * If the saved file already exists it is played instead of downloaded again. Otherwise the
     * request saves into the public Documents folder under the same name offline_URL uses, its id
     * is kept for the receiver, and the progress bar stays visible until completion. The request
     * object is built in both cases but is enqueued only in the second.
     */
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_37.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_37.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the queued download; stays -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    /**
     * DownloadManager broadcasts completion for every download, so the id check ignores any
     * download this screen did not queue. On a match the offline player is rebuilt so it opens the
     * newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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

    @Override
    public void onBackPressed() {
        // Returns to the list screen with FLAG_ACTIVITY_CLEAR_TOP and finishes this one. Only the
        // online player is paused here; the onPause that follows pauses both players.
        Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_37.this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    /**
     * Only the storage request code is handled: a grant starts the download straight away, and a
     * denial shows a hint. An empty result array, as when the dialog is dismissed, also counts as
     * a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code for permission grant
                    startDownload(ViewURL);
                } else {

                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }

    /**
     * Initializes the ads SDK, adds a 50-dp-high banner to the layout container and requests an
     * ad; onResume and onRestart request a fresh one each time. ad_view_container and adContainer
     * refer to the same view.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
// Add the ad view to your activity layout
        adContainer.addView(adView);
// Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no online player was ever built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        if(adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Leaving the screen pauses both players and resets their icons to play. Clearing the flag
        // stops an online stream that is still preparing from starting in the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no tick runs against a
        // released MediaPlayer.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if(mediaPlayer_online!=null) {
            mediaPlayer_online.release();
        }
        // No null check is needed for the offline player, because onCreate always builds it.
        mediaPlayer_offline.release();
        if(adView!=null){
            adView.destroy();
        }
    }
}
