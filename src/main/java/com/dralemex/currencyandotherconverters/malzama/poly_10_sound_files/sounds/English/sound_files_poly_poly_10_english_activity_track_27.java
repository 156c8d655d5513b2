/*
 * Plays one English audio track, either streamed from a remote URL or from a local copy that
 * DownloadManager saves into the public Documents directory. Each source has its own MediaPlayer,
 * play/pause icon, seek bar, time labels and Handler loop that refreshes them once a second while
 * playing. Buttons move the screen between modes only by changing view visibility: streaming
 * builds the online player on demand, while the offline player is prepared in onCreate and again
 * after each finished download and each completed playback. A receiver registered per download
 * matches the enqueued id, then shows the local-play button. Lifecycle methods pause playback,
 * restore buttons after the storage screen, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

/** @noinspection unused*/
public class sound_files_poly_poly_10_english_activity_track_27 extends AppCompatActivity  {
    FrameLayout ad_view_container;private AdView adView;
    private ImageView imagePlayPause,imagePlayPause_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Seek targets in milliseconds, worked out from seek bar progress in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    private TextView textCurrentTime,textTotalDuration,file_name,textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen-online button and consumed in onPrepared. It stops the play/pause button
     * from calling start on a player that is still preparing, and onPause clears it so a prepare
     * that finishes in the background does not start sound.
     */
    private boolean start_online_when_prepared;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * The same address is the streaming source for the online player and the source of the
     * DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=15zNXsjIDJDOkOZ7sZLc1b_Uahh2nN-nz";
    /**
     * Holds only a bare name. Its string is shown as the title, used as the download file name and
     * appended to the local path below.
     */
    File file = new File("poly 10 English track 27.mp3");
    /**
     * Points at the file DownloadManager writes into the public Documents directory, so exists()
     * here tells whether a download has already finished.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description= "";
    private ProgressBar progressBar;
    /**
     * Each handler drives one seek bar loop. Removing its runnable before pause or release stops
     * the loop from querying that player.
     */
    private final Handler handler = new Handler();private final Handler handler_offline = new Handler();
    public long currentDuration,CurrentDuration_offline;

