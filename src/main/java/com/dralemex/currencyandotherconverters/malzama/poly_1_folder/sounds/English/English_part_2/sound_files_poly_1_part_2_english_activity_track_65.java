/*
 * Plays one English audio track either by streaming it from a remote address or from a copy
 * downloaded into the public Documents folder, and shows a banner ad at the bottom. onCreate wires
 * the buttons and seek bars, hides the player controls, prepares the local-file player and loads
 * the ad. Each player is rebuilt through its own prepare method, whose callbacks fill in the
 * duration and start a once-a-second Runnable loop that moves the seek bar while audio plays.
 * Downloading goes through DownloadManager and a broadcast receiver that matches the stored
 * download id, then rebuilds the local player so it reads the new file. Button visibility is the
 * shared state that switches the screen between choosing a source, online playback and local
 * playback.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

public class sound_files_poly_1_part_2_english_activity_track_65 extends AppCompatActivity {
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Last online position in milliseconds, read by the updater loop and shown as text.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Target position in milliseconds, computed from the seek bar percentage each time the online
     * seek bar is touched.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set to true by the listen-online click just after preparation begins, and cleared by
     * onPrepared when it starts playback; while it is true the play button skips start(), which is
     * not allowed before preparation finishes.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * The same address serves as the streaming source and as the download source.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1_LlvKQsBV78lWirVeJ6egnvUkJtiO73r";
    private TextView file_name;
          /**
           * Holds only a file name, so String.valueOf(file) yields just the name, which is used
           * for the label and for the download destination.
           */
          File file = new File("poly 1 English track 65.mp3");
          /**
           * External storage root plus "/Documents/" plus the name, the same place DownloadManager
           * writes to, so exists() on this path tells whether the track was already downloaded.
           */
          File offline_URL= new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button listen_current_downloaded_mp3;
    /**
     * Both handlers run their updater Runnables on the thread that created the activity, so the
     * seek bars and texts are changed from the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button download_mp3_btn, listen_online, open_mp3_storage;
    String description = "";
    /**
     * Matched in onRequestPermissionsResult to resume the download after the user grants storage
     * access.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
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
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar; the action bar below is hidden only when
        // getActionBar returns one.
        int options = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(options);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden until a source is chosen, and the local-play button
        // stays hidden until a download finishes or playback of the local copy is requested.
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
                // Pausing removes the pending updater so the seek bar freezes, and brings back the
                // download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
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
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        //ONLINE_MP3
        playerSeekBar.setOnTouchListener (new View.OnTouchListener (){
            public boolean onTouch (View view, MotionEvent event){
                seekBar = (SeekBar) view;
                // Integer division comes first: for a 185,000 ms track at progress 40, 185,000 /
                // 100 = 1,850, times 40 gives 74,000 ms.
                playPosition = (mediaPlayer_online.getDuration () / 100) * (seekBar.getProgress ());
                mediaPlayer_online.seekTo (playPosition);
                textCurrentTime.setText (milliSecondToTimer (mediaPlayer_online.getCurrentPosition ()));
                // Returning false lets the SeekBar handle the touch itself, so its thumb still
                // moves under the finger.
                return false;
            }
        });
        //OFFLINE_MP3
        PlayerSeekBar_offline.setOnTouchListener (new View.OnTouchListener (){
            public boolean onTouch (View view, MotionEvent event){
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration () / 100) * (seekBar_offline.getProgress ());
                mediaPlayer_offline.seekTo (PlayPosition_offline_int);
                textCurrentTime_offline.setText (milliSecondToTimer (mediaPlayer_offline.getCurrentPosition ()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage permission the request dialog is shown instead, and a grant
                // leads straight to startDownload through onRequestPermissionsResult.
                if(checkPermission ()){

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only acts when the local player is already playing; otherwise nothing is
                    // scheduled.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_65.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else requestPermission();
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh player and releases the previous one; the flag is set
                // after preparation starts but before onPrepared runs, because that callback is
                // delivered later on the UI thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing, so the else branch normally runs:
                // the icon shows pause while loading and updateSeekBar does nothing until
                // onPrepared calls it.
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
          //offline_mp3_method
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_65.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // A maximum of 100 makes progress and secondary progress percentages, matching the percent
        // values from buffering updates.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        //OFFLINE
        Offline_prepareMediaPlayer();
        ads();
    }
    private void offline_mp3_method() {
        // Hides the download spinner, which may be visible when this is reached from startDownload
        // for a file that already exists.
        progressBar.setVisibility(View.INVISIBLE);
        // Toggles playback of the local player, which onCreate or the download receiver has
        // already prepared.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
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
        // Online controls become INVISIBLE rather than GONE, so they keep their space in the
        // layout.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
    ///offline
    private void Offline_prepareMediaPlayer() {
        // The old updater is removed before release so a pending tick never reads a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file does not exist, setDataSource throws IOException, which is caught below
            // and leaves the local-play button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener (){
                public void onCompletion(MediaPlayer mp){
                    PlayerSeekBar_offline.setProgress (0);
                    imagePlayPause_offline.setImageResource (R.drawable.play);
                    textCurrentTime_offline.setText (R.string.zero);
                    textTotalDuration_offline.setText (R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After completion the player is reset and rebuilt so the track can play again
                    // from the start, and the local-play button is shown so the user can restart
                    // it.
                    mp.reset ();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer ();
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
            // A missing or unreadable file ends up here, so local playback stays unavailable until
            // a download finishes.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    private void Online_prepareMediaPlayer() {
        // Same rebuild pattern as the local player: stop the old updater, release, then create and
        // configure a new instance.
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
                    // Playback starts on its own only on the first prepare after a listen click; a
                    // rebuild after completion leaves the flag false, so the player waits for the
                    // play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener (){
                public void onCompletion(MediaPlayer mp){
                    playerSeekBar.setProgress (0);
                    imagePlayPause.setImageResource (R.drawable.play);
                    textCurrentTime.setText (R.string.zero);
                    textTotalDuration.setText (R.string.zero);
                     mp.reset ();
                             // Rebuilding here lets the play button start the stream again after
                             // it ends.
                             Online_prepareMediaPlayer ();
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
    ////handler////////////
    private final Runnable updater = new Runnable() {
        // updateSeekBar runs first and posts this Runnable again 1000 ms later only while playing,
        // so the loop ends by itself after a pause or when the track completes.
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
     /////OFFLINE
    private final Runnable updater_offline = new Runnable() {
        // Same self-rescheduling loop as the online updater, driven by the local player.
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Floating-point division avoids truncating to zero: 30,000 ms of 120,000 ms gives
            // 0.25, times 100 gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        // For 3,725,000 ms: hours = 1, the remainder 125,000 gives minutes = 2 and seconds = 5, so
        // the result is "1:2:05"; 65,000 ms gives "1:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds are padded to two digits; minutes and hours are not.
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing local copy is played directly instead of being downloaded a second time.
        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to Documents under the same name that offline_URL points to, so the local
            // player finds the file after the download finishes.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on KitKat and later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until enqueue returns; the receiver is registered only after that, so a real id is
     * in place by the time a broadcast arrives.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast whose id differs from this screen's download is ignored, leaving the UI
            // as it is.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The player is rebuilt so it opens the file that now exists; the earlier prepare at
            // startup would have failed on a missing file.
            Offline_prepareMediaPlayer();
        }
    };
    /////CALL_BACK
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_65.this, sound_poly_1_part_2_english_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP removes any screens above the parent in the back stack instead of stacking a
        // new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    ///permission
    private boolean checkPermission() {
        // Write access to external storage is what the download into the public Documents folder
        // is checked against.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which arrives when the request is interrupted, is treated
                // the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    ////ads
    private void ads() {
        // The ad SDK is initialised before the banner view is created and added to its container.
        AudienceNetworkAds.initialize(sound_files_poly_1_part_2_english_activity_track_65.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_1_part_2_english_activity_track_65.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button is offered again only if no online player has been created
            // yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on every return to the screen, and again in onResume.
        if (adView != null){ adView.loadAd();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null){ adView.loadAd();}
    }

    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a preparation that is still pending from starting playback
            // while the screen is not visible.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset to play so it matches the paused state when the user comes back.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updater ticks are removed before the players are released, so no tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // Release the MediaPlayer resource when the activity is destroyed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is created in onCreate before any other callback, so it is released
        // here without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
