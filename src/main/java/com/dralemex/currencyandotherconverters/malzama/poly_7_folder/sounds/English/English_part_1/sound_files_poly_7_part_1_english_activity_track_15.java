/*
 * Plays one mp3 track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy with the system DownloadManager. Each source has its
 * own MediaPlayer, rebuilt by its own prepare method: the method releases the old player, attaches
 * listeners and prepares asynchronously, and the completion listeners rebuild the player again so
 * it can be replayed. Each player also has a Handler and Runnable pair that refreshes its seek bar
 * and time label once a second while it plays. Button clicks, the permission result, the
 * download-complete broadcast and lifecycle callbacks all feed back into these prepare and toggle
 * paths by switching which controls are visible. A banner ad is loaded at startup and reloaded on
 * restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_15 extends AppCompatActivity  {
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Remote source used both as the streaming data source and as the download URL.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=160YxVznGUMzmrStdAe_K45zAbbYFNJdu";
    /**
     * Relative File used only for its name: its string value is the displayed title, the download
     * destination name and the last part of offline_URL.
     */
    File file = new File("poly 7 English track 15.mp3");
    /**
     * Same location that setDestinationInExternalPublicDir writes to (the public Documents
     * directory plus the name), so the offline player and the exists() checks both look at the
     * downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    /**
     * Matched in onRequestPermissionsResult to know that the answer belongs to the storage
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online, read and cleared by the online onPrepared, and also cleared in
     * onPause; while it is true the play button must not call start itself.
     */
    private boolean start_online_when_prepared;
    private ImageView  imagePlayPause, imagePlayPause_offline;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ProgressBar progressBar;
    private TextView file_name;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Seek targets in milliseconds, derived from the 0..100 seek bar progress.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    String description="";

    /**
     * Both handlers are created with the activity on the main thread, so their runnables run there
     * and may touch views.
     */
    private final Handler handler =  new Handler();
    private final Handler handler_offline =  new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        getWindow().getDecorView().setSystemUiVisibility (View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar ();
        if (actionBar !=null){
            actionBar.hide();}
        progressBar = findViewById(R.id.progressbar);
        // Every playback control starts hidden; only the download, listen-online and storage
        // buttons show until the user picks a source.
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
                // The online player is created in onCreate, so it exists before this listener can
                // fire.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // When listen_online has asked for playback and prepare has not finished,
                    // calling start here would hit an unprepared player, so starting is left to
                    // onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Does nothing unless the player is already playing; for a deferred start the
                    // online onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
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
            @Override public boolean onTouch(View v, MotionEvent event) {
                seekBar =(SeekBar)v;
                // Progress is a percent because the max is set to 100; e.g. duration 200000 ms
                // gives 2000 ms per step, so progress 25 seeks to 50000 ms. Integer division drops
                // the remainder first (199999 / 100 = 1999).
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false passes the event on so the SeekBar still moves its thumb; this
                // listener runs first, so the progress read above is the value from before this
                // event.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline =(SeekBar)v;
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission the download is not started here; onRequestPermissionsResult
                // starts it once the user grants access.
                if (checkPermission())  {
                    // If the file is already on storage, startDownload plays it instead of
                    // enqueuing a new download.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only reschedules the refresh if the offline player is currently playing.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_15.this, R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Releases any earlier online player and builds a new one, so each tap starts a
                // fresh stream from position zero.
                Online_prepareMediaPlayer();
                // Set after prepareAsync returns; onPrepared is delivered later on the main
                // thread, so it always sees this flag.
                start_online_when_prepared = true;
                // A freshly built player is not playing, so this tap goes to the else branch and
                // shows the pause icon while the stream loads.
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
            public void onClick(View view) {offline_mp3_method();}
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_15.this, Sd__card_mp3__Activity.class);
                startActivity(intent);}
        });
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The string value of the relative File is just its name, shown as the track title.
        String playing_media = String.valueOf(file);
        file_name.setText(playing_media);
        // Both players are prepared up front; the offline one stays unprepared when no downloaded
        // file exists yet.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles the offline player between play and pause, then shows only the offline controls.
     * Reached from its button and from startDownload when the file already exists.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this call posts nothing and the refresh chain stays
            // stopped.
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
        // INVISIBLE keeps the online controls' layout space, so the offline controls do not shift
        // position.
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
     * Rebuilds the offline player on the local file. Run at startup, after each completed download
     * and after each finished playback.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // Pending refreshes are removed first so the updater never queries a released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If no downloaded file exists yet, the IOException below hides the
            // listen-to-downloaded button and this player stays unprepared. onComplete prepares it
            // again once the download finishes.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Total length is known only after preparation, so the label is filled here
                    // rather than in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){
                @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Percent is 0..100, matching the seek bar max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);} });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                    // Resets the offline UI to a stopped state and brings back the
                    // listen-to-downloaded button.
                    PlayerSeekBar_offline.setProgress(0); imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);textTotalDuration_offline.setText(R.string.zero);
                    // After reset the player is idle, so a new prepared player is built for the
                    // next play.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE); mp.reset(); progressBar.setVisibility(View.INVISIBLE);Offline_prepareMediaPlayer();}});
            // Returns at once; the duration label and seek bar update when onPrepared arrives.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {e.printStackTrace();} catch (IllegalStateException e) {e.printStackTrace();} catch (IOException e) {
            // Missing file makes setDataSource throw, so the listen-to-downloaded button stays
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same structure as the offline prepare, but for the remote URL and with a deferred start.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            // Stops the refresh chain before the old player is released.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration of the stream is only available once it is prepared.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Shows how much of the stream is buffered as a secondary bar.
                    playerSeekBar.setSecondaryProgress(percent);} });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0); imagePlayPause.setImageResource(R.drawable.play);
                    // Reset puts the player back in the idle state; rebuilding prepares a new one
                    // so the play button works again.
                    textCurrentTime.setText(R.string.zero);textTotalDuration.setText(R.string.zero); mp.reset(); Online_prepareMediaPlayer();}});
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {e.printStackTrace();} catch (IllegalStateException e) {e.printStackTrace();} catch (IOException e) { }
    } private void updateSeekBar() {
        // Only reschedules while playing, so the once-a-second chain stops by itself after a pause
        // or completion.
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division that would give 0; e.g. 30000 / 120000 =
            // 0.25, times 100 gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent computation as the online bar, using the offline player's position and
            // duration.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Each run calls updateSeekBar, which posts this runnable again, forming a loop that ends when
     * playback stops or callbacks are removed.
     */
    private final Runnable updater = new Runnable() {
        @Override public void run() {
            updateSeekBar();
            // Position is read after the bar update so the label shows the same moment as the bar.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration)); }
    }; private final Runnable updater_offline = new Runnable() {
        @Override public void run() {
            updateSeekBar_offline();
            // Offline counterpart of the online updater, kept separate so pausing one player does
            // not stop the other's refresh.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline)); }
    };
    /**
     * Formats milliseconds as h:m:ss, or m:ss under an hour; minutes are not zero-padded. E.g.
     * 3725000 gives hours 1, remainder 125000 gives minutes 2 and seconds 5, so "1:2:05"; 65000
     * gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = ""; String secondString; int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60); int seconds = (int) ((milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000));
        if (hours > 0) {
            timerString = hours + ":";
        } if (seconds < 10) { secondString = "0" + seconds; } else
        { secondString = "" + seconds; } timerString = timerString + minutes + ":" + secondString; return timerString; }

    /**
     * Enqueues the track with DownloadManager unless it already exists locally, in which case the
     * local copy is played.
     */
    public void startDownload(String URL) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file skips the download, so a second tap never starts a second copy.
        if(offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else{
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Destination name matches offline_URL so the offline player finds the file once it
        // arrives.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        // Saved so the receiver can ignore completion broadcasts for other downloads.
        downloadId = downloadManager.enqueue(request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A receiver is registered on each enqueue; completion is matched against the latest
            // downloadId.
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }}
    }

    /**
     * -1 is also the default read by the receiver when the broadcast has no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the download started by this activity is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so the offline player is rebuilt and prepared on it.
            Offline_prepareMediaPlayer();
        }
    };
    @Override
    public void onBackPressed() {
        // Goes back to the track list activity; CLEAR_TOP brings an existing instance forward and
        // removes the activities above it.
        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_15.this, sound_files_poly_7_part_1_english_activity.class);
        // Only the online player is paused here.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause(); }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();}

    private boolean checkPermission() {
        // Storage write permission guards the download into the public Documents folder.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true; } else { return false; } } private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE); }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The result arrays are empty when the request is cancelled, so the length is
                // checked before reading index 0.
                boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED; if (storageAccepted) {
                    // Once the permission is granted, the download that the button asked for
                    // starts here.
                    startDownload(ViewURL); } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show(); }
            break;
        } }
    private void ads() {
        // The ad library is initialized before the banner view is built and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // The banner is added to the layout container, then its first ad is requested.
        adContainer.addView(adView);
        adView.loadAd(); }
    @Override
    protected void onRestart() {super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online comes back only if the online controls were never shown, that is when
            // the play button is still GONE.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button appears only when the downloaded file is on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {adView.loadAd();}}
    @Override
    protected void onResume() {super.onResume(); if (adView != null) {adView.loadAd(); }}
    @Override
    protected void onPause() {super.onPause();
        // Clearing the flag keeps a prepare that finishes in the background from starting
        // playback.
        if (mediaPlayer_online != null) {start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }open_mp3_storage.setVisibility(View.VISIBLE);
            imagePlayPause.setImageResource(R.drawable.play); }
        // The offline icon is reset to play even when that player was not running.
        if (mediaPlayer_offline != null) {imagePlayPause_offline.setImageResource(R.drawable.play);if (mediaPlayer_offline.isPlaying()) {mediaPlayer_offline.pause();}}
    }
    @Override
    protected void onDestroy() {super.onDestroy();handler.removeCallbacks(updater);handler_offline.removeCallbacks(updater_offline);mediaPlayer_online.release();mediaPlayer_offline.release();
        if (adView != null) {adView.destroy();}
    }}
