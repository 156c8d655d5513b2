/*
 * Plays a single MP3 track either by streaming it from a remote link or from a local copy that the
 * system download service saves into the shared Documents folder. Each source has its own
 * MediaPlayer, seek bar, time labels, play/pause image and Handler that refreshes the progress
 * once a second while playing. Button clicks and lifecycle callbacks switch views between VISIBLE,
 * INVISIBLE and GONE to show which mode is active, and the view state is what later code reads
 * back. A broadcast receiver ties a finished download back to the local player, and a banner ad is
 * loaded into a frame at the bottom of the screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_2_english_activity_track_15 extends AppCompatActivity {

    /**
     * Relative name only; its string form is shown as the title and used as the download's file
     * name, so both must stay identical for the local lookup to find the file.
     */
    File file = new File("poly 2  English track 15.mp3");// file name
    /**
     * Absolute path under external storage's Documents folder, the same place
     * setDestinationInExternalPublicDir writes to, which is why exists() here tells whether the
     * download already happened.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/"+file);

    // call mp3 views
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button open_mp3_storage,download_mp3_btn,listen_online;
    private SeekBar PlayerSeekBar_offline,playerSeekBar;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textTotalDuration,textCurrentTime_offline,
            textTotalDuration_offline;
    private MediaPlayer mediaPlayer_offline,mediaPlayer_online;
    /**
     * Set when streaming was asked for before the player finished preparing; the prepared callback
     * consumes it to start playback, and the play/pause image skips start() while it is still
     * true.
     */
    private boolean start_online_when_prepared;
    /**
     * Two handlers keep the online and offline refresh loops apart, so removing one runnable never
     * stops the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Seek targets in milliseconds computed from the seek bar's 0..100 percentage.
     */
    public int playPosition,PlayPosition_offline_int ;
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline=null;
    private ProgressBar progressBar;
    Button listen_current_downloaded_mp3;
    private TextView file_name;

    /**
     * The same link is used as the streaming data source and as the download request's URI.
     */
    String description ="",
    ViewURL ="https://drive.google.com/uc?export=download&id=1zMoySCYVLhEDIidWRUKAah.thisnFH0gH";// from google drive files (mp3)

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

        // Hides the status bar; the framework ActionBar is checked for null because an AppCompat
        // activity usually has none.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        // All player controls start hidden; only the three action buttons show until the user
        // picks a mode.
        progressBar = findViewById(R.id.progressbar);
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

        // Toggles streaming; the download and storage buttons are only offered while streaming is
        // paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If preparation is still pending, calling start() on an unprepared player
                    // would fail, so the prepared callback is left to start it.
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

        // Toggles local playback; resuming restarts the once-a-second refresh loop, pausing
        // cancels it.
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

        // for online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Both bars have max 100, so progress is a percent; a 180000 ms track at progress
                // 40 gives (180000/100)*40 = 72000 ms, and the integer division drops any
                // remainder under 100 ms before scaling.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still consume the touch and move its own thumb.
                return false;
            }
        });

        // for offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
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
                // Writing into the shared Documents folder needs the storage permission; without
                // it the request dialog is shown and the result handler starts the download.
                if (checkPermission()){

                    /* call download function mp3*/
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only does anything if the local player is already playing, for example when
                    // the file existed and startDownload began local playback.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_15.this, R.string.please_waite,Toast.LENGTH_LONG).show();

                }else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the streaming player from scratch each time, releasing any previous
                // one.
                Online_prepareMediaPlayer();
                // Set after prepareAsync, which still works because the prepared callback arrives
                // later on the main thread.
                start_online_when_prepared = true;

                // A freshly created player is not playing yet, so the else branch runs, showing
                // the pause image while waiting for preparation.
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

        // listen to current downloaded mp3 file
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
                // checks for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_2_english_activity_track_15.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Fixed 0..100 scale lets progress and the buffering percentage share one range.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String changed_String_file = String.valueOf(file);
        file_name.setText(changed_String_file);

        // Prepared eagerly so a previously downloaded file can start at once when its button is
        // pressed.
        Offline_prepareMediaPlayer();
        ads();// ads
    }

    // offline media player
    private void offline_mp3_method() {
        // Called both from its button and from startDownload when the file already exists; it
        // toggles play/pause and then forces the local controls into view while hiding the
        // streaming ones.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {

            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // A no-op right after pause, since the refresh only reposts while playing.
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

        // Cancelling the refresh before release keeps the runnable from querying a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The path string of the local file; if it cannot be opened this throws and the
            // IOException branch below hides the listen-downloaded button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // Fills the total duration once the file is ready; playback still waits for a button
            // press.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }

            });

            // offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Resetting and then rebuilding through this same method releases the finished
                    // player and prepares a fresh one, so the track can be played again from the
                    // start.
                    mp.reset();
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
            // Keeps the listen-downloaded button hidden when the local file cannot be opened.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        // Same release-then-recreate order as the local player so at most one streaming player is
        // alive.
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
                    // Starts playback only when it was requested while preparing, then clears the
                    // flag so later preparations do not auto-start.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }

            });

            // online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //  Online
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Rebuilding right after completion means a new network prepare begins, so the
                    // stream is ready again without pressing listen.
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

    // online
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Percent of the track played; 45000 ms of 180000 ms gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Self-rescheduling loop: the runnable calls back here, so it keeps running once a
            // second until the player stops playing.
            handler.postDelayed(updater, 1000);
        }
    }
    // offline
    private void updateSeekBar_offline() {
        // Same loop as the streaming one, driven by the local player and its own handler.
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    // online
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Reschedules first, then refreshes the elapsed-time label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    // offline
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss with hours only when nonzero and minutes unpadded; 65000
     * gives 1:05, 3725000 gives 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Remainder by an hour, then divide by a minute; 3725000 % 3600000 = 125000, and 125000 /
        // 60000 = 2.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds are zero-padded to two digits.
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * Id of the last queued download; the receiver ignores completions for any other id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts arrive for every download in the system, so only the one
            // matching the stored id is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so a new local player is prepared from it and the
            // listen-downloaded button becomes usable.
            Offline_prepareMediaPlayer();
        }
    };

    public void startDownload(String urlLink) {
        // The request is built before the existence check but only enqueued when the file is
        // absent.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(urlLink);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file is played instead of downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Same folder and name as the offline_URL path, so the completed file is exactly what
            // the local player opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // enqueue returns the id that the completion receiver compares against.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only after a download is queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to the part-1 track list, clearing any activities stacked above it, and finishes
        // this one.
        Intent intent = new Intent(this,sound_poly_2_part_1_english_activity.class);

        if (mediaPlayer_online!=null&& mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission(){

        // Checked on every download click rather than cached, since the user can revoke it.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode==PERMISSION_REQUEST_CODE){
            // An empty results array means the request was interrupted and is treated as a denial;
            // on grant the download starts directly without the button hiding that the click path
            // does.
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            }
            else {Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();}
        }
    }

    /**
     * Banner ad view kept as a field so lifecycle methods can reload and destroy it.
     */
    private AdView adView;
    FrameLayout ad_view_container;

    // ads facebook
    private void ads() {

        // initialize AudienceNetworkAds
        AudienceNetworkAds.initialize(this);

        // call layout
        ad_view_container = findViewById(R.id.ad_view_container);

        // banner id taken from resources
        adView = new AdView(this, getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);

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
            // Runs only when the storage screen hid the buttons; listen stays hidden once a
            // streaming player exists, and the listen-downloaded button returns only if the file
            // is on disk.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {adView.loadAd();}// Request an ad
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests a fresh ad each time the screen comes back to the foreground.
        if (adView != null) {adView.loadAd();}// Request an ad
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Shown again so storage stays reachable after leaving and returning.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){

            // Clearing the flag keeps a preparation still in flight from starting playback while
            // the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // The local player always exists after onCreate, but paused players keep their position,
        // and the play image shows that they can be resumed.
        if (mediaPlayer_offline!=null){

            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh runnables are removed before the players are released so none runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {adView.destroy();}
    }




}
