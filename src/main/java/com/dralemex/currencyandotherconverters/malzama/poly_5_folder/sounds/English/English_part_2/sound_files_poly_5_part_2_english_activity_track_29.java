/*
 * Plays one MP3 track in one of two ways: by streaming it from the remote address in ViewURL, or
 * from a copy saved under the public Documents folder, which the screen can also download.
 * onCreate wires the buttons and prepares the local player at once; the online player is only
 * created when streaming is chosen. Each player has its own Handler, Runnable, seek bar and time
 * labels, and each update loop reschedules itself once a second only while its player is playing.
 * Downloads go through the system DownloadManager, and a broadcast receiver matched to the queued
 * id re-prepares the local player when the file arrives. Button visibility is the shared state
 * that moves the screen between its choose, stream, download and local-play modes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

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

public class sound_files_poly_5_part_2_english_activity_track_29 extends AppCompatActivity {

    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set when streaming is chosen, and cleared in onPrepared or onPause. While it is true, the
     * play button must not call start(), because the online player may still be preparing and
     * MediaPlayer rejects start() before preparation completes.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private ProgressBar progressBar;
    private AdView adView;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;

    /**
     * The same string is the stream source for the online player and the request address for the
     * download.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Qtc3FsP-o9vmvzI2UdaQwmOoHAwCQiZl";
    File file = new File("poly 5 English track 29.mp3");
    /**
     * External storage root plus /Documents/ plus the file name, the same place startDownload asks
     * DownloadManager to write to, so exists() here tells whether a downloaded copy is present.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file); // downloaded mp3 path
    String description = "";
    /**
     * Last seek targets in milliseconds, written by the seek bar touch handlers.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    public long currentDuration, CurrentDuration_offline;
    /**
     * Both handlers are created with the activity on the main thread, so the runnables they post
     * update views on the UI thread. Each player has its own handler, so stopping one loop leaves
     * the other running.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar != null)
        {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // All player controls and the local-play button start hidden, so the screen first offers
        // only the stream, download and storage buttons.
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
            public void onClick(View view) {
                // mediaPlayer_online is set by the time this runs, because this button only
                // becomes visible in the listen-online handler, which creates the player.
                if(mediaPlayer_online.isPlaying())
                {
                    // Removing the pending updater stops the once-a-second loop right away, so no
                    // tick runs after the pause.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else
                {
                    // While preparation is pending, only the icon and buttons change; onPrepared
                    // calls start() itself.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the progress loop. It only schedules itself if the player reports
                    // playing, so during pending preparation this does nothing and onPrepared
                    // starts the loop instead.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else
                {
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
                // Maps the 0–100 progress to milliseconds, dividing first. For a 245,678 ms track
                // at progress 50, 245,678/100 = 2,456 and 2,456 × 50 = 122,800 ms. The listener
                // runs on each touch event, so the player seeks repeatedly while the thumb is
                // dragged. Returning false lets the SeekBar still handle the touch and move its
                // thumb.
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
                // Same integer mapping as the stream bar, applied to the local player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download only starts once WRITE_EXTERNAL_STORAGE is granted. Otherwise the
                // permission dialog is shown, and onRequestPermissionsResult starts the download
                // on approval.
                if(checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates a fresh online player and begins asynchronous preparation. The flag set
                // right after still takes effect, because onPrepared is delivered later through
                // the main thread's message loop, not during this call.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // Right after creation the player is not playing, so the else branch normally runs
                // and shows the pause icon before playback has actually begun.
                if(mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else
                {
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE is used rather than GONE. onRestart looks for it on listen_online to
                // know that the storage screen was opened, and restores these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_5_part_2_english_activity_track_29.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Progress is kept as a percentage, so both bars run from 0 to 100 and the updaters and
        // touch handlers scale by 100.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // file is a relative File holding only the name, so its string form is the bare file name
        // shown as the title.
        String Fname = String.valueOf(file);
        file_name.setText(Fname);

        // The local player is prepared at startup, so an existing downloaded copy can start
        // without waiting.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the local player and switches the screen to local-play mode. On the pause path,
     * updateSeekBar_offline posts nothing, since the player is no longer playing.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }
        else
        {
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

    //< Start media player    offline
    private void Offline_prepareMediaPlayer() {

        // Any earlier player is released and its updater removed before a new one replaces it.
        // This way no posted runnable queries a released player.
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
                    // Duration is only known after preparation, which is why the total-time label
                    // is filled in here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The percent reported by MediaPlayer is shown as the bar's secondary
                    // progress, on the same 0–100 scale as the main progress.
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

                    // After reset, the recursive call finds the field non-null, releases this
                    // player and builds a new prepared one. The next tap then plays from the
                    // start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();

        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            // An IOException from setDataSource hides the local-play button, so it is not offered
            // for a source the player did not accept.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //</ end media player    offline

    //< Start media player    Online
    private void Online_prepareMediaPlayer() {

        // Same replace-and-release step as for the local player, so repeated taps on listen online
        // never leave two online players alive.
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
                    // Playback starts only when streaming was requested and onPause has not
                    // cancelled it. Clearing the flag first lets the play button call start()
                    // itself afterwards.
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
                    // Rebuilds a prepared online player after the track ends. The flag is false by
                    // now, so it waits for a tap instead of replaying.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
        }
    }
    //</ end media player    Online

    //< Start update seek bar    Online
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Called first, so the next tick is scheduled while the player is still playing. Once
            // playback pauses or ends no tick is posted and the loop stops.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //</ end update seek bar    Online

    //< Start update seek bar    offline
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same self-rescheduling tick as the online updater, reading the local player's
            // position.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //</ end update seek bar    offline


    //< Start update seekbar    Online
    private void updateSeekBar () {
        if (mediaPlayer_online.isPlaying()) {
            // The cast to float makes the division fractional rather than integer. For example,
            // 30,000 of 120,000 ms gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // One tick per second; each tick calls back into this method, which is what keeps the
            // loop going.
            handler.postDelayed(updater, 1000);
        }
    }
    //</ end update seek bar    Online

    //< Start update seekbar    offline
    private void updateSeekBar_offline() {
        // Same percentage formula and once-a-second scheduling as the online version, but on the
        // local player's own handler.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    //</ end update seek bar    offline

    //< Start make string timer
    private String milliSecondToTimer(long duration)
    {
        // Formats milliseconds as [h:]m:ss. Hours are left out when zero, and minutes are not
        // zero-padded. For 3,725,000 ms, hours = 1, the remainder 125,000 gives minutes 2 and
        // seconds 5, so the result is "1:2:05"; 65,000 ms gives "1:05".
        String timerString = "";
        int second;
        // 1000 × 60 × 60 = 3,600,000 fits comfortably in an int, so the divisors cannot overflow.
        int hours = (int)( duration / (1000 * 60 * 60));
        int minutes = (int) (duration % (1000 * 60 * 60)) / (1000 * 60);

        second = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if(hours > 0)
        {
            timerString = hours + ":";
        }

        timerString += minutes + ":";

        if(second < 10)
        {
            timerString += "0" + second;
        }
        else
        {
            timerString += "" + second;
        }

        return timerString;
    }
    //</ end make string timer

    //<<< Start method download   poly    5
    public void startDownload(String URL)
    {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the file already exists, no request is enqueued; the saved copy is played at once
        // instead.
        if(offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_29.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Targets the public Documents directory under the same name that offline_URL points
            // at, so the player finds the finished file there.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so each broadcast the receiver
            // sees is compared against the real request id.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is queued. The filter matches
                // every download-complete broadcast; onReceive ignores all but this request's id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    //<<< end method download   poly    5

    private long downloadId = -1;

    //<<< Start method receiver   poly    5
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getLongExtra falls back to -1 when the extra is missing, so such intents never match
            // a queued id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Switches the screen out of download mode and offers local playback of the new file.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-preparing makes the local player load the file that was just written, replacing
            // the player set up earlier.
            Offline_prepareMediaPlayer();
        }
    };
    //<<< end method receiver   poly    5

    //< Start on back pressed method
    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent intent = new Intent(this, sound_poly_5_part_2_english_activity.class);
        // The online player may never have been created, hence the null check before asking
        // whether it plays.
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP reuses an existing list screen in the back stack and removes what sits above
        // it, and finish() closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //</ end on back pressed method

    //< method check write Permission
    private boolean checkPermission() {
        // True only while the permission is currently granted; the download button checks this on
        // each tap.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }
    //</ end method check write Permission

    //< method request write Permission
    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
        , PERMISSION_REQUEST_CODE);
    }
    //</ end method request write Permission

    //< Start Permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as delivered when the request is cancelled, is
                // treated as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // On approval the download starts directly, and the buttons keep their current
                    // visibility.
                    startDownload(ViewURL);
                }
                else
                    {
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_29.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }
    //</ end Permission

    //<<< Start ads - calling Facebook ads
    private void ads() {
        // The Audience Network SDK is initialised before the banner is created. The banner is then
        // added to the layout container and an ad is requested.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }
    //<<< end ads - calling Facebook ads


    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The stream button comes back only if no online player exists yet. Once streaming has
            // been used it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A fresh banner request is made each time the screen returns from the background.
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
        // Playback of both players is paused when the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null)
        {
            // Clearing the flag keeps a preparation that finishes while the screen is hidden from
            // starting playback on its own.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null)
        {
            // The play icon is shown so that the next tap resumes from the paused position.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if(mediaPlayer_online != null){
            mediaPlayer_online.release();
        }
        // The local player is created in onCreate, so it is present here.
        mediaPlayer_offline.release();

        if(adView != null){
            // The banner is destroyed along with the screen, as the Audience Network SDK expects
            // for an AdView.
            adView.destroy();
        }
    }
}