    /**
     * Hides the progress bar, both sets of player controls and the local-play button. This leaves
     * only the title and the download, listen-online and open-storage buttons until a mode is
     * picked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);download_mp3_btn = findViewById(R.id.download_mp3_btn);listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);imagePlayPause = findViewById(R.id.imagePlayPause);imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);playerSeekBar = findViewById(R.id.playerSeekBar);PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        View decorView = getWindow().getDecorView();int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);ActionBar actionBar = getActionBar();if (actionBar != null) {actionBar.hide();}
        progressBar = findViewById(R.id.progressbar);progressBar.setVisibility(View.GONE);imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);textCurrentTime.setVisibility(View.GONE);textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);textTotalDuration_offline.setVisibility(View.GONE);playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);listen_current_downloaded_mp3.setVisibility(View.GONE);
        imagePlayPause.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
        // When the player is already playing, the refresh loop is cancelled first. The pause then
        // also brings back the download and storage buttons.
        if (mediaPlayer_online.isPlaying()) {handler.removeCallbacks(updater);mediaPlayer_online.pause();
        imagePlayPause.setImageResource(R.drawable.play);download_mp3_btn.setVisibility(View.VISIBLE);open_mp3_storage.setVisibility(View.VISIBLE);} else {
        // If the player is still preparing with the start flag set, only the icon changes and
        // onPrepared starts playback. Starting it here would call start before preparation ends.
        if (!start_online_when_prepared) { mediaPlayer_online.start(); }imagePlayPause.setImageResource(R.drawable.pause);download_mp3_btn.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);updateSeekBar();}}});
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
        if (mediaPlayer_offline.isPlaying()) {handler_offline.removeCallbacks(updater_offline);mediaPlayer_offline.pause();
        imagePlayPause_offline.setImageResource(R.drawable.play);} else {
        mediaPlayer_offline.start();imagePlayPause_offline.setImageResource(R.drawable.pause);updateSeekBar_offline();}}});
        // Returning false lets the SeekBar still handle the touch and move its thumb, while this
        // listener only mirrors the progress onto the player.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {@Override public boolean onTouch(View v, MotionEvent event) {
        // Progress runs 0 to 100, so a 185099 ms track gives 185099/100 = 1850 by integer
        // division. A progress of 40 then seeks to 74000 ms.
        seekBar = (SeekBar) v;playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();mediaPlayer_online.seekTo(playPosition);
        textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));return false;}});
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {@Override public boolean onTouch(View v, MotionEvent event) {
        seekBar_offline = (SeekBar) v;PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
        mediaPlayer_offline.seekTo(PlayPosition_offline_int);textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
        return false;}});
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage permission the request dialog is shown instead, and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {startDownload(ViewURL);listen_online.setVisibility(View.GONE);open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);listen_current_downloaded_mp3.setVisibility(View.GONE);updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_27.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {requestPermission();}}});
        listen_online.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
        // The new player has not been prepared yet, so isPlaying is false and the else branch
        // runs. It sets the pause icon, and updateSeekBar does nothing until onPrepared starts
        // playback and calls it again.
        Online_prepareMediaPlayer(); start_online_when_prepared = true;if (mediaPlayer_online.isPlaying()) {
        handler.removeCallbacks(updater);mediaPlayer_online.pause();imagePlayPause.setImageResource(R.drawable.play);} else {
        imagePlayPause.setImageResource(R.drawable.pause);updateSeekBar();}imagePlayPause.setVisibility(View.VISIBLE);
        textCurrentTime.setVisibility(View.VISIBLE);textTotalDuration.setVisibility(View.VISIBLE);playerSeekBar.setVisibility(View.VISIBLE);
        download_mp3_btn.setVisibility(View.GONE);listen_online.setVisibility(View.GONE);open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);}});
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {offline_mp3_method();}});
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
        // INVISIBLE rather than GONE is used as a marker: onRestart checks listen_online for
        // INVISIBLE to know the user came back from the storage screen.
        download_mp3_btn.setVisibility(View.INVISIBLE);listen_online.setVisibility(View.INVISIBLE);open_mp3_storage.setVisibility(View.INVISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);Intent intent=new Intent(sound_files_poly_poly_10_english_activity_track_27.this,Sd__card_mp3__Activity.class);startActivity(intent);}});
        // Setting both maxima to 100 makes progress a percentage, which the seek and refresh
        // arithmetic relies on.
        playerSeekBar.setMax(100);PlayerSeekBar_offline.setMax(100);String mp3_name = String.valueOf(file);file_name.setText(mp3_name);
        // The offline player is prepared at start, so the local-play button can play at once
        // whenever the file already exists.
        Offline_prepareMediaPlayer();ads();
    }
    /**
     * Toggles the offline player between playing and paused, then swaps the screen to the offline
     * controls. The online controls become INVISIBLE, and all four mode buttons become GONE.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);if (mediaPlayer_offline.isPlaying()) {handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.pause();imagePlayPause_offline.setImageResource(R.drawable.play);updateSeekBar_offline();} else {
        mediaPlayer_offline.start();imagePlayPause_offline.setImageResource(R.drawable.pause);updateSeekBar_offline();}
        imagePlayPause_offline.setVisibility(View.VISIBLE);textCurrentTime_offline.setVisibility(View.VISIBLE);textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);imagePlayPause.setVisibility(View.INVISIBLE);textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);playerSeekBar.setVisibility(View.INVISIBLE);download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);open_mp3_storage.setVisibility(View.GONE);listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
    /**
     * Any earlier offline player is released after its refresh loop is cancelled, so only one
     * offline player exists at a time.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        // The data source is the local path. If the file is missing, setDataSource fails with
        // IOException and the handler below hides the local-play button.
        try {mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
        mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {@Override public void onPrepared(MediaPlayer mp) {
        // The total-duration label can only be filled here, because getDuration needs a prepared
        // player.
        textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));updateSeekBar_offline();}});
        mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {PlayerSeekBar_offline.setSecondaryProgress(percent);}
        });
        mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mp) {
                PlayerSeekBar_offline.setProgress(0);imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);textTotalDuration_offline.setText(R.string.zero);
                // After a track ends, the player is reset and a fresh one is prepared, so the
                // local-play button can play the track again from the start.
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);mp.reset();progressBar.setVisibility(View.INVISIBLE);Offline_prepareMediaPlayer();
            }});
        mediaPlayer_offline.prepareAsync();} catch (IllegalArgumentException e) {e.printStackTrace();} catch (IllegalStateException e) {e.printStackTrace();} catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a new streaming player each time, after cancelling the old refresh loop and releasing
     * the old player. Preparation runs asynchronously, so playback begins in onPrepared.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);mediaPlayer_online.setDataSource(ViewURL);
        mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {@Override public void onPrepared(MediaPlayer mp) {
        // The flag is cleared before start so it triggers at most one automatic start per prepare.
        if (start_online_when_prepared) { start_online_when_prepared = false; mediaPlayer_online.start(); }textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));updateSeekBar();}});
        mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {playerSeekBar.setSecondaryProgress(percent);}
        });
        mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mp) {playerSeekBar.setProgress(0);imagePlayPause.setImageResource(R.drawable.play);
                // On completion the player is reset and re-prepared with the flag already false,
                // so the next press of play/pause starts it directly.
                textCurrentTime.setText(R.string.zero);textTotalDuration.setText(R.string.zero);mp.reset();Online_prepareMediaPlayer();}});
        mediaPlayer_online.prepareAsync();} catch (IllegalArgumentException e) {e.printStackTrace();} catch (IllegalStateException e) {e.printStackTrace();} catch (IOException e) {}
    }
    /**
     * Reposts itself only while the player is playing, so pausing or finishing ends the loop. For
     * example, 30000 ms of a 120000 ms track gives 0.25 × 100 = 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));handler.postDelayed(updater, 1000);}
    }
    /**
     * Each tick updates the bar and schedules the next tick first, then refreshes the elapsed-time
     * label.
     */
    private final Runnable updater = new Runnable() {@Override public void run() {
    updateSeekBar();currentDuration = mediaPlayer_online.getCurrentPosition();textCurrentTime.setText(milliSecondToTimer(currentDuration));}};
    /**
     * Works the same way as updateSeekBar, but for the local player, its seek bar and its own
     * handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
        handler_offline.postDelayed(updater_offline, 1000);}
    }
    private final Runnable updater_offline = new Runnable() {@Override public void run() {
    updateSeekBar_offline();CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
    textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));}};
    /**
     * Formats milliseconds as h:m:ss, with the hour part only when non-zero and minutes not
     * zero-padded. 65000 gives "1:05", and 3725000 gives hours 1, minutes 2, seconds 5, so
     * "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";int hours = (int) (milliSecond / (1000 * 60 * 60));int seconds = (int) (milliSecond / 1000) % 60;int minutes = (int) ((milliSecond / (1000 * 60)) % 60);
        if (hours > 0) {timerString = hours + ":";}if (seconds < 10) {timerString += minutes + ":" + "0" + seconds;} else {timerString += minutes + ":" + seconds;}
        return timerString;}
    /**
     * If the file is already in Documents, nothing is enqueued and the local copy plays at once.
     * Otherwise a visible request is queued over Wi-Fi or mobile data, and the completion receiver
     * is registered.
     */
    public void startDownload(String URL) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination directory and name match offline_URL, so the offline player and the
            // exists() checks find the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id returned by enqueue, which the receiver compares against each completion
     * broadcast.
     */
    private long downloadId = -1;

