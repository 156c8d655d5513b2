/*
 * Plays one MP3 track inside an Android screen, either streamed from a remote link or from a copy
 * saved under the public Documents folder, and can download that copy through the system
 * DownloadManager. Two separate MediaPlayer objects, each with its own play button, seek bar, time
 * labels and Handler, follow the same cycle: a prepare method builds the player and calls
 * prepareAsync, onPrepared fills in the total time, and a Runnable re-posts itself every second
 * while playing to move the seek bar. The online player exists only after "listen online" is
 * pressed, and a flag makes it start as soon as preparation finishes. The offline player is built
 * in onCreate and rebuilt when a download completes or playback ends. Button visibility is the
 * shared state that records which mode the screen is in, and the lifecycle methods pause players,
 * restore buttons and release resources.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

import android.Manifest;
import android.annotation.SuppressLint;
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

/**
 * Each UI action below switches groups of views between VISIBLE, INVISIBLE and GONE, so the set of
 * visible buttons doubles as the screen's mode.
 */
public class sound_files_poly_3_part_3_english_activity_track_56 extends AppCompatActivity {

    /**
     * Last position in milliseconds read by the online updater on each tick.
     */
    public long currentDuration;
    /**
     * Target position in milliseconds computed from the online seek bar on touch.
     */
    public int playPosition;
    private ImageView imagePlayPause;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    public SeekBar seekBar;
    /**
     * The same link serves as both the streaming source and the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    private MediaPlayer mediaPlayer_online;
    /**
     * Set right after the online player is created so that onPrepared starts playback; cleared
     * there and in onPause.
     */
    private boolean start_online_when_prepared;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so posted
     * updaters run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();

    Button download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3;
    private TextView  file_name;
    /**
     * Relative File used only for its name: it is shown as the title and passed as the download
     * file name.
     */
    File file = new File("poly 3  English track 56.mp3");
    /**
     * Absolute path of the downloaded copy; it must match the Documents destination in
     * startDownload, or the offline player and the exists checks look at a different file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+ "/Documents/" + file);
    String description = "";
    /**
     * Matched again in onRequestPermissionsResult to recognise the storage permission reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    // For offline play

    private MediaPlayer mediaPlayer_offline;
    private final Handler handler_offline = new Handler();
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    // media player runnable
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Runs first so the next tick is scheduled only while the player is still playing,
            // which ends the one-second loop after pause or completion.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition(); //get the current duration
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    // Ads
    private AdView adView;
    FrameLayout ad_view_container;
    Button listen_online;

    /**
     * Binds the views, hides every player control until a mode is chosen, wires the listeners,
     * then builds the offline player and loads the banner.
     */
    @SuppressLint("ClickableViewAccessibility")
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

