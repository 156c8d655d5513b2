/*
 * Plays one audio track on a single screen, either streamed from a remote URL or from a local copy
 * in the shared Documents folder, and can fetch that copy with the system DownloadManager. Two
 * separate MediaPlayer instances each have their own seek bar, time labels, play/pause icon,
 * Handler and Runnable, and each runnable reschedules itself every second while its player plays.
 * The online player is created only when Listen is pressed. The offline player is prepared in
 * onCreate and rebuilt after each completion and each finished download. Button visibility carries
 * screen state between the click listeners and the lifecycle callbacks, and a banner ad is loaded
 * at startup and on resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_3;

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

public class sound_files_poly_5_part_3_english_activity_track_57 extends AppCompatActivity {

    /**
     * Stays null until Listen is pressed, so the lifecycle callbacks and onBackPressed null-check
     * it before use.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by Listen while preparation is still pending; onPrepared starts playback and clears it,
     * and the play/pause icon skips its own start() while it is true.
     */
    private boolean start_online_when_prepared;
    /**
     * Created in onCreate through Offline_prepareMediaPlayer and replaced rather than reused, so
     * it is non-null for the rest of the activity's life.
     */
    private MediaPlayer mediaPlayer_offline;

    String ViewURL= "https://drive.google.com/uc?export=download&id=1Vt_LRMaK_mAz2Aw_wzT3vjroxmcAyuuB";

    File file = new File("poly 5 English track 57.mp3");
    /**
     * Points at the same name in the public Documents directory that startDownload writes to, so a
     * finished download is where the offline player looks.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    Button downloadbutton,listen_current_mp3,listenbutton,open_mp3_storage;

    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration, file_name;

    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;

    private SeekBar PlayerSeekBar_offline;

    private ProgressBar progressBar;

    public SeekBar seekBar , seekBar_offline;

    /**
     * Last seek targets in milliseconds, computed from seek bar progress in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;

    private static final int PERMISSION_REQUEST_CODE = 1;

    FrameLayout ad_view_container;

    private AdView adView;
    /**
     * Each player has its own handler so pausing one removes only that player's pending updater.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    public long currentDuration , CurrentDuration_offline;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        downloadbutton = findViewById(R.id.download_mp3_btn);
        listenbutton = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        // Hides the status bar; the action bar, if there is one, is hidden as well.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }


        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Both players' controls start hidden until Listen or local playback reveals one set.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing also cancels the pending updater, so the current-time label stops
                // advancing.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // Download and storage buttons come back only while streaming is paused and
                    // are hidden again when it resumes.
                    downloadbutton.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While preparation is still pending, start() would run on an unprepared
                    // player, so only the icon changes and onPrepared starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    downloadbutton.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // seek bar progress runs from 0 to 100, so each step is a hundredth of the track
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The duration is divided before multiplying, so with a 245,678 ms track and
                // progress 40 this gives 2456 * 40 = 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)* seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar, which still moves its own thumb
                // and progress.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline=(SeekBar)v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        downloadbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download needs write access to shared storage; without it the permission
                // dialog is shown and onRequestPermissionsResult starts the download if it is
                // granted.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listenbutton.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    downloadbutton.setVisibility(View.GONE);
                    listen_current_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing, when it
                    // refreshes the offline bar and schedules the updater.
                    updateSeekBar_offline();
                    Toast toast = Toast.makeText(sound_files_poly_5_part_3_english_activity_track_57.this,
                            R.string.please_waite,Toast.LENGTH_LONG);
                    toast.show();
                }else {
                    requestPermission();
                }
            }
        });

        listenbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                downloadbutton.setVisibility(View.GONE);
                listenbutton.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_mp3.setVisibility(View.GONE);
            }
        });

        listen_current_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE acts as a marker: onRestart checks for it on the
                // Listen button to know the storage screen was opened from here.
                downloadbutton.setVisibility(View.INVISIBLE);
                listenbutton.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_mp3.setVisibility(View.INVISIBLE);
                Intent intent =new Intent(sound_files_poly_5_part_3_english_activity_track_57.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars use 0 to 100 so progress matches the percent formulas and the buffering
        // percentage used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The File was built from a bare name, so its string form is just that name.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);

        // Preparing now means a local copy already on disk is ready to play; if there is none the
        // IOException branch hides the local-play button.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles local playback and swaps the visible controls: the offline set is shown, the online
     * set is made INVISIBLE and the four action buttons are removed.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after pausing too, but it schedules nothing once the player has stopped.
            updateSeekBar_offline();
        }else {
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
        downloadbutton.setVisibility(View.GONE);
        listenbutton.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_mp3.setVisibility(View.GONE);
    }

    /**
     * Removes the pending updater before releasing, so no queued tick touches a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Assigned before the try, so the field holds a fresh player even if the data source
        // fails.
        mediaPlayer_offline = new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the local path built in the offline_URL field.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only the total time is shown here; playback waits for the user to start it.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) { // mp means media player
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_mp3.setVisibility(View.VISIBLE);
                    // The completed player is reset, then Offline_prepareMediaPlayer releases it
                    // and prepares a new one, so the track can be played again from the start.
                    mp_offline.reset();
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
            // A missing local file is reported here, so the local-play button is hidden.
            listen_current_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a fresh streaming player each time Listen is pressed, releasing any previous one and
     * its pending updater first.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try{
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL; prepareAsync below lets buffering happen
            // without blocking the UI thread.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared before starting, so a later onPrepared from a rebuilt
                    // player does not start playback on its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Playback has just started at this point, so this shows the first progress
                    // and starts the once-per-second updates.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering is reported as a percentage, which fits the 0 to 100 range of the
                    // bar.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) { // mp means media player
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset and re-prepared without the start flag, so after completion the stream
                    // is ready again but waits for the play icon.
                    mp.reset();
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
     * Sets progress as a percentage of the track and schedules updater one second later; the chain
     * continues only while the player is playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()){
            // The float cast keeps the ratio from being truncated to 0 by integer division; 30,000
            // ms of 120,000 ms gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() /mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()){
            // Same percentage as the online bar, for the local player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() /mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Runs once a second; it reschedules itself through updateSeekBar first, then writes the
     * current position to the time label.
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
     * Local counterpart of updater, rescheduled through updateSeekBar_offline while the offline
     * player plays.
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
     * Formats milliseconds as h:m:ss, showing hours only when above zero and padding only the
     * seconds; 3,725,000 ms gives 1 hour, 125,000 ms left gives 2 minutes, 5,000 ms left gives 5
     * seconds, so "1:2:05", while 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond/(1000 * 60 * 60));
        int minutes = (int) ((+milliSecond % (1000 * 60* 60))/(1000 * 60));
        int seconds = (int) ((milliSecond % (1000 *60 *60) % (1000 *60)/1000));

        if (hours > 0){
            timerString = hours + ":";
        }
        if (seconds < 10){
            secondString = "0" +seconds;
        }else {
            secondString = ""+ seconds;
        }
        timerString = timerString +minutes +":" + secondString;
        return timerString;
    }

    /**
     * If the local copy already exists it is played instead of being downloaded again; otherwise
     * the request is queued and a receiver waits for its completion.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification is shown while downloading and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {

            progressBar.setVisibility(View.VISIBLE);
            Toast toast = Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG);
            toast.show();
            request.setDescription(getString(R.string.description));

            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves under the same name in the public Documents directory that offline_URL points
            // to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Starts at -1, the same default the receiver uses when an intent carries no download id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast toast = Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG);
            toast.show();

            downloadbutton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding the offline player makes it open the newly written file, which may have
            // failed with IOException in onCreate.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Returns to the track list screen; CLEAR_TOP removes the activities above it if it is
        // already in the back stack.
        Intent intent = new Intent(this,
                sound_poly_5_part_3_english_activity.class);
        // The online player may never have been created, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The result array is checked for length first, so an empty result counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast toast = Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Initializes the ads SDK, places a 50-dp banner using the placement id from resources into
     * the container and starts loading it.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_5_part_3_english_activity_track_57.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listenbutton.getVisibility() == View.INVISIBLE) {
            downloadbutton.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen is offered again only if no online player has been created yet.
            listenbutton.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is reloaded each time the screen returns to the foreground.
        if(adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both players are paused and their icons reset, so the screen returns showing play.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a stream that finishes preparing while the activity is paused does not
            // start on its own.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always assigns the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