    /**
     * Completion broadcasts from other downloads carry a different id and are ignored. For this
     * download, the receiver shows the local-play controls and prepares a new offline player from
     * the finished file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);progressBar.setVisibility(View.INVISIBLE);open_mp3_storage.setVisibility(View.VISIBLE);
            // The offline player prepared in onCreate had no file to read, so it is rebuilt here
            // now that the file exists.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);updateSeekBar_offline();Offline_prepareMediaPlayer();
        }};
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override public void onBackPressed() {
        // Only the online player is paused here. The offline one is left to onPause and onDestroy.
        Intent intent=new Intent(this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();}
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Reports whether external storage write permission is currently granted.
     */
    private boolean checkPermission() {
        int source = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return source == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_poly_10_english_activity_track_27.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty results array, such as a cancelled dialog, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_27.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Initializes the ad network, then adds a 50-dp banner to the container and loads it. onResume
     * and onRestart reload it later.
     */
    private void ads(){AudienceNetworkAds.initialize(this);ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);adView.loadAd();}
    @Override protected void onRestart() {super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online returns only when no online player has been created yet. Once one
            // exists, the online controls replace that button.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-play button reappears only if the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {adView.loadAd();}}
    @Override protected void onResume() {super.onResume();if (adView != null) {adView.loadAd();}}
    /**
     * Clearing the start flag means a stream still preparing will not start while the screen is
     * away. Icons reset to play so they match the paused players.
     */
    @Override protected void onPause() {super.onPause();
        if (mediaPlayer_online != null) {start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }open_mp3_storage.setVisibility(View.VISIBLE);
            imagePlayPause.setImageResource(R.drawable.play);}if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);if (mediaPlayer_offline.isPlaying()) {mediaPlayer_offline.pause();}
        }}
    /**
     * Refresh loops are removed before the players are released, so no pending tick queries a
     * released player. The offline player is always created in onCreate, so it needs no null
     * check.
     */
    @Override protected void onDestroy() {super.onDestroy();handler.removeCallbacks(updater);handler_offline.removeCallbacks(updater_offline);if (mediaPlayer_online != null) {mediaPlayer_online.release();}mediaPlayer_offline.release();
        if (adView != null) {adView.destroy();}
    }
}
