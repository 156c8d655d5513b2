/*
 * Plays one audio track either streamed from a remote address or from a downloaded copy in the
 * external Documents folder, with a banner ad at the bottom. Two MediaPlayer instances, each with
 * its own seek bar, time labels, play/pause image and Handler-driven one-second refresh loop, back
 * the two modes, and the buttons switch which set of controls is visible. Downloading goes through
 * the system DownloadManager into the same Documents path the offline player reads, and a
 * broadcast receiver re-prepares the offline player when that download finishes. Lifecycle
 * callbacks pause both players, restore buttons hidden while the storage screen was open, and
 * release the players and the ad.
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

public class sound_files_poly_1_english_activity_track_8 extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/uc?export=download&id=1h3XnTcowtS5lJ161zqPrZetTlFjGt9eW";
    /**
     * Relative File used only for its name: it labels the screen, names the download target, and
     * is joined onto the Documents folder by offline_URL.
     */
    File file = new File("poly 1 English track 8.mp3");
    /**
     * Absolute path the offline player reads and startDownload checks; it matches the
     * DownloadManager destination (public Documents directory plus the same name), so a finished
     * download lands where playback looks.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    /**
     * Seek targets in milliseconds, computed from seek bar percentages in the touch listeners.
     */
    public int playPosition ,PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when online listening is requested while the player is still preparing; onPrepared
     * starts playback only while it is true and then clears it, and onPause clears it so a late
     * prepare does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public SeekBar seekBar,seekBar_offline;
    private TextView file_name;
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    /**
     * Both Handlers are created on the main thread along with the activity, so the updater
     * runnables they post run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private static final int PERMISSION_REQUEST_CODE = 1;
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
        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }
        progressBar =  findViewById(R.id.progressbar);
        // All player controls start hidden, and a mode's controls appear only after its button is
        // pressed. The listen-downloaded button stays hidden until a download finishes, offline
        // playback completes, or the user returns from the storage screen while the file exists.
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
            @Override
            public void onClick(View v) {
                // Assumes listen_online already created the online player, since this image is
                // made visible only there. Pausing removes the pending updater first so the
                // refresh loop stops, and the download and storage buttons come back while paused.
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else{
                    // While the first prepare is still pending the flag is true, so starting is
                    // left to onPrepared; MediaPlayer does not allow start during preparation.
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
                if(mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else{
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
                // Seek bar max is 100, so progress is a percentage, and the duration is divided
                // first in integer math. Example: a duration of 185,000 ms and progress 40 give
                // 1,850 × 40 = 74,000 ms. This runs on every touch event, and returning false lets
                // the SeekBar still handle the touch itself.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline =(SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //Download button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cheak the permission first//
                if(checkPermission()) {
                    // startDownload checks whether the file already exists and plays it instead of
                    // downloading in that case.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_8.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();//if permission is not given , request the permission
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Rebuilds the online player and starts asynchronous preparation; the prepared
              // callback arrives later on the main thread, so setting the flag right after this
              // call still makes it start playback. The new player is not playing yet, so the else
              // branch runs: the icon shows pause and updateSeekBar schedules nothing until
              // onPrepared calls it.
              Online_prepareMediaPlayer();
              start_online_when_prepared = true;
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else{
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

        //Open SD card button
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_8.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A max of 100 makes progress a percentage, matching the buffering percentage passed to
        // setSecondaryProgress and the division by 100 in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String text = String.valueOf(file);
        file_name.setText(text);

        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * ones (INVISIBLE, so they keep their layout space) and all mode buttons. Called from the
     * listen-downloaded button and from startDownload when the file already exists, so it expects
     * the offline player to be prepared.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else{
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

    private void Offline_prepareMediaPlayer(){
        // Releases the previous player and cancels its pending refresh before a fresh one replaces
        // it; this path runs again after each completion and each finished download.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // The offline player never starts itself on prepare; the callback only fills the
            // total-duration label.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Percentage buffered (0–100), shown as the seek bar's secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            // On completion the controls reset to zero and the listen-downloaded button appears;
            // the player is reset and rebuilt so the next start begins from a freshly prepared
            // instance.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException e) {
            // If opening the data source throws an IOException, the listen-downloaded button stays
            // hidden; the other two failures are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same construction as the offline player but streaming from ViewURL; the prepared callback is
     * where online playback actually begins, guarded by start_online_when_prepared. Called on each
     * listen_online click and after each completion, each call releasing the previous instance.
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
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Rebuilding leaves the flag false, so the track does not restart by itself;
                    // the play image starts it again.
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException e) {
        }
    }

    /**
     * Sets the bar to the percentage played and posts the updater one second later; the loop ends
     * by itself once the player is not playing, because nothing is posted then. The float cast
     * avoids integer division: 30,000 of 120,000 ms gives 0.25 × 100 = 25, where int division
     * would give 0.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * Each tick refreshes the bar, which posts the next tick, and then the elapsed-time label.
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
     * Offline tick, same two steps as the online updater.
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
     * Offline counterpart of updateSeekBar with the same percentage rule and one-second
     * reschedule.
     */
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) *100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    /**
     * Formats milliseconds as [h:]m:ss, with hours only when non-zero and seconds padded but
     * minutes not. Example: 3,725,000 ms gives hours 1 and a remainder of 125,000, so minutes 2
     * and seconds 5, giving "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString = "";
        String secondsString;
        int hours = (int)(milliSeconds / (1000 * 60 *60));
        int minutes = (int)(milliSeconds % (1000 * 60 *60)) /(1000 * 60);
        int seconds = (int)(milliSeconds % (1000 * 60 * 60) % (1000 * 60) /1000);
        if(hours > 0) {
            timerString = hours + ":";
        }
        if(seconds < 10) {
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * Either plays the existing copy or enqueues a download of ViewURL into the public Documents
     * folder under the name offline_URL points to. The request is built before the existence check
     * but enqueued only when the file is missing, and the receiver is registered with each
     * enqueue, only on API 19 and up.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager)getSystemService(sound_files_poly_1_english_activity_track_8.this.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the id so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sound_files_poly_1_english_activity_track_8.this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Receives the system download-complete broadcast; for the matching id it reveals the
     * listen-downloaded and storage buttons, hides the progress bar and re-prepares the offline
     * player now that the file exists.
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
    @Override
    public void onBackPressed() {
        // Returns to sound_poly_1_part_1_english_activity, clearing activities above it on the
        // stack, and finishes this one; only the online player is paused here, and the rest
        // happens in onPause and onDestroy.
        Intent intent = new Intent(this,sound_poly_1_part_1_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    /**
     * True only when write access to external storage has already been granted.
     */
    private boolean checkPermission(){
        int result = ContextCompat.checkSelfPermission(sound_files_poly_1_english_activity_track_8.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }
    private void requestPermission(){
        // The answer arrives in onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(sound_files_poly_1_english_activity_track_8.this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // Empty results mean the request was interrupted, and then the toast is shown; on
                // a grant the download starts right away without another click.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }else {
                    Toast.makeText(sound_files_poly_1_english_activity_track_8.this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    ///////////////// facebook Ads///////////////////////////
    private void ads(){
        // Initializes the ad SDK, then builds a 50dp-high banner with the unit id from resources
        // and adds it to the container before loading.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create adView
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
            // Listening online is offered again only if no online player was ever created;
            // otherwise it stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a fresh banner when the activity comes back.
        if(adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh banner each time the activity returns to the foreground.
        if(adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
            // Clearing the flag keeps a prepare that finishes while paused from starting playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh ticks are removed first so none of them runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if(mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate and replaced rather than set to null, so it is
        // never null here.
        mediaPlayer_offline.release();
        if(adView != null) {
            adView.destroy();
        }
    }
}