        //Hide
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null)
        {
            actionBar.hide();
        }
        // Progress bar
        progressBar = findViewById(R.id.progressbar);
        // The spinner appears only while a download is queued and is hidden again when it finishes
        // or offline playback starts.
        progressBar.setVisibility(View.GONE);
        // online and offline method
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // show this button if mp3 exist in storage
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // Play online mp3
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the online player already exists, since this button becomes visible only
                // after "listen online" has created it.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // Visible
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While preparation is still pending, start is skipped and onPrepared starts
                    // playback instead; calling start before preparation completes would put the
                    // player in an error state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                    // Hide
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                }
            }
        });
        // Play offline mp3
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
        // SeekBar change for online mp3
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0 to 100 progress onto milliseconds, for example a 245,000 ms track
                // gives 2,450 ms per step, so progress 40 seeks to 98,000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself, so the thumb still
                // moves under the finger.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage to milliseconds mapping as the online bar, using the offline
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //Download mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage permission a request is shown instead, and the download then
                // starts from onRequestPermissionsResult if it is granted.
                if(checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);

                    //Hide
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // updateSeekBar offline
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_56.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else{
                    requestPermission();
                }
            }
        });
        // Play Online.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new player must exist before the flag is set, because
                // Online_prepareMediaPlayer releases any previous player and onPrepared reads the
                // flag later on this thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly created player is not playing, so the else branch runs and shows the
                // pause icon ahead of the start done in onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Visible

                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                //Hide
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
                //Hide
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_56.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // set Max
        playerSeekBar.setMax(100);
        // Both bars work in percent, which is why positions are divided by duration and multiplied
        // by 100 elsewhere.
        PlayerSeekBar_offline.setMax(100);

        // get file name string (.mp3)
        String mp3_file_name = String.valueOf(file);
        file_name.setText(mp3_file_name);
        // Built at startup so a copy downloaded earlier can play at once; if the file is absent,
        // setDataSource fails and the catch hides the offline button.
        Offline_prepareMediaPlayer();

        // Ads
        ads();

    }// on create end

    // Play offline mp3 (Storage)
    private void offline_mp3_method(){
        // Toggles the offline player and then switches the screen to offline mode by showing its
        // controls and hiding the online ones and the action buttons.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After the pause this call finds the player stopped, so no new tick is posted.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // Visible
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Hide
        imagePlayPause.setVisibility(View.INVISIBLE);
        // The online controls are made INVISIBLE here, not GONE, so the layout space they use is
        // kept.
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        // Buttons
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }
    // Offline_prepareMediaPlayer
    private void Offline_prepareMediaPlayer() {
        // Releasing the old player and removing its pending ticks first keeps the updater from
        // reading a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A new player is assigned before anything can throw, so mediaPlayer_offline is non-null
        // once onCreate has run.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Points at the local Documents path; an IOException here means there is no downloaded
            // file to play yet.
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
                    // The percent from 0 to 100 matches the bar's maximum of 100.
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
                    // Visible
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Resetting returns the finished player to the idle state before the method
                    // below releases it and builds a fresh one, so the next play starts from the
                    // beginning.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Call this Method again to play the sound from start.
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background; onPrepared later sets the total time, and until
            // then calls such as start or getDuration are not valid.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException | IllegalStateException e) {
            // Argument or state errors are only logged, which leaves a player that never reaches
            // onPrepared.
            e.printStackTrace();
        } catch (IOException e) {
            // no downloaded file to play yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same build and prepare cycle as the offline player, but streaming from ViewURL and
     * auto-starting through start_online_when_prepared.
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
                    // Clearing the flag before start means later taps on the play button call
                    // start themselves instead of waiting for preparation again.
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
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset and rebuild make the stream ready to play again from zero; this does
                    // not auto-start because the flag is already false.
                    mediaPlayer.reset();
                    // Call this Method again to play the sound from start.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException| IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }
    /**
     * Sets progress as a percentage, for example position 61,250 ms of 245,000 ms gives 0.25 times
     * 100, which is 25, then schedules the updater one second later; nothing is posted when the
     * player is paused or stopped.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    // Update SeekBar_offline and current time.
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same self-rescheduling loop as the online updater, bound to handler_offline.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition(); //get the current duration
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Last offline position in milliseconds, written by the offline updater.
     */
    public long CurrentDuration_offline;
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Formats milliseconds as minutes and zero-padded seconds, with hours prefixed only when
     * non-zero; for example 245,000 ms gives 0 hours, 4 minutes and 5 seconds, so the result is
     * "4:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Removing whole hours first keeps minutes below 60.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        // All + seconds
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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
    /// ************************
    /// Download mp3
    /// *************************
    // Method to Start Download
    public void startDownload(String store_mp3_online_link){
        // Downloads the track into the public Documents folder, or plays the existing copy at once
        // if it is already there.
        DownloadManager manager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri =Uri.parse(store_mp3_online_link);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checking the file first keeps a second download from being enqueued when the copy is
        // already present.
        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // Call method
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Documents folder plus the bare file name yields the same path as offline_URL, so the
            // finished file is found by the offline player and the exists checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the completion receiver can ignore broadcasts about other
            // downloads.
            downloadId = manager.enqueue(request);
            // The receiver is registered each time a download is enqueued.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1, the same default the receiver uses for a missing id extra.
     */
    private long downloadId = -1;

    //Broadcast receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Only the download started by this screen is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so rebuilding the offline player lets its data source load
            // where the startup attempt failed.
            Offline_prepareMediaPlayer();

        }
    };
    @Override
    public void onBackPressed() {
        // Only the online player is paused here. The offline one stops in onPause.
        Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_56.this, sound_poly_3_part_3_english_activity.class);

        if (mediaPlayer_online != null) {
            if(mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP reuses the list screen if it is already on the stack instead of stacking a
        // second copy, and finish closes this player screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    ///
    /// *************************** Download check/ allow
    ///
    private boolean checkPermission() {
        // Returns true only when WRITE_EXTERNAL_STORAGE is granted; startDownload needs it to
        // write into the public Documents folder.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, which is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //Ads
    private void ads(){
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create the banner fb_ad_view object
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the banner fb_ad_view view to our view hierarchy
        adContainer.addView(adView);
        // Request an banner ad
        adView.loadAd();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores the action buttons; listen_online returns only if no online player was ever
            // created, since a second stream is not offered once one exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen offline is shown again only when the downloaded file is present.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Load Ads
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Load Ads
        if (adView != null) {
            // The banner is asked for a new ad each time the screen returns to the foreground.
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Makes the storage button reachable again when the screen is left and later resumed.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background when onPrepared arrives.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both updaters are removed before the players are released so no pending tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player exists only after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always builds the offline player.
        mediaPlayer_offline.release();

        // Ads destroy
        if (adView != null) {
            adView.destroy();
        }
    }
}
